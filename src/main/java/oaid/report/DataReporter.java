/*
 * Contract for sending a DataReportRequest and getting its DataReportResult, and for uploading a
 * JSON log string with a success flag.
 */
package oaid.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface DataReporter {
    /**
     * 上报数据
     */
    DataReportResult reportData(DataReportRequest dataReportRequest) throws InterruptedException;

    /**
     * 上传日志信息
     */
    boolean logCollect(String jsonObject) throws JSONException;
}
