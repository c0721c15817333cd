package com.dormevo.clean.desciption.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.ui.mine.MineTabSupport;
import com.dormevo.clean.desciption.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import app.privacy.agreement.Settings2;
import app.ui.dialog.PaySuccessDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.Billing;

/** Buying VIP on the VIP page with WeChat and with Alipay, against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest extends MineTabSupport {

    /**
     * This waits only for the plans, not the ticker. channel is the view id of the WeChat or
     * Alipay row.
     */
    private VipOpenConfirmActivity openAndPay(int channel) throws InterruptedException {
        VipOpenConfirmActivity page = openVipFromMineTab();
        waitFor("plans arrive", () -> {
            RecyclerView list = page.findViewById(R.id.ry_vip_price);
            return list.getAdapter().getItemCount() > 0;
        });
        ((CheckBox) page.findViewById(R.id.cb_agree_vip)).setChecked(true);
        // The agreement box is ticked just above, so the buy tap goes through to the order.
        tap(page.findViewById(channel));
        tap(page.findViewById(R.id.iv_open_vip));
        return page;
    }

    /** WeChat answers the app through its callback screen. */
    private static void weChatAnswers(int errCode) {
        // This builds the callback screen WeChat would open. onResp must finish it, and idling
        // lets the result reach the VIP page.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        callback.onResp(resp);
        assertTrue(callback.isFinishing());
        idle();
    }

    @Test
    public void weChatPayCreatesAnOrderAndEndsInTheMissingWalletMessage() throws InterruptedException {
        openAndPay(R.id.ly_wx);
        // The order is created by an asynchronous request, so the test polls for it.
        waitFor("the server creates the order", () -> !server.orders().isEmpty());
        Billing.Order order = server.orders().get(0);
        assertEquals("wechat", order.payType);
        assertEquals(102, order.productId);
        // The test device has no WeChat, so the SDK step ends in this toast and the membership
        // level stays 0.
        waitFor("the SDK finds no WeChat", () -> "未安装微信，请先安装微信！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Settings2.getInstance().token.isVip());
    }

    @Test
    public void weChatSuccessRefreshesTheUserFromTheServer() throws InterruptedException {
        VipOpenConfirmActivity page = openAndPay(R.id.ly_wx);
        waitFor("the server creates the order", () -> !server.orders().isEmpty());
        // The order is marked paid before WeChat answers, so the user refresh after success sees
        // the new membership.
        server.markOrderPaid(server.orders().get(0).orderNo);

        weChatAnswers(0);
        waitFor("the success dialog shows", () -> ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertEquals(3, Settings2.getInstance().token.isVip());
        assertEquals("会员到期时间 永久", ((TextView) success.findViewById(R.id.tv_vip_endtime)).getText().toString());
        assertFalse(page.isFinishing());
    }

    @Test
    public void weChatFailureIsShownAndGrantsNothing() throws InterruptedException {
        openAndPay(R.id.ly_wx);
        waitFor("the order reaches the SDK", () -> "未安装微信，请先安装微信！".equals(ShadowToast.getTextOfLatestToast()));
        // The call count is taken before the failed answer. An unchanged count afterwards shows
        // that failure triggers no user refresh.
        int userCalls = server.calls().size();
        weChatAnswers(-2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(userCalls, server.calls().size());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
    }

    @Test
    public void alipayUnpaidShowsTheFailure() throws InterruptedException {
        openAndPay(R.id.ly_zfb);
        waitFor("the server creates the order", () -> !server.orders().isEmpty());
        assertEquals("alipay", server.orders().get(0).payType);
        // The order is never marked paid, so the Alipay flow has to end in the failure toast.
        waitFor("the failure shows", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Settings2.getInstance().token.isVip());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
    }
}
