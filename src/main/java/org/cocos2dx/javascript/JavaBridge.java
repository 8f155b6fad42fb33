/*
 * Static methods with string and number parameters bridge the Cocos2d-x script side to the native
 * pay, ad and event libraries. Two callbacks send results back by evaluating script calls through
 * Cocos2dxJavascriptJavaBridge. Exit and ad open/close calls move to the activity's UI thread
 * before touching the native libraries. The open-ad callback moves to the GL thread before
 * evaluating script. Both callbacks only ever send the strings "0" or "1".
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.vigame.ad.ADNative;
import com.vigame.pay.PayNative;
import com.vigame.tj.TJNative;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JavaBridge {
    public static String JavaIsExit() {
        // Turns the boolean from PayNative.g() into the text "true" or "false" for the script
        // side.
        return PayNative.g()?"true":"false";
    }
    public static void JavaExit() {
        Log.e("javaExit   ", "游戏退出功能");
        // On the UI thread, PayNative.a receives a Runnable that finishes the activity, and then
        // PayNative.h is called; the activity finishes only when that Runnable is run.
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayNative.a(new Runnable() {
                    @Override
                    public void run() {
                        AppActivity.getInstance().finish();
                        Log.e("setGameExitCallback   ", "游戏退出回调函数");
                    }
                });
                PayNative.h();
            }
        });
    }



    /**
     * 打开广告
     * @param location 广告位置
     */
    public static void JavaOpenAd(final String location) {
        Log.d("JS JavaOpenAd",String.valueOf(ADNative.isAdReady(location)));
        Log.d("JS JavaOpenAd",location);
        // This outer Runnable runs on the UI thread, so the inner runOnUiThread calls execute
        // immediately, as Activity.runOnUiThread runs the action directly when already on that
        // thread.
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A ready ad or the "banner" location both go to ADNative.a. Any other location
                // that is not ready reports code 1 through JavaBridge_OpenAdCallback, so an
                // unready "video" makes the script receive "1".
                if ( ADNative.isAdReady(location)){
                    AppActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ADNative.a(location);
                        }
                    });
                }else if(location.equals("banner")){
                    AppActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ADNative.a(location);
                        }
                    });
                }else{
                    AppActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JavaBridge.JavaBridge_OpenAdCallback(1);
                        }
                    });
                }
            }
        });
    }

    /**
     * 关闭广告
     * @param location 广告位置
     */
    public static void JavaCloseAd(final String location) {
        Log.e("JavaCloseAd",location);
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ADNative.closeAd(location);
            }
        });
    }

    /**
     * 广告源是否已经准备好
     * @param location 广告位置
     */
    public static boolean JavaIsAdReady(final String location) {
        // Runs on the caller's thread with no UI-thread hop, unlike open and close.
        boolean isReady = ADNative.isAdReady(location);
        Log.d("JavaIsAdReady", location + " " + isReady);
        return isReady;
    }

    //获取广告位参数
    public static String JavaGetAdPositionParam(String location,String key){
        String info = ADNative.getAdPositionParam(location,key);
        Log.d("JavaGetAdPositionParam", info);
        // An empty parameter comes back as the literal text "null", so the script side never
        // receives an empty string.
        if(info.isEmpty())
            return "null";
        return info;
    }

    /**
     * Each event method logs a tag and passes its arguments unchanged to a TJNative overload.
     */
    public static void JavaEvent2(String eventId,String extraData){
        Log.d("JavaEvent2", eventId);
        TJNative.a(eventId,extraData);
    }

    public static void JavaEventStartLevel(String eventName){
        Log.d("JavaEventStartLevel", eventName);
        TJNative.b(eventName);
    }

    public static void JavaEventFinishLevel(String eventName, String result){
        Log.d("JavaEventFinishLevel", eventName);
        TJNative.b(eventName,result);
    }

    public static void JavaEventPay(float cash, float coin, int paySource){
        Log.d("JavaEventPay", "pay");
        TJNative.a(cash,coin,paySource);
    }

    public static void JavaEventUse(String item, int number, float priceInCoin){
        Log.d("JavaEventUse", "use");
        TJNative.b(item,number,priceInCoin);
    }


    public static void JavaEventBuy(String item, int number, float priceInCoin){
        Log.d("JavaEventBuy", "buy");
        TJNative.a(item,number,priceInCoin);
    }

    public static void JavaEventBouns(float coin, int bounsSource){
        Log.d("JavaEventBouns", "Bouns");
        TJNative.a(coin,bounsSource);
    }

    public static void JavaEventBounsItem(String item, int number, float priceInCoin, int bounsSource){
        Log.d("JavaEventBounsItem", item);
        TJNative.a(item,number,priceInCoin,bounsSource);
    }

    public static void JavaBridge_PayIDCallback(int code){
        Log.d("JavaIsAdReady", "lock");
        // Code 0 sends "0" and any other code sends "1"; evaluation happens on the caller's
        // thread, whereas JavaBridge_OpenAdCallback first moves to the GL thread.
        if (code == 0) {
            Cocos2dxJavascriptJavaBridge.evalString("cc.gameUtil.offerHelper.JavaBridge_PayIDCallback(\"0\")");
        } else {
            Cocos2dxJavascriptJavaBridge.evalString("cc.gameUtil.offerHelper.JavaBridge_PayIDCallback(\"1\")");
        }
    }

    public static void JavaBridge_OpenAdCallback(int code){
        Log.d("OpenAdCallback", "lock");
        if(code==0){
            // Evaluation is posted to the GL thread, since this callback can be reached from the
            // UI thread, as it is from JavaOpenAd.
            AppActivity.getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("cc.gameUtil.offerHelper.JavaBridge_OpenAdCallback(\"0\")");
                }
            });
        }else {
            AppActivity.getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("cc.gameUtil.offerHelper.JavaBridge_OpenAdCallback(\"1\")");
                }
            });
        }
    }
}
