/*
 * Reads the OAID through LegacyOaidHelper after logging its context-free support check. Returns
 * null for a null context or when support is absent.
 */
package oaid.provider;

import app.id.source.IdProvider;
import device.security.openid.core.legacy.LegacyOaidHelper;
import oaid.log.OaidLog;

import android.content.Context;

public class LegacyOaidProvider implements IdProvider {
  @Override public String loadId(Context context) {
    if (context == null) {
      return null;
    }
    boolean supported = LegacyOaidHelper.isSupported();
    OaidLog.debug("getOAID", "isSupported", supported);
    if (!supported) {
      return null;
    }
    return LegacyOaidHelper.getOaid(context);
  }
}
