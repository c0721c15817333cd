package com.dormevo.clean.desciption.vm;

import static com.dormevo.clean.desciption.vm.FeedbackViewModelTest.await;
import static com.dormevo.clean.desciption.vm.FeedbackViewModelTest.koin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormevo.clean.desciption.api.ApiYHResult;
import com.dormevo.clean.desciption.api.YHRetrofitClient;
import com.dormevo.clean.desciption.bean.PayConfigBean;
import com.dormevo.clean.desciption.bean.TokenBean;
import com.dormevo.clean.desciption.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import app.privacy.agreement.Settings2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import standin.server.Billing;
import standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/** Jobs: VIP page (price plans, barrage), WeChat/Alipay orders, and the VIP state the server reports after. */
@RunWith(RobolectricTestRunner.class)
public class VipViewModelTest {
    private StandInServer server;
    private VipViewModel vm;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        System.setProperty(StandInServer.URL_PROPERTY, server.baseUrl());
        Settings2.getInstance().token = null;
        Settings2.getInstance().token = refreshUser();
        vm = koin(VipViewModel.class);   // as VipOpenConfirmActivity's getViewModel()
    }

    @After
    public void stop() {
        Settings2.getInstance().token = null;
        System.clearProperty(StandInServer.URL_PROPERTY);
        server.stop();
        GlobalContext.INSTANCE.stop();
    }

    /** The getToken call the app makes at splash and again after a payment. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static TokenBean refreshUser() throws InterruptedException {
        Map<String, Object> body = new HashMap<>();
        body.put("appSource", "msqlds");
        body.put("reqimei", DeviceUtils.getUniqueDeviceId());
        if (Settings2.getInstance().token != null) body.put("token", Settings2.getInstance().token.getToken());
        ApiYHResult<TokenBean> result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                new YHRetrofitClient(2).getService().getToken(body, DeviceUtils.getUniqueDeviceId(), (Continuation) cont));
        return result.getData();
    }

    /** The order map VipOpenConfirmActivity builds on "buy". */
    private static Map<String, Object> order(int productId, boolean withToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("deviceId", DeviceUtils.getUniqueDeviceId());
        if (withToken) map.put("token", Settings2.getInstance().token.getToken());
        return map;
    }

    @Test
    public void vipPageLoadsPlansAndBarrage() throws Exception {
        Map<String, Object> config = new HashMap<>();
        config.put("appSource", "msqlds");
        config.put("deviceId", DeviceUtils.getUniqueDeviceId());
        await(vm.getPayConfig(config));
        PayConfigBean plans = vm.getPayConfig().getValue();
        assertEquals(4, plans.getPayPriceList().size());
        assertEquals(2, plans.getPayMethodAndProtocolVO().getPayMethodVOList().size());

        Map<String, Object> barrage = new HashMap<>();
        barrage.put("appSource", "msqlds");
        barrage.put("count", "5");
        barrage.put("barrageType", "13");
        barrage.put("token", Settings2.getInstance().token.getToken());
        await(vm.getBarrageLibrary(barrage));
        assertEquals(5, vm.getBarrage().getValue().getDataList().size());
        assertEquals(Settings2.getInstance().token.getToken(),
                server.lastHeaders("barrage/library/getBarrageLibrary.json").get("token"));
    }

    @Test
    public void ordersLeaveUserUnpaidUntilPaidAndEndTimeIsEnforced() throws Exception {
        await(vm.wechatPay(order(103, true)));
        assertFalse(vm.getWechatPay().getValue().getPrepayid().isEmpty());
        await(vm.aliPay(order(104, true)));
        assertTrue(vm.getAliPay().getValue().getForm().contains("out_trade_no"));
        assertNull(vm.getPayError().getValue());

        assertEquals(2, server.orders().size());
        for (Billing.Order o : server.orders()) assertFalse(o.isPaid());
        assertEquals(0, refreshUser().isVip());

        server.markPaid(Settings2.getInstance().token.getToken(), 1);
        TokenBean paid = refreshUser();
        assertEquals(1, paid.isVip());
        assertNotNull(paid.getVipEndTime());

        server.advanceClock(2 * 86_400_000L);
        TokenBean lapsed = refreshUser();
        assertEquals(0, lapsed.isVip());
        assertNull(lapsed.getVipEndTime());
    }

    @Test
    public void serverAndNetworkErrorsSurfaceAsPayError() throws Exception {
        await(vm.wechatPay(order(999, true)));
        assertTrue(vm.getPayError().getValue(), vm.getPayError().getValue().contains("商品不存在"));
        assertNull(vm.getWechatPay().getValue());

        Settings2.getInstance().token = null;   // not registered: no token in header or body
        await(vm.aliPay(order(103, false)));
        assertTrue(vm.getPayError().getValue(), vm.getPayError().getValue().contains("用户未登录"));
        assertTrue(server.orders().isEmpty());

        server.stop();
        vm.getPayError().setValue(null);
        await(vm.wechatPay(order(103, false)));
        assertNotNull("a failed connection is reported too", vm.getPayError().getValue());
    }
}
