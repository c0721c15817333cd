package app.remote.config.api;

import kotlin.jvm.internal.Intrinsics;

import OooOO0o.o00000O;
import OooOO0o.o00000O0;
import OooOO0o.o0O0O00;
import OooOO0o.oo0o0Oo;

import java.io.IOException;

/**
 * Reading the body consumes its stream, so the response is rebuilt with the text and the original
 * content type. Later readers can then still read it.
 */
public final class ResponseBodyCopyInterceptor implements oo0o0Oo {
   // Reads the body into a string and rebuilds the response around an in-memory copy of it.
   @Override
   public o00000O0 intercept(oo0o0Oo.OooO00o chain) throws IOException {
      Intrinsics.OooO0o(chain, "chain");
      chain.request();
      System.nanoTime();
      o00000O0 response = chain.OooO00o(chain.request());
      System.nanoTime();
      o00000O body = response.OooO0O0();
      o0O0O00 contentType;
      if (body != null) {
         contentType = body.contentType();
      } else {
         contentType = null;
      }

      body = response.OooO0O0();
      String bodyText;
      if (body != null) {
         // The whole body is held in memory as a string.
         bodyText = body.string();
      } else {
         bodyText = null;
      }

      o00000O0.OooO00o builder = response.Oooo();
      o00000O newBody;
      if (bodyText != null) {
         newBody = o00000O.Companion.OooO00o(bodyText, contentType);
      } else {
         newBody = null;
      }

      builder.OooO0O0(newBody);
      return builder.OooO0OO();
   }
}
