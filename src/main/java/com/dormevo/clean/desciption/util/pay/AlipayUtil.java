package com.dormevo.clean.desciption.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付工具
 */
public class AlipayUtil {
    /**
     * Lazily created on first call with no locking, so only call from one thread, typically the
     * main thread.
     */
    public static AlipayUtil mUtil;

    public static AlipayUtil getInstance() {
        if (mUtil == null) {
            mUtil = new AlipayUtil();
        }
        return mUtil;
    }

    public interface AlipayCallBack {
        void success(String code);

        void fail(String code);

        void authFail();
    }

    /**
     * 支付宝支付: payV2 blocks until the Alipay app or its web page answers, so it runs on its own
     * thread; the answer is handed back on the main thread. resultStatus "9000" is a paid order,
     * every other status a failure.
     */
    public void pay(final Activity activity, final String orderInfo, final AlipayCallBack callBack) {
        // Bound to the main looper, so the callback lands on the main thread whichever thread
        // called pay.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Stays null if payV2 throws or returns no map, and fail then receives null.
            String status = null;
            try {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                status = result == null ? null : result.get("resultStatus");
            } catch (Exception e) {
                Log.e("AlipayUtil", "异常：" + e.getMessage());
            }
            final String code = status;
            handler.post(() -> {
                // The constant comes first, so a null code counts as failure rather than a crash.
                if ("9000".equals(code)) {
                    callBack.success(code);
                } else {
                    callBack.fail(code);
                }
            });
        }).start();
    }
}
