package com.talrevo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dormevo.clean.desciption.api.ServerTestSupport;
import com.talrevo.base.yok.YOkCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.remote.config.ConfigFacade;
import app.settings.AppSettings;
import device.identity.DeviceInfoCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The maker SDK's calls as the screens make them, against the stand-in of the maker's report API. */
@RunWith(RobolectricTestRunner.class)
public class YSkyTest extends ServerTestSupport {
    /**
     * Callbacks are kept in call order, so a repeated or reordered callback fails the list
     * comparisons below.
     */
    private final List<String> heard = new ArrayList<>();

    private final YOkCallBack callBack = new YOkCallBack() {
        @Override public void success() { heard.add("success"); }
        @Override public void error() { heard.add("error"); }
        @Override public void finish() { heard.add("finish"); }
    };

    @Test
    public void firstServerConfigDecidesShowProtocolAndAdPositions() throws Exception {
        // The server's values are the opposite of the defaults checked next, so a change proves
        // the reply was applied.
        server.setMakerConfig(false, true, "splash_ad");
        assertTrue(YSky.getYIsShow());
        assertFalse(YSky.isYProtocoStatus());

        await(YSky.reqYFirstSerConfig(callBack, false));

        // success comes before finish; finish also follows error (see the unreachable-server
        // test).
        assertEquals(List.of("success", "finish"), heard);
        assertFalse(YSky.getYIsShow());
        assertTrue(YSky.isYProtocoStatus());
        assertEquals("splash_ad", ConfigFacade.sharedInstance().getYPositionDetail("splash_ad").getPositionId());
        // get() throws if no launch/channelV1 request was sent at all.
        Map<String, String> sent = server.makerRequests().stream()
                .filter(m -> m.get("_path").equals("launch/channelV1")).findFirst().get();
        assertEquals("msqlds", sent.get("appSource"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.get("pkg"));
        // The app source goes both in the request body and in the lower-case "appsource" header.
        assertEquals("msqlds", server.lastHeaders().get("appsource"));
    }

    @Test
    public void reportsReachTheStatisticsAndDeviceEndpoints() throws Exception {
        await(YSky.reqYReport("1001"));
        await(YSky.reportAgreementClick());

        List<Map<String, String>> sent = server.makerRequests();
        Map<String, String> report = sent.stream().filter(m -> m.get("_path").equals("s.gif")).findFirst().get();
        assertEquals("1001", report.get("type"));
        // The statistics report always sends os as "0".
        assertEquals("0", report.get("os"));
        assertEquals(DeviceInfoCollector.INSTANCE.getUniqueDeviceIdLower(), report.get("did"));
        assertTrue(sent.stream().anyMatch(m -> m.get("_path").equals("device/saveTreatyClickLog")));
    }

    @Test
    public void fingerprintFromServerIsKeptAndSentWithDeviceParams() throws Exception {
        await(YSky.getFingerprint(callBack));

        String fingerprint = AppSettings.getInstance().getFingerprint();
        assertEquals(List.of("success", "finish"), heard);
        assertFalse(fingerprint.isEmpty());
        // Both device parameter builders must carry the fingerprint kept in settings.
        assertEquals(fingerprint, DeviceInfoCollector.INSTANCE.buildParamsWithPkg("").get("fingerprint"));
        assertEquals(fingerprint, DeviceInfoCollector.INSTANCE.buildDeviceParams("").get("fingerprint"));
    }

    @Test
    public void unreachableServerReportsErrorAndKeepsTheConfig() throws Exception {
        // Stopping the server before the call makes the request fail.
        server.stop();

        await(YSky.reqYFirstSerConfig(callBack, true));

        assertEquals(List.of("error", "finish"), heard);
        // A failed request leaves the show flag at its default of true.
        assertTrue(YSky.getYIsShow());
    }
}
