package app.report.rpc;

import app.model.OrderRequest;
import app.model.PayResult;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps an order onto the security report RPC request, and the RPC reply onto a PayResult.
 */
public final class ReportConverter {
    public static DataReportRequest toRequest(OrderRequest order) {
        DataReportRequest request = new DataReportRequest();
        request.os = "android";
        request.rpcVersion = order.version;
        request.bizType = order.merchantId;
        Map<String, String> bizData = new HashMap<>();
        if (order.params != null) {
            // Order params go in first, so the four fixed keys below overwrite any param with the
            // same name.
            bizData.putAll(order.params);
        }
        bizData.put("body", order.body);
        bizData.put("timestamp", order.timestamp);
        bizData.put("nonce", order.nonce);
        bizData.put("signature", order.signature);
        request.bizData = bizData;
        // An empty map rather than null.
        request.deviceData = new HashMap<>();
        return request;
    }

    /** Null (no reply in time) stays null. */
    public static PayResult toResult(DataReportResult result) {
        if (result == null) {
            return null;
        }
        PayResult pay = new PayResult();
        pay.success = result.success;
        pay.resultCode = result.resultCode;
        // errorCode is set only on a failure that carries a code; otherwise it keeps its default.
        if (!result.success && result.resultCode != null) {
            pay.errorCode = result.resultCode;
        }
        Map<String, String> data = result.resultData;
        // With no result data, all seven fields stay unset.
        if (data != null) {
            pay.sign = data.get("sign");
            pay.nonce = data.get("nonce");
            pay.token = data.get("token");
            pay.timestamp = data.get("timestamp");
            pay.extra = data.get("extra");
            pay.status = data.get("status");
            pay.appId = data.get("appId");
        }
        return pay;
    }
}
