package com.dormevo.clean.desciption.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormevo.clean.desciption.api.ServerTestSupport;
import com.dormevo.clean.desciption.bean.PayConfigBean;
import com.dormevo.clean.desciption.bean.TokenBean;
import com.dormevo.clean.desciption.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import app.privacy.agreement.Settings2;
import standin.server.Billing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs: VIP page (price plans, barrage), WeChat/Alipay orders, and the VIP state the server reports after. */
@RunWith(RobolectricTestRunner.class)
public class VipViewModelTest extends ServerTestSupport {
    private VipViewModel vm;

    @Before
    public void setUp() throws Exception {
        // A token is fetched and stored before the view model is made. The orders and the barrage
        // request below send it.
        Settings2.getInstance().token = getToken().getData();
        vm = koin(VipViewModel.class);   // as VipOpenConfirmActivity's getViewModel()
    }

    /** The order map VipOpenConfirmActivity builds on "buy". */
    private static Map<String, Object> order(int productId, boolean withToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("deviceId", DeviceUtils.getUniqueDeviceId());
        // When withToken is false, the token is left out of the body, for the unregistered cases.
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
        // Four price plans and two pay methods are expected from the server's config.
        assertEquals(4, plans.getPayPriceList().size());
        assertEquals(2, plans.getPayMethodAndProtocolVO().getPayMethodVOList().size());

        Map<String, Object> barrage = new HashMap<>();
        barrage.put("appSource", "msqlds");
        barrage.put("count", "5");
        // Count is sent as the text "5", and five entries must come back.
        barrage.put("barrageType", "13");
        barrage.put("token", Settings2.getInstance().token.getToken());
        await(vm.getBarrageLibrary(barrage));
        assertEquals(5, vm.getBarrage().getValue().getDataList().size());
        // The token also travels as a request header.
        assertEquals(Settings2.getInstance().token.getToken(),
                server.lastHeaders("barrage/library/getBarrageLibrary.json").get("token"));
    }

    @Test
    public void ordersLeaveUserUnpaidUntilPaidAndEndTimeIsEnforced() throws Exception {
        // Product ids 103 and 104 can both be ordered; 999 below cannot.
        await(vm.wechatPay(order(103, true)));
        assertFalse(vm.getWechatPay().getValue().getPrepayid().isEmpty());
        await(vm.aliPay(order(104, true)));
        assertTrue(vm.getAliPay().getValue().getForm().contains("out_trade_no"));
        assertNull(vm.getPayError().getValue());

        assertEquals(2, server.orders().size());
        // Creating orders pays nothing: each order stays unpaid and the user stays non-VIP.
        for (Billing.Order o : server.orders()) assertFalse(o.isPaid());
        assertEquals(0, getToken().getData().isVip());

        // Only marking an order paid turns VIP on and sets an end time.
        server.markPaid(Settings2.getInstance().token.getToken(), 1);
        TokenBean paid = getToken().getData();
        assertEquals(1, paid.isVip());
        assertNotNull(paid.getVipEndTime());

        // Two days is 2 * 86,400,000 = 172,800,000 ms. Once past the end time, the server reports
        // non-VIP with no end time.
        server.advanceClock(2 * 86_400_000L);
        TokenBean lapsed = getToken().getData();
        assertEquals(0, lapsed.isVip());
        assertNull(lapsed.getVipEndTime());
    }

    @Test
    public void serverAndNetworkErrorsSurfaceAsPayError() throws Exception {
        await(vm.wechatPay(order(999, true)));
        assertTrue(vm.getPayError().getValue(), vm.getPayError().getValue().contains("商品不存在"));
        // On an error, no order response is posted.
        assertNull(vm.getWechatPay().getValue());

        Settings2.getInstance().token = null;   // not registered: no token in header or body
        await(vm.aliPay(order(103, false)));
        assertTrue(vm.getPayError().getValue(), vm.getPayError().getValue().contains("用户未登录"));
        // No order is created without a token.
        assertTrue(server.orders().isEmpty());

        server.stop();
        // Clears the previous error so the next assert sees a new one.
        vm.getPayError().setValue(null);
        await(vm.wechatPay(order(103, false)));
        assertNotNull("a failed connection is reported too", vm.getPayError().getValue());
    }
}
