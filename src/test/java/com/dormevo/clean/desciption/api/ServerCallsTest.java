package com.dormevo.clean.desciption.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dormevo.clean.desciption.bean.AgreementYHConfig;
import com.dormevo.clean.desciption.bean.UpdateYHBean;
import com.dormevo.clean.desciption.bean.UpdateYHInfoBean;
import com.dormevo.clean.desciption.bean.UpdateYHRequest;
import com.dormevo.clean.desciption.util.AppSizeUtils;
import com.dormevo.clean.desciption.util.AppUtils;
import com.dormevo.clean.desciption.util.ChannelUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.privacy.agreement.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs: refund application, update check, agreement URLs (calls the app makes on the service itself). */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest extends ServerTestSupport {
    /** RefundSubmitListener: form {phone, userRefundReson}; the token only rides in the common headers. */
    @Test
    public void refundIsValidatedThenFiledForTheUser() throws Exception {
        // Register first so the refund call carries a token in its common headers.
        Settings2.getInstance().token = getToken().getData();
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("phone", "13800138000");
        form.put("userRefundReson", "太短了");
        // "太短了" is 3 characters, under the server's 30 minimum. It is refused and nothing is
        // filed.
        ApiYHResult<String> rejected = call(c -> new YHRetrofitClient(2).getService().refundApply(form, c));
        assertNotEquals(200, rejected.getCode());
        assertEquals("退款理由不能少于30字", rejected.getMessage());
        assertTrue(server.refunds().isEmpty());

        // This reason is 35 characters, over the 30 minimum.
        String reason = "清理后手机并没有变快，而且会员功能和描述不一致，希望可以退款，谢谢处理。";
        form.put("userRefundReson", reason);
        ApiYHResult<String> filed = call(c -> new YHRetrofitClient(2).getService().refundApply(form, c));
        assertEquals(200, filed.getCode());
        assertEquals(1, server.refunds().size());
        assertEquals(reason, server.refunds().get(0).get("userRefundReson"));
        // The server records the token from the headers, since the form has no token field.
        assertEquals(Settings2.getInstance().token.getToken(), server.refunds().get(0).get("token"));
    }

    /** MineFragment "check update": configValue JSON, status 1 and a newer versionId mean an update. */
    @Test
    public void updateCheckSeesNewerVersionOnlyWhenOffered() throws Exception {
        UpdateYHRequest request = new UpdateYHRequest();
        request.setAppSource("msqlds");
        request.setChannelName(ChannelUtil.getChannel(RuntimeEnvironment.getApplication()));
        request.setConfigKey("version_message_info");

        // 1.2.0 must be newer than the app's own version name for isUpdata to be true.
        server.setUpdateInfo("1.2.0", true, null, "新版本");
        ApiYHResult<UpdateYHBean> offered = call(c -> new YHRetrofitClient(2).getService().getUpdate(request, c));
        assertEquals(200, offered.getCode());
        assertEquals(1, offered.getData().getStatus());
        UpdateYHInfoBean info = new Gson().fromJson(offered.getData().getConfigValue(), UpdateYHInfoBean.class);
        assertEquals("新版本", info.getVersionBody());
        assertTrue(AppSizeUtils.Companion.isUpdata(AppUtils.getAppVersionName(), info.getVersionId()));

        // An equal version is not an update.
        server.setUpdateInfo(AppUtils.getAppVersionName(), false, null, "");
        ApiYHResult<UpdateYHBean> same = call(c -> new YHRetrofitClient(2).getService().getUpdate(request, c));
        info = new Gson().fromJson(same.getData().getConfigValue(), UpdateYHInfoBean.class);
        assertFalse(AppSizeUtils.Companion.isUpdata(AppUtils.getAppVersionName(), info.getVersionId()));

        // With nothing offered, status is 0 and configValue is empty. Callers must check status
        // first, because Gson parses an empty string to null.
        server.setUpdateInfo(null, false, null, null);
        ApiYHResult<UpdateYHBean> none = call(c -> new YHRetrofitClient(2).getService().getUpdate(request, c));
        assertEquals(0, none.getData().getStatus());
        assertTrue(none.getData().getConfigValue().isEmpty());
    }

    /** WJSAActivity3: the protocol types it stores (1, 2, 7, 8, 10, 11) each come with a URL. */
    @Test
    public void agreementConfigListsEveryPageTheAppStores() throws Exception {
        ApiYHResult<List<AgreementYHConfig>> result = call(c -> new YHRetrofitClient(2).getService().getAgreementConfig(c));
        assertEquals(200, result.getCode());
        List<Integer> types = new ArrayList<>();
        for (AgreementYHConfig config : result.getData()) {
            types.add(config.getProtocolType());
            assertTrue(config.getProtocolUrl(), config.getProtocolUrl().startsWith(server.baseUrl()));
        }
        // containsAll allows the server to list more types than these six.
        assertTrue(types.containsAll(Arrays.asList(1, 2, 7, 8, 10, 11)));
    }
}
