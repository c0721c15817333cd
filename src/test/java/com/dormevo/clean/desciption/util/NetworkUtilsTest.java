package com.dormevo.clean.desciption.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    private ConnectivityManager cm;

    @Before
    public void connectivity() {
        // This is the app's own ConnectivityManager, whose shadow lets the test set capabilities
        // on the active network.
        cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    private void activeNetworkHas(int transport) {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        // The capabilities are attached to whichever network is active now and replace those set
        // earlier.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @Test
    public void onlineViaWifi() {
        activeNetworkHas(NetworkCapabilities.TRANSPORT_WIFI);
        assertTrue(NetworkUtilsKt.isInternetAvailable());
    }

    @Test
    public void offlineWithoutActiveNetworkOrUsableTransport() {
        // A Bluetooth transport alone does not count as online.
        activeNetworkHas(NetworkCapabilities.TRANSPORT_BLUETOOTH);
        assertFalse(NetworkUtilsKt.isInternetAvailable());

        activeNetworkHas(NetworkCapabilities.TRANSPORT_WIFI);
        // Clearing the active network info makes getActiveNetwork return null. The Wi-Fi
        // capabilities set just before are then on no active network, so the check must report
        // offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(cm.getActiveNetwork());
        assertFalse(NetworkUtilsKt.isInternetAvailable());
    }
}
