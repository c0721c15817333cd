/*
 * Holds one process-wide persistent cookie jar whose cookies are cached in memory by
 * SetCookieCache and saved to SharedPreferences through the persistor.
 */
package app.remote.config.api;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.talrevo.base.ybase.YBastApp;

public final class CookieHolder {
   public static final PersistentCookieJar cookieJar;
   public static final SharedPrefsCookiePersistor cookiePersistor;
   public static final CookieHolder instance = new CookieHolder();

   static {
      // Runs at class load and reads YBastApp.appContext, so that context must be set before
      // CookieHolder is first touched.
      cookiePersistor = new SharedPrefsCookiePersistor(YBastApp.appContext);
      cookieJar = new PersistentCookieJar(new SetCookieCache(), cookiePersistor);
   }

   public final PersistentCookieJar getCookieJar() {
      return cookieJar;
   }
}
