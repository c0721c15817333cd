/*
 * Runs one report on a background thread and publishes its outcome through
 * DataReporterImpl.setLastResult, which ends the wait in reportData. A failure still publishes a
 * non-null result, so the waiting caller sees it instead of timing out.
 */
package oaid.report;

import device.security.openid.core.util.ReportUtil;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class ReportTask implements Runnable {
    public final DataReporterImpl instance;
    public final DataReportRequest request;

    public ReportTask(DataReporterImpl instance, DataReportRequest request) {
        this.instance = instance;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            // Reaches the service through the shared instance and publishes the RPC's return value
            // directly.
            DataReporterImpl.setLastResult(DataReporterImpl.getReportService(instance)
                    .reportData(request));
        } catch (Throwable e) {
            // Catching Throwable also covers a missing service or an error, so a failure result is
            // always published.
            DataReportResult failed = new DataReportResult();
            failed.success = false;
            // The reason is kept in resultCode for the caller; the result is published whole.
            failed.resultCode =
                    "static data rpc upload error, " + ReportUtil.describe(e);
            DataReporterImpl.setLastResult(failed);
            new StringBuilder()
                    .append("rpc failed:")
                    .append(ReportUtil.describe(e))
                    .toString();
        }
    }
}
