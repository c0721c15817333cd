/*
 * Reports through RPC services built once in a process-wide singleton. reportData starts a
 * ReportTask thread and waits for it to publish into the static lastResult. logCollect calls the
 * bug-track service synchronously and reads "success" from its JSON reply. The constructor builds
 * both services from one h(context) factory, using an aa carrying appName.
 */
package oaid.report;

import device.security.openid.core.util.ReportUtil;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DataReporterImpl implements DataReporter {
    /**
     * Created by the first getInstance call; later calls return it and ignore their own ctx and
     * appName.
     */
    public static DataReporterImpl instance;
    /**
     * Shared between the caller and the background ReportTask; volatile, so the waiting caller
     * sees the task's write.
     */
    public static volatile DataReportResult lastResult;
    // 通信服务层
    public w rpcFactory = null;
    // 日志相关
    public BugTrackMessageService bugTrackService = null;

    public DataReportService reportService = null;

    public DataReporterImpl(Context context, String appName) {
        aa rpcServiceContext = new aa();
        rpcServiceContext.a(appName);
        this.rpcFactory = new h(context);
        bugTrackService = rpcFactory.a(BugTrackMessageService.class,
                rpcServiceContext);
        reportService = rpcFactory.a(DataReportService.class,
                rpcServiceContext);
    }

    public static synchronized DataReporterImpl getInstance(Context ctx,
                                                            String appName) {
        // Synchronized, so concurrent first calls cannot build two instances.
        if (instance == null) {
            instance = new DataReporterImpl(ctx, appName);
        }
        return instance;
    }

    /**
     * Static access used by ReportTask to reach this instance's service.
     */
    public static DataReportService getReportService(DataReporterImpl instance) {
        return instance.reportService;
    }

    public static DataReportResult getLastResult() {
        return lastResult;
    }

    /**
     * Returns its argument so callers can assign and use it in one step.
     */
    public static DataReportResult setLastResult(DataReportResult result) {
        lastResult = result;
        return result;
    }

    @Override
    public synchronized DataReportResult reportData(DataReportRequest request)
            throws InterruptedException {
        if (request == null) {
            return null;
        }
        if (reportService == null) {
            // Without a service no task runs; the value left by an earlier call, possibly null, is
            // returned.
            return lastResult;
        }
        // Cleared before starting the task so the loop waits for this request's result; calls are
        // synchronized, so one caller can't take another's result.
        lastResult = null;
        (new Thread(new ReportTask(this, request))).start();
        // poll for the background upload's result for up to five minutes
        int timeout = 5 * 60 * 1000;
        // Waits in 50 ms steps from 300000 ms. Since 0 still passes the check, it sleeps up to
        // 6001 times (about 300.05 s), then returns null if nothing was published.
        while (lastResult == null && timeout >= 0) {
            Thread.sleep(50);
            timeout -= 50;
        }
        return lastResult;
    }

    @Override
    public boolean logCollect(String jsonObject) throws JSONException {
        // Empty input returns false without any RPC call.
        if (ReportUtil.isEmpty(jsonObject)) {
            return false;
        }
        boolean success = false;
        if (bugTrackService != null) {
            String reply = null;
            try {
                // Any Throwable from encoding or the call leaves reply null, which yields false.
                reply = bugTrackService.logCollect(ReportUtil.encode(jsonObject));
            } catch (Throwable e) {
            }
            if (!ReportUtil.isEmpty(reply)) {
                // The reply must be JSON whose "success" is a boolean. A malformed reply throws
                // JSONException to the caller.
                JSONObject object = new JSONObject(reply);
                success = (Boolean) object.get("success");
            }
        }
        return success;
    }
}
