/*
 * Appends single log lines or full stack traces to one file, each entry written as the header,
 * then ", " and the text, then a newline. Nothing is written until configure has set a non-empty
 * file name and header, and entries before that are dropped. Every method is static and
 * synchronized on the class, so configuration and writes share one lock and never interleave.
 */
package app.log;

import app.util.ReportUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件日志
 */
public final class FileLogger {
    //日志文件目录
    public static String logDir = "";
    //文件名
    public static String fileName = "";
    //每条日志的前缀
    public static String header = "";

    /**
     * 日志文件配置
     */
    public static synchronized void configure(String logDir, String fileName, String header) {
        FileLogger.logDir = logDir;
        FileLogger.fileName = fileName;
        FileLogger.header = header;
    }

    public static synchronized void log(String log) {
        List<String> lines = new ArrayList<>();
        lines.add(log);
        writeLines(lines);
    }

    public static synchronized void logThrowable(Throwable throwable) {
        List<String> lines = new ArrayList<>();
        // A null throwable still writes an entry: the header and ", " with nothing after it.
        String log = "";
        if (throwable != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            log = sw.toString();
        }
        lines.add(log);
        writeLines(lines);
    }

    /**
     * 日志写入文件
     */
    public static synchronized void writeLines(List<String> lines) {
        if (ReportUtil.isEmpty(fileName) || ReportUtil.isEmpty(header)) {
            return;
        }

        StringBuffer contents = new StringBuffer();
        contents.append(header);

        for (String line : lines) {
            contents.append(", " + line);
        }
        contents.append("\n");

        //写入到日志文件
        try {
            // The directory and file are created on first use; any I/O failure is swallowed below,
            // so a log call never throws.
            File dirFile = new File(logDir);
            if (!dirFile.exists())
                dirFile.mkdirs();

            File file = new File(logDir, fileName);
            if (!file.exists())
                file.createNewFile();

            // The sum uses the text's character count, not its encoded byte size.
            long length = file.length();
            length = length + contents.length();

            FileWriter writer;
            // Append only while the file plus this entry stays within 51,200; otherwise the file
            // is overwritten with just this entry, e.g. 51,000 plus 300 gives 51,300, so the old
            // contents are dropped.
            if (length <= 50 * 1024) {
                writer = new FileWriter(file, true);
            } else {
                writer = new FileWriter(file);
            }
            writer.write(contents.toString());
            writer.flush();
            writer.close();
        } catch (Exception ignored) {
        }
    }
}
