package app.statusbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Dark status-bar icons on a stock ROM, through the light-status-bar flag. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarUtil2Test {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void darkIconsFollowTheRequest() {
        // A fully set-up activity, so its window has a decor view whose flags can be read.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();

        StatusBarUtil2.setStatusBarDarkIcon(activity, true);
        // Only the light-status-bar bit is compared; other decor flags are masked off.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        StatusBarUtil2.setStatusBarDarkIcon(activity, false);
        // Asking for light icons clears the bit again.
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
