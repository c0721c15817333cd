/*
 * Runs on the main thread for OkHttp request failures. A call that was canceled, for example by
 * cancelCall, is reported as onSuccess instead of onFailure; any other failure passes the
 * exception's toString text to onFailure.
 */
package app.update.download;

import java.io.IOException;

import okhttp3.Call;

public class IoFailureRunnable implements Runnable {

    public final Call call;
    public final IOException exception;
    public final ResponseCallback responseCallback;

    public IoFailureRunnable(ResponseCallback responseCallback, Call call, IOException exception) {
        this.responseCallback = responseCallback;
        this.call = call;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (this.call.isCanceled()) {
            this.responseCallback.listener.onSuccess();
        } else {
            this.responseCallback.listener.onFailure(exception.toString());
        }
    }
}
