/*
 * Creates and initialises one OaidSdk on the first call with a non-null context, and caches
 * whether init returned 1. Later calls reuse that SDK and return its OAID only while both the
 * cached flag and the live sdk.isSupported() hold.
 */
package oaid.provider;

import app.id.source.IdProvider;
import device.security.openid.core.sdk.OaidSdk;
import oaid.log.OaidLog;

import android.content.Context;

public class OaidSdkProvider implements IdProvider {
  public boolean initialized = false;
  public boolean supported = false;
  public OaidSdk sdk;

  @Override
  public String loadId(Context context) {
    if (context == null) {
      return null;
    }
    if (!initialized) {
      sdk = new OaidSdk();
      // Any init result other than 1 leaves supported false for the life of this provider, since
      // init is never retried.
      supported = sdk.init(context, null) == 1;
      initialized = true;
    }
    OaidLog.debug("getOAID", "isSupported", supported);
    // Short-circuit order means sdk.isSupported() is only called after a successful init.
    if (supported && sdk.isSupported()) {
      return sdk.getOaid();
    }
    return null;
  }
}
