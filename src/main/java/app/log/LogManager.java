/*
 * Reports and prunes log files kept in one directory, whose names are sorted so that the last is
 * newest and today's file is expected as yyyyMMdd.log. startFlush runs uploadPendingLogs on a new
 * thread through FlushTask. Each pass reports one file to the DataReporter and deletes the files
 * older than it.
 */
package app.log;

import app.report.api.DataReporter;
import app.util.FilePaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志管理者，日志上传和日志管理
 */

public final class LogManager {
    //日志文件目录
    public File logDir = null;
    //上传类
    public DataReporter collector = null;

    public LogManager(String path, DataReporter reporter) {
        logDir = new File(path);
        collector = reporter;
    }

    /**
     * Returns an empty string if building the JSON fails.
     */
    public static String buildErrorJson(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "id");
            jsonObject.put("error", path);
            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 上传日志文件
     */
    public final synchronized void uploadPendingLogs() throws JSONException {
        if (logDir == null || !logDir.exists() || !logDir.isDirectory() || logDir.list().length == 0) return;

        List<String> files = new ArrayList<>();
        String[] list = logDir.list();
        for (String s : list) {
            files.add(s);
        }
        Collections.sort(files);

        // After sorting, the last name is the newest file.
        String fileName = files.get(files.size() - 1);
        int fileNum = files.size();
        Date date = Calendar.getInstance().getTime();
        String todayStr = new SimpleDateFormat("yyyyMMdd").format(date);

        //今天生成的文件，不做文件上传
        if (fileName.equals(todayStr + ".log")) {
            // Only today's file exists, so nothing is reported or deleted and the file still being
            // written stays.
            if (files.size() < 2) return;
            fileName = files.get(files.size() - 2);
            fileNum--;
        }
        int i = 0;

        // The record holds only the chosen file's absolute path, under "error", with type "id".
        String error = buildErrorJson(FilePaths.join(logDir.getAbsolutePath(), fileName));
        // With files A < B < T where T is today's, fileNum is 2 and B is reported; on success A
        // and B are deleted, on failure only A, so B is kept for the next pass.
        if (!collector.logCollect(error))
            fileNum--;
        for (; i < fileNum; i++) {
            String file = files.get(i);
            new File(logDir, file).delete();
        }
    }

    public final void startFlush() {
        new Thread(new FlushTask(this)).start();
    }

    public static void flushLogs(LogManager manager) throws JSONException {
        manager.uploadPendingLogs();
    }
}
