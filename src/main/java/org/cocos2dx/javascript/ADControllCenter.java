/*
 * Connects a Cocos2d-x JavaScript game to three ad networks (AdMob, Facebook Audience Network and
 * Unity Ads) for interstitial and rewarded video ads. The script passes JSON strings, which
 * fetchParamJsonFromString turns into a strategy, an ordered list of network entries and a
 * callback path. The init methods build the network objects from that list, and the load and show
 * methods act on them. Show walks the list from a stored index until it finds a ready network, and
 * each reported SDK event goes back through callJSCallback, which evaluates a component method
 * call on the GL thread. onCreate must run first, because listeners and most methods go through
 * the static g_This, and only the init methods set g_activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.encode.JsonArray;
import org.json.encode.JsonObject;
import org.json.encode.parser.JsonParseException;
import org.json.encode.parser.JsonParser;

/**
 * Also serves as the AdMob rewarded video listener and the Unity Ads listener, so those SDK events
 * arrive at the overriding methods further down.
 */
public class ADControllCenter implements RewardedVideoAdListener,IUnityAdsListener {
    /**
     * Matched against each entry's adName and also written into the Unity result payloads.
     */
    private String UNITY_ADS="UnityAds";

    /**
     * Static so that listeners and lifecycle calls can reach the activity; it stays null until an
     * init method runs, and until then callJSCallback sends nothing.
     */
    public static Activity g_activity;
    public static ADControllCenter g_This;
    /**
     * Holds the last script built by callJSCallback; each call rebuilds it from the start.
     */
    public String nodePathString;
    /**
     * Replaced as a whole by each load and show method; the init methods parse into a local map
     * and leave this one as it is.
     */
    HashMap<String, Object> paramHashMap=new HashMap<String, Object>();

    //interstitialAD
    private InterstitialAd admobInterstitialAD;
    /**
     * Index into interstitialADInfoArray of the entry the next show tries first;
     * gotoNextInterstitialADCount keeps it in the range 0 to size-1.
     */
    private int interstitialADCount;
    /**
     * Index at which the current show started, used to tell when each entry has been tried once.
     */
    private int interstitialADCountBase;
    /**
     * "TopFirst" makes every show start again from the first entry; any other non-null value keeps
     * the rotation going.
     */
    private String interstitialADStrategy;
    /**
     * Entry maps from the init call in priority order; null until initInterstitialAD runs.
     */
    ArrayList<Object> interstitialADInfoArray=null;

    //rewardVideoAD
    private RewardedVideoAd admobRewardVideoAD;
    /**
     * Same roles as the interstitial counter, base, strategy and list above, for the rewarded
     * video list.
     */
    private int rewardVideoADCount;
    private int rewardVideoADCountBase;
    private String rewardVideoADStrategy;
    ArrayList<Object> rewardVideoADInfoArray=null;

    //admob
    private boolean admobInit=false;
    /**
     * Ad unit used for AdMob reward reloads after close or after a failed show check; the last
     * AdMob entry in the reward list sets it.
     */
    public String admobRewardVideoPlacementID;
    /**
     * Set by onRewarded during an AdMob showing and read at close to choose between REWARD and
     * CLOSED.
     */
    private boolean admobRewardFlag=false;

    //facebook
    public String FACEBOOK_REWARDVIDEO_PLACEMENTID=null;
    /**
     * Guards Audience Network initialization so it runs once, however many Facebook entries exist.
     */
    private boolean facebookInit=false;
    /**
     * Replaced after each completed reward, so it refers to the ad that is currently loading or
     * loaded.
     */
    private com.facebook.ads.RewardedVideoAd facebookRewardVideoAD;

    //unityads
    private boolean unityadsInit=false;
    /**
     * Only the first UnityAds entry's placement is kept, because later entries see a non-null
     * value and leave it unchanged.
     */
    private String unityadsInterstitialID=null;
    private String unityadsRewardedID=null;

    /*
    * public method
    * */
    public void onCreate(){
        // Must come before every other call, because listeners, show loops and lifecycle methods
        // all go through g_This.
        g_This=this;

        interstitialADCount=0;
        rewardVideoADCount=0;
    }

