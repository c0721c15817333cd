package com.dormevo.clean.desciption.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.dormevo.clean.desciption.bean.TokenBean;
import com.dormevo.clean.desciption.util.AppUtils;
import com.dormevo.clean.desciption.util.DeviceUtils;
import com.dormevo.clean.desciption.util.MmkvUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.privacy.agreement.Settings2;
import app.util.config.CookieHolder;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: register / refresh the tourist user (splash, tabs, after payment) and the client it goes through. */
@RunWith(RobolectricTestRunner.class)
public class UserTokenTest extends ServerTestSupport {
    private static final String REGISTER = "user/touristsRegisterOrGetInfo.json";

    @Before
    public void dropStaleCookie() {
        // drop a session cookie an earlier test may have left in the process-wide jar
        HttpUrl url = HttpUrl.get(server.baseUrl());
        // expiresAt(1) is one millisecond after the epoch, so this sid is expired when saved.
        Cookie stale = new Cookie.Builder().name("sid").value("x").hostOnlyDomain(url.host()).path("/").expiresAt(1).build();
        CookieHolder.INSTANCE.getCookieJar().saveFromResponse(url, Collections.singletonList(stale));
        CookieHolder.INSTANCE.getCookieJar().loadForRequest(url);
    }

    @Test
    public void registerKeepsUserAndRefreshCarriesHeadersTokenAndCookie() throws Exception {
        // The first call registers a new, non-VIP user with a positive id and a token.
        ApiYHResult<TokenBean> first = getToken();
        assertEquals(200, first.getCode());
        TokenBean user = first.getData();
        assertTrue(user.getId() > 0);
        assertFalse(user.getToken().isEmpty());
        assertTrue(user.getNewRegisterUser());
        assertEquals(0, user.isVip());
        Settings2.getInstance().token = user;   // as the app keeps it

        Map<String, String> h = server.lastHeaders(REGISTER);
        // The version headers are the version name without dots, e.g. "1.2.0" gives "120".
        String code = AppUtils.getAppVersionName().replace(".", "");
        assertEquals(Build.MANUFACTURER.toLowerCase(Locale.getDefault()), h.get("brand"));
        assertEquals(DeviceUtils.getUniqueDeviceId(), h.get("reqimei"));
        assertTrue(Long.parseLong(h.get("reqtime")) > 0);
        assertEquals("msqlds", h.get("appsource"));
        assertEquals("msqlds", h.get("reqappsource"));
        assertEquals(code, h.get("appver"));
        assertEquals(code, h.get("versionname"));
        // With no stored channel, the channel header is sent empty.
        assertEquals(MmkvUtil.getString("dst_chl") == null ? "" : MmkvUtil.getString("dst_chl"), h.get("channel"));
        // Neither a token nor a cookie exists before the first response.
        assertNull("no token before registering", h.get("token"));
        assertNull(h.get("cookie"));

        // refresh: a new client reads the stored token and sends back the session cookie the server set
        ApiYHResult<TokenBean> again = getToken();
        h = server.lastHeaders(REGISTER);
        assertEquals(user.getToken(), h.get("token"));
        // The sid cookie comes from the server's first response.
        assertTrue(h.get("cookie"), h.get("cookie").startsWith("sid="));
        assertEquals(user.getId(), again.getData().getId());
        assertEquals(user.getToken(), again.getData().getToken());
        // The same id and token come back, and the user is no longer new.
        assertFalse(again.getData().getNewRegisterUser());
    }

    @Test
    public void trialIsRefusedUntilGrantedAndOnlyOnce() throws Exception {
        Settings2.getInstance().token = getToken().getData();
        String token = Settings2.getInstance().token.getToken();
        // MineFragment.tryVipAction: {appSource, token} + token header
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("appSource", "msqlds");
        body.put("token", token);

        // The trial is refused before it is granted, and the user stays non-VIP.
        ApiYHResult<String> refused = call(c -> new YHRetrofitClient(2).getService().tryVip(body, token, c));
        assertNotEquals(200, refused.getCode());
        assertEquals("暂无试用资格，请开通会员后使用", refused.getMessage());
        assertEquals(0, getToken().getData().isVip());

        // The granted hours come back as the string "24", the value VipTrialDialog shows.
        server.grantTrial(token, 24);
        ApiYHResult<String> granted = call(c -> new YHRetrofitClient(2).getService().tryVip(body, token, c));
        assertEquals(200, granted.getCode());
        assertEquals("24", granted.getData());
        TokenBean trial = getToken().getData();
        assertEquals(1, trial.isVip());
        assertNotNull(trial.getClaimVipTime());

        // A trial is given once. A second claim is refused.
        ApiYHResult<String> twice = call(c -> new YHRetrofitClient(2).getService().tryVip(body, token, c));
        assertNotEquals(200, twice.getCode());
    }
}
