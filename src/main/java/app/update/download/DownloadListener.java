/*
 * Download events; onStart, onComplete, onSuccess and onFailure are posted to the main thread.
 */
package app.update.download;

public abstract class DownloadListener {

    public abstract void onComplete(String path);

    public abstract void onFailure(String error);

    public abstract void onProgress(long bytesRead, long contentLength, boolean done);

    public abstract void onStart();

    public abstract void onSuccess();
}
