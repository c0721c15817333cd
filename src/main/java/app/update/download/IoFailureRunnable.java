package app.update.download;

import OooOO0o.OooOO0_2;

import java.io.IOException;

public class IoFailureRunnable implements Runnable {

    public final OooOO0_2 call;
    public final IOException exception;
    public final ResponseCallback responseCallback;

    public IoFailureRunnable(ResponseCallback responseCallback, OooOO0_2 call, IOException exception) {
        this.responseCallback = responseCallback;
        this.call = call;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (this.call.OooO0O0()) {
            this.responseCallback.listener.onSuccess();
        } else {
            this.responseCallback.listener.onFailure(exception.toString());
        }
    }
}
