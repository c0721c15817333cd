package app.remote.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormevo.clean.desciption.util.ChannelUtil;
import com.google.gson.Gson;
import com.talrevo.base.mode.YBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.position.PositionCache;
import app.settings.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The config getters over what the app set at start, AppSettings and the ad position cache. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFacadeTest {
    @After
    public void stopKoin() {
        // Clears the in-memory positions so the next test starts without cached beans.
        PositionCache.positions = new ArrayList<>();
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void gettersAnswerWhatTheAppAndItsSettingsStored() {
        ConfigFacade config = ConfigFacade.sharedInstance();
        // Package name and channel come from the application context.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), config.getPackageName());
        assertEquals(ChannelUtil.getChannel(RuntimeEnvironment.getApplication()), config.getChannel());
        // With nothing stored, the theme is the built-in default.
        assertEquals("ntyy888", AppSettings.getInstance().getAppTheme());

        // Light times are stored as a JSON array string and read back as integers.
        AppSettings.getInstance().setLightTime("[8,12,20]");
        assertEquals(Arrays.asList(8, 12, 20), AppSettings.getInstance().getLightTime());
        AppSettings.getInstance().setUserVip(true);
        assertTrue(AppSettings.getInstance().isUserVip());
    }

    @Test
    public void positionsComeFromMemoryThenStorageAndNothingWithoutDefaults() {
        // With nothing saved and no defaults, the lookup returns null and the loop list is empty.
        assertNull(ConfigFacade.sharedInstance().getYPositionDetail("home_banner"));
        assertTrue(AppSettings.getInstance().getLightLoops().isEmpty());

        List<YBean> beans = Arrays.asList(new Gson().fromJson("[{\"positionId\":\"home_banner\"}]", YBean[].class));
        PositionCache.INSTANCE.savePositions(beans);
        // Emptying memory after saving makes the lookup below read from storage.
        PositionCache.positions = new ArrayList<>();

        assertEquals("home_banner", ConfigFacade.sharedInstance().getYPositionDetail("home_banner").getPositionId());
        // Position ids are matched case-sensitively.
        assertNull(AppSettings.getInstance().getBeanByPosition("Home_Banner"));
    }
}
