package app.remote.config.api;

import kotlin.jvm.internal.Intrinsics;

import OooOO0o.o000000O;

import androidx.annotation.RequiresApi;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Copies map entries onto a request builder as headers.
 */
public final class HeaderInjector {
   public static final HeaderInjector instance = new HeaderInjector();

   @RequiresApi(api = 19)
   public final o000000O.OooO00o addHeaders(o000000O request, Map<String, ? extends Object> headMap) {
      Intrinsics.OooO0o0(request, "request");
      Intrinsics.OooO0o0(headMap, "headMap");
      o000000O.OooO00o requestBuilder = request.OooO();
      if (headMap.size() > 0) {
         Iterator<String> keys = headMap.keySet().iterator();

         while(keys.hasNext()) {
            String key = keys.next();
            // A null header value throws instead of being sent as the text "null".
            Objects.requireNonNull(headMap.get(key));
            requestBuilder.OooO0o0(key, String.valueOf(headMap.get(key)));
         }
      }

      // Keeps the original method and body, so only headers change.
      requestBuilder.OooO0oO(request.OooO0oo(), request.OooO00o());
      return requestBuilder;
   }
}
