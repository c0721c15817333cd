package app.remote.config.api;

import kotlin.jvm.internal.Intrinsics;

import OooOO0o.o000000O;
import OooOO0o.o00000O0;
import OooOO0o.oo0o0Oo;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.util.Map;

/**
 * Adds a fixed header map to every request that passes through this interceptor.
 */
public final class HeaderInterceptor implements oo0o0Oo {
   public final Map<String, Object> headers;

   public HeaderInterceptor(Map<String, ? extends Object> headerMap) {
      // The map is stored as given and is not copied, so later changes to it reach future
      // requests.
      this.headers = (Map<String, Object>) headerMap;
   }

   @Override
   @RequiresApi(api = 19)
   public o00000O0 intercept(oo0o0Oo.OooO00o chain) throws IOException {
      Intrinsics.OooO0o0(chain, "chain");
      HeaderInjector injector = HeaderInjector.instance;
      o000000O request = chain.request();
      Map<String, Object> headerMap = this.headers;
      // A null map fails here, on the first request, not at construction.
      Intrinsics.OooO0OO(headerMap);
      o000000O.OooO00o requestBuilder = injector.addHeaders(request, headerMap);
      Intrinsics.OooO0OO(requestBuilder);
      o00000O0 response = chain.OooO00o(requestBuilder.OooO0O0());
      Intrinsics.OooO0OO(response);
      return response;
   }
}
