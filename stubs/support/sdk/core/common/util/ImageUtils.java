package support.sdk.core.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the payment SDK's renamed image helper (no artifact has this name): the served
 * Alipay SDK's own base64-PNG decoder does the work.
 */
public class ImageUtils {
    public static Drawable decodeDrawable(String base64Png, Context context) {
        return com.alipay.sdk.m.u.k.a(base64Png, context);
    }
}
