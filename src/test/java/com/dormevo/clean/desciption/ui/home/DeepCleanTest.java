package com.dormevo.clean.desciption.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.util.MmkvUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: deep clean — count-up, the deep-clean list, cleaning and the result page. */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanTest extends HomeTestSupport {

    @Test
    public void countUpListCleanAndResult() throws Exception {
        becomeVip();
        installApp("org.example.notes", "Notes");
        // A 3 MB package, shown on the list as "3.00MB".
        File apk = makeFile("Download/old.apk", 3 * 1024 * 1024);
        View home = openHomeTab();

        tap(home.findViewById(R.id.tv_start_clear_one));
        ExcessiveActivity count = follow(null, ExcessiveActivity.class);
        // 3200 ms lets the count-up screen finish before it opens the list and closes itself.
        idleMs(3200);
        DeepCleanActivity list = follow(count, DeepCleanActivity.class);
        assertTrue(count.isFinishing());

        RecyclerView apks = list.findViewById(R.id.rv_apk);
        assertEquals(1, apks.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv_system)).getAdapter().getItemCount());
        assertEquals("3.00MB", ((TextView) list.findViewById(R.id.tv_apk_size)).getText().toString());

        tap(list.findViewById(R.id.tv_commit));
        assertFalse("the chosen package is deleted", apk.exists());
        // deepCleanTime is stored in seconds when cleaning is committed.
        assertTrue(System.currentTimeMillis() / 1000 - MmkvUtil.getLong("deepCleanTime") < 5);
        CleaningActivity cleaning = follow(list, CleaningActivity.class);
        // The cleaning screen shows its type name after about 3 s, then needs about 1 s more
        // before opening the result.
        idleMs(3200);
        assertEquals("垃圾文件被清理", ((TextView) cleaning.findViewById(R.id.tv_type_name)).getText().toString());
        idleMs(1100);
        CleaningCompleteActivity result = follow(cleaning, CleaningCompleteActivity.class);
        assertEquals("深度清理", ((TextView) result.findViewById(R.id.tv_common_title)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.cl_deep).getVisibility());
    }

    @Test
    public void withinTenMinutesOfADeepCleanGoesStraightToTheResult() throws Exception {
        becomeVip();
        installApp("org.example.notes", "Notes");
        // A deep clean 60 s ago lies inside the ten-minute window, so the tap skips the scan and
        // shows the empty result.
        MmkvUtil.set("deepCleanTime", System.currentTimeMillis() / 1000 - 60);
        View home = openHomeTab();

        tap(home.findViewById(R.id.cl_deep_clear));
        CleaningCompleteActivity result = follow(null, CleaningCompleteActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.rl_have_data).getVisibility());
    }
}
