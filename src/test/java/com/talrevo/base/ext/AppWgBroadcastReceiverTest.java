package com.talrevo.base.ext;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dormevo.clean.desciption.util.MmkvUtil;

import app.widget.WidgetHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the manifest's widget receiver keeps the "widget created" flag. */
@RunWith(RobolectricTestRunner.class)
public class AppWgBroadcastReceiverTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void onlyTheCreateWidgetActionSetsTheFlag() {
        Application app = RuntimeEnvironment.getApplication();
        // setClass makes the intent explicit, so it reaches the receiver whatever its filter; only
        // the action is under test.
        Intent other = new Intent("other.action").setClass(app, AppWgBroadcastReceiver.class);
        app.sendBroadcast(other);
        // Broadcasts are delivered on the main looper, so it is drained before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        // An unrelated action leaves the flag unset.
        assertFalse(MmkvUtil.getBoolean("isCreateWg"));

        app.sendBroadcast(new Intent(WidgetHelper.getCreateWgAction()).setClass(app, AppWgBroadcastReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MmkvUtil.getBoolean("isCreateWg"));
    }
}
