package jaldenia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import app.pay.config.RegionConfig;
import app.pay.config.ResultMessages;
import com.alipay.sdk.app.PayTask;

import thirdparty.payment.sdk.lite.runtime.BizContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: the Alipay cashier helpers: user agent, virtual ids, dynamic config, region, results. */
@RunWith(RobolectricTestRunner.class)
public class CashierHelpersTest {
    private Activity activity;

    @Before
    public void startPaySdk() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built only for what its constructor sets up; the object itself is not used.
        new PayTask(activity);
        // The singletons and the region are reset so each test starts from defaults, whatever the
        // test order.
        DeviceInfo.instance = null;
        DynamicConfig.instance = null;
        RegionConfig.setRegion("");
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void userAgentCarriesTheDeviceAndTheKeptVirtualIds() {
        String imei = DeviceInfo.getVirtualImei();
        // Lower-case hex followed by a four-digit number from 1000 to 9999.
        assertTrue(imei, imei.matches("[0-9a-f]+[1-9][0-9]{3}"));
        // The virtual id is kept: a second call returns the same value.
        assertEquals(imei, DeviceInfo.getVirtualImei());
        String imsi = DeviceInfo.getVirtualImsi();

        String ua = DeviceInfo.getInstance().buildUserAgent(BizContext.defaultContext(), null, false);
        assertTrue(ua, ua.startsWith("Msp/15.8.15 (Android " + Build.VERSION.RELEASE + ";"));
        // The imsi comes before the imei, and the fields around them are fixed at -1.
        assertTrue(ua, ua.endsWith(";-1;-1;sdk-and-lite;" + imsi + ";" + imei + ";-1;00)"));
        assertTrue(ua, ua.contains(";" + Build.MANUFACTURER + ";" + Build.MODEL + ";false;"));

        RegionConfig.setRegion("hk");
        // The region suffix is read when DeviceInfo is built, so a new instance is needed after
        // setRegion.
        assertEquals("sdk-and-lite_hk", new DeviceInfo().sdkName);
        assertEquals("(" + activity.getPackageName() + ";1)", DeviceInfo.getPackageVersionTag(activity));
    }

    @Test
    public void walletRegionAndResultStrings() {
        // With the region reset in set-up, the China list is active.
        assertTrue(RegionConfig.isChinaRegion());
        assertEquals("com.eg.android.AlipayGphone", RegionConfig.activeApps.get(0).packageName);
        RegionConfig.setRegion("hk");
        assertFalse(RegionConfig.isChinaRegion());
        assertEquals("hk.alipay.wallet", RegionConfig.activeApps.get(0).packageName);
        // Setting "hk" swaps the whole active list; its first wallet has version code 40.
        assertEquals(40, RegionConfig.activeApps.get(0).versionCode);
        RegionConfig.setRegion("cn");
        assertTrue(RegionConfig.isChinaRegion());
        // Going back to "cn" puts the main app first again.
        assertEquals(RegionConfig.mainApp, RegionConfig.activeApps.get(0));

        // Result strings use the "resultStatus={code};memo={text};result={}" form.
        assertEquals("resultStatus={6001};memo={用户取消};result={}", ResultMessages.getCanceledMessage());
        assertEquals("resultStatus={5000};memo={重复请求};result={}", ResultMessages.getDoubleRequestMessage());
        assertEquals("resultStatus={4001};memo={参数错误};result={}", ResultMessages.getParamsErrorMessage());
    }

    @Test
    public void fetchedConfigIsAppliedKeptAndReloaded() {
        DynamicConfig config = DynamicConfig.getInstance();
        assertEquals(10000, config.timeout());
        // launchAppSwitch holds one object and a bare 7; the 7 is dropped, leaving one entry with
        // version 41.
        config.handleResponse(BizContext.defaultContext(), "{\"st_sdk_config\":{\"timeout\":5000,\"cfg_max_time\":300,"
                + "\"launchAppSwitch\":[{\"pn\":\"hk.alipay.wallet\",\"v\":41,\"pk\":\"ab\"},7],\"use_sc_only\":\"x\"},"
                + "\"extra\":{\"get_oa_id\":false}}");
        config.saveToCache(BizContext.defaultContext());

        // Clearing the instance forces getInstance to load from the cache written above.
        DynamicConfig.instance = null;
        DynamicConfig reloaded = DynamicConfig.getInstance();
        assertNotEquals(config, reloaded);
        assertEquals(5000, reloaded.timeout());
        assertEquals(300, reloaded.cfgMaxTime());
        assertEquals("x", reloaded.getUseScOnly());
        assertFalse(reloaded.isGetOaId());
        assertEquals(1, reloaded.getLaunchAppSwitch().size());
        assertEquals(41, reloaded.getLaunchAppSwitch().get(0).versionCode);
        // Keys absent from the payload keep their defaults after reload: intercept batch true, ap
        // args null.
        assertTrue(reloaded.isInterceptBatch());
        assertNull(reloaded.getApArgs());
    }

    @Test
    public void outOfRangeTimeoutAndPartialPayloadFallBackToDefaults() {
        DynamicConfig config = DynamicConfig.getInstance();
        // A timeout of 30000 is refused and the default 10000 kept, while 1000 is taken below.
        config.applyConfigJson("{\"timeout\":30000,\"use_sc_only\":\"x\"}");
        assertEquals(10000, config.timeout());
        config.applyConfigJson("{\"timeout\":1000}");
        assertEquals(1000, config.timeout());
        // Each apply resets the fields its payload lacks, so use_sc_only and launchAppSwitch go
        // back to their defaults.
        assertEquals("", config.getUseScOnly());
        assertNull(config.getLaunchAppSwitch());
        // Text that is not JSON leaves the current values untouched.
        config.applyConfigJson("not json");
        assertEquals(1000, config.timeout());
    }

    @Test
    public void theSamplingFactorIsDrawnOnceAndKept() {
        DynamicConfig config = DynamicConfig.getInstance();
        // True exactly when the factor is under the bound: under 10000, not under itself, under
        // itself plus one.
        assertTrue(config.isUtdidFactorBelow(activity, 10000));
        int factor = config.utdidFactor;
        assertFalse(config.isUtdidFactorBelow(activity, factor));

        DynamicConfig.instance = null;
        // The drawn factor is kept and survives a reload instead of being drawn again.
        assertEquals(factor, DynamicConfig.getInstance().utdidFactor);
        assertTrue(DynamicConfig.getInstance().isUtdidFactorBelow(activity, factor + 1));
    }
}
