/*
 * Holds remotely tunable switches for the payment flow in one lazily loaded singleton. getInstance
 * builds it and fills it from a JSON string cached in preferences. fetchConfig requests fresh
 * config and passes the body to handleResponse, which applies the "st_sdk_config" object through
 * applyJson; saveToCache then writes the whole state back so the next process start loads it.
 * applyJson and toJson use the same keys, so a save and load round trip restores the values, apart
 * from the timeout clamp in timeout(). utdidFactor is stored separately under its own key.
 */
package jaldenia.core;

import app.letter.envelope.Letter;
import thirdparty.payment.sdk.lite.rpc.ConfigRequest;
import thirdparty.payment.sdk.lite.runtime.BizContext;
import thirdparty.payment.sdk.lite.runtime.GlobalContext;
import thirdparty.payment.sdk.lite.stats.StatLogger;
import thirdparty.payment.sdk.lite.util.ConfigUtils;
import thirdparty.payment.sdk.lite.util.ExceptionLogger;
import thirdparty.payment.sdk.lite.util.PrefsStore;
import thirdparty.payment.sdk.lite.util.RandomStrings;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DynamicConfig {
   public static DynamicConfig instance;
   /**
    * Raw configured value; readers go through timeout(), which only passes 1000–20000 and
    * otherwise gives 10000.
    */
   public int timeoutMs = 10000;
   public boolean h5PortDegrade = false;
   public String tbReturnUrl = "https://h5.m.taobao.com/mlapp/olist.html";
   public int configQueryInterval = 10;
   /**
    * Null when the config has no launchAppSwitch array; an empty list when the array exists but
    * holds no objects.
    */
   public List<AppSwitch> launchAppSwitch = null;
   public boolean schemePay2 = false;
   public boolean interceptBatch = true;
   public boolean degLogMcgw = false;
   public boolean degStartSrvFirst = true;
   public boolean prevJumpDual = true;
   /**
    * The string switches useScOnly, lckK and bindWithStartActivity default to "" and return to ""
    * whenever their key is absent.
    */
   public String useScOnly = "";
   public boolean bindUseImp = false;
   public boolean retryBndOnce = false;
   public boolean skipTrans = false;
   public boolean startTrans = false;
   public boolean upBeforePay = true;
   public String lckK = "";
   public boolean useScLckA = false;
   public boolean retryAidlActivityNotStart = false;
   public boolean notifyFailApp = false;
   public String bindWithStartActivity = "";
   public boolean startActivityInsteadOfScheme = false;
   /**
    * Upper bound in milliseconds that a synchronous fetchConfig waits.
    */
   public int cfgMaxTime = 1000;
   public boolean getOaId = true;
   public boolean enableStartActivityFallback = false;
   public boolean enableBindExFallback = false;
   public boolean startActivityInUiThread = false;
   public boolean reservedFlag = false;
   public JSONObject apArgs;
   /**
    * -1 means not yet drawn; isUtdidFactorBelow draws and persists it on first use, and toJson
    * never includes it.
    */
   public int utdidFactor = -1;

   public static synchronized DynamicConfig getInstance() {
      // Synchronized, so two threads hitting a null instance build and load one object.
      if (instance == null) {
         instance = new DynamicConfig();
         instance.loadFromStorage();
      }

      return instance;
   }

   /**
    * Logs a start event, then sends a ConfigRequest; a non-null response is applied, saved and
    * logged as done, while any throwable is logged and swallowed, so a failed fetch keeps the
    * current values.
    */
   public void fetchConfig(final BizContext listener, final Context context, final boolean sync, final int n) {
      StatLogger.logEvent(listener, "biz", "oncfg|" + sync + "|" + n);
      Runnable r = new Runnable() {
         @Override
         public void run() {
            try {
               Letter response = (new ConfigRequest()).send(listener, context);
               if (response != null) {
                  DynamicConfig.this.handleResponse(listener, response.getBody());
                  // Saves immediately after applying, so the next loadFromStorage, even in a new
                  // process, sees the fetched values.
                  DynamicConfig.this.saveToCache(BizContext.defaultContext());
                  StatLogger.logEvent(listener, "biz", "offcfg|" + sync + "|" + n);
               }
            } catch (Throwable t) {
               ExceptionLogger.logException(t);
            }

         }
      };
      // a synchronous fetch waits at most cfg_max_time; otherwise it runs on its own thread
      if (sync && !RandomStrings.isMainThread()) {
         int delayMs = this.cfgMaxTime();
         // On timeout only an error with the limit is logged and the caller continues, possibly
         // before the new values have been applied.
         boolean succ = RandomStrings.runWithTimeout(delayMs, r, "AlipayDCPBlok");
         if (!succ) {
            StatLogger.logError(listener, "biz", "LogAppFetchConfigTimeout", "" + delayMs);
         }
      } else {
         // On the main thread or for a non-sync call, the fetch runs on a new thread and this
         // method returns at once, so fields change asynchronously.
         Thread t = new Thread(r);
         t.setName("AlipayDCP");
         t.start();
      }

   }

   public final void handleResponse(BizContext listener, String rawResponse) {
      if (!TextUtils.isEmpty(rawResponse)) {
         try {
            JSONObject root = new JSONObject(rawResponse);
            JSONObject confJson = root.optJSONObject("st_sdk_config");
            // Extra settings parsed from the whole root go to ConfigUtils even when
            // "st_sdk_config" is missing; only the nested object drives applyJson.
            ConfigUtils.applyExtra(listener, confJson, ConfigUtils.parseExtra(listener, root));
            if (confJson != null) {
               this.applyJson(confJson);
            } else {
               ExceptionLogger.logWarn("DynCon", "empty config");
            }
         } catch (Throwable t) {
            // Parse errors leave every field as it was.
            ExceptionLogger.logException(t);
         }

      }
   }

   public final void applyConfigJson(String jsonStr) {
      // A null or empty string does nothing, so with no cached config the defaults stay.
      if (!TextUtils.isEmpty(jsonStr)) {
         try {
            JSONObject obj = new JSONObject(jsonStr);
            this.applyJson(obj);
         } catch (Throwable t) {
            ExceptionLogger.logException(t);
         }

      }
   }

   /**
    * Overwrites each mapped field, and a key missing from obj resets its field to the default
    * instead of keeping the current value, e.g. a config without "timeout" sets timeoutMs back to
    * 10000; utdidFactor is not touched.
    */
   public final void applyJson(JSONObject obj) {
      this.timeoutMs = obj.optInt("timeout", 10000);
      this.h5PortDegrade = obj.optBoolean("h5_port_degrade", false);
      // Trimmed, so surrounding whitespace in the configured URL is dropped.
      this.tbReturnUrl = obj.optString("tbreturl", "https://h5.m.taobao.com/mlapp/olist.html").trim();
      this.configQueryInterval = obj.optInt("configQueryInterval", 10);
      this.launchAppSwitch = DynamicConfig.AppSwitch.parseList(obj.optJSONArray("launchAppSwitch"));
      this.schemePay2 = obj.optBoolean("scheme_pay_2", false);
      this.interceptBatch = obj.optBoolean("intercept_batch", true);
      this.degLogMcgw = obj.optBoolean("deg_log_mcgw", false);
      this.degStartSrvFirst = obj.optBoolean("deg_start_srv_first", true);
      this.prevJumpDual = obj.optBoolean("prev_jump_dual", true);
      this.useScOnly = obj.optString("use_sc_only", "");
      this.bindUseImp = obj.optBoolean("bind_use_imp", false);
      this.retryBndOnce = obj.optBoolean("retry_bnd_once", false);
      this.skipTrans = obj.optBoolean("skip_trans", false);
      this.startTrans = obj.optBoolean("start_trans", false);
      this.upBeforePay = obj.optBoolean("up_before_pay", true);
      this.lckK = obj.optString("lck_k", "");
      this.useScLckA = obj.optBoolean("use_sc_lck_a", false);
      this.retryAidlActivityNotStart = obj.optBoolean("retry_aidl_activity_not_start", false);
      this.notifyFailApp = obj.optBoolean("notifyFailApp", false);
      this.bindWithStartActivity = obj.optString("bind_with_startActivity", "");
      this.startActivityInsteadOfScheme = obj.optBoolean("startActivity_InsteadOf_Scheme", false);
      this.cfgMaxTime = obj.optInt("cfg_max_time", 1000);
      this.getOaId = obj.optBoolean("get_oa_id", true);
      this.enableStartActivityFallback = obj.optBoolean("enableStartActivityFallback", false);
      this.enableBindExFallback = obj.optBoolean("enableBindExFallback", false);
      this.startActivityInUiThread = obj.optBoolean("startactivity_in_ui_thread", false);
      this.apArgs = obj.optJSONObject("ap_args");
   }

   /**
    * Reads the factor first; a stored value that is not a number leaves -1, so the factor will be
    * drawn again on the next isUtdidFactorBelow.
    */
   public void loadFromStorage() {
      Context context = GlobalContext.getInstance().getContext();
      String jsonStr = PrefsStore.read(BizContext.defaultContext(), context, "alipay_cashier_dynamic_config", null);
      String factor = PrefsStore.read(BizContext.defaultContext(), context, "utdid_factor", "-1");
      try {
         this.utdidFactor = Integer.parseInt(factor);
      } catch (Exception ignored) {
         // keep the default factor
      }

      // Applied after the factor, using the same defaults rule as a fetched config.
      this.applyConfigJson(jsonStr);
   }

   /**
    * Any failure is only logged; the in-memory values stay as they are.
    */
   public final void saveToCache(BizContext listener) {
      try {
         JSONObject json = this.toJson();
         PrefsStore.write(listener, GlobalContext.getInstance().getContext(), "alipay_cashier_dynamic_config", json.toString());
      } catch (Exception e) {
         ExceptionLogger.logException(e);
      }

   }

   /**
    * Draws the factor once and persists it, so a device keeps the same answer across restarts;
    * strict comparison, e.g. factor 30 gives true for value 50 and false for value 30.
    */
   public boolean isUtdidFactorBelow(Context context, int value) {
      if (this.utdidFactor == -1) {
         this.utdidFactor = RandomStrings.randomFactor();
         PrefsStore.write(BizContext.defaultContext(), context, "utdid_factor", String.valueOf(this.utdidFactor));
      }

      return this.utdidFactor < value;
   }

   /**
    * Writes through timeout(), so an out-of-range timeoutMs is saved as 10000; a null apArgs or
    * launchAppSwitch drops its key, since JSONObject.put with null removes it, and reloads as
    * null.
    */
   public final JSONObject toJson() throws JSONException {
      JSONObject obj = new JSONObject();
      obj.put("timeout", this.timeout());
      obj.put("h5_port_degrade", this.isH5PortDegrade());
      obj.put("tbreturl", this.getTbReturnUrl());
      obj.put("configQueryInterval", this.getConfigQueryInterval());
      obj.put("launchAppSwitch", DynamicConfig.AppSwitch.toJsonArray(this.getLaunchAppSwitch()));
      obj.put("scheme_pay_2", this.isSchemePay2());
      obj.put("intercept_batch", this.isInterceptBatch());
      obj.put("deg_log_mcgw", this.isDegLogMcgw());
      obj.put("deg_start_srv_first", this.isDegStartSrvFirst());
      obj.put("prev_jump_dual", this.isPrevJumpDual());
      obj.put("use_sc_only", this.getUseScOnly());
      obj.put("bind_use_imp", this.isBindUseImp());
      obj.put("retry_bnd_once", this.isRetryBndOnce());
      obj.put("skip_trans", this.isSkipTrans());
      obj.put("start_trans", this.isStartTrans());
      obj.put("up_before_pay", this.isUpBeforePay());
      obj.put("use_sc_lck_a", this.isUseScLckA());
      obj.put("lck_k", this.getLckK());
      obj.put("bind_with_startActivity", this.getBindWithStartActivity());
      obj.put("startActivity_InsteadOf_Scheme", this.isStartActivityInsteadOfScheme());
      obj.put("retry_aidl_activity_not_start", this.isRetryAidlActivityNotStart());
      obj.put("cfg_max_time", this.cfgMaxTime());
      obj.put("get_oa_id", this.isGetOaId());
      obj.put("notifyFailApp", this.isNotifyFailApp());
      obj.put("enableStartActivityFallback", this.isEnableStartActivityFallback());
      obj.put("enableBindExFallback", this.isEnableBindExFallback());
      obj.put("startactivity_in_ui_thread", this.isStartActivityInUiThread());
      obj.put("ap_args", this.getApArgs());
      return obj;
   }

   /**
    * Not clamped, unlike timeout(); the configured number goes to runWithTimeout as given.
    */
   public final int cfgMaxTime() {
      return this.cfgMaxTime;
   }

   public boolean isDegStartSrvFirst() {
      return this.degStartSrvFirst;
   }

   public boolean isSchemePay2() {
      return this.schemePay2;
   }

   public boolean isInterceptBatch() {
      return this.interceptBatch;
   }

   public List<AppSwitch> getLaunchAppSwitch() {
      return this.launchAppSwitch;
   }

   public boolean isPrevJumpDual() {
      return this.prevJumpDual;
   }

   public boolean isDegLogMcgw() {
      return this.degLogMcgw;
   }

   public String getBindWithStartActivity() {
      return this.bindWithStartActivity;
   }

   public boolean isH5PortDegrade() {
      return this.h5PortDegrade;
   }

   public int timeout() {
      // Inclusive bounds: 1000 and 20000 pass, while 999 or 25000 give 10000.
      if (this.timeoutMs >= 1000 && this.timeoutMs <= 20000) {
         ExceptionLogger.logDebug("DynCon", "time = " + this.timeoutMs);
         return this.timeoutMs;
      } else {
         ExceptionLogger.logDebug("DynCon", "time(def) = 10000");
         return 10000;
      }
   }

   public String getTbReturnUrl() {
      return this.tbReturnUrl;
   }

   public int getConfigQueryInterval() {
      return this.configQueryInterval;
   }

   public String getUseScOnly() {
      return this.useScOnly;
   }

   public boolean isBindUseImp() {
      return this.bindUseImp;
   }

   public boolean isRetryBndOnce() {
      return this.retryBndOnce;
   }

   public boolean isSkipTrans() {
      return this.skipTrans;
   }

   public boolean isStartTrans() {
      return this.startTrans;
   }

   public boolean isUpBeforePay() {
      return this.upBeforePay;
   }

   public String getLckK() {
      return this.lckK;
   }

   public boolean isUseScLckA() {
      return this.useScLckA;
   }

   public boolean isRetryAidlActivityNotStart() {
      return this.retryAidlActivityNotStart;
   }

   public boolean isNotifyFailApp() {
      return this.notifyFailApp;
   }

   public boolean isStartActivityInsteadOfScheme() {
      return this.startActivityInsteadOfScheme;
   }

   public boolean isGetOaId() {
      return this.getOaId;
   }

   public boolean isEnableStartActivityFallback() {
      return this.enableStartActivityFallback;
   }

   public boolean isEnableBindExFallback() {
      return this.enableBindExFallback;
   }

   public boolean isStartActivityInUiThread() {
      return this.startActivityInUiThread;
   }

   public JSONObject getApArgs() {
      return this.apArgs;
   }

   /**
    * Immutable entry of launchAppSwitch, serialized under the keys "pn", "v" and "pk".
    */
   public static final class AppSwitch {
      public final String packageName;
      public final int versionCode;
      public final String packageKey;

      public AppSwitch(String packageName, int versionCode, String packageKey) {
         this.packageName = packageName;
         this.versionCode = versionCode;
         this.packageKey = packageKey;
      }

      public static DynamicConfig.AppSwitch parse(JSONObject obj) {
         // Missing keys give empty strings and version 0; only a null object yields null.
         return obj == null ? null : new DynamicConfig.AppSwitch(obj.optString("pn"), obj.optInt("v", 0), obj.optString("pk"));
      }

      /**
       * Elements that are not objects become null through optJSONObject and are skipped, e.g.
       * [{...}, 5, {...}] yields two entries.
       */
      public static List<DynamicConfig.AppSwitch> parseList(JSONArray arr) {
         if (arr == null) {
            return null;
         } else {
            ArrayList ret = new ArrayList();
            int pos = 0;

            for(int n = arr.length(); pos < n; ++pos) {
               DynamicConfig.AppSwitch as = parse(arr.optJSONObject(pos));
               if (as != null) {
                  ret.add(as);
               }
            }

            return ret;
         }
      }

      public static JSONArray toJsonArray(List<DynamicConfig.AppSwitch> list) {
         // A null list gives null, so toJson drops the key and a reload restores null rather than
         // an empty list.
         if (list == null) {
            return null;
         } else {
            JSONArray ret = new JSONArray();
            Iterator<DynamicConfig.AppSwitch> it = list.iterator();

            while(it.hasNext()) {
               DynamicConfig.AppSwitch as = it.next();
               ret.put(toJsonObject(as));
            }

            return ret;
         }
      }

      /**
       * Null for a null entry or when building the object throws.
       */
      public static JSONObject toJsonObject(DynamicConfig.AppSwitch as) {
         if (as == null) {
            return null;
         } else {
            try {
               return (new JSONObject()).put("pn", as.packageName).put("v", as.versionCode).put("pk", as.packageKey);
            } catch (JSONException e) {
               ExceptionLogger.logException(e);
               return null;
            }
         }
      }

      @Override
      public String toString() {
         // JSON text of this entry, or "null" if serialization failed.
         return String.valueOf(toJsonObject(this));
      }
   }
}
