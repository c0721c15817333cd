package app.update.download;

import OooOO0o.OooOO0O_2;
import OooOO0o.OooOO0_2;
import OooOO0o.o00000O0;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResponseCallback implements OooOO0O_2 {
    public final DownloadListener listener;
    public final String savePath;

    public ResponseCallback(FileDownloader downloader, DownloadListener listener, String savePath) {
        this.listener = listener;
        this.savePath = savePath;
    }


    public void onFailure(OooOO0_2 call, IOException exception) {
        Log.e(FileDownloader.getLogTag(), "onFailure:" + exception.toString());
        FileDownloader.getMainHandler().post(new IoFailureRunnable(this, call, exception));
    }

    public void onResponse(OooOO0_2 call, o00000O0 response) throws IOException {
        InputStream inputStream = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fileOutputStream = null;
        FileDownloader.ensureFile(this.savePath);
        try {
            inputStream = response.OooO0O0().byteStream();
            long total = response.OooO0O0().contentLength();
            File file = new File(this.savePath);
            fileOutputStream = new FileOutputStream(file);
            while ((len = inputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
            fileOutputStream.flush();

            FileDownloader.getMainHandler().post(new CompleteRunnable(this));
        } catch (Exception e) {
            FileDownloader.getMainHandler().post(new ExceptionRunnable(this, e));
        } finally {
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
