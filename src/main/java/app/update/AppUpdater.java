/*
 * Downloads an update package to a file through FileDownloader and can hand it to the system
 * installer. A single shared instance is configured by chained setters after getInstance, which
 * also records the application context that startUpdate needs for the default path. The download
 * callback and the downloading flag are static, so every caller shares them. startUpdate cancels
 * any running download under the AppUpdater.class tag, deletes the old file, starts a new download
 * and relays its events to the callback.
 */
package app.update;

import app.update.download.DownloadListener;
import app.update.download.FileDownloader;
import app.update.util.ActivityResultHelper;
import app.update.util.ActivityResultListener;
import app.update.util.FileUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class AppUpdater {
    public static final String logTag = "AppUpdater";
    public static Context appContext;
    public static AppUpdater instance;

    //下载回调
    public static DownloadCallback updateCallback;

    //apk下载路径
    public String apkPath;

    //是否正在下载
    public static boolean downloading;

    //待下载的连接
    public String downloadUrl;

    public static boolean setDownloading(boolean isDownloading) {
        return downloading = isDownloading;
    }


    public interface DownloadCallback {
        void onStart();

        void onProgress(long total, long progress);

        void onSuccess();

        void onComplete(String path);

        void onFailure(Exception exception);
    }

    public interface ResultCallback {
        void onSuccess();

        void onFailure(Exception exception);
    }

    /**
     * From Android 7.0 the file is shared through a FileProvider whose authority is the package
     * name plus ".updateFileProvider", with read permission granted; earlier versions use a plain
     * file URI. The callback gets onSuccess for any result code from the installer screen, and
     * onFailure only if building or starting the intent throws.
     */
    public static void installApk(final Activity activity, String path, final ResultCallback callback) {
        try {
            Intent intent = new Intent();

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            File file = new File(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".updateFileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            ActivityResultHelper helper = new ActivityResultHelper(activity);
            helper.startActivityForResult(intent, new ActivityResultListener() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    Log.i(getLogTag(),"onActivityResult:" + resultCode);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });

        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    /**
     * Cancels only the call registered under the AppUpdater.class tag that startUpdate uses.
     */
    public static void cancelDownload() {
        FileDownloader.cancelCall(AppUpdater.class);
    }


    public static String getApkPath(AppUpdater appUpdater) {
        return appUpdater.apkPath;
    }

    /**
     * Overwrites the stored application context on every call; the instance is created once here
     * and is not reset anywhere in this class.
     */
    public static AppUpdater getInstance(Context context) {
        appContext = context.getApplicationContext();
        if (instance == null) {
            instance = new AppUpdater();
        }

        return instance;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static DownloadCallback getUpdateCallback() {
        return updateCallback;
    }

    /**
     * Each setter writes the field on this object but returns the shared instance.
     */
    public AppUpdater setApkPath(String apkPath) {
        this.apkPath = apkPath;
        return instance;
    }


    public AppUpdater setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return instance;
    }


    public AppUpdater setUpdateCallback(DownloadCallback callback) {
        updateCallback = callback;
        return instance;
    }


    /**
     * An empty path defaults to the download directory plus /update.apk. Any existing file there
     * is deleted before the new download starts.
     */
    public void startUpdate() {
        if (downloading) {
            cancelDownload();
        }
        if (TextUtils.isEmpty(this.apkPath)) {
            this.apkPath = FileUtils.getDownloadDir(appContext) + "/update.apk";
        }
        FileUtils.deleteFile(new File(this.apkPath));
        FileDownloader.createInstance().setSavePath(this.apkPath).setUrl(this.downloadUrl).setTag(AppUpdater.class).startDownload(new DownloadListener() {
            // Last percent seen, so progress is forwarded only when it rises by at least one
            // point: with contentLength 1000, reads of 5 and 9 bytes give 0% and are dropped,
            // while 10 bytes gives 1% and is sent.
            int lastPercent = 0;

            public void onStart() {
                setDownloading(true);
                if (AppUpdater.getUpdateCallback() != null) {
                    AppUpdater.getUpdateCallback().onStart();
                }
            }

            public void onProgress(long bytesRead, long contentLength, boolean done) {
                setDownloading(true);
                if (AppUpdater.getUpdateCallback() != null) {
                    int percent = (int) ((100 * bytesRead) / contentLength);
                    if (percent - this.lastPercent >= 1) {
                        AppUpdater.getUpdateCallback().onProgress(contentLength, bytesRead);
                    }
                    this.lastPercent = percent;
                }
            }

            // A canceled call also arrives here through IoFailureRunnable, so onSuccess does not
            // by itself mean the file is complete.
            public void onSuccess() {
                setDownloading(false);
                if (AppUpdater.getUpdateCallback() != null) {
                    AppUpdater.getUpdateCallback().onSuccess();
                }
            }

            // Reports apkPath rather than the path argument, which CompleteRunnable passes as an
            // empty string.
            public void onComplete(String path) {
                setDownloading(false);
                if (AppUpdater.getUpdateCallback() != null) {
                    AppUpdater.getUpdateCallback().onComplete(AppUpdater.getApkPath(AppUpdater.this));
                }
            }

            public void onFailure(String error) {
                setDownloading(false);
                if (AppUpdater.getUpdateCallback() != null) {
                    AppUpdater.getUpdateCallback().onFailure(new Exception(error));
                }
            }
        });
    }



}
