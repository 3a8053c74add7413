/*
 * Receives Tapjoy placement callbacks, mostly only logging them, and converts the user's whole
 * Tapjoy currency balance into a call into the game's JavaScript. init stores the activity in a
 * static field and must run before chkTapjoyCurrency, because the spend callback casts that
 * activity to Cocos2dxActivity to reach the GL thread. chkTapjoyCurrency chains three asynchronous
 * steps: read the balance, spend all of it, then evaluate the stored JavaScript callback with the
 * amount.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

//tapjoy Callback
public class TapjoyPlacementListener implements TJPlacementListener {
    /**
     * Static, so it is shared by every listener instance; it stays null until init runs.
     */
    static public Activity g_activity = null;
    /**
     * Name of the JavaScript function to call. It is read only when the GL-thread runnable runs,
     * so a later chkTapjoyCurrency call replaces it for any spend still in flight.
     */
    static public String callbackString = "";

    public void init(Activity p_activity)
    {
        g_activity = p_activity;
    }

    @Override
    public void onRequestSuccess(TJPlacement p_tp) {
        Log.i("MERGE", "@@ tapjoy. onRequestSuccess");
    }

    @Override
    public void onRequestFailure(TJPlacement p_tp, TJError p_error) {
        Log.i("MERGE", "@@ tapjoy. onRequestFailure");
    }

    @Override
    public void onContentReady(TJPlacement p_tp) {
        Log.i("MERGE", "@@ tapjoy. onContentReady");
    }

    @Override
    public void onContentShow(TJPlacement p_tp) {
        Log.i("MERGE", "@@ tapjoy. onContentShow");
    }

    @Override
    public void onContentDismiss(TJPlacement p_tp) {
        Log.i("MERGE", "@@ tapjoy. onContentDismiss");
        // Requests new content as soon as the shown content is dismissed, so the placement is
        // loaded again for its next show.
        p_tp.requestContent();
    }

    @Override
    public void onPurchaseRequest(TJPlacement p_tp, TJActionRequest p_tar, String p_str) {
        Log.i("MERGE", "@@ tapjoy. onPurchaseRequest. str="+p_str);
    }

    @Override
    public void onRewardRequest(TJPlacement p_tp, TJActionRequest p_tar, String p_str, int p_value) {
        Log.i("MERGE", "@@ tapjoy. onRewardRequest. str="+p_str+" value="+p_value);
    }

    @Override
    public void onClick(TJPlacement p_tp) {
        Log.i("MERGE", "@@ tapjoy. onClick");
    }

    public void chkTapjoyCurrency(String p_callbackstr){
        //현재 적립 전액 확인
        callbackString = p_callbackstr;
        Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
            // Nothing is spent and no JavaScript runs when the balance is 0 or below.
            @Override
            public void onGetCurrencyBalanceResponse(String currencyName, final int balanceAmount) {
                // Currency response callback
                if(balanceAmount > 0){
                    //현재 적립 전액이 0이 아니면
                    Tapjoy.spendCurrency(balanceAmount, new TJSpendCurrencyListener() {
                        // JavaScript receives the balance read earlier, not the values in this
                        // response; with a balance of 120 and callback name cb, the GL thread
                        // evaluates cb(120).
                        @Override
                        public void onSpendCurrencyResponse(String p_t, int i) {
                            //포인트 차감
                            ((Cocos2dxActivity)g_activity).runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    // use the method Cocos2dxJavascriptJavaBridge.evalString(String) to pass data to JavaScript
                                    // The function we defined in JavaScript is used to pass data in this case
                                    Cocos2dxJavascriptJavaBridge.evalString(callbackString + "(" + balanceAmount + ")");
                                }
                            });
                        }
                        // On a failed spend or a failed balance read, only a log line is written
                        // and the JavaScript side gets no call.
                        @Override
                        public void onSpendCurrencyResponseFailure(String p_err) {
                            Log.i("MERGE", "@@ onSpendCurrencyResponseFailure. error="+p_err);
                        }
                    });
                }
            }

            @Override
            public void onGetCurrencyBalanceResponseFailure(String p_err) {
                Log.i("MERGE", "@@ onGetCurrencyBalanceResponseFailure. error="+p_err);
            }
        });
    }
}
