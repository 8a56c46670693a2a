/*
 * Gives a payment web page's JavaScript calls for reporting the payment result and for returning
 * to the game. paySuccess and payFail show a toast on the payment activity's UI thread and pass a
 * JSON result to the SDK's result callback. The two back calls finish that activity and clear its
 * stored reference. The success payload is built from the login values in PrileLorConfig and the
 * order from simpleLoginAct.getPayParam(), so both are read when the page calls back.
 */
package com.obnetia.simplepart.plugn;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.util.ProgressBarUtil;
import com.obnetia.openapi.JyslSDK;
import com.obnetia.simplepart.simpleLoginAct;
import com.obnetia.simplepart.simplePActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PayJsplugin {
    public final static String ANDROIDJSPLUG = "androidPayJSPlug";

    @JavascriptInterface
    public void paySuccess(){
        JSONObject js = new JSONObject();
        // A JSONException is only printed, so the callback still receives whatever fields were put
        // before the failure.
        try {
            js.put("uid", PrileLorConfig.sUid);
            js.put("account", PrileLorConfig.sAccount);
            js.put("cpOrderNo", simpleLoginAct.getPayParam().getCpBill());
            js.put("orderNo", simpleLoginAct.getPayParam().getOrderID());
            // The amount is passed as a string, not as a number.
            js.put("amount", String.valueOf(simpleLoginAct.getPayParam().getPrice()));
            js.put("extension", simpleLoginAct.getPayParam().getExtension());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Bridge calls come on a background thread: the toast is shown on the page's UI thread.
        final Activity page = simplePActivity.getActiviy();
        page.runOnUiThread(() -> Toast.makeText(page, "支付成功", Toast.LENGTH_SHORT).show());
        // The result callback runs on the bridge thread; the toast has only been queued at this
        // point.
        JyslSDK.getInstance().getResultCallback().onResult(JyslSDK.PAY_SUCCESS, js);
    }

    @JavascriptInterface
    public void payFail(){
        JSONObject js = new JSONObject();
        try {
            // The failure result has state -1, an empty data object and a fixed message.
            js.put("state", -1);
            js.put("data", new JSONObject());
            js.put("error_msg", "支付失败");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Activity page = simplePActivity.getActiviy();
        page.runOnUiThread(() -> Toast.makeText(page, "支付失败", Toast.LENGTH_SHORT).show());
        JyslSDK.getInstance().getResultCallback().onResult(JyslSDK.PAY_FAIL, js);
    }

    @JavascriptInterface
    public static void backGame(){
        // Clearing the reference keeps a second back call from finishing the same activity again.
        if(simplePActivity.getActiviy()!=null){
            simplePActivity.getActiviy().finish();
            simplePActivity.setActivity(null);
        }
    }

    @JavascriptInterface
    public void errorBackGame(){
        // Also hides the progress bar shown on the SDK's activity, which backGame does not do.
        ProgressBarUtil.hideProgressBar(JyslSDK.getInstance().getActivity());
        if(simplePActivity.getActiviy()!=null){
            simplePActivity.getActiviy().finish();
            simplePActivity.setActivity(null);
        }
    }
}
