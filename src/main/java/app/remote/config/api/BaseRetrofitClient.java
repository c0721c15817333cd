/*
 * Base for Retrofit clients: createService builds a fresh OkHttpClient with common headers, basic
 * logging, a body-copying interceptor and 5-second timeouts, then binds a service interface to the
 * host ApiUrls gives for apiType. Subclasses supply extra headers through getCommonHeaders and
 * final builder changes through configureBuilder.
 */
package app.remote.config.api;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class BaseRetrofitClient {
   @SuppressLint({"BinaryOperationInTimber"})
   public final Interceptor bodyInterceptor = new ResponseBodyCopyInterceptor();

   public final OkHttpClient createHttpClient() {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
      loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
      // Headers are read once here, so the map a subclass returns is fixed for the life of this
      // client.
      HeaderInterceptor headerInterceptor = new HeaderInterceptor(this.getCommonHeaders());
      builder.addInterceptor(headerInterceptor);
      builder.addInterceptor(loggingInterceptor);
      // Application interceptors run in the order added on the request and in reverse on the
      // response, so this one copies the body before the logger sees it.
      builder.addInterceptor(this.bodyInterceptor);
      TimeUnit seconds = TimeUnit.SECONDS;
      builder.connectTimeout(5L, seconds);
      builder.readTimeout(5L, seconds);
      // Called after the defaults, so a subclass can override the timeouts or add interceptors
      // behind the three above.
      this.configureBuilder(builder);
      return builder.build();
   }

   public Map<String, Object> getCommonHeaders() {
      return new HashMap<>();
   }

   public abstract void configureBuilder(OkHttpClient.Builder builder);

   public final <S> S createService(Class<S> serviceClass, int apiType) {
      Intrinsics.checkNotNullParameter(serviceClass, "serviceClass");
      Retrofit.Builder builder = new Retrofit.Builder();
      // Each call builds a new OkHttpClient, so services created separately share no client.
      builder.client(this.createHttpClient());
      builder.addConverterFactory(GsonConverterFactory.create());
      builder.baseUrl(ApiUrls.getHost(apiType));
      return builder.build().create(serviceClass);
   }
}
