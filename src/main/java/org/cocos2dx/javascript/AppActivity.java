package org.cocos2dx.javascript;

import android.os.Bundle;

import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.Calendar;

/**
 * The game's activity. The game's JavaScript reaches Java only through this class's static
 * methods (jsb.reflection.callStaticMethod), which hand on to ADControllCenter, the Tapjoy
 * listener and AlarmUtil.
 */
public class AppActivity extends Cocos2dxActivity {
    private static AppActivity g_activity = null;
    private static TapjoyPlacementListener g_tapjoyListener = null;
    private static TJPlacement g_offerwallPlacement = null;

    private ADControllCenter adControllCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        g_activity = this;

        adControllCenter = new ADControllCenter();
        adControllCenter.onCreate();

        g_tapjoyListener = new TapjoyPlacementListener();
        g_tapjoyListener.init(this);
        g_offerwallPlacement = Tapjoy.getPlacement("Offerwall", g_tapjoyListener);
        g_offerwallPlacement.requestContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControllCenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adControllCenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adControllCenter.onDestroy();
    }

    /*
    * called from JavaScript
    * */
    public static void initInterstitialAD(String p_param) {
        ADControllCenter.g_This.initInterstitialAD(g_activity, p_param);
    }

    public static void loadInterstitialAD(String p_param) {
        ADControllCenter.g_This.loadInterstitialAD(p_param);
    }

    public static void showInterstitialAD(String p_param) {
        ADControllCenter.g_This.showInterstitialAD(p_param);
    }

    public static void initRewardVideoAD(String p_param) {
        ADControllCenter.g_This.initRewardVideoAD(g_activity, p_param);
    }

    public static void loadRewardVideoAD(String p_param) {
        ADControllCenter.g_This.loadRewardVideoAD(p_param);
    }

    public static void showRewardVideoAD(String p_param) {
        ADControllCenter.g_This.showRewardVideoAD(p_param);
    }

    public static String isLoadedRewardVideoAD() {
        return ADControllCenter.g_This.isLoadedRewardVideoAD();
    }

    public static void testJSCall(String p_path) {
        ADControllCenter.g_This.testJSCall(p_path);
    }

    public static void chkTapjoyCurrency(String p_callback) {
        g_tapjoyListener.chkTapjoyCurrency(p_callback);
    }

    public static void showTapjoyOfferwall() {
        g_offerwallPlacement.showContent();
    }

    public static void setAlarm(int p_id, String p_title, String p_msg, int p_delay) {
        AlarmUtil.setAlarm(g_activity, Calendar.getInstance(), p_id, p_title, p_msg, p_delay);
    }

    public static void releaseAlarm(int p_id) {
        AlarmUtil.releaseAlarm(g_activity, p_id);
    }
}
