package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program as Android does and calls AppActivity's static methods as the game's
 * JavaScript does; what reaches evalString is read from standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private static final String EVAL = "[Cocos2dxJavascriptJavaBridge] evalString: ";
    private static final String CALLBACK_SCRIPT = "cc.director.getScene().getChildByName('Canvas').getChildByName('AdNode').getComponent('AdManager').onAdResult('";

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    private ActivityController<AppActivity> controller;

    @Before
    public void start() {
        ADControllCenter.g_This = null;
        ADControllCenter.g_activity = null;
        TapjoyPlacementListener.g_activity = null;
        stdout = System.out;
        System.setOut(new PrintStream(out, true));
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void stop() {
        System.setOut(stdout);
        Tapjoy.setCurrencyBalance(0);
    }

    // The scripts evaluated since the last call; an ad callback shows as its JSON alone.
    private List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (String line : out.toString().split("\n")) {
            if (line.startsWith(EVAL)) {
                String script = line.substring(EVAL.length());
                scripts.add(script.startsWith(CALLBACK_SCRIPT) ? script.substring(CALLBACK_SCRIPT.length(), script.length() - 2) : script);
            }
        }
        out.reset();
        return scripts;
    }

    private static String result(int code, String adName, String action) {
        return "{\"resultCode\":" + code + ",\"adName\":\"" + adName + "\",\"action\":\"" + action + "\"}";
    }

    private static String config(String strategy, String... ads) {
        return "{\"strategy\":\"" + strategy + "\",\"param\":[" + String.join(",", ads) + "],\"callback\":\"Canvas.AdNode@AdManager.onAdResult\"}";
    }

    private static String ad(String adName, String placementID) {
        return "{\"adName\":\"" + adName + "\",\"adType\":\"video\",\"appID\":\"app-" + adName + "\",\"adKey\":\"key\",\"placementID\":\"" + placementID + "\"}";
    }

    private int logCount(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MERGE")) {
            count += item.msg.equals(message) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void startCreatesTheControllersAndRequestsTheOfferwall() {
        assertTrue(ADControllCenter.g_This != null);
        assertSame(controller.get(), TapjoyPlacementListener.g_activity);
        assertEquals(1, logCount("@@ tapjoy. onContentReady"));
    }

    @Test
    public void interstitialLoadsShowsAndReloadsWithTopFirst() {
        String config = config("TopFirst", ad("AdMob", "admob-interstitial"), ad("UnityAds", "video"));
        AppActivity.initInterstitialAD(config);
        AppActivity.loadInterstitialAD(config);
        assertEquals(asList(result(0, "AdMob", "InterstitialAD.LOAD")), scripts());

        List<String> shown = asList(result(0, "AdMob", "InterstitialAD.DISPLAY"), result(0, "AdMob", "InterstitialAD.FINISH"), result(0, "AdMob", "InterstitialAD.LOAD"));
        AppActivity.showInterstitialAD(config);
        assertEquals(shown, scripts());
        // TopFirst starts again at the first entry
        AppActivity.showInterstitialAD(config);
        assertEquals(shown, scripts());
    }

    @Test
    public void interstitialRotationGoesOnFromTheNextEntry() {
        String config = config("RoundRobin", ad("AdMob", "admob-interstitial"), ad("UnityAds", "video"));
        AppActivity.initInterstitialAD(config);
        AppActivity.loadInterstitialAD(config);
        AppActivity.showInterstitialAD(config);
        scripts();
        AppActivity.showInterstitialAD(config);
        assertEquals(asList(result(0, "UnityAds", "RewardVideoAD.REWARD")), scripts());
    }

    @Test
    public void interstitialWithNothingReadyFails() {
        String config = config("TopFirst", ad("AdMob", ""));
        AppActivity.initInterstitialAD(config);
        AppActivity.loadInterstitialAD(config);
        AppActivity.showInterstitialAD(config);
        assertEquals(asList(result(1, "AdMob", "InterstitialAD.LOAD"), result(8, "All", "InterstitialAD.SHOW_FAILED")), scripts());
    }

    @Test
    public void rewardVideoRotatesThroughTheNetworks() {
        String config = config("RoundRobin", ad("Facebook", "facebook-reward"), ad("AdMob", "admob-reward"), ad("UnityAds", "rewardedVideo"));
        AppActivity.initRewardVideoAD(config);
        assertEquals("FALSE", AppActivity.isLoadedRewardVideoAD());
        AppActivity.loadRewardVideoAD(config);
        assertEquals(asList(result(0, "Facebook", "RewardVideoAD.LOAD"), result(0, "AdMob", "RewardVideoAD.LOAD")), scripts());
        assertEquals("TRUE", AppActivity.isLoadedRewardVideoAD());

        // Facebook's ad is rebuilt and loaded again after its reward, AdMob's after it closes
        AppActivity.showRewardVideoAD(config);
        assertEquals(asList(result(0, "Facebook", "RewardVideoAD.REWARD"), result(0, "Facebook", "RewardVideoAD.LOAD")), scripts());
        AppActivity.showRewardVideoAD(config);
        assertEquals(asList(result(0, "AdMob", "RewardVideoAD.DISPLAY"), result(0, "AdMob", "RewardVideoAD.REWARD"), result(0, "AdMob", "RewardVideoAD.LOAD")), scripts());
        AppActivity.showRewardVideoAD(config);
        assertEquals(asList(result(0, "UnityAds", "RewardVideoAD.REWARD")), scripts());
    }

    @Test
    public void rewardVideoWithoutFacebookAndAFailedLoad() {
        String failing = config("TopFirst", ad("AdMob", ""));
        AppActivity.initRewardVideoAD(failing);
        AppActivity.loadRewardVideoAD(failing);
        assertEquals("FALSE", AppActivity.isLoadedRewardVideoAD());
        // the AdMob entry that is not loaded is asked to load again before the show fails
        AppActivity.showRewardVideoAD(failing);
        assertEquals(asList(result(1, "AdMob", "RewardVideoAD.LOAD"), result(1, "AdMob", "RewardVideoAD.LOAD"), result(8, "All", "RewardVideoAD.SHOW_FAILED")), scripts());

        String admobOnly = config("TopFirst", ad("AdMob", "admob-reward"));
        AppActivity.initRewardVideoAD(admobOnly);
        AppActivity.loadRewardVideoAD(admobOnly);
        assertEquals("TRUE", AppActivity.isLoadedRewardVideoAD());
    }

    @Test
    public void unityFinishStatesAndErrors() {
        String config = config("TopFirst", ad("UnityAds", "rewardedVideo"));
        AppActivity.initRewardVideoAD(config);
        // an error before any load or show has no callback to reach: only logged
        ADControllCenter.g_This.onUnityAdsError(UnityAds.UnityAdsError.NOT_INITIALIZED, "early");
        assertEquals(Collections.emptyList(), scripts());
        AppActivity.loadRewardVideoAD(config);
        ADControllCenter.g_This.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
        ADControllCenter.g_This.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.ERROR);
        ADControllCenter.g_This.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "failed");
        assertEquals(asList(result(0, "UnityAds", "RewardVideoAD.CLOSED"), result(3, "UnityAds", "RewardVideoAD.SHOW_FAILED"), result(0, "UnityAds", "RewardVideoAD.ERROR")), scripts());
    }

    @Test
    public void callbackPathBecomesTheScript() {
        // no activity before an ad is initialised, and an empty path: only logged
        AppActivity.testJSCall("Canvas.AdNode@AdManager.onTest");
        AppActivity.initRewardVideoAD(config("TopFirst"));
        AppActivity.testJSCall("");
        assertEquals(Collections.emptyList(), scripts());

        AppActivity.testJSCall("Scene.Canvas.AdNode@AdManager.onTest");
        assertEquals(asList("cc.director.getScene().getChildByName('Canvas').getChildByName('AdNode').getComponent('AdManager').onTest('" + result(0, "AdMob", "TTTTTTT") + "')"), scripts());
    }

    @Test
    public void tapjoyCurrencyIsSpentAndReported() {
        Tapjoy.setCurrencyBalance(30);
        AppActivity.chkTapjoyCurrency("onTapjoyCurrency");
        assertEquals(asList("onTapjoyCurrency(30)"), scripts());
        // the balance is 0 now: nothing is evaluated
        AppActivity.chkTapjoyCurrency("onTapjoyCurrency");
        assertEquals(Collections.emptyList(), scripts());
    }

    @Test
    public void offerwallIsRequestedAgainAfterDismiss() {
        AppActivity.showTapjoyOfferwall();
        AppActivity.showTapjoyOfferwall();
        assertEquals(2, logCount("@@ tapjoy. onContentShow"));
    }

    @Test
    public void alarmIsScheduledAndReleased() {
        long before = System.currentTimeMillis();
        AppActivity.setAlarm(7, "Title", "Message", 60);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 60000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 60000);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationUtil.class.getName(), intent.getComponent().getClassName());
        assertEquals("Title", intent.getStringExtra("title"));
        assertEquals("Message", intent.getStringExtra("msg"));
        assertEquals(7, intent.getIntExtra("code", 0));

        AppActivity.releaseAlarm(7);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void firedAlarmPostsTheNotification() {
        AppActivity.setAlarm(7, "Title", "Message", 60);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Message", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(AppActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void lifecycleReachesTheRewardedAds() {
        String config = config("TopFirst", ad("Facebook", "facebook-reward"), ad("AdMob", "admob-reward"));
        AppActivity.initRewardVideoAD(config);
        AppActivity.loadRewardVideoAD(config);
        controller.pause().resume().pause().stop().destroy();
        assertEquals("FALSE", AppActivity.isLoadedRewardVideoAD());
    }
}
