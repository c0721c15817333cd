/*
 * Receives the OkHttp result on a worker thread, copies a successful body into savePath and posts
 * the outcome to the main thread as a CompleteRunnable, IoFailureRunnable or ExceptionRunnable.
 */
package app.update.download;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResponseCallback implements Callback {
    public final DownloadListener listener;
    public final String savePath;

    public ResponseCallback(FileDownloader downloader, DownloadListener listener, String savePath) {
        this.listener = listener;
        this.savePath = savePath;
    }


    public void onFailure(Call call, IOException exception) {
        Log.e(FileDownloader.getLogTag(), "onFailure:" + exception.toString());
        FileDownloader.getMainHandler().post(new IoFailureRunnable(this, call, exception));
    }

    public void onResponse(Call call, Response response) throws IOException {
        InputStream inputStream = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fileOutputStream = null;
        // The target file and its folders are created before the status check, so they exist even
        // when the request fails.
        FileDownloader.ensureFile(this.savePath);
        try {
            // an error page is not the package: it ends as a failure
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            inputStream = response.body().byteStream();
            File file = new File(this.savePath);
            // FileOutputStream without append truncates the file, so a leftover file is
            // overwritten.
            fileOutputStream = new FileOutputStream(file);
            while ((len = inputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
            fileOutputStream.flush();

            // Posted only after the copy loop and flush succeed; any exception, including a
            // non-2xx status, posts ExceptionRunnable instead.
            FileDownloader.getMainHandler().post(new CompleteRunnable(this));
        } catch (Exception e) {
            FileDownloader.getMainHandler().post(new ExceptionRunnable(this, e));
        } finally {
            // Close errors are ignored and do not change the reported outcome.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e1) {
                }
            }
        }

    }

}
