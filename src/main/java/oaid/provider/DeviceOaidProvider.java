/*
 * Reads the OAID through DeviceOaidSdk, passing the context to its support check. Returns null for
 * a null context or when support is reported absent, and logs the check first.
 */
package oaid.provider;

import app.id.source.IdProvider;
import device.security.openid.core.device.DeviceOaidSdk;
import oaid.log.OaidLog;

import android.content.Context;

public class DeviceOaidProvider implements IdProvider {
  @Override public String loadId(Context context) {
    if (context == null) {
      return null;
    }
    boolean supported = DeviceOaidSdk.isSupported(context);
    OaidLog.debug("getOAID", "isSupported", supported);
    if (!supported) {
      return null;
    }
    return DeviceOaidSdk.getOaid(context);
  }
}
