/*
 * Declares the reporting contract: send reports an order and returns a payment result, and
 * logCollect submits a log string.
 */
package app.report.api;

import app.model.OrderRequest;
import app.model.PayResult;

import org.json.JSONException;

public interface DataReporter  {

    // 上报数据
    PayResult send(OrderRequest order) throws InterruptedException;

    // 上报日志
    boolean logCollect(String data) throws JSONException;
}
