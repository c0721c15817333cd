package thirdparty.payment.sdk.lite.rpc;

import app.letter.envelope.Letter;
import jaldenia.constants.GatewayConstants;
import thirdparty.payment.sdk.lite.runtime.BizContext;

import android.content.Context;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the payment SDK's renamed cashier-config RPC (no artifact has this name): posts the
 * config query to the gateway URL and returns the reply body; a failed call throws.
 */
public class ConfigRequest {
    public Letter send(BizContext biz, Context context) throws IOException {
        String body = "{\"action\":{\"type\":\"cashier\",\"method\":\"main\"},\"data\":{\"query\":\"st_sdk_config\"}}";
        Request request = new Request.Builder().url(GatewayConstants.gatewayUrl)
                .post(RequestBody.create(body, MediaType.get("application/json; charset=utf-8"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("config request failed: HTTP " + response.code());
            }
            return new Letter(response.body().string());
        }
    }
}
