/*
 * Drives every ad from the settings asset. init builds each agent by reflection and calls its
 * init; the agent answers through onAgentInitFinish, which gives it its app id and loads every
 * position that names it. Each load makes a new ADParam, kept per position: isAdReady reads its
 * status, openAd shows it and at once starts the next load, and closeAd acts on the param last
 * opened. Open results flow back from ADParam to the listener given to init.
 */
package com.norneVio;

import android.app.Activity;
import android.util.Log;

import com.vigame.tj.TJNative;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.function.IntConsumer;

/**
 * Reads the ad settings (assets/ad_config.json), creates and starts the agents named there and
 * keeps the current param of each ad position. Types: banner, plaque, video, splash.
 */
public class ADManager {
    private static final String TAG = "ADManager";
    private static final String CONFIG = "ad_config.json";
    private static final ADManager instance = new ADManager();

    /**
     * Set by init; onOpenResult calls it unguarded, so init must run before any open result
     * arrives.
     */
    private IntConsumer mOpenResultListener;
    private final HashMap<String, JSONObject> mAgentConfigs = new HashMap<>();
    private final HashMap<String, BaseADAgent> mAgents = new HashMap<>();
    /**
     * A LinkedHashMap keeps the settings' order, so positions load in the order they are listed.
     */
    private final LinkedHashMap<String, JSONObject> mPositions = new LinkedHashMap<>();
    private final HashMap<String, ADParam> mParams = new HashMap<>();
    /**
     * Holds the param last opened for each position, which closeAd needs once openAd has replaced
     * the entry in mParams with a fresh load.
     */
    private final HashMap<String, ADParam> mOpenedParams = new HashMap<>();

    public static ADManager getInstance() {
        return instance;
    }

    /** Reads the settings and starts every agent; open results go to openResultListener (0 or 1). */
    public void init(Activity activity, IntConsumer openResultListener) {
        mOpenResultListener = openResultListener;
        // Clearing first lets init run again, as each AppActivity.onCreate does, without keeping
        // old agents or params.
        mAgentConfigs.clear();
        mAgents.clear();
        mPositions.clear();
        mParams.clear();
        mOpenedParams.clear();
        try (InputStream in = activity.getAssets().open(CONFIG)) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray positions = config.getJSONArray("positions");
            for (int i = 0; i < positions.length(); i++) {
                JSONObject position = positions.getJSONObject(i);
                mPositions.put(position.getString("name"), position);
            }
            JSONArray agents = config.getJSONArray("agents");
            for (int i = 0; i < agents.length(); i++) {
                JSONObject agentConfig = agents.getJSONObject(i);
                // The "class" value must name a BaseADAgent subclass with a no-argument
                // constructor; any failure here ends in the IllegalStateException below.
                BaseADAgent agent = (BaseADAgent) Class.forName(agentConfig.getString("class"))
                        .getDeclaredConstructor().newInstance();
                // Both maps are filled before agent.init, because an agent may call onInitFinish
                // from within init, and onAgentInitFinish looks up its config by name.
                mAgentConfigs.put(agentConfig.getString("name"), agentConfig);
                mAgents.put(agentConfig.getString("name"), agent);
                agent.init(activity);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the ads from " + CONFIG, e);
        }
    }

    void onAgentInitFinish(BaseADAgent agent) {
        String name = agent.getAgentName();
        // The agent's getAgentName must equal its "name" setting, or the lookup gives null and
        // this line throws; a missing "appId" gives "".
        agent.loadAdSource(new ADSourceParam(mAgentConfigs.get(name).optString("appId")));
        for (JSONObject position : mPositions.values()) {
            if (name.equals(position.optString("agent"))) {
                loadAd(position);
            }
        }
    }

    private void loadAd(JSONObject position) {
        ADParam param = new ADParam(position.optString("name"), position.optString("type"),
                position.optString("agent"), position.optString("code"));
        // The new param replaces the position's previous one, so isAdReady reports on the latest
        // load.
        mParams.put(param.position, param);
        BaseADAgent agent = mAgents.get(param.agent);
        switch (param.type) {
            case "banner":
                agent.loadBanner(param);
                break;
            case "plaque":
                agent.loadIntersitial(param);
                break;
            case "video":
                agent.loadVideo(param);
                break;
            case "splash":
                agent.loadSplash(param);
                break;
            default:
                // The param stays in mParams with status None, so isAdReady answers false for this
                // position.
                Log.e(TAG, "unknown ad type " + param.type);
        }
    }

    public boolean isAdReady(String location) {
        ADParam param = mParams.get(location);
        // False for an unknown position and for every status but LoadSuccess, including Opening.
        return param != null && param.getStatus() == ADParam.ADItemStaus_LoadSuccess;
    }

    public void openAd(String location) {
        ADParam param = mParams.get(location);
        if (param == null) {
            Log.e(TAG, "no ad position " + location);
            return;
        }
        mOpenedParams.put(location, param);
        param.status = ADParam.ADItemStaus_Opening;
        BaseADAgent agent = mAgents.get(param.agent);
        switch (param.type) {
            case "banner":
                // A banner keeps its param: closing and opening again reuse the loaded banner.
                agent.openBanner(param);
                return;
            case "plaque":
                agent.openIntersitial(param);
                break;
            case "video":
                agent.openVideo(param);
                break;
            case "splash":
                agent.openSplash(param);
                break;
        }
        // Plaque, video and splash reload at once, so after an open isAdReady follows the new
        // param: it stays false until the agent reports this load's success.
        loadAd(mPositions.get(location));
    }

    public void closeAd(String location) {
        // Only positions opened before are closed; splash has no case below, so closing it does
        // nothing.
        ADParam param = mOpenedParams.get(location);
        if (param == null) {
            return;
        }
        BaseADAgent agent = mAgents.get(param.agent);
        switch (param.type) {
            case "banner":
                agent.closeBanner(param);
                break;
            case "plaque":
                agent.closeIntersitial(param);
                break;
            case "video":
                agent.closeVideo(param);
                break;
        }
    }

    /** A value of the position's settings, "" when the position or the key is absent. */
    public String getAdPositionParam(String location, String key) {
        JSONObject position = mPositions.get(location);
        return position == null ? "" : position.optString(key);
    }

    /** type: 0 load, 1 display, 2 click; result: 1 success, 0 failure. */
    public void onADTJ(ADParam param, int type, int result) {
        // A plaque loaded by agent "inmobi" gives "position=plaque&agent=inmobi&type=0&result=1".
        TJNative.a("ad_event", "position=" + param.position + "&agent=" + param.agent
                + "&type=" + type + "&result=" + result);
    }

    /**
     * Codes come from ADParam: 0 when the ad opened, 1 when it did not.
     */
    void onOpenResult(int code) {
        mOpenResultListener.accept(code);
    }
}
