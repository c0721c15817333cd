package app.id.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;

import java.util.concurrent.Executors;

import app.sdk.facade.SdkFacade;
import oaid.provider.OaidSdkProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The device's advertising id through the route of its maker. */
@RunWith(RobolectricTestRunner.class)
public class IdManagerTest {
    /** The id service a Nubia phone carries. */
    public static class NubiaIdService extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The route reads the id from this column.
            MatrixCursor cursor = new MatrixCursor(new String[]{"device_ids_grndid"});
            cursor.addRow(new Object[]{"nubia-oaid-7f3a"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void freshManager() {
        // IdManager keeps its chosen provider statically, so reset it for each test to pick by
        // that test's maker.
        IdManager.provider = null;
        IdManager.initialized = false;
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    private static String idOffMainThread() throws Exception {
        // getId refuses the main thread, so the test calls it from a worker thread and waits for
        // the result.
        return Executors.newSingleThreadExecutor().submit(() -> IdManager.getId(RuntimeEnvironment.getApplication())).get();
    }

    @Test
    public void nubiaDeviceReadsItsIdService() throws Exception {
        // Build.MANUFACTURER selects the route, so it must be set before the first getId.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "nubia");
        // Registers the provider under the authority the route queries.
        Robolectric.setupContentProvider(NubiaIdService.class, "cn.nubia.provider.deviceid.dataid");

        assertEquals("nubia-oaid-7f3a", idOffMainThread());
    }

    @Test
    public void otherMakersUseTheGenericSdkWhichHasNoIdHere() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Google");
        assertNull(idOffMainThread());
        // An unmatched maker falls back to OaidSdkProvider, which gives null in this environment.
        assertTrue(IdManager.provider instanceof OaidSdkProvider);
    }

    @Test
    public void oppoRouteAsksTheVendorSdkWhichAnswersUnsupported() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "OPPO");

        assertNull(idOffMainThread());
        // This route reports through SdkFacade that it is disabled and yields no id.
        assertFalse(SdkFacade.isEnabled());
        assertNull(SdkFacade.getOuid(RuntimeEnvironment.getApplication()));
    }

    @Test(expected = IllegalStateException.class)
    public void mainThreadIsRefused() {
        // Runs on the test's main thread, so getId must throw IllegalStateException.
        IdManager.getId(RuntimeEnvironment.getApplication());
    }
}
