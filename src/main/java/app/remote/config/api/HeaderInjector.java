/*
 * Copies a request into a builder and sets each entry of a header map on it, converting values
 * with String.valueOf.
 */
package app.remote.config.api;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;

import androidx.annotation.RequiresApi;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class HeaderInjector {
   public static final HeaderInjector instance = new HeaderInjector();

   @RequiresApi(api = 19)
   public final Request.Builder addHeaders(Request request, Map<String, ? extends Object> headMap) {
      Intrinsics.checkNotNullParameter(request, "request");
      Intrinsics.checkNotNullParameter(headMap, "headMap");
      Request.Builder requestBuilder = request.newBuilder();
      // header() replaces any existing value of the same name; an empty map returns a plain copy
      // of the request.
      if (headMap.size() > 0) {
         Iterator<String> keys = headMap.keySet().iterator();

         while(keys.hasNext()) {
            String key = keys.next();
            // A null value throws NullPointerException here, aborting the request instead of
            // sending the text "null".
            Objects.requireNonNull(headMap.get(key));
            requestBuilder.header(key, String.valueOf(headMap.get(key)));
         }
      }

      // Re-applies the original method and body, so both stay as they were.
      requestBuilder.method(request.method(), request.body());
      return requestBuilder;
   }
}
