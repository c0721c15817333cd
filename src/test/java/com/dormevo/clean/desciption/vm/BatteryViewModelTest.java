package com.dormevo.clean.desciption.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.dormevo.clean.desciption.bean.BatteryYHChangeEvent;
import com.dormevo.clean.desciption.bean.BatteryYHConnectEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    /** BATTERY_CHANGED as the system sends it (sticky, level out of scale, mV, tenths of a degree). */
    private static Intent battery(int status, int plugged, int level) {
        // With scale 200, level 114 reads as 57%. 4123 mV is shown as "4.1V", and 284 tenths (28.4
        // degrees) as "28".
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 284)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
    }

    private void send(Intent intent, boolean sticky) {
        if (sticky) {
            // A sticky broadcast is kept and handed to any receiver registered later. That is how
            // the model gets state it never saw sent.
            app.sendStickyBroadcast(intent);
        } else {
            app.sendBroadcast(intent);
        }
        // Runs the queued work on the main looper so the receivers have handled the intent before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void batteryBroadcastsBecomeChangeAndConnectEvents() {
        // This is sent before the model exists, so only stickiness can deliver it.
        send(battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB, 114), true);
        ViewModelStore store = new ViewModelStore();
        // AndroidViewModelFactory is used because the model is built with the Application.
        BatteryViewModel model = new ViewModelProvider(store, new ViewModelProvider.AndroidViewModelFactory(app))
                .get(BatteryViewModel.class);
        // Lets the sticky delivery that happens on registering run.
        shadowOf(Looper.getMainLooper()).idle();

        // the sticky state arrives as soon as the model registers
        BatteryYHChangeEvent change = model.getChangeEvent().getValue();
        assertEquals("4.1V", change.getBatteryVoltage());
        assertEquals("28", change.getBatteryTem());
        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, change.getStatus());
        // 114 of 200 is 57.
        assertEquals(57, change.getPercent());
        assertEquals("57%", change.getBatteryPercent());
        assertEquals(BatteryManager.BATTERY_HEALTH_GOOD, change.getBatteryHealth());
        BatteryYHConnectEvent connect = model.getConnectEvent().getValue();
        assertTrue(connect.isConnected());
        // The plug type comes straight from EXTRA_PLUGGED.
        assertEquals(BatteryManager.BATTERY_PLUGGED_USB, connect.getConncectType());
        assertEquals(57, connect.getPercent());
        assertEquals("28", connect.getBatteryTem());

        // unplugged: not charging, no plug
        send(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 112), true);
        // Status DISCHARGING with plugged 0 reads as disconnected, with type 0.
        assertFalse(model.getConnectEvent().getValue().isConnected());
        assertEquals(0, model.getConnectEvent().getValue().getConncectType());
        // A non-sticky POWER_DISCONNECTED with no extras keeps it disconnected.
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED), false);
        assertFalse(model.getConnectEvent().getValue().isConnected());

        // plugged into an AC charger and full
        send(battery(BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC, 200), true);
        assertTrue(model.getConnectEvent().getValue().isConnected());
        assertEquals(BatteryManager.BATTERY_PLUGGED_AC, model.getConnectEvent().getValue().getConncectType());
        // 200 of 200 is 100.
        assertEquals(100, model.getChangeEvent().getValue().getPercent());

        // POWER_CONNECTED carries no level: the last known percent is reported
        send(new Intent(Intent.ACTION_POWER_CONNECTED), false);
        // getConnected is set by the POWER_CONNECTED action itself.
        assertTrue(model.getConnected().getValue());
        assertTrue(model.getConnectEvent().getValue().isConnected());
        assertEquals(100, model.getConnectEvent().getValue().getPercent());
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED), false);
        assertFalse(model.getConnected().getValue());

        // cleared with its screen: no more events
        store.clear();
        // Clearing the store calls onCleared. A later broadcast must not reach the model, so the
        // percent stays 100 rather than 20 of 200 = 10.
        send(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 20), true);
        assertEquals(100, model.getChangeEvent().getValue().getPercent());
    }
}
