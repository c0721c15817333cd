/*
 * Starts WeChat payments and WeChat login authorization through the WeChat open SDK, using a
 * shared instance created on first use. Each method builds its own IWXAPI for the given activity
 * and checks that the WeChat app is installed, showing a toast if it is not. It then sends either
 * a payment request filled from a server JSON object or an authorization request. Exceptions are
 * only logged, so a failure sends no request and the caller is not told.
 */
package com.dormevo.clean.desciption.util.pay;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 支付工具
 */
public class WXPayUtil {
    /**
     * Filled by getInstance on first call; the class has no instance fields, so every method
     * behaves the same on any instance.
     */
    public static WXPayUtil mUtil;

    /**
     * App ID handed to createWXAPI in both methods and to registerApp in pay.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static WXPayUtil getInstance() {
        if (mUtil == null) {
            mUtil = new WXPayUtil();
        }
        return mUtil;
    }

    /**
     * 微信支付
     */
    public void pay(Activity activity, JSONObject jsonObject) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, WX_APP_ID);  //第二个参数是指你应用在微信开放平台上的appid
        // Registers the app ID with the SDK before sendReq is called further down.
        iwxapi.registerApp(WX_APP_ID);  //先注册支付的APPID

        boolean installed = iwxapi.isWXAppInstalled();
        Log.e("isWXAppInstalled", installed + "");
        if (!installed) {
            Toast.makeText(activity, "未安装微信，请先安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each getString throws JSONException when its key is missing, so a reply lacking any of
        // the seven fields lands in the catch and no payment request is sent.
        try {
            PayReq req = new PayReq();
            //应用ID
            req.appId = jsonObject.getString("appid");
            // Keys are read exactly as named here; for example, the signature comes from
            // "paySign", not "sign".
            req.partnerId = jsonObject.getString("partnerid");
            //预支付交易会话ID
            req.prepayId = jsonObject.getString("prepayid");
            //随机字符串
            req.nonceStr = jsonObject.getString("noncestr");
            //时间戳
            req.timeStamp = jsonObject.getString("timestamp");
            //扩展字段
            req.packageValue = jsonObject.getString("package");
            //签名
            req.sign = jsonObject.getString("paySign");

            Log.e("WXPayUtil", "正常调起支付");
            iwxapi.sendReq(req);//客户端发送支付请求
        } catch (Exception e) {
            Log.e("WXPayUtil", "异常：" + e.getMessage());
        }
    }

    /**
     * 微信授权
     */
    public void wxAuth(Activity activity) {
        try {
            // The third argument turns on the SDK's app signature check; unlike pay, this method
            // does not call registerApp.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);

            if (!api.isWXAppInstalled()) {
                Toast.makeText(activity, "请安装微信客户端", Toast.LENGTH_SHORT).show();
            } else {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // Fixed state string sent with the request; it comes back in the auth response, so
                // the reply can be matched to it.
                req.state = "wx_login_clear";
                api.sendReq(req);
            }
        } catch (Exception e) {
            Log.e("WXPayUtil", "异常：" + e.getMessage());
        }
    }
}
