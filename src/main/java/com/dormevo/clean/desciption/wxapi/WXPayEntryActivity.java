package com.dormevo.clean.desciption.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormevo.clean.desciption.bean.MessageEvent;
import com.dormevo.clean.desciption.util.pay.WXPayUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调: WeChat starts this activity with the pay result; it is passed on to the VIP page
 * as the EventBus events "WePaySuccess" (errCode 0) or "WePayFail", then the activity closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXPayUtil.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A running instance gets later results here; setIntent keeps getIntent current.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses post an event, but every response closes the page.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any errCode other than 0, a cancel included, counts as failure.
            EventBus.getDefault().post(new MessageEvent(null, resp.errCode == 0 ? "WePaySuccess" : "WePayFail"));
        }
        finish();
    }
}
