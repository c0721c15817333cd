/*
 * Static entry point to a device identifier service: initialize records whether the device
 * supports it and sets the ready flag, and the other calls throw until that has run.
 */
package app.sdk.facade;

import vendor.deviceid.impl.support.sdk.state.IdentifierManager;
import app.sdk.state.SdkState;

import android.content.Context;

public class SdkFacade {
    public static void initialize(Context context) {
        SdkState.enabled = IdentifierManager.Holder.INSTANCE.isSupported(context.getApplicationContext());
        SdkState.initialized = true;
    }

    public static boolean isEnabled() {
        // Failing here stops callers from reading the default false as a real answer.
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkState.enabled;
    }

    public static String getOuid(Context context) {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Only checks initialization, not the enabled flag.
        return IdentifierManager.Holder.INSTANCE.getId(context.getApplicationContext(), "OUID");
    }
}
