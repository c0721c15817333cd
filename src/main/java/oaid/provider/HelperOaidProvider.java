/*
 * Reads the OAID through OaidHelper. Its support check takes no context, but a null context still
 * returns null before it. An unsupported result also gives null.
 */
package oaid.provider;

import app.id.source.IdProvider;
import app.report.model.OaidHelper;
import oaid.log.OaidLog;

import android.content.Context;

public class HelperOaidProvider implements IdProvider {
  @Override public String loadId(Context context) {
    if (context == null) {
      return null;
    }
    boolean supported = OaidHelper.isSupported();
    OaidLog.debug("getOAID", "isSupported", supported);
    if (!supported) {
      return null;
    }
    return OaidHelper.getOaid(context);
  }
}
