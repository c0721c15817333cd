/*
 * OkHttp interceptor that adds a fixed header map to every outgoing request via HeaderInjector,
 * passes the rewritten request down the chain and returns its response unchanged.
 */
package app.remote.config.api;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.util.Map;

public final class HeaderInterceptor implements Interceptor {
   public final Map<String, Object> headers;

   public HeaderInterceptor(Map<String, ? extends Object> headerMap) {
      // The map is kept by reference, not copied, so changes made to it later show up on following
      // requests.
      this.headers = (Map<String, Object>) headerMap;
   }

   @Override
   @RequiresApi(api = 19)
   public Response intercept(Interceptor.Chain chain) throws IOException {
      Intrinsics.checkNotNullParameter(chain, "chain");
      HeaderInjector injector = HeaderInjector.instance;
      Request request = chain.request();
      Map<String, Object> headerMap = this.headers;
      // These Kotlin checks throw NullPointerException as soon as any value is null, rather than
      // letting a null flow on.
      Intrinsics.checkNotNull(headerMap);
      Request.Builder requestBuilder = injector.addHeaders(request, headerMap);
      Intrinsics.checkNotNull(requestBuilder);
      Response response = chain.proceed(requestBuilder.build());
      Intrinsics.checkNotNull(response);
      return response;
   }
}
