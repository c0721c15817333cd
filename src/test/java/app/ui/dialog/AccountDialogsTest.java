package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dormevo.clean.desciption.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Dialogs of the agreement-policy and online-service screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest extends DialogTestSupport {
    @Test
    public void deregistrationAsksTwiceBeforeCallingBack() {
        // Records callbacks, so the test can show that only the second confirmation acts.
        List<String> calls = new ArrayList<>();
        // AgreementPolicyActivity: agreeing to the first (type 0) opens the second (type 1)
        ConfirmActionDialog second = new ConfirmActionDialog(activity, 1);
        second.setAgree(() -> calls.add("deregistered"));
        ConfirmActionDialog first = new ConfirmActionDialog(activity, 0);
        // The first dialog's agree only opens the second, as on the screen.
        first.setAgree(second::show);
        first.show();
        assertEquals("温馨提示", text(first, R.id.tv_title));
        assertEquals("注销账户会清除用户所有的信息，包括会员信息，确认是否注销？", text(first, R.id.tv_content));
        assertEquals("确定", text(first, R.id.tv_sure));

        tap(first, R.id.tv_sure);
        // Agreeing closes the first dialog before the second appears.
        assertFalse(first.isShowing());
        // The second dialog must be the most recently shown one.
        assertSame(second, ShadowDialog.getLatestDialog());
        assertEquals("确认注销", text(second, R.id.tv_title));
        assertEquals("我们将彻底删除你的相关信息，一旦删除将不可恢复，请确认是否注销", text(second, R.id.tv_content));
        assertEquals("确认", text(second, R.id.tv_sure));
        // Nothing is called back until the second confirmation.
        assertTrue(calls.isEmpty());

        tap(second, R.id.tv_sure);
        assertEquals(List.of("deregistered"), calls);
        assertFalse(second.isShowing());
    }

    @Test
    public void privacyWithdrawalNamesTheAppAndCallsBackOnConfirm() {
        List<String> calls = new ArrayList<>();
        PrivacyWithdrawDialog dialog = new PrivacyWithdrawDialog(activity);
        dialog.setListener(() -> calls.add("withdrawn"));
        dialog.show();
        String appName = activity.getString(R.string.app_name);
        String content = text(dialog, R.id.tv_content);
        assertTrue(content.startsWith("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对" + appName + "隐私政策的同意"));
        // Splitting with limit -1 keeps trailing empties, so pieces minus one counts the app name
        // exactly: 3.
        assertEquals(3, content.split(appName, -1).length - 1);
        assertTrue(content.endsWith("不同意我们继续向您提供" + appName + "的服务。确定撤销?"));

        // Cancel closes without calling back; showing again checks the dialog can be reused.
        tap(dialog, R.id.tv_cancel);
        assertFalse(dialog.isShowing());
        assertTrue(calls.isEmpty());
        dialog.show();
        tap(dialog, R.id.tv_sure);
        assertEquals(List.of("withdrawn"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionDialogExplainsThePermissionOfItsType() {
        List<String> calls = new ArrayList<>();
        // OnlineServiceActivity after CALL_PHONE is denied
        PermissionDialog call = new PermissionDialog(activity, 2);
        // The close icon must not invoke this listener; only the confirm button does.
        call.listener = () -> calls.add("confirm");
        call.show();
        assertEquals("该功能需要拨打电话权限,请前往手机设置-应用设置管理-找到本应用,开启拨打电话权限.", text(call, R.id.tv_permission_content));
        assertEquals("知道了", text(call, R.id.tv_permission_confirm));
        tap(call, R.id.iv_permission_close);
        assertFalse(call.isShowing());
        assertTrue(calls.isEmpty());
        call.show();
        tap(call, R.id.tv_permission_confirm);
        assertEquals(List.of("confirm"), calls);
        assertFalse(call.isShowing());

        // checkPermission's denial (type 0) and the settings variant (type 1) explain storage
        PermissionDialog storage = new PermissionDialog(activity, 1);
        // Type 1 shares the storage text but labels its button for opening settings.
        storage.show();
        assertEquals("该功能需要读写手机存储权限,请前往手机设置-应用设置管理-找到本应用,开启读写手机存储权限.", text(storage, R.id.tv_permission_content));
        assertEquals("去设置", text(storage, R.id.tv_permission_confirm));
    }
}
