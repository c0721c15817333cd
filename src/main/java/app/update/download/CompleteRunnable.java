/*
 * Posted to the main thread after the file is written; calls the listener's onComplete with an
 * empty path.
 */
package app.update.download;

public class CompleteRunnable implements Runnable {
    public final ResponseCallback responseCallback;

    public CompleteRunnable(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void run() {
        this.responseCallback.listener.onComplete("");
    }
}
