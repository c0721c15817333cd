package app.remote.config.api;

import kotlin.jvm.internal.Intrinsics;

import OooOO0o.o000000;
import OooOO0o.oo0o0Oo;

import OooOOOo.oo000o;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Subclasses add their own client settings through configureBuilder and headers through
 * getCommonHeaders.
 */
public abstract class BaseRetrofitClient {
   @SuppressLint({"BinaryOperationInTimber"})
   public final oo0o0Oo bodyInterceptor = new ResponseBodyCopyInterceptor();

   /**
    * Interceptors run in the order added: headers first, so logging sees them, then the body copy.
    * The two 5-second timeouts are set before configureBuilder, so a subclass can override them.
    */
   public final o000000 createHttpClient() {
      o000000.OooO00o builder = new o000000.OooO00o();
      HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(null, 1, null);
      loggingInterceptor.OooO0O0(HttpLoggingInterceptor.Level.BASIC);
      HeaderInterceptor headerInterceptor = new HeaderInterceptor(this.getCommonHeaders());
      builder.OooO00o(headerInterceptor);
      builder.OooO00o(loggingInterceptor);
      builder.OooO00o(this.bodyInterceptor);
      TimeUnit seconds = TimeUnit.SECONDS;
      builder.OooO0Oo(5L, seconds);
      builder.OoooO00(5L, seconds);
      this.configureBuilder(builder);
      return builder.OooO0OO();
   }

   /**
    * Defaults to no extra headers. The map is read once per client build.
    */
   public Map<String, Object> getCommonHeaders() {
      return new HashMap<>();
   }

   public abstract void configureBuilder(o000000.OooO00o builder);

   /**
    * Builds a fresh HTTP client for every service created.
    */
   public final <S> S createService(Class<S> serviceClass, int apiType) {
      Intrinsics.OooO0o0(serviceClass, "serviceClass");
      oo000o.OooO0O0 builder = new oo000o.OooO0O0();
      builder.OooO0o(this.createHttpClient());
      builder.OooO00o(OooOOOo.o0OO00O.OooO00o.OooO00o.OooO0o());
      builder.OooO0O0(ApiUrls.getHost(apiType));
      return builder.OooO0Oo().OooO0O0(serviceClass);
   }
}