    /**
     * Parses JSON of the form {strategy, param:[{adName, adType, appID, adKey, placementID}],
     * callback} into a map with the same three keys, and copies each param entry into its own
     * HashMap. On a JsonParseException the map comes back empty, so callers read null for all
     * three keys. The "param" array must be present, since its size is read without a check.
     */
    public HashMap<String, Object> fetchParamJsonFromString(String paramObjectString) {
        HashMap<String, Object> paramHashMap=new HashMap<String, Object>();

        try {
            JsonObject json = (JsonObject) new JsonParser().parse(paramObjectString);

            String strategy=(String)json.get("strategy");
            JsonArray paramArray=(JsonArray)json.get("param");
            String callback=(String)json.get("callback");

            ArrayList paramArrayList=new ArrayList();
            for (int i = 0; i < paramArray.size(); i++) {
                JsonObject paramObj=(JsonObject)paramArray.get(i);
                HashMap paramMap=new HashMap();
                paramMap.put("adName",(String)paramObj.get("adName"));
                paramMap.put("adType",(String)paramObj.get("adType"));
                paramMap.put("appID",(String)paramObj.get("appID"));
                paramMap.put("adKey",(String)paramObj.get("adKey"));
                paramMap.put("placementID",(String)paramObj.get("placementID"));
                paramArrayList.add(paramMap);
            }

            paramHashMap.put("strategy",strategy);
            paramHashMap.put("param",paramArrayList);
            paramHashMap.put("callback",callback);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        return paramHashMap;
    }

    /*
  * interstitialAD
  * */
    //init interstitialAD
    public void initInterstitialAD(Activity in_g_activity,final String in_paramObjectString){
        // Stored statically; callJSCallback and the Unity show calls depend on it.
        g_activity=in_g_activity;

        HashMap<String, Object> paramHashMap=fetchParamJsonFromString(in_paramObjectString);

        interstitialADStrategy=(String)paramHashMap.get("strategy");
        interstitialADInfoArray=(ArrayList)paramHashMap.get("param");

        // Each entry needs a non-null adName, since it is cast and compared directly; names other
        // than UnityAds and AdMob are skipped.
        for (int i = 0; i < interstitialADInfoArray.size(); i++) {
            HashMap adHashMap=(HashMap)interstitialADInfoArray.get(i);

            System.out.println("[ADControllCenter] interstitialAD::adName="+adHashMap.get("adName"));

            if(((String)adHashMap.get("adName")).compareTo(UNITY_ADS)==0){
                // unityadsInit is shared with initRewardVideoAD, so whichever init runs first
                // initializes Unity Ads, using its own entry's appID.
                if(!unityadsInit){
                    unityadsInit=true;
                    UnityAds.initialize(g_activity,(String)adHashMap.get("appID"),this,false);
                }
                if(unityadsInterstitialID==null){
                    unityadsInterstitialID=(String)adHashMap.get("placementID");
                }
            }else if(((String)adHashMap.get("adName")).compareTo("AdMob")==0 ) {
                if(!admobInit) {
                    admobInit=true;
                    MobileAds.initialize(g_activity,(String)adHashMap.get("appID"));
                }
                // Each AdMob entry creates a new instance that replaces the previous one, so load
                // and show use only the last AdMob entry's ad unit.
                admobInterstitialAD=new InterstitialAd(g_activity);
                admobInterstitialAD.setAdUnitId((String)adHashMap.get("placementID"));
                admobInterstitialAD.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        System.out.println("[ADControllCenter] Loading AdMob InterstitialAD Complete.");
                        // Every listener reads the callback from g_This.paramHashMap. That map is
                        // replaced by each load or show call, so events go to the callback passed
                        // most recently. Before any load or show, the map is empty.
                        callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":0,\"adName\":\"AdMob\",\"action\":\"InterstitialAD.LOAD\"}");
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println("[ADControllCenter] Loading AdMob InterstitialAD Failed:errorCode="+errorCode);
                        // The SDK error code is forwarded as resultCode; the other interstitial
                        // events send 0.
                        callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":"+errorCode+",\"adName\":\"AdMob\",\"action\":\"InterstitialAD.LOAD\"}");
                    }
                    @Override
                    public void onAdOpened() {
                        System.out.println("[ADControllCenter] AdMob InterstitialAD Displayed.");
                        callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":0,\"adName\":\"AdMob\",\"action\":\"InterstitialAD.DISPLAY\"}");
                    }
                    @Override
                    public void onAdLeftApplication() {
                    }
                    @Override
                    public void onAdClosed() {
                        System.out.println("[ADControllCenter] AdMob InterstitialAD Finished.");
                        callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":0,\"adName\":\"AdMob\",\"action\":\"InterstitialAD.FINISH\"}");
                        // Reloads right after close, so the next show finds a ready ad without
                        // another load call.
                        g_This.admobInterstitialAD.loadAd(new AdRequest.Builder().build());
                    }
                });
            }
        }
    }

    public void callJSCallback(String pathString, String resultJsonString) {
        System.out.println("[ADControllCenter] pathString="+pathString+",resultJsonString="+resultJsonString);
        if(g_activity==null) {
            System.out.println("[ADControllCenter] g_activity is NULL!!");
            return;
        }
        if(pathString==null || pathString.equals("")) {
            System.out.println("[ADControllCenter] pathString is NULL or empty!!");
            return;
        }

        // The dot is escaped because split takes a regular expression.
        String[] nodePath=pathString.split("@")[0].split("\\.");
        String[] jsCallbackPath=pathString.split("@")[1].split("\\.");

        g_This.nodePathString="cc.director.getScene().";
        for (int i = 0; i < nodePath.length; i++) {
            if(nodePath[i].compareTo("scene")==0 || nodePath[i].compareTo("Scene")==0)
                continue;
            g_This.nodePathString+="getChildByName('"+nodePath[i]+"').";
        }
        // The JSON goes into a single-quoted script string, so it must contain no single quote;
        // the payloads built in this class use only double quotes.
        g_This.nodePathString+="getComponent('"+jsCallbackPath[0]+"')."+jsCallbackPath[1]+"('"+resultJsonString+"')";

        // Copied into a final local because the Runnable runs later, and another callback may
        // rebuild nodePathString before then.
        final String script=g_This.nodePathString;
        ((Cocos2dxActivity)g_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * Sends a fixed result with a placeholder action to the given path, which shows whether a
     * callback path resolves.
     */
    public void testJSCall(String pathString) {
        callJSCallback(pathString,"{\"resultCode\":0,\"adName\":\"AdMob\",\"action\":\"TTTTTTT\"}");
    }

    //load interstitialAD
    public void loadInterstitialAD(final String in_paramObjectString) {
        System.out.println("[ADControllCenter] loadInterstitialAD()");
        // Only AdMob entries start a load here, each on the single shared interstitial instance;
        // Unity Ads entries get no explicit load in this class.
        g_This.paramHashMap=fetchParamJsonFromString(in_paramObjectString);

        // Needs initInterstitialAD to have run, or the list is still null.
        for (int i = 0; i < interstitialADInfoArray.size(); i++) {
            HashMap adHashMap=(HashMap)interstitialADInfoArray.get(i);
            if(((String)adHashMap.get("adName")).compareTo("AdMob")==0 ) {
                admobInterstitialAD.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    //update count
    public void gotoNextInterstitialADCount(){
        // Wraps the index: with 3 entries, 2 becomes 0. The list must not be empty, or the modulo
        // divides by zero.
        interstitialADCount=(interstitialADCount+1)%interstitialADInfoArray.size();
    }

    //show interstitialAD
    public void showInterstitialAD(final String in_paramObjectString) {
        // Tries entries in rotation from interstitialADCount, shows the first ready one and moves
        // the index past it. Example with [AdMob, UnityAds], index 0, AdMob not loaded and Unity
        // ready: AdMob fails, the index goes to 1, which is not the base 0, so the loop goes on;
        // Unity shows and the index wraps to 0.
        System.out.println("[ADControllCenter] showInterstitialAD()");
        g_This.paramHashMap=fetchParamJsonFromString(in_paramObjectString);

        g_This.interstitialADCountBase=g_This.interstitialADCount;
        boolean flag=false;
        while(!flag) {
            HashMap adHashMap=(HashMap)interstitialADInfoArray.get(g_This.interstitialADCount);
            // The index moves on before show, so the next call starts from the entry after the one
            // shown.
            if(((String)adHashMap.get("adName")).compareTo("AdMob")==0 && admobInterstitialAD.isLoaded()) {
                g_This.gotoNextInterstitialADCount();
                System.out.println("[ADControllCenter] Showing AdMob InterstitialAD Started.");
                admobInterstitialAD.show();
                flag=true;
            }else if(((String)adHashMap.get("adName")).compareTo(UNITY_ADS)==0 && UnityAds.isReady(unityadsInterstitialID)){
                g_This.gotoNextInterstitialADCount();
                System.out.println("[ADControllCenter] Showing Unityads InterstitialAD Started.");
                UnityAds.show(g_activity, unityadsInterstitialID);
                flag=true;
            }

            // After a failed check the index moves on; getting back to the base means each entry
            // was tried once and none was ready, which ends the loop with resultCode 8.
            if(!flag){
                g_This.gotoNextInterstitialADCount();
                if(g_This.interstitialADCountBase==g_This.interstitialADCount){
                    System.out.println("[ADControllCenter] Failed to show any of All InterstitialADs!");
                    callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":8,\"adName\":\"All\",\"action\":\"InterstitialAD.SHOW_FAILED\"}");
                    flag=true;
                }
            }

            // interstitialADStrategy must be non-null here; with "TopFirst" the rotation is
            // dropped and the next show starts from entry 0 again.
            if(flag && interstitialADStrategy.equals("TopFirst")){
                g_This.interstitialADCount=0;
            }
        }
    }

    /*
    * rewardVideoAD
    * */
    //init rewardVideoAD
    public void initRewardVideoAD(Activity in_g_activity,final String in_paramObjectString){
        // Overwrites the activity that initInterstitialAD stored, if that ran first.
        g_activity=in_g_activity;

        HashMap<String, Object> paramHashMap=fetchParamJsonFromString(in_paramObjectString);

        rewardVideoADStrategy=(String)paramHashMap.get("strategy");
        rewardVideoADInfoArray=(ArrayList)paramHashMap.get("param");

        for (int i = 0; i < rewardVideoADInfoArray.size(); i++) {
            HashMap adHashMap=(HashMap)rewardVideoADInfoArray.get(i);

            System.out.println("[ADControllCenter] rewardVideoAD::adName="+adHashMap.get("adName"));
            Log.i("MERGE","@@ adcontroll. initReward. i="+i+" adName="+adHashMap.get("adName"));

            if(((String)adHashMap.get("adName")).compareTo("Facebook")==0) {
                if(!facebookInit){
                    facebookInit=true;
                    AudienceNetworkAds.initialize(g_activity);
                }
                // Each Facebook entry replaces the instance; the placement is also kept so the ad
                // can be rebuilt after a reward.
                g_This.facebookRewardVideoAD = new com.facebook.ads.RewardedVideoAd(g_activity, (String)adHashMap.get("placementID"));
                FACEBOOK_REWARDVIDEO_PLACEMENTID=(String)adHashMap.get("placementID");
            }else if(((String)adHashMap.get("adName")).compareTo(UNITY_ADS)==0 ) {
                if(!unityadsInit){
                    unityadsInit=true;
                    UnityAds.initialize(g_activity,(String)adHashMap.get("appID"),this,false);
                }
                if(unityadsRewardedID==null){
                    unityadsRewardedID=(String)adHashMap.get("placementID");
                }
            }else if(((String)adHashMap.get("adName")).compareTo("AdMob")==0 ) {
                // Unlike the interstitial path, this initialization has no admobInit guard and
                // runs for every AdMob entry.
                MobileAds.initialize(g_activity,(String)adHashMap.get("appID"));
                g_This.admobRewardVideoAD=MobileAds.getRewardedVideoAdInstance(g_activity);
                // The SDK reports rewarded events to this class, through the onRewarded and
                // onRewardedVideo methods further down.
                g_This.admobRewardVideoAD.setRewardedVideoAdListener(this);
                g_This.admobRewardVideoPlacementID=(String)adHashMap.get("placementID");
            }
        }
    }

    //load rewardVideoAD
    public void loadRewardVideoAD(final String in_paramObjectString) {
        System.out.println("[ADControllCenter] loadRewardVideoAD()");
        // Needs initRewardVideoAD to have run, because the list and the network instances come
        // from it.
        g_This.paramHashMap=fetchParamJsonFromString(in_paramObjectString);

        for (int i = 0; i < rewardVideoADInfoArray.size(); i++) {
            HashMap adHashMap=(HashMap)rewardVideoADInfoArray.get(i);

            if(((String)adHashMap.get("adName")).compareTo("Facebook")==0) {
                // addFacebookEvent attaches the listener and starts the load, so each load call
                // also replaces the listener.
                addFacebookEvent();
            }else if(((String)adHashMap.get("adName")).compareTo("AdMob")==0 ) {
                // Uses the entry's own placement; later reloads use admobRewardVideoPlacementID
                // instead.
                g_This.admobRewardVideoAD.loadAd((String)adHashMap.get("placementID"), new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Installs the Facebook listener and then starts loading. It is called again on every new
     * instance, because a listener is set on one instance only.
     */
    private void addFacebookEvent() {
        g_This.facebookRewardVideoAD.setAdListener(new com.facebook.ads.RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                System.out.println("[ADControllCenter] Facebook RewardVideoAD Error:reason="+error.getErrorMessage()+" errorCode="+error.getErrorCode());
                // Reported with resultCode 0; only the ERROR action marks the failure.
                callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":0,\"adName\":\"Facebook\",\"action\":\"RewardVideoAD.ERROR\"}");
                return;
            }
            @Override
            public void onAdLoaded(Ad ad) {
                System.out.println("[ADControllCenter] Facebook RewardVideoAD Loaded.");
                callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":0,\"adName\":\"Facebook\",\"action\":\"RewardVideoAD.LOAD\"}");
                return;
            }
            @Override
            public void onAdClicked(Ad ad) {
                System.out.println("[ADControllCenter] Facebook RewardVideoAD Clicked.");
                callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":0,\"adName\":\"Facebook\",\"action\":\"RewardVideoAD.CLICK\"}");
                return;
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                return;
            }
            @Override
            public void onRewardedVideoCompleted() {
                System.out.println("[ADControllCenter] Facebook RewardVideoAD RewardedComplete.");
                callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":0,\"adName\":\"Facebook\",\"action\":\"RewardVideoAD.REWARD\"}");

                // rebuild the ad instance and start loading the next one
                g_This.facebookRewardVideoAD.destroy();
                g_This.facebookRewardVideoAD=new com.facebook.ads.RewardedVideoAd(g_activity, FACEBOOK_REWARDVIDEO_PLACEMENTID);
                // The new instance starts loading at once through addFacebookEvent, so a later
                // show can find a loaded ad.
                g_This.addFacebookEvent();

                return;
            }
            @Override
            public void onRewardedVideoClosed() {
                return;
            }
        });
        g_This.facebookRewardVideoAD.loadAd();
    }

    //update count
    public void gotoNextRewardVideoADCount(){
        // Same wrap as the interstitial counter; the reward list must not be empty.
        rewardVideoADCount=(rewardVideoADCount+1)%rewardVideoADInfoArray.size();
    }

    //show rewardVideoAD
    public void showRewardVideoAD(final String in_paramObjectString) {
        // Same rotation as showInterstitialAD, over three networks. A Facebook ad counts as ready
        // only if it is loaded and not invalidated.
        System.out.println("[ADControllCenter] showRewardVideoAD()");
        g_This.paramHashMap=fetchParamJsonFromString(in_paramObjectString);

        g_This.rewardVideoADCountBase=g_This.rewardVideoADCount;
        boolean flag=false;
        while(!flag) {
            boolean isReload=false;
            HashMap adHashMap=(HashMap)rewardVideoADInfoArray.get(g_This.rewardVideoADCount);
            if(((String)adHashMap.get("adName")).compareTo("Facebook")==0 && g_This.facebookRewardVideoAD.isAdLoaded() && !g_This.facebookRewardVideoAD.isAdInvalidated()) {
                g_This.gotoNextRewardVideoADCount();
                g_This.facebookRewardVideoAD.show();
                flag=true;
            }else if(((String)adHashMap.get("adName")).compareTo("AdMob")==0 && g_This.admobRewardVideoAD.isLoaded()) {
                g_This.gotoNextRewardVideoADCount();
                // Cleared before show, so a reward from an earlier showing cannot mark this one as
                // rewarded at close.
                admobRewardFlag=false;
                // Marks that the AdMob ad was shown, which skips the reload below;
                // onRewardedVideoAdClosed reloads it instead.
                isReload=true;
                g_This.admobRewardVideoAD.show();
                flag=true;
            }else if(((String)adHashMap.get("adName")).compareTo(UNITY_ADS)==0 && UnityAds.isReady(unityadsRewardedID)){
                g_This.gotoNextRewardVideoADCount();
                System.out.println("[ADControllCenter] Showing Unityads RewardedAD Started.");
                UnityAds.show(g_activity, unityadsRewardedID);
                flag=true;
            }

            // An AdMob entry that was visited but not ready starts a new load, so it may be ready
            // on a later show.
            if(((String)adHashMap.get("adName")).compareTo("AdMob")==0 && !isReload) {
                g_This.admobRewardVideoAD.loadAd(g_This.admobRewardVideoPlacementID, new AdRequest.Builder().build());
            }

            if(!flag){
                g_This.gotoNextRewardVideoADCount();
                if(g_This.rewardVideoADCountBase==g_This.rewardVideoADCount){
                    System.out.println("[ADControllCenter] Failed to show any of All rewardVideoADs!");
                    callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":8,\"adName\":\"All\",\"action\":\"RewardVideoAD.SHOW_FAILED\"}");
                    flag=true;
                }
            }

            // rewardVideoADStrategy must be non-null; "TopFirst" sends the next show back to entry
            // 0.
            if(flag && rewardVideoADStrategy.equals("TopFirst")){
                g_This.rewardVideoADCount=0;
            }
        }
    }

    //return rewardVideoAD isLoaded
    public String isLoadedRewardVideoAD() {
        // An AdMob or Facebook reward instance that does not exist counts as not loaded. The result
        // is returned as the string "TRUE" or "FALSE" rather than a boolean.
        if((g_This.admobRewardVideoAD!=null && g_This.admobRewardVideoAD.isLoaded()) || (g_This.facebookRewardVideoAD!=null && g_This.facebookRewardVideoAD.isAdLoaded()))
            return "TRUE";
        else
            return "FALSE";
    }

    /*
    * AD native event
    * */
    public void onResume(){
        // g_activity is set only by an init method, so before one runs the resume is skipped.
        if ((g_This.admobRewardVideoAD != null) && (g_activity != null)) {
            g_This.admobRewardVideoAD.resume(g_activity);
        }
    }

    public void onPause(){
        if ((g_This.admobRewardVideoAD != null) && (g_activity != null)) {
            g_This.admobRewardVideoAD.pause(g_activity);
        }
    }

    /**
     * Only the Facebook reference is cleared, so afterwards isLoadedRewardVideoAD treats Facebook
     * as not loaded.
     */
    public void onDestroy(){
        if (g_activity != null) {
            if(g_This.admobRewardVideoAD!=null){
                g_This.admobRewardVideoAD.destroy(g_activity);

            }
            if(g_This.facebookRewardVideoAD!=null) {
                g_This.facebookRewardVideoAD.destroy();
                g_This.facebookRewardVideoAD=null;
            }
        }
    }

    /*
    * admob event
    * */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.i("MERGE","@@ adcontroll. onRewarded");
        System.out.println("[ADControllCenter] AdMob RewardVideoAD Finished.");
        // Only records the reward; onRewardedVideoAdClosed passes it on to the script.
        admobRewardFlag=true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        return;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.i("MERGE","@@ adcontroll. onRewardedVideoAdClosed");

        System.out.println("[ADControllCenter] onRewardedVideoAdClosed");
        // A reward during this showing reports REWARD; closing without one reports CLOSED.
        if(admobRewardFlag){
            callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":0,\"adName\":\"AdMob\",\"action\":\"RewardVideoAD.REWARD\"}");
        }else{
            callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":0,\"adName\":\"AdMob\",\"action\":\"RewardVideoAD.CLOSED\"}");
        }
        // Reset and reload, so the next showing starts with a cleared flag and an ad already
        // loading.
        admobRewardFlag=false;
        g_This.admobRewardVideoAD.loadAd(g_This.admobRewardVideoPlacementID, new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.i("MERGE","@@ adcontroll. onRewardedVideoAdFailedToLoad. errCode="+errorCode);
        System.out.println("[ADControllCenter] Loading AdMob RewardVideoAD Failed:errorCode="+errorCode);
        // The SDK error code is passed as resultCode; a successful load sends 0 with the same
        // action.
        callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":"+errorCode+",\"adName\":\"AdMob\",\"action\":\"RewardVideoAD.LOAD\"}");
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.i("MERGE","@@ adcontroll. onRewardedVideoAdLoaded");
        System.out.println("[ADControllCenter] Loading AdMob RewardVideoAD Complete.");
        callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":0,\"adName\":\"AdMob\",\"action\":\"RewardVideoAD.LOAD\"}");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.i("MERGE","@@ adcontroll. onRewardedVideoAdOpened");
        System.out.println("[ADControllCenter] onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.i("MERGE","@@ adcontroll. onRewardedVideoStarted");
        System.out.println("[ADControllCenter] AdMob RewardVideoAD Displayed.");
        // AdMob display is reported when the video starts, not when the ad opens.
        callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":0,\"adName\":\"AdMob\",\"action\":\"RewardVideoAD.DISPLAY\"}");
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.i("MERGE","@@ adcontroll. onRewardedVideoCompleted");
        System.out.println("[ADControllCenter] onRewardedVideoCompleted");
    }

    /*
    * unityads event
    * */
    @Override
    public void onUnityAdsReady(String placementID) {
        Log.i("MERGE","@@ adcontroll. Unityads. onUnityAdsReady. placementID=" + placementID);
        System.out.println("[ADControllCenter] Unityads. onUnityAdsReady. placementID="+placementID);
    }

    @Override
    public void onUnityAdsStart(String placementID) {
        Log.i("MERGE","@@ adcontroll. Unityads. onUnityAdsStart. placementID=" + placementID);
        System.out.println("[ADControllCenter] Unityads. onUnityAdsStart. placementID="+placementID);
    }

    @Override
    public void onUnityAdsFinish(String placementID, UnityAds.FinishState result) {
        Log.i("MERGE","@@ adcontroll. Unityads. onUnityAdsFinish. placementID=" + placementID+" result="+result);
        System.out.println("[ADControllCenter] Unityads. onUnityAdsFinish. placementID="+placementID+" result="+result);
        // Both Unity placements, interstitial and rewarded, end here, and the actions carry the
        // RewardVideoAD name for either one. COMPLETED maps to REWARD, SKIPPED to CLOSED, and any
        // other state to resultCode 3 with SHOW_FAILED.
        if (result == UnityAds.FinishState.COMPLETED){
            callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":0,\"adName\":\""+UNITY_ADS+"\",\"action\":\"RewardVideoAD.REWARD\"}");
        } else if (result == UnityAds.FinishState.SKIPPED){
            callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":0,\"adName\":\""+UNITY_ADS+"\",\"action\":\"RewardVideoAD.CLOSED\"}");
        } else {
            callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":3,\"adName\":\""+UNITY_ADS+"\",\"action\":\"RewardVideoAD.SHOW_FAILED\"}");
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        Log.i("MERGE","@@ adcontroll. Unityads. onUnityAdsError. error="+error+" msg="+message);
        System.out.println("[ADControllCenter] Unityads. onUnityAdsError. error="+error+" msg="+message);
        // Unity errors are reported with resultCode 0; the ERROR action is what marks them.
        callJSCallback((String)g_This.paramHashMap.get("callback"),"{\"resultCode\":0,\"adName\":\""+UNITY_ADS+"\",\"action\":\"RewardVideoAD.ERROR\"}");
    }
}
