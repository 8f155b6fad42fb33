/*
 * Each ADParam takes an id from a static counter and carries the position, type, agent and code it
 * was loaded for. Agents move its status with the setters and report the open result, which
 * openSuccess and openFail turn into 0 or 1 for ADManager.
 */
package com.norneVio;

import android.util.Log;

import java.io.Serializable;

/**
 * One load of one ad position, and its status. The open result reaches the script through
 * ADManager.
 */
public class ADParam implements Serializable {
    public static final int ADItemStaus_None = 0;
    public static final int ADItemStaus_LoadSuccess = 1;
    public static final int ADItemStaus_LoadFail = 2;
    public static final int ADItemStaus_Opening = 3;
    public static final int ADItemStaus_Opened = 4;
    public static final int ADItemStaus_Closed = 5;

    /**
     * Shared by every param in the process, so ids start at 1 and rise across all positions: the
     * first load gets 1, the next 2.
     */
    private static int sNextId = 0;

    private final int id = ++sNextId;
    final String position;
    final String type;
    final String agent;
    private final String code;
    /**
     * Package-private so ADManager can set Opening, which has no setter.
     */
    int status = ADItemStaus_None;

    ADParam(String position, String type, String agent, String code) {
        this.position = position;
        this.type = type;
        this.agent = agent;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatusLoadSuccess() {
        status = ADItemStaus_LoadSuccess;
    }

    public void setStatusLoadFail() {
        status = ADItemStaus_LoadFail;
    }

    public void setStatusOpened() {
        status = ADItemStaus_Opened;
    }

    public void setStatusClosed() {
        status = ADItemStaus_Closed;
    }

    /**
     * 0 means success to the script and 1 failure, the reverse of a boolean.
     */
    public void openSuccess() {
        ADManager.getInstance().onOpenResult(0);
    }

    public void openFail() {
        ADManager.getInstance().onOpenResult(1);
    }

    public void onClicked() {
        Log.d("ADParam", "clicked " + position + ", id=" + id);
    }
}
