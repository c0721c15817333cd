package com.dormevo.clean.desciption.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dormevo.clean.desciption.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** "意见反馈", reached from the mine tab through the service page. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends MineTabSupport {

    /**
     * The form is reached through the service page's feedback link, not from the tab itself.
     */
    private FeedbackYHActivity openFeedback() {
        openMineTab();
        tapService("联系客服");
        OnlineServiceActivity service = follow(host, OnlineServiceActivity.class);
        tap(service.findViewById(R.id.tv_feedback));
        return follow(service, FeedbackYHActivity.class);
    }

    /**
     * Both fields are replaced on each call, so every attempt starts from exactly these inputs.
     */
    private static void fill(FeedbackYHActivity form, String idea, String phone) {
        ((EditText) form.findViewById(R.id.et_idea)).setText(idea);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
    }

    /**
     * The content is sent trimmed, and the rb_ts choice is sent as feedbackType "2". The screen
     * closes and the toast shows only after the server has answered.
     */
    @Test
    public void feedbackIsStoredByTheServer() throws InterruptedException {
        FeedbackYHActivity form = openFeedback();
        ((RadioButton) form.findViewById(R.id.rb_ts)).setChecked(true);
        fill(form, " 清理后还提示有垃圾 ", "13800138000");
        form.findViewById(R.id.tv_commit).performClick();

        // Sending runs off the main thread, so the test waits on the server.
        waitFor("the server stores the feedback", () -> !server.feedback().isEmpty());
        Map<String, String> stored = server.feedback().get(0);
        assertEquals("清理后还提示有垃圾", stored.get("content"));
        assertEquals("13800138000", stored.get("contactInformation"));
        assertEquals("2", stored.get("feedbackType"));
        assertEquals("msqlds", stored.get("appSource"));
        waitFor("the screen closes", form::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An 11-digit number starting with 12 is refused, and so is a 10-digit one. Whitespace-only
     * content counts as empty. Nothing reaches the server and the form stays open.
     */
    @Test
    public void wrongPhoneOrEmptyTextIsRefusedBeforeSending() {
        FeedbackYHActivity form = openFeedback();
        fill(form, "建议增加定时清理", "12345678901");
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        fill(form, "建议增加定时清理", "1380013800");
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        fill(form, "   ", "13800138000");
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast());
        // Lets queued main-thread work run before the server is checked.
        idle();
        assertTrue(server.feedback().isEmpty());
        assertFalse(form.isFinishing());
    }

    /**
     * Copy puts the number on the clipboard; cancel dismisses the dialog.
     */
    @Test
    public void contactDialogCopiesTheNumber() {
        FeedbackYHActivity form = openFeedback();
        form.findViewById(R.id.tv_lxkf).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) form.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        dialog.findViewById(R.id.iv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
