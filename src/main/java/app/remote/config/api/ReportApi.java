package app.remote.config.api;

import OooOOOo.oo0o0Oo.o00Ooo;

import com.talrevo.base.mode.YBJBean;
import com.talrevo.base.mode.YFingerprintBean;
import com.talrevo.base.yapi.YApiResult;

import java.util.Map;

/**
 * Suspend-style endpoints: each method takes a continuation and returns its result through
 * YApiResult. Each path is relative to the host that ApiUrls picks for the apiType passed to
 * createService.
 */
public interface ReportApi {
   @OooOOOo.oo0o0Oo.OooOO0_2("device/manageActive")
   Object manageActive(@o00Ooo Map<String, Object> params, OooOO0.OooOo0o.OooOO0_2<? super YApiResult<Object>> continuation);

   @OooOOOo.oo0o0Oo.OooOO0_2("v1/luck/load")
   Object loadLuck(@o00Ooo Map<String, Object> params, OooOO0.OooOo0o.OooOO0_2<? super YApiResult<String>> continuation);

   @OooOOOo.oo0o0Oo.OooOO0_2("device/saveTreatyClickLog")
   Object saveTreatyClickLog(@o00Ooo Map<String, Object> params, OooOO0.OooOo0o.OooOO0_2<? super YApiResult<Object>> continuation);

   @OooOOOo.oo0o0Oo.OooOO0_2("launch/channelV1")
   Object getLaunchChannel(@o00Ooo Map<String, Object> params, OooOO0.OooOo0o.OooOO0_2<? super YApiResult<YBJBean>> continuation);

   /**
    * The path ends in ".gif" but is called like the other endpoints and returns
    * YApiResult<Object>.
    */
   @OooOOOo.oo0o0Oo.OooOO0_2("s.gif")
   Object reportStatistics(@o00Ooo Map<String, Object> params, OooOO0.OooOo0o.OooOO0_2<? super YApiResult<Object>> continuation);

   @OooOOOo.oo0o0Oo.OooOO0_2("hlAdLog/report")
   Object reportAdLog(@o00Ooo Map<String, Object> params, OooOO0.OooOo0o.OooOO0_2<? super YApiResult<Object>> continuation);

   /**
    * This is the only endpoint here with a typed body, YFingerprintBean, besides
    * getLaunchChannel's YBJBean.
    */
   @OooOOOo.oo0o0Oo.OooOO0_2("device/fingerprint")
   Object getFingerprint(@o00Ooo Map<String, Object> params, OooOO0.OooOo0o.OooOO0_2<? super YApiResult<YFingerprintBean>> continuation);

   @OooOOOo.oo0o0Oo.OooOO0_2("device/active")
   Object reportDeviceActive(@o00Ooo Map<String, Object> params, OooOO0.OooOo0o.OooOO0_2<? super YApiResult<Object>> continuation);
}
