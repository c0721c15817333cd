package com.dormevo.clean.desciption.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.bean.TokenBean;
import com.dormevo.clean.desciption.ui.vip.VipOpenConfirmActivity;
import com.dormevo.clean.desciption.util.MmkvUtil;

import app.privacy.agreement.Settings2;
import app.ui.dialog.UpgradeDialog;
import app.ui.dialog.VipTrialDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mine tab: its header, the free trial and the update check, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends MineTabSupport {

    private String tabText(int id) {
        return ((TextView) mineTab.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsUserDaysAndVipEndTime() throws InterruptedException {
        TokenBean user = Settings2.getInstance().token;
        server.markPaid(user.getToken(), 30);
        Settings2.getInstance().token = getToken().getData();
        openMineTab();

        assertEquals("用户 " + user.getId(), tabText(R.id.tv_nick_name));
        // MainActivity counts the days of use as it opens
        assertEquals("已守护手机" + MmkvUtil.getInt("app_use_day") + "天", tabText(R.id.tv_vip_end_time));
        assertTrue(MmkvUtil.getInt("app_use_day") > 0);
        String end = (String) Settings2.getInstance().token.getVipEndTime();
        assertEquals("有效期至：" + end.substring(0, 10), tabText(R.id.tv_vip_tip));
        assertEquals("续费", tabText(R.id.tv_renewal));
    }

    @Test
    public void nonMemberIsOfferedTheVipPage() {
        openMineTab();
        assertEquals("开通", tabText(R.id.tv_renewal));
        assertTrue(tabText(R.id.tv_vip_tip).startsWith("使用所有付费功能"));
        tap(mineTab.requireView().findViewById(R.id.tv_renewal));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(VipOpenConfirmActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void trialClaimIsRefusedUntilTheBillingGrantsIt() throws InterruptedException {
        openMineTab();
        tapService("会员试用");
        waitFor("the server's refusal is shown", () -> "暂无试用资格，请开通会员后使用".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());

        server.grantTrial(Settings2.getInstance().token.getToken(), 2);
        tapService("会员试用");
        // the dialog is built and shown on the main thread, where a dialog can show
        waitFor("the trial dialog shows", () -> ShadowDialog.getLatestDialog() instanceof VipTrialDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog trial = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您获得2小时免费试用会员的权限", ((TextView) trial.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void trialOfflineSendsNothing() {
        openMineTab();
        setOnline(false);
        tapService("会员试用");
        assertEquals("网络请求错误，请检查网络状态", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().stream().anyMatch(path -> path.endsWith("tryVip.json")));
    }

    @Test
    public void newVersionOpensTheUpgradeDialogWhichHandsTheApkToTheInstaller() throws InterruptedException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.setUpdateInfo("9.9.9", false, null, "修复已知问题");
        openMineTab();
        tapService("检测更新");
        waitFor("the upgrade dialog shows", () -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("V9.9.9", ((TextView) upgrade.findViewById(R.id.tv_upgrade_version)).getText().toString());

        upgrade.findViewById(R.id.btn_upgrade_update).performClick();
        Intent[] install = new Intent[1];
        waitFor("the installer is started", () -> (install[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void sameVersionSaysAlreadyLatest() throws InterruptedException {
        server.setUpdateInfo("1.0.0", false, null, "修复已知问题");
        openMineTab();
        tapService("检测更新");
        waitFor("the toast shows", () -> "您已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
