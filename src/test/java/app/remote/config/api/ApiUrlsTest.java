package app.remote.config.api;

import static org.junit.Assert.assertEquals;

import com.talrevo.base.yuts.YMmkvUtils;

import kotlin.UninitializedPropertyAccessException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/** Hosts of the maker's report API by type, live or test. */
@RunWith(RobolectricTestRunner.class)
public class ApiUrlsTest {
    /**
     * Saved so the after-hook can restore the URL for other tests.
     */
    private final String serverUrl = System.getProperty("app.server.url");

    @After
    public void stopKoin() {
        System.setProperty("app.server.url", serverUrl);
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void hostFollowsTypeThemeAndDebugFlag() {
        // Without the override property, the host depends on the type and the theme.
        System.clearProperty("app.server.url");
        assertEquals("https://api.ntyy888.com/", ApiUrls.getHost(2));
        assertEquals("https://adlog.ntyy888.com/", ApiUrls.getHost(7));
        // The debug flag switches to the test host.
        YMmkvUtils.set("app_is_debug", true);
        assertEquals("https://t-device.ntyy888.com/", ApiUrls.getHost(6));
    }

    /**
     * A type with no host fails with Kotlin's uninitialized-property error rather than returning
     * null.
     */
    @Test(expected = UninitializedPropertyAccessException.class)
    public void unmappedTypeFails() {
        ApiUrls.getHost(3);
    }
}
