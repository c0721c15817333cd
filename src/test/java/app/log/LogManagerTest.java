package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dormevo.clean.desciption.api.ServerTestSupport;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.model.OrderRequest;
import app.model.PayResult;
import app.report.api.DataReporter;
import app.report.api.DataReporterImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Day log files and the security report client. Its RPC transport runs on the legacy Apache HTTP
 * library (on the test classpath, as a phone's uses-library) to the stand-in's gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class LogManagerTest extends ServerTestSupport {
    private final File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs");
    /**
     * Today's file name in yyyyMMdd.log form. This file must survive a flush.
     */
    private final String today = new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log";

    @Before
    public void newReportClient() {
        // Both reporter singletons are cleared so each test builds a client for its own gateway.
        oaid.report.DataReporterImpl.instance = null;
        DataReporterImpl.instance = null;
    }

    private DataReporter reporter(String gateway) {
        return DataReporterImpl.getInstance(RuntimeEnvironment.getApplication(), gateway);
    }

    /** Today's log as the app writes it, beside the given older day logs. */
    private void dayLogs(String... older) throws Exception {
        // Writes the header, then each line joined by a comma, so today's file reads "hdr, scan
        // done" plus a newline.
        FileLogger.configure(dir.getPath(), today, "hdr");
        FileLogger.log("scan done");
        // Each older day file holds only its own name.
        for (String day : older) Files.writeString(new File(dir, day + ".log").toPath(), day + "\n");
    }

    @Test
    public void uploadedLogReachesTheGatewayAndTheDatedFilesAreDeleted() throws Exception {
        dayLogs("20240101", "20240102", "20240103");

        new LogManager(dir.getPath(), reporter(server.baseUrl() + "mgw.htm")).startFlush(); // the RPC client refuses the main thread
        // The flush runs in the background, so wait up to 5 s (500 × 10 ms) until only today's
        // file is left.
        for (int i = 0; i < 500 && dir.list().length > 1; i++) Thread.sleep(10);

        assertEquals(1, server.logs().size());
        // Exactly one report is sent, for the newest older day, with that file's path in the error
        // field.
        assertEquals("id", server.logs().get(0).get("type").getAsString());
        assertEquals(new File(dir, "20240103.log").getAbsolutePath(), server.logs().get(0).get("error").getAsString());
        // Every dated file is deleted and today's file stays.
        assertEquals(Arrays.asList(today), Arrays.asList(dir.list()));
    }

    @Test
    public void flushClearsOldLogsButKeepsTheOneWhoseReportFailed() throws Exception {
        dayLogs("20240101", "20240102");

        // This gateway path does not answer, so the report fails.
        new LogManager(dir.getPath(), reporter(server.baseUrl() + "no-gateway")).startFlush();
        // Waits up to 5 s for the oldest file to be deleted.
        for (int i = 0; i < 500 && new File(dir, "20240101.log").exists(); i++) Thread.sleep(10);

        assertFalse(new File(dir, "20240101.log").exists());
        // The newest older day is the one whose report failed, so it is kept.
        assertTrue(new File(dir, "20240102.log").exists());
        // Today's log is left untouched by the flush.
        assertEquals("hdr, scan done\n", Files.readString(new File(dir, today).toPath()));
    }

    @Test
    public void deliveredReportIsHeldByTheGatewayAndItsSignedAnswerConverted() throws Exception {
        OrderRequest order = new OrderRequest();
        order.merchantId = "m1";
        order.version = "2";
        order.body = "{\"amount\":1}";
        order.nonce = "n-7";

        PayResult result = reporter(server.baseUrl() + "mgw.htm").send(order);

        assertTrue(result.success);
        // Error type is 1 when the report is delivered and 2 when it fails, as the last test
        // shows.
        assertEquals(1, result.getErrorType());
        assertTrue(result.isStatusOk());
        assertEquals("m1", result.appId);
        assertEquals("n-7", result.nonce);
        // The gateway holds what was sent: merchantId as bizType, version as rpcVersion, and body
        // inside bizData.
        JsonObject held = server.reports().get(0);
        assertEquals("m1", held.get("bizType").getAsString());
        assertEquals("2", held.get("rpcVersion").getAsString());
        assertEquals("{\"amount\":1}", held.getAsJsonObject("bizData").get("body").getAsString());
    }

    @Test
    public void undeliveredReportGivesAFailedResultWithItsReason() throws Exception {
        OrderRequest order = new OrderRequest();
        order.merchantId = "m1";
        order.body = "{}";

        PayResult result = reporter(server.baseUrl() + "no-gateway").send(order);

        assertFalse(result.success);
        assertEquals(2, result.getErrorType());
        // The result code starts with the reason for the failure.
        assertTrue(result.getResultCode().startsWith("static data rpc upload error"));
    }
}
