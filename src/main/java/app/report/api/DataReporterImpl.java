/*
 * Implements the reporter as a lazily built singleton whose calls delegate to one static client
 * made by the factory. getInstance must run first with a non-null context, because send and
 * logCollect use the static client it sets. send converts the order into a request model, then
 * converts the client's reply back into a result.
 */
package app.report.api;

import oaid.report.DataReporterFactory;
import app.model.OrderRequest;
import app.model.PayResult;
import app.report.rpc.ReportConverter;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class DataReporterImpl implements DataReporter {
    public static DataReporter instance;
    public static oaid.report.DataReporter client;

    /**
     * Returns null for a null context; later calls return the first instance and ignore any
     * different key.
     */
    public static synchronized DataReporter getInstance(Context context, String key) {
        if (context == null) {
            return null;
        }
        // Synchronized, so concurrent first calls build one client.
        if (instance == null) {
            client = DataReporterFactory.createReporter(context, key);
            instance = new DataReporterImpl();
        }
        return instance;
    }

    @Override
    public PayResult send(OrderRequest order) throws InterruptedException {
        DataReportRequest reqModel = ReportConverter.toRequest(order);
        return ReportConverter.toResult(client.reportData(reqModel));
    }

    @Override
    public boolean logCollect(String data) throws JSONException {
        return client.logCollect(data);
    }
}
