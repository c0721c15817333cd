/*
 * Formats and, when enabled, writes debug lines under the "OpenId" tag. debug builds the message
 * with formatMessage, which joins key/value pairs through formatPair.
 */
package oaid.log;

import android.util.Log;

public class OaidLog {
  /**
   * Global switch checked by debug; while false, no message string is built at all.
   */
  public static boolean enabled = false;

  public static String formatPair(Object key, Object value) {
    // A null key or value prints as an empty string, so (null, 3) gives ":3".
    return String.format("%s:%s", key == null ? "" : key,
        value == null ? "" : value);
  }

  // Builds "[method] k1:v1,k2:v2"; a trailing unpaired value is appended as is.
  public static String formatMessage(String method, Object... keyvalues) {
    if (method == null && keyvalues == null) {
      return "";
    }
    StringBuilder messageBuilder = new StringBuilder();
    // A null method is shown as "-"; only both arguments null returns "".
    messageBuilder.append(
        String.format("[%s] ", method == null ? "-": method));
    if (keyvalues != null) {
      int i = 0, len = keyvalues.length;
      for (; i + 1 < keyvalues.length; i+=2) {
        messageBuilder.append(formatPair(keyvalues[i], keyvalues[i+1]));
        // A comma follows a pair only if more elements remain: ("m","a",1,"b") gives "[m] a:1,b"
        // and ("m","a",1,"b",2) gives "[m] a:1,b:2".
        if (i + 1 < len - 1) {
          messageBuilder.append(",");
        }
      }
      if (i == keyvalues.length - 1) {
        messageBuilder.append(keyvalues[i]);
      }
    }
    return messageBuilder.toString();
  }

  public static void debug(String method, Object... keyValues) {
    if (enabled) {
      Log.d("OpenId", formatMessage(method, keyValues));
    }
  }
}
