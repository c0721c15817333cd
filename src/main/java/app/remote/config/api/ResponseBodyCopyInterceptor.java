/*
 * Makes every response body replayable by buffering it fully into a string, so the returned
 * response no longer depends on the network stream.
 */
package app.remote.config.api;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public final class ResponseBodyCopyInterceptor implements Interceptor {
   // Reads the body into a string and rebuilds the response around an in-memory copy of it.
   @Override
   public Response intercept(Interceptor.Chain chain) throws IOException {
      Intrinsics.checkNotNullParameter(chain, "chain");
      Response response = chain.proceed(chain.request());
      ResponseBody body = response.body();
      MediaType contentType;
      // The content type is taken first so the rebuilt body keeps the same media type and charset.
      if (body != null) {
         contentType = body.contentType();
      } else {
         contentType = null;
      }

      body = response.body();
      String bodyText;
      if (body != null) {
         // string() reads the whole body into memory and closes the original, which is why a new
         // body must be attached below.
         bodyText = body.string();
      } else {
         bodyText = null;
      }

      Response.Builder builder = response.newBuilder();
      ResponseBody newBody;
      if (bodyText != null) {
         newBody = ResponseBody.Companion.create(bodyText, contentType);
      } else {
         // A response without a body keeps a null body.
         newBody = null;
      }

      builder.body(newBody);
      return builder.build();
   }
}
