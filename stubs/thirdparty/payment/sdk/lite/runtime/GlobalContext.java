package thirdparty.payment.sdk.lite.runtime;

import android.content.Context;

/**
 * Stand-in for the payment SDK's renamed runtime context (no artifact has this name): a thin view
 * of the served Alipay SDK's own runtime context, which the SDK's PayTask fills with the context.
 */
public final class GlobalContext {
    private static final GlobalContext INSTANCE = new GlobalContext();

    public static GlobalContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return com.alipay.sdk.m.s.b.d().b();
    }

    public static boolean isRooted() {
        return com.alipay.sdk.m.s.b.e();
    }

    public String getDeviceToken() {
        return com.alipay.sdk.m.s.b.d().c();
    }
}
