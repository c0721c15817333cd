/*
 * Reads an id through SdkHelper after a one-time SdkHelper.init with the first non-null context.
 * Returns null for a null context or when the helper reports no support.
 */
package oaid.provider;

import app.id.source.IdProvider;
import app.report.util.SdkHelper;
import oaid.log.OaidLog;

import android.content.Context;

public class InitOaidProvider implements IdProvider {
  public boolean initialized = false;

  @Override
  public String loadId(Context context) {
    if (context == null) {
      return null;
    }
    // The flag is per provider instance. It is set only after init returns, so a throwing init is
    // retried on the next call.
    if (!initialized) {
      SdkHelper.init(context);
      initialized = true;
    }
    boolean supported = SdkHelper.isSupported();
    OaidLog.debug("getOAID", "isSupported", supported);
    if (!supported) {
      return null;
    }
    return SdkHelper.getOuid(context);
  }
}
