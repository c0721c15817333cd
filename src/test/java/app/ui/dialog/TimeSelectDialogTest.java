package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.util.MmkvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The auto-clean settings of AutomaticCleanActivity: daily time and the on/off switch. */
@RunWith(RobolectricTestRunner.class)
public class TimeSelectDialogTest extends DialogTestSupport {
    /** One finger drag over a wheel by a number of rows (positive: down, towards "00"). */
    private static void drag(View wheel, float rows) {
        // Rows are taken as 36 dp; density turns them into pixels, e.g. 30 rows at density 1 is
        // 1080 px.
        float dy = rows * 36 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down, move and up with rising times form one drag gesture.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }

    @Test
    public void pickedTimeIsTodayAtThatMinuteAndTheSwitchIsSavedAtOnce() {

        List<Long> picked = new ArrayList<>();
        TimeSelectDialog dialog = new TimeSelectDialog(activity);
        dialog.setOnTimeAgreeListener(picked::add);
        dialog.show();

        boolean wasOpen = MmkvUtil.getBoolean("autoCleanIsOpen");
        // The switch is saved on each tap, before any confirm.
        tap(dialog, R.id.im_open);
        assertEquals(!wasOpen, MmkvUtil.getBoolean("autoCleanIsOpen"));
        tap(dialog, R.id.im_open);
        assertEquals(wasOpen, MmkvUtil.getBoolean("autoCleanIsOpen"));
        // A third tap leaves it flipped from the start, which is checked at the end.
        tap(dialog, R.id.im_open);

        View hours = dialog.findViewById(R.id.pv_hour), minutes = dialog.findViewById(R.id.pv_minute);
        // 30 rows down pins the hour at 00, then 7 up gives 07; minutes: 70 down pins 00, then 30
        // up gives 30.
        drag(hours, 30);
        drag(hours, -7);
        drag(minutes, 70);
        drag(minutes, -30);
        tap(dialog, R.id.tv_sure);

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 7);
        today.set(Calendar.MINUTE, 30);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // The listener gets seconds, not milliseconds, for today at 07:30:00.
        assertEquals(List.of(today.getTimeInMillis() / 1000), picked);
        assertFalse(dialog.isShowing());
        // the switch is kept without confirming, as the screen reads it when the time comes back
        assertEquals(!wasOpen, MmkvUtil.getBoolean("autoCleanIsOpen"));
    }
}
