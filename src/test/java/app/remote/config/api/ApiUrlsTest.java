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
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void hostFollowsTypeThemeAndDebugFlag() {
        assertEquals("https://api.ntyy888.com/", ApiUrls.getHost(2));
        assertEquals("https://adlog.ntyy888.com/", ApiUrls.getHost(7));
        YMmkvUtils.set("app_is_debug", true);
        assertEquals("https://t-device.ntyy888.com/", ApiUrls.getHost(6));
    }

    @Test(expected = UninitializedPropertyAccessException.class)
    public void unmappedTypeFails() {
        ApiUrls.getHost(3);
    }
}
