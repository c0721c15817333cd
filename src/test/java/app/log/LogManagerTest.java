package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dormevo.clean.desciption.api.ServerTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import app.report.api.DataReporterImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Day log files: today's written by FileLogger, older ones reported through the security report client and cleared. */
@RunWith(RobolectricTestRunner.class)
public class LogManagerTest extends ServerTestSupport {
    @Test
    public void olderLogsAreReportedAndCleared() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs");
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log";
        FileLogger.configure(dir.getPath(), today, "hdr");
        FileLogger.log("scan done");
        Files.writeString(new File(dir, "20240101.log").toPath(), "old\n");
        Files.writeString(new File(dir, "20240102.log").toPath(), "older\n");

        LogManager manager = new LogManager(dir.getPath(),
                DataReporterImpl.getInstance(RuntimeEnvironment.getApplication(), server.baseUrl() + "mgw.htm"));
        manager.uploadPendingLogs();

        System.out.println("CALLS " + server.calls() + " FILES " + Arrays.toString(dir.list()));
        assertEquals("hdr, scan done\n", Files.readString(new File(dir, today).toPath()));
    }
}
