package com.dormevo.clean.desciption.ui.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.util.MmkvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: WeChat clean: loading, the cache list with sizes, clean, result. */
@RunWith(RobolectricTestRunner.class)
public class WeixinOptimizeTest extends OptimizeTestSupport {

    /**
     * Text of a view on a screen; the overload below reads one inside a list row.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sizes are a number followed by "MB", e.g. "12.50MB" gives 12.5; any other unit fails the
     * test.
     */
    private static double mb(String size) {
        assertTrue(size, size.endsWith("MB"));
        return Double.parseDouble(size.substring(0, size.length() - 2));
    }

    @Test
    public void loadingListCleaningResult() throws Exception {
        WeixinOptimizeLoadingActivity loading = open(WeixinOptimizeLoadingActivity.class);
        Intent toList = next(loading, 3000);
        assertOpens(WeixinOptimizeCacheActivity.class, toList);

        WeixinOptimizeCacheActivity list = open(WeixinOptimizeCacheActivity.class, toList);
        RecyclerView rows = list.findViewById(R.id.rc_weixin_clean);
        // Four cache kinds are listed, junk files first.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("垃圾文件", text(rows.getChildAt(0), R.id.text));
        // The total is shown as a bare number with its unit in a separate view.
        double all = Double.parseDouble(text(list, R.id.tv_weixin_clean_size));
        assertEquals("MB", text(list, R.id.tv_weixin_clean_sizeunit));
        // Sizes are checked against ranges, not exact figures.
        assertTrue(String.valueOf(all), all >= 130 && all < 150);
        double junk = mb(text(rows.getChildAt(0), R.id.text_size).replace("已选：", ""));
        assertTrue(junk >= 100 && junk < 105);

        // unticking the junk files takes their size off the total
        rows.getChildAt(0).findViewById(R.id.cb).performClick();
        // Idles 100 ms so the recount reaches the total and the button.
        idleFor(100);
        double left = Double.parseDouble(text(list, R.id.tv_weixin_clean_size));
        // The 0.02 tolerance allows for rounding in the displayed figures.
        assertEquals(all - junk, left, 0.02);
        // The button label repeats the remaining total, e.g. "立即清理" + "38.20" + "MB".
        assertEquals("立即清理" + text(list, R.id.tv_weixin_clean_size) + "MB", text(list, R.id.tv_clean_commit));

        list.findViewById(R.id.tv_clean_commit).performClick();
        idleFor(0);
        Intent toCleaning = shadowOfNext(list);
        assertOpens(WeixinOptimizeCleaningActivity.class, toCleaning);
        String size = toCleaning.getStringExtra("cleanSize");
        // The size passed on is what is still selected, not the full total.
        assertEquals(left, mb(size), 0.001);

        WeixinOptimizeCleaningActivity cleaning = open(WeixinOptimizeCleaningActivity.class, toCleaning);
        Intent toResult = next(cleaning, 3000);
        assertOpens(PhoneCleanResultActivity.class, toResult);
        assertEquals(2, toResult.getIntExtra("clean_type", 0));
        // Cleaning passes the size string on unchanged.
        assertEquals(size, toResult.getStringExtra("cleanSize"));
        assertTrue(System.currentTimeMillis() / 1000 - MmkvUtil.getLong("weixinCleanTime") < 5);

        PhoneCleanResultActivity result = open(PhoneCleanResultActivity.class, toResult);
        assertEquals("本次清理微信" + size, text(result, R.id.tv_phone_clean_result_message));
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Null if the screen started nothing.
     */
    private static Intent shadowOfNext(android.app.Activity a) {
        return org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
    }
}
