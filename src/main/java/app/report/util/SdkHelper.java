/*
 * Guards access to a device identifier service: init records whether the service supports this
 * device, and isSupported and getOuid throw until init has run. The state lives in static SdkState
 * fields shared across the process.
 */
package app.report.util;

import android.content.Context;

import app.sdk.state.SdkState;
import vendor.deviceid.impl.support.sdk.state.IdentifierManager;

public class SdkHelper {

    public static boolean isSupported() {
        if (!SdkState.initialized){
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkState.enabled;
    }

    public static String getOuid(Context context) {
        if (!SdkState.initialized){
            throw new RuntimeException("SDK Need Init First!");
        }

        Context appContext = context.getApplicationContext();
        // Queries the identifier named OUID without checking the support flag first.
        return IdentifierManager.Holder.INSTANCE.getId(appContext, "OUID");
    }


    /**
     * 初始化
     *
     * @param context - 上下文
     */
    public static void init(Context context) {
        Context appContext = context.getApplicationContext();

        SdkState.enabled =
                IdentifierManager.Holder.INSTANCE.isSupported(appContext);

        // Set only after the support probe returns, so a throwing probe leaves the helper
        // uninitialised.
        SdkState.initialized = true;
    }

}
