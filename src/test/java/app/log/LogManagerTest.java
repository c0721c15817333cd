package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dormevo.clean.desciption.api.ServerTestSupport;

import java.io.File;
import java.nio.file.Files;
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
 * Day log files and the security report client. The client's RPC transport needs Android's legacy
 * Apache HTTP library, which this host lacks, so every report here ends as not delivered.
 */
@RunWith(RobolectricTestRunner.class)
public class LogManagerTest extends ServerTestSupport {
    private DataReporter reporter;

    @Before
    public void reporterAtStandIn() {
        oaid.report.DataReporterImpl.instance = null;
        DataReporterImpl.instance = null;
        reporter = DataReporterImpl.getInstance(RuntimeEnvironment.getApplication(), server.baseUrl() + "mgw.htm");
    }

    @Test
    public void flushClearsOldLogsButKeepsTheOneWhoseReportFailed() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs");
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log";
        FileLogger.configure(dir.getPath(), today, "hdr");
        FileLogger.log("scan done");
        Files.writeString(new File(dir, "20240101.log").toPath(), "old\n");
        Files.writeString(new File(dir, "20240102.log").toPath(), "newer\n");

        new LogManager(dir.getPath(), reporter).startFlush();
        for (int i = 0; i < 500 && new File(dir, "20240101.log").exists(); i++) Thread.sleep(10);

        assertFalse(new File(dir, "20240101.log").exists());
        assertTrue(new File(dir, "20240102.log").exists());
        assertEquals("hdr, scan done\n", Files.readString(new File(dir, today).toPath()));
    }

    @Test
    public void undeliveredReportGivesAFailedResultWithItsReason() throws Exception {
        OrderRequest order = new OrderRequest();
        order.merchantId = "m1";
        order.body = "{}";

        PayResult result = reporter.send(order);

        assertFalse(result.success);
        assertEquals(2, result.getErrorType());
        assertTrue(result.getResultCode().startsWith("static data rpc upload error"));
    }
}
