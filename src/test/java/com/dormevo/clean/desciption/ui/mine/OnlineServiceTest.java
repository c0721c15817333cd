package com.dormevo.clean.desciption.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.dormevo.clean.desciption.R;

import java.util.List;
import java.util.Map;

import app.privacy.agreement.Settings2;
import app.ui.dialog.PermissionDialog;
import app.ui.dialog.RefundApplyDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** "联系客服" from the mine tab: chat, QQ number, hotline and refund application. */
@RunWith(RobolectricTestRunner.class)
public class OnlineServiceTest extends MineTabSupport {
    /**
     * Exactly 30 characters, counting the two Chinese commas.
     */
    private static final String REASON_30 = "买错了会员类型，想要退款后重新购买年度会员，请尽快处理谢谢您";

    private OnlineServiceActivity openService() {
        openMineTab();
        tapService("联系客服");
        // Picks up the activity the host started when the service entry was tapped.
        OnlineServiceActivity service = follow(host, OnlineServiceActivity.class);
        assertEquals("在线客服", text(service, R.id.tv_title));
        return service;
    }

    @Test
    public void chatStartsForAUserWithNickname() {
        OnlineServiceActivity service = openService();
        tap(service.findViewById(R.id.tv_online_enter));
        // Starting the chat can only be seen through this log tag, which carries the user's
        // nickname.
        assertTrue(ShadowLog.getLogsForTag("KfStartHelper").stream()
                .anyMatch(log -> log.msg.contains("user=" + Settings2.getInstance().token.getNickname())));
    }

    @Test
    public void chatWithoutTokenIsBusy() {
        OnlineServiceActivity service = openService();
        // Cleared after the screen is open, so the token is checked when the button is tapped, not
        // when the screen opens.
        Settings2.getInstance().token = null;
        tap(service.findViewById(R.id.tv_online_enter));
        assertEquals("客服繁忙，请稍后再试～", ShadowToast.getTextOfLatestToast());
        // No log line means the chat was never started.
        assertTrue(ShadowLog.getLogsForTag("KfStartHelper").isEmpty());
    }

    @Test
    public void qqNumberIsCopied() {
        OnlineServiceActivity service = openService();
        tap(service.findViewById(R.id.tv_qq_enter));
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotlineIsCalledOnceCallPhoneIsGranted() {
        OnlineServiceActivity service = openService();
        // Granted before the tap, so the activity calls right away instead of requesting the
        // permission.
        shadowOf(service.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(service.findViewById(R.id.tv_report));
        Intent call = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void hotlineDeniedShowsThePermissionDialog() {
        OnlineServiceActivity service = openService();
        tap(service.findViewById(R.id.tv_report));
        // Without the grant, the tap must request CALL_PHONE rather than start a call.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(service).getLastRequestedPermission().requestedPermissions[0]);
        // the user answers "deny" in the system dialog
        service.onRequestPermissionsResult(shadowOf(service).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        // Lets the permission dialog, which is posted to the main looper, show.
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Drains every started intent; none of them may be a call. The loop ends when the queue is
        // empty.
        for (Intent started; (started = shadowOf(service).getNextStartedActivity()) != null; ) {
            assertFalse("no call without the permission", Intent.ACTION_CALL.equals(started.getAction()));
        }
    }

    @Test
    public void refundApplicationIsStoredByTheServer() throws InterruptedException {
        OnlineServiceActivity service = openService();
        tap(service.findViewById(R.id.tv_refund_apply));
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form instanceof RefundApplyDialog);
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) form.findViewById(R.id.et_content)).setText(REASON_30);
        tap(form.findViewById(R.id.tv_confrim));
        // The application is sent off the main thread, so the test polls until the server has
        // recorded it.
        waitFor("the server stores the application", () -> !server.refunds().isEmpty());
        List<Map<String, String>> refunds = server.refunds();
        assertEquals("13800138000", refunds.get(0).get("phone"));
        assertEquals(REASON_30, refunds.get(0).get("userRefundReson"));
        // The form closes only after the server has answered, so this is polled too.
        waitFor("the form closes", () -> !form.isShowing());
        assertFalse(form.isShowing());
    }
}
