// Stand-in for Unity Ads: after initialize with a game id every placement is ready, and showing
// one plays a blank ad to its end.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        SHOW_ERROR
    }

    private static IUnityAdsListener listener;
    private static boolean initialized = false;

    /**
     * Never calls onUnityAdsReady, which the real SDK sends for each placement once it is ready.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener p_listener, boolean testMode) {
        listener = p_listener;
        initialized = gameId != null && !gameId.isEmpty();
    }

    public static boolean isReady(String placementId) {
        return initialized && placementId != null && !placementId.isEmpty();
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            listener.onUnityAdsError(initialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED, "Placement " + placementId + " is not ready");
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
