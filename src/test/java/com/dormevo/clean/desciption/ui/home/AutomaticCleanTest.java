package com.dormevo.clean.desciption.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.util.CleanNumberSaveLocalUtils;
import com.dormevo.clean.desciption.util.MmkvUtil;
import com.dormevo.clean.desciption.view.charts.LineChartView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import renvetec.ChartBean;

/** Job 6: auto clean — today's figures, the 5-day chart, the time/switch dialog and the timed clean MainActivity runs. */
@RunWith(RobolectricTestRunner.class)
public class AutomaticCleanTest extends HomeTestSupport {
    /**
     * Bytes per MB, as a double, matching the units that saveLocalInfo takes.
     */
    private static final double MB = 1024 * 1024;

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void figuresChartScheduleAndTimedClean() throws Exception {
        MmkvUtil.set("autoCleanIsOpen", false);
        // Today's figures: 2 MB, 3 MB and 5 MB, asserted below as system, install package and
        // memory, for 10 MB in all.
        CleanNumberSaveLocalUtils.Companion.saveLocalInfo(2 * MB, 3 * MB, 5 * MB);
        File apk = makeFile("Download/left.apk", 1024 * 1024);
        becomeVip();
        View home = openHomeTab();

        tap(home.findViewById(R.id.cl_zd_clear));
        AutomaticCleanActivity auto = follow(null, AutomaticCleanActivity.class);
        assertEquals("2.00MB", text(auto, R.id.system_number));
        assertEquals("3.00MB", text(auto, R.id.install_package_number));
        assertEquals("5.00MB", text(auto, R.id.memory_number));
        // The bars are scaled to the largest figure. 2 MB out of 5 MB gives 40, and 5 MB out of 5
        // MB gives 100.
        assertEquals(40, ((ProgressBar) auto.findViewById(R.id.pb_system)).getProgress());
        assertEquals(100, ((ProgressBar) auto.findViewById(R.id.pb_memory)).getProgress());
        // The total is 2 + 3 + 5 = 10.00, with the unit MB.
        assertEquals("10.00", text(auto, R.id.number));
        assertEquals("MB", text(auto, R.id.tv_unit));
        LineChartView chart = auto.findViewById(R.id.lineChartView);
        assertEquals(5, chart.getMData().size());
        // The chart holds five days, and index 4, the last one, is today.
        ChartBean today = chart.getMData().get(4);
        assertEquals(new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date()), today.getType());
        assertEquals(10 * MB, today.getData().doubleValue(), 1);
        assertEquals("10.00MB", today.getShowData());

        // the dialog: switch on, confirm the time shown (now) -> stored, and MainActivity's timer cleans
        if (System.currentTimeMillis() / 1000 % 60 == 0) Thread.sleep(1100);
        tap(auto.findViewById(R.id.im_setting));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.im_open));
        assertTrue(MmkvUtil.getBoolean("autoCleanIsOpen"));
        tap(dialog.findViewById(R.id.tv_sure));
        long time = MmkvUtil.getLong("autoCleanTime");
        // The time is stored in seconds. A tolerance of 120 s allows for a time picked to the
        // minute.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - time) < 120);

        // Waits up to 500 × 10 ms = 5 s for MainActivity's timer thread to delete the file.
        for (int i = 0; i < 500 && apk.exists(); i++) Thread.sleep(10);
        assertFalse("the timed clean deleted the package", apk.exists());
        Intent stats = null;
        // The report start is posted to the main looper, so each poll idles it first, for up to
        // 300 × 10 ms.
        for (int i = 0; i < 300 && stats == null; i++) {
            idle();
            stats = shadowOf(app).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(stats);
        assertEquals(AutomaticCleanActivity.class.getName(), stats.getComponent().getClassName());
        // The 3 MB saved above plus the 1 MB file just cleaned gives at least 4 MB.
        assertTrue(CleanNumberSaveLocalUtils.Companion.getThatDayTypeNumber(1) >= 4 * MB);
    }
}
