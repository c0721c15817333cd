package com.dormevo.clean.desciption.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.ui.optimize.WeixinOptimizeLoadingActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/** Job 1: the dashboard's RAM and storage figures and the four banner cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest extends HomeTestSupport {

    @Test
    public void figuresAndBannerCardsOpenTheirJobs() throws Exception {
        becomeVip();
        installApp("org.example.notes", "Notes");
        // the device's data partition: 64 GB, 16 GB of it free (Robolectric's StatFs knows no sizes)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 * 1024 * 1024, 4 * 1024 * 1024, 4 * 1024 * 1024);
        View home = openHomeTab();

        String[][] figures = {{"运行总内存", ""}, {"已运行内存", ""}, {"内部总内存", ""}, {"已用总存储", ""}};
        int[] ids = {R.id.tv_runing_total_size, R.id.tv_runing_size, R.id.tv_total_size, R.id.tv_size};
        for (int i = 0; i < ids.length; i++) {
            String text = ((TextView) home.findViewById(ids[i])).getText().toString();
            // Each figure is its label followed by a size with two decimals and an optional K, M
            // or G before B, such as "1.50GB".
            assertTrue(text, text.startsWith(figures[i][0]) && text.matches(".*\\d+\\.\\d\\d[KMG]?B"));
        }
        assertEquals("内部总内存64.00GB", ((TextView) home.findViewById(R.id.tv_total_size)).getText().toString());
        // Used storage is 64 GB − 16 GB free = 48.00 GB.
        assertEquals("已用总存储48.00GB", ((TextView) home.findViewById(R.id.tv_size)).getText().toString());

        Banner<?, ?> banner = home.findViewById(R.id.banner_new_home_top);
        assertEquals(4, banner.getRealCount());
        Class<?>[] opens = {ExcessiveActivity.class, ExcessiveActivity.class, AutomaticCleanActivity.class, WeixinOptimizeLoadingActivity.class};
        // The "type" extra each card must send. 0 means the extra is not checked.
        int[] types = {1, 4, 0, 0};
        // Stopping the auto loop keeps the page from changing between selecting it and tapping it.
        banner.isAutoLoop(false);                                    // hold each page while it is tapped
        banner.stop();
        for (int card = 0; card < 4; card++) {
            // Card n sits at position n + 1 and its page has view type n + 1.
            banner.setCurrentItem(card + 1, false);
            // ViewPager2 binds the newly selected page only after a layout pass.
            layout(home);
            tap(cardButton(banner, card + 1));
            android.content.Intent next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(opens[card].getName(), next.getComponent().getClassName());
            if (types[card] != 0) assertEquals(types[card], next.getIntExtra("type", -1));
        }
    }

    /** The button of the banner page showing the card of this view type. */
    static View cardButton(Banner<?, ?> banner, int viewType) {
        // ViewPager2's first child is its RecyclerView, and only pages that are currently attached
        // are searched.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (pages.getChildViewHolder(page).getItemViewType() == viewType) {
                return page.findViewById(R.id.tv_home_banner_button);
            }
        }
        // Reached when the card's page has not been bound, for example when no layout pass has
        // run.
        throw new AssertionError("no banner page of type " + viewType);
    }
}
