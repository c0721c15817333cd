package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dormevo.clean.desciption.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.util.config.CommonExtKt;

/** The two-button confirmations of the clean, photo, app-list and delete screens. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogsTest extends DialogTestSupport {
    @Test
    public void confirmDialogShowsTheCallersTextsAndLeavesClosingToItsListener() {
        List<String> calls = new ArrayList<>();
        // as ICleanVideoPhotoActivity asks before deleting photos; its listener closes the dialog
        ConfirmDialog dialog = new ConfirmDialog(activity, "删除提示", "文件删除后将无法恢复,请谨慎操作，请确认是否删除？", "确认删除", "取消");
        // This dialog leaves closing to its listener: agree here does not dismiss, cancel does.
        dialog.setOnClickListen(new ConfirmDialog.OnConfirmListener() {
            @Override public void onClickAgree() { calls.add("agree"); }
            @Override public void onClickCancel() { calls.add("cancel"); dialog.dismiss(); }
        });
        dialog.show();
        assertEquals("删除提示", text(dialog, R.id.tv_title));
        assertEquals("文件删除后将无法恢复,请谨慎操作，请确认是否删除？", text(dialog, R.id.tv_content));
        assertEquals("确认删除", text(dialog, R.id.tv_sure));
        assertEquals("取消", text(dialog, R.id.tv_cancel));

        tap(dialog, R.id.tv_sure);
        assertEquals(List.of("agree"), calls);
        // Still showing after agree, since this listener does not dismiss on agree.
        assertTrue(dialog.isShowing());
        tap(dialog, R.id.tv_cancel);
        assertEquals(List.of("agree", "cancel"), calls);
        assertFalse(dialog.isShowing());
    }

    /**
     * Uninstall (AppListActivity), leave a running clean (the optimize screens), delete N files
     * (showDeleteFileDialog): cancel only closes; confirm calls back, then closes. The dialog is
     * shown again after a cancel, as the screens keep and reuse it.
     */
    @Test
    public void confirmCallsBackThenClosesAndCancelOnlyCloses() {
        List<String> calls = new ArrayList<>();

        // A distinct drawable, so the icon view can be checked by identity.
        Drawable icon = new ColorDrawable(0xFF00FF00);
        AppIconDialog uninstall = new AppIconDialog(activity, icon);
        uninstall.setListener(() -> calls.add("uninstall"));
        uninstall.show();
        assertSame(icon, ((ImageView) uninstall.findViewById(R.id.im_app_icon)).getDrawable());
        // Cancel only closes and adds no call.
        tap(uninstall, R.id.tv_cancel);
        // Shown again after a cancel, as the screens reuse one instance.
        uninstall.show();
        tap(uninstall, R.id.tv_sure);
        assertFalse(uninstall.isShowing());

        PhoneCleanDialog leave = new PhoneCleanDialog(activity);
        leave.setListener(() -> calls.add("leave"));
        leave.show();
        // the "continue" button stays, the "exit" button leaves the screen
        assertEquals("继续", text(leave, R.id.dialog_phone_clean_sure));
        // Continue just closes, with no callback.
        tap(leave, R.id.dialog_phone_clean_sure);
        assertFalse(leave.isShowing());
        leave.show();
        assertEquals("退出", text(leave, R.id.dialog_phone_clean_cancel));
        // Exit calls the listener, then closes.
        tap(leave, R.id.dialog_phone_clean_cancel);
        assertFalse(leave.isShowing());

        // The lambda returns Unit because the callback is a Kotlin function type.
        CommonExtKt.showDeleteFileDialog(activity, 3, () -> { calls.add("delete"); return kotlin.Unit.INSTANCE; });
        // The test holds no reference to this dialog, so it is fetched as the latest shown.
        Dialog delete = ShadowDialog.getLatestDialog();
        // The count, 3, is placed into the message.
        assertEquals("您勾选了3个文件，是否确认删除？", text(delete, R.id.tv_content));
        tap(delete, R.id.tv_cancel);
        assertFalse(delete.isShowing());
        delete.show();
        tap(delete, R.id.tv_sure);
        assertFalse(delete.isShowing());

        // Each confirm fired exactly once and in order; no cancel or continue added a call.
        assertEquals(List.of("uninstall", "leave", "delete"), calls);
    }

    @Test
    public void deletedNoticeClosesOnItsOnlyButton() {
        // ICleanVideoPhotoActivity shows it with no listener once the files are gone
        SingleAgreeDialog done = new SingleAgreeDialog(activity);
        // Shown without a listener; its button must still close it.
        done.show();
        assertTrue(done.isShowing());
        tap(done, R.id.tv_sure);
        assertFalse(done.isShowing());
    }
}
