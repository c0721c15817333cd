/*
 * Runs on the main thread for exceptions caught while saving the response. An exception whose
 * message is exactly "Socket closed" is reported as onSuccess; any other goes to onFailure with
 * its toString text.
 */
package app.update.download;

import android.util.Log;

public class ExceptionRunnable implements Runnable{
    final public ResponseCallback responseCallback;
    final public Exception exception;

    public ExceptionRunnable(ResponseCallback responseCallback, Exception exception) {
        this.responseCallback = responseCallback;
        this.exception = exception;
    }

    @Override
    public void run() {
        Log.e(FileDownloader.getLogTag(), "onFailure:" + exception.getMessage());
        if ("Socket closed".equals(exception.getMessage())) {
            responseCallback.listener.onSuccess();
        } else {
            responseCallback.listener.onFailure(exception.toString());
        }
    }
}
