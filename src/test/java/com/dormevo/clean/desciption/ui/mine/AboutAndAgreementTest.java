package com.dormevo.clean.desciption.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.ui.wb.WJSAActivity3;
import com.dormevo.clean.desciption.ui.wb.WebJHelper;

import java.time.Duration;

import app.privacy.agreement.AgreementStore;
import app.privacy.agreement.Settings2;
import app.ui.dialog.ConfirmActionDialog;
import app.ui.dialog.PrivacyWithdrawDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** "关于我们" and "协议政策" from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndAgreementTest extends MineTabSupport {

    /**
     * Reaches the agreement page through the mine tab's "协议政策" entry.
     */
    private AgreementPolicyActivity openAgreementPage() {
        openMineTab();
        tapService("协议政策");
        return follow(host, AgreementPolicyActivity.class);
    }

    /**
     * Moves the main looper 3 s, the delay the toasts announce, so work posted for then runs.
     */
    private static void after3s() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void aboutShowsTheVersion() {
        openMineTab();
        tapService("关于我们");
        AboutYHUsActivity about = follow(host, AboutYHUsActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals("V1.0.0", text(about, R.id.tv_version));
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
    }

    /**
     * Each link starts WJSAActivity3 from the page, with a URL key and a title. Intents are read
     * from the page, not from host.
     */
    @Test
    public void agreementsOpenTheirPages() {
        AgreementPolicyActivity page = openAgreementPage();
        tap(page.findViewById(R.id.tv_yszc));
        Intent privacy = shadowOf(page).getNextStartedActivity();
        assertEquals(WJSAActivity3.class.getName(), privacy.getComponent().getClassName());
        assertEquals("privacy_agreement", privacy.getStringExtra(WebJHelper.ARG_URL));
        assertEquals("隐私协议", privacy.getStringExtra(WebJHelper.ARG_TITLE));
        tap(page.findViewById(R.id.tv_yhxy));
        assertEquals("user_agreement", shadowOf(page).getNextStartedActivity().getStringExtra(WebJHelper.ARG_URL));
    }

    /**
     * Confirming only schedules the withdrawal. Right after it the status is still true; after 3 s
     * the agreement and personalised push are both off, and both the page and MainActivity finish.
     */
    @Test
    public void withdrawingConsentTurnsTheAgreementOffAndClosesTheAppAfter3s() {
        AgreementStore.INSTANCE.setAgreementStatus(true);
        Settings2.getInstance().setPersonPush(true);
        AgreementPolicyActivity page = openAgreementPage();
        tap(page.findViewById(R.id.tv_cx));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyWithdrawDialog);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast());
        assertTrue(AgreementStore.INSTANCE.getAgreementStatus());

        after3s();
        assertFalse(AgreementStore.INSTANCE.getAgreementStatus());
        assertFalse(Settings2.getInstance().isPersonPush());
        assertTrue(page.isFinishing());
        assertTrue("the app closes", host.isFinishing());
    }

    /**
     * The first confirm only opens the second dialog, and 3 s after it nothing has closed. Only
     * the second confirm shows the toast and finishes the page 3 s later.
     */
    @Test
    public void deregisteringTakesTwoConfirmations() {
        AgreementPolicyActivity page = openAgreementPage();
        tap(page.findViewById(R.id.tv_zx));
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof ConfirmActionDialog);
        assertEquals("温馨提示", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        first.findViewById(R.id.tv_sure).performClick();
        idle();
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals("确认注销", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        after3s();
        assertFalse("nothing happens before the second confirmation", page.isFinishing());

        second.findViewById(R.id.tv_sure).performClick();
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast());
        after3s();
        assertTrue(page.isFinishing());
    }

    /**
     * The switch starts from the stored value and writes each change back at once.
     */
    @Test
    public void personalisedPushSwitchIsStored() {
        Settings2.getInstance().setPersonPush(true);
        AgreementPolicyActivity page = openAgreementPage();
        assertTrue(page.findViewById(R.id.iv_check).isSelected());
        page.findViewById(R.id.iv_check).performClick();
        assertFalse(page.findViewById(R.id.iv_check).isSelected());
        assertFalse(Settings2.getInstance().isPersonPush());
        page.findViewById(R.id.iv_check).performClick();
        assertTrue(Settings2.getInstance().isPersonPush());
    }
}
