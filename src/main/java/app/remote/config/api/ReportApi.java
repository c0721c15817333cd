/*
 * Retrofit interface for report and device endpoints; each method is a Kotlin suspend function
 * seen from Java, taking the coroutine Continuation last and returning Object. Every call POSTs
 * its map as a JSON body through the Gson converter, and paths resolve against the base URL chosen
 * for the apiType passed to createService.
 */
package app.remote.config.api;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.talrevo.base.mode.YBJBean;
import com.talrevo.base.mode.YFingerprintBean;
import com.talrevo.base.yapi.YApiResult;

import java.util.Map;

public interface ReportApi {
   /**
    * Paths have no leading slash, so they are appended to the base URL's path rather than
    * replacing it.
    */
   @POST("device/manageActive")
   Object manageActive(@Body Map<String, Object> params, Continuation<? super YApiResult<Object>> continuation);

   @POST("v1/luck/load")
   Object loadLuck(@Body Map<String, Object> params, Continuation<? super YApiResult<String>> continuation);

   @POST("device/saveTreatyClickLog")
   Object saveTreatyClickLog(@Body Map<String, Object> params, Continuation<? super YApiResult<Object>> continuation);

   @POST("launch/channelV1")
   Object getLaunchChannel(@Body Map<String, Object> params, Continuation<? super YApiResult<YBJBean>> continuation);

   /**
    * Like the others, its reply is parsed by Gson into YApiResult, despite the .gif path.
    */
   @POST("s.gif")
   Object reportStatistics(@Body Map<String, Object> params, Continuation<? super YApiResult<Object>> continuation);

   @POST("hlAdLog/report")
   Object reportAdLog(@Body Map<String, Object> params, Continuation<? super YApiResult<Object>> continuation);

   @POST("device/fingerprint")
   Object getFingerprint(@Body Map<String, Object> params, Continuation<? super YApiResult<YFingerprintBean>> continuation);

   @POST("device/active")
   Object reportDeviceActive(@Body Map<String, Object> params, Continuation<? super YApiResult<Object>> continuation);
}
