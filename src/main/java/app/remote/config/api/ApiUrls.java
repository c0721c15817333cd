/*
 * Maps an integer api type to a base URL whose domain is built from YSky.getAppTheme(), choosing
 * the "t-" variant when AppSettings reports a debug build. Every host string is built on each call
 * before the switch picks one. Types 7 and 8 use fixed domains only when the theme contains
 * "sampleco", and otherwise reuse the adlog hosts. Types other than 2, 4, 5, 6, 7 and 8 throw, and
 * a set "app.server.url" system property replaces whichever host was chosen.
 */
package app.remote.config.api;

import kotlin.jvm.internal.Intrinsics;

import com.talrevo.base.YSky;

import app.settings.AppSettings;

public final class ApiUrls {
   public static final String getHost(int apiType) {
      StringBuilder builder = new StringBuilder();
      builder.append("https://api.");
      builder.append(YSky.getAppTheme());
      builder.append(".com/");
      String apiHost = builder.toString();
      builder = new StringBuilder();
      builder.append("https://t-api.");
      builder.append(YSky.getAppTheme());
      builder.append(".com/");
      String testApiHost = builder.toString();
      builder = new StringBuilder();
      builder.append("https://log.");
      builder.append(YSky.getAppTheme());
      builder.append(".com/");
      String logHost = builder.toString();
      builder = new StringBuilder();
      builder.append("https://t-log.");
      builder.append(YSky.getAppTheme());
      builder.append(".com/");
      String testLogHost = builder.toString();
      builder = new StringBuilder();
      builder.append("https://adlog.");
      builder.append(YSky.getAppTheme());
      builder.append(".com/");
      String adLogHost = builder.toString();
      builder = new StringBuilder();
      builder.append("https://t-adlog.");
      builder.append(YSky.getAppTheme());
      builder.append(".com/");
      String testAdLogHost = builder.toString();
      builder = new StringBuilder();
      builder.append("https://device.");
      builder.append(YSky.getAppTheme());
      builder.append(".com/");
      String deviceHost = builder.toString();
      builder = new StringBuilder();
      builder.append("https://t-device.");
      builder.append(YSky.getAppTheme());
      builder.append(".com/");
      String testDeviceHost = builder.toString();

      String testTagHost;
      // Tag hosts (type 7) use the dedicated sampleco domain only when the theme passes the
      // "contains sampleco" check. Otherwise they fall back to the adlog hosts.
      testTagBlock: {
         // The apiType test comes first, so for any other type the block falls straight through to
         // the adlog-based default; contains is called with ignoreCase false, so "SampleCo" would
         // not match.
         if (apiType == 7) {
            String appTheme = YSky.getAppTheme();
            Intrinsics.checkNotNullExpressionValue(appTheme, "YSky.getAppTheme()");
            if (kotlin.text.StringsKt.contains(appTheme, "sampleco", false)) {
               testTagHost = "https://t-tag.sampleco.example/";
               break testTagBlock;
            }
         }

         builder = new StringBuilder();
         builder.append("https://t-adlog.");
         builder.append(YSky.getAppTheme());
         builder.append(".com/");
         testTagHost = builder.toString();
      }

      String tagHost;
      tagBlock: {
         if (apiType == 7) {
            String appTheme = YSky.getAppTheme();
            Intrinsics.checkNotNullExpressionValue(appTheme, "YSky.getAppTheme()");
            if (kotlin.text.StringsKt.contains(appTheme, "sampleco", false)) {
               tagHost = "https://tag.sampleco.example/";
               break tagBlock;
            }
         }

         builder = new StringBuilder();
         builder.append("https://adlog.");
         builder.append(YSky.getAppTheme());
         builder.append(".com/");
         tagHost = builder.toString();
      }

      String testRiskHost;
      testRiskBlock: {
         // Risk hosts (type 8) follow the same rule as the tag hosts: fixed domains for a matching
         // theme, the adlog hosts otherwise.
         if (apiType == 8) {
            String appTheme = YSky.getAppTheme();
            Intrinsics.checkNotNullExpressionValue(appTheme, "YSky.getAppTheme()");
            if (kotlin.text.StringsKt.contains(appTheme, "sampleco", false)) {
               testRiskHost = "https://t-risk.sampleco.example/";
               break testRiskBlock;
            }
         }

         builder = new StringBuilder();
         builder.append("https://t-adlog.");
         builder.append(YSky.getAppTheme());
         builder.append(".com/");
         testRiskHost = builder.toString();
      }

      String riskHost;
      riskBlock: {
         if (apiType == 8) {
            String appTheme = YSky.getAppTheme();
            Intrinsics.checkNotNullExpressionValue(appTheme, "YSky.getAppTheme()");
            if (kotlin.text.StringsKt.contains(appTheme, "sampleco", false)) {
               riskHost = "https://risk.sampleco.example/";
               break riskBlock;
            }
         }

         builder = new StringBuilder();
         builder.append("https://adlog.");
         builder.append(YSky.getAppTheme());
         builder.append(".com/");
         riskHost = builder.toString();
      }

      // Debug builds talk to the test ("t-") hosts.
      String host;
      switch(apiType) {
      case 2:
         if (AppSettings.getInstance().isDebug()) {
            host = testApiHost;
         } else {
            host = apiHost;
         }
         break;
      case 4:
         if (AppSettings.getInstance().isDebug()) {
            host = testLogHost;
         } else {
            host = logHost;
         }
         break;
      case 5:
         if (AppSettings.getInstance().isDebug()) {
            host = testAdLogHost;
         } else {
            host = adLogHost;
         }
         break;
      case 6:
         if (AppSettings.getInstance().isDebug()) {
            host = testDeviceHost;
         } else {
            host = deviceHost;
         }
         break;
      case 7:
         if (AppSettings.getInstance().isDebug()) {
            host = testTagHost;
         } else {
            host = tagHost;
         }
         break;
      case 8:
         if (AppSettings.getInstance().isDebug()) {
            host = testRiskHost;
         } else {
            host = riskHost;
         }
         break;
      // Any type outside the cases above, such as 0 or 3, leaves host null.
      default:
         host = null;
         break;
      }

      // A null host throws UninitializedPropertyAccessException here, so
      // BaseRetrofitClient.createService fails for an unsupported type instead of receiving a null
      // URL.
      if (host == null) {
         Intrinsics.throwUninitializedPropertyAccessException("host");
         throw null;
      }

      // The stand-in server, when set, answers for every host.
      return System.getProperty("app.server.url", host);
   }
}
