package app.report.util;

import android.content.Context;

import app.report.core.IdentifierManager;
import app.report.core.SdkState;

public class SdkHelper {

    /**
     * Throws until init has run; afterwards returns the support flag captured at init.
     */
    public static boolean isInitialized() {
        if (!SdkState.initialized){
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkState.supported;
    }

    public static String getOuid(Context context) {
        if (!SdkState.initialized){
            throw new RuntimeException("SDK Need Init First!");
        }

        Context appContext = context.getApplicationContext();
        // Reads the "OUID" value through the shared holder using the application context.
        String ouid = IdentifierManager.Holder.INSTANCE.getValue(appContext, "OUID");

        return ouid;
    }


    /**
     * 初始化
     *
     * @param context - 上下文
     */
    public static void init(Context context) {
        Context appContext = context.getApplicationContext();

        // Support is evaluated once here; initialized is set only after it is stored.
        SdkState.supported =
                IdentifierManager.Holder.INSTANCE.isSupported(appContext);

        SdkState.initialized = true;
    }

}
