package com.dormevo.clean.desciption.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.adapter.VipPriceAdapter;
import com.dormevo.clean.desciption.bean.PayPrice;
import com.dormevo.clean.desciption.ui.mine.MineTabSupport;
import com.dormevo.clean.desciption.ui.wb.WJSAActivity2;
import com.dormevo.clean.desciption.ui.wb.WebJHelper;
import com.dormevo.clean.desciption.util.MmkvUtil;

import java.util.List;

import app.ui.dialog.VipPayDialog;
import clickspan.NoUnderlineClickableSpan;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The VIP page as the mine tab opens it: plans and ticker from the server, choices, links, leaving. */
@RunWith(RobolectricTestRunner.class)
public class VipPageTest extends MineTabSupport {

    /** Opens the page from the mine tab's "开通" button and waits for the server's plans and ticker. */
    VipOpenConfirmActivity openVipPage() throws InterruptedException {
        // The plans and the ticker come from the server on their own schedules, so the page is
        // returned only once both have arrived. Rows or ticker items read before that would be
        // missing.
        VipOpenConfirmActivity page = openVipFromMineTab();
        waitFor("plans arrive", () -> priceList(page).getAdapter().getItemCount() > 0);
        waitFor("ticker arrives", () -> ((ViewFlipper) page.findViewById(R.id.vf_vip_barrage)).getChildCount() > 0);
        return page;
    }

    static RecyclerView priceList(VipOpenConfirmActivity page) {
        RecyclerView list = page.findViewById(R.id.ry_vip_price);
        // The list makes no child views until it is measured and laid out. The exact 1080 px width
        // and unbounded height give it room to bind rows, so getChildAt can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    static List<PayPrice> plans(VipOpenConfirmActivity page) {
        // Each call lays the list out again. The adapter's data list is where the chosen flag of
        // each plan is kept.
        return ((VipPriceAdapter) priceList(page).getAdapter()).getData();
    }

    @Test
    public void pageShowsThePlansAndTheBuyerTicker() throws InterruptedException {
        VipOpenConfirmActivity page = openVipPage();
        List<PayPrice> plans = plans(page);
        // the trial plan (grade 0) is left out; the permanent plan starts chosen
        assertEquals(3, plans.size());
        RecyclerView list = priceList(page);
        assertEquals("永久会员", ((TextView) list.getChildAt(0).findViewById(R.id.vip_title_tv)).getText().toString());
        assertEquals("¥99", ((TextView) list.getChildAt(0).findViewById(R.id.price_cash_tv)).getText().toString());
        assertEquals("年度会员", ((TextView) list.getChildAt(1).findViewById(R.id.vip_title_tv)).getText().toString());
        assertTrue(plans.get(0).isSelect());
        // WeChat is the default channel ("1,1_2,0")
        assertTrue(page.findViewById(R.id.ly_wx).isSelected());
        assertFalse(page.findViewById(R.id.ly_zfb).isSelected());

        ViewFlipper ticker = page.findViewById(R.id.vf_vip_barrage);
        assertEquals(5, ticker.getChildCount());
        assertTrue(ticker.isFlipping());
        assertTrue(((TextView) ticker.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString().contains("开通了"));
        assertNotNull("the avatar goes through GlideUtil", ((ImageView) ticker.getChildAt(0).findViewById(R.id.im_image)).getDrawable());
    }

    @Test
    public void choosingAPlanAndAChannelMovesTheSelection() throws InterruptedException {
        VipOpenConfirmActivity page = openVipPage();
        // Clicking the second row, then idling, lets the click handler update the plan list before
        // the flags are read.
        priceList(page).getChildAt(1).performClick();
        idle();
        List<PayPrice> plans = plans(page);
        assertFalse(plans.get(0).isSelect());
        assertTrue(plans.get(1).isSelect());
        assertEquals(3, plans.get(1).getVipGrade());

        tap(page.findViewById(R.id.ly_zfb));
        assertTrue(page.findViewById(R.id.ly_zfb).isSelected());
        assertFalse(page.findViewById(R.id.ly_wx).isSelected());
        tap(page.findViewById(R.id.ly_wx));
        assertTrue(page.findViewById(R.id.ly_wx).isSelected());
        assertFalse(page.findViewById(R.id.ly_zfb).isSelected());
    }

    @Test
    public void memberAgreementLinkOpensItsPage() throws InterruptedException {
        // The URL is stored before the page opens, so whenever the page reads this key it finds
        // this value.
        MmkvUtil.set("agreement_vip", "https://docs.example/protocol-config/msqlds/vip.html");
        VipOpenConfirmActivity page = openVipPage();
        TextView agreement = page.findViewById(R.id.tv_vip_agrement);
        assertEquals("点击购买即表示同意《会员协议》", agreement.getText().toString());
        NoUnderlineClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), NoUnderlineClickableSpan.class);
        assertEquals(1, links.length);
        // The lead text "点击购买即表示同意" is 9 characters, so the link starts at index 9, on 《.
        assertEquals(9, ((Spanned) agreement.getText()).getSpanStart(links[0]));
        // Applying the span's draw state to a fresh paint shows whether the span turns underlining
        // off.
        TextPaint paint = new TextPaint();
        links[0].updateDrawState(paint);
        assertFalse(paint.isUnderlineText());

        // Calling onClick directly stands in for a tap on the link text.
        links[0].onClick(agreement);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WJSAActivity2.class.getName(), web.getComponent().getClassName());
        assertEquals("https://docs.example/protocol-config/msqlds/vip.html", web.getStringExtra(WebJHelper.ARG_URL));
        assertEquals("会员协议", web.getStringExtra(WebJHelper.ARG_TITLE));
    }

    @Test
    public void leavingANonMemberIsRetainedOnce() throws InterruptedException {
        VipOpenConfirmActivity page = openVipPage();
        // Going back as a non-member shows the retention dialog. The page keeps running until that
        // dialog is closed.
        tap(page.findViewById(R.id.iv_back));
        Dialog retain = ShadowDialog.getLatestDialog();
        assertTrue(retain instanceof VipPayDialog);
        assertTrue(retain.isShowing());
        assertFalse(page.isFinishing());

        // Closing the retention dialog is the second leave, and this time the page finishes.
        tap(retain.findViewById(R.id.iv_close));
        assertFalse(retain.isShowing());
        assertTrue(page.isFinishing());
    }

    @Test
    public void payingNeedsTheAgreementTicked() throws InterruptedException {
        VipOpenConfirmActivity page = openVipPage();
        ((CheckBox) page.findViewById(R.id.cb_agree_vip)).setChecked(false);
        // With the box unticked, tapping buy must end in a toast and send no order.
        tap(page.findViewById(R.id.iv_open_vip));
        assertEquals("请先同意会员协议", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Idling first runs any queued request, so an empty order list means no order was sent,
        // not that one is still on its way.
        idle();
        assertTrue(server.orders().isEmpty());
    }
}
