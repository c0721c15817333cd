/*
 * Runs one GET download with OkHttp and saves the body through ResponseCallback. Callers chain
 * createInstance, the setters and startDownload; the setters fill a RequestModel and return the
 * static downloader, which is the one most recently created. execute builds the client and
 * request, posts onStart to the main thread, records the call in activeCalls under its tag so
 * cancelCall can find it, and enqueues it.
 */
package app.update.download;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    public static FileDownloader downloader;
    public static final String logTag = "FileDownloader";
    //用于管理当前活跃的 call
    public static HashMap<Object, Call> activeCalls = new HashMap<>();

    /**
     * Start, completion and failure callbacks are posted through this handler, so they run on the
     * main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    //请求构建模型
    public RequestModel requestModel = new RequestModel();

    //默认的空请求监听
    public DownloadListener defaultListener = new DownloadListener() {
        @Override
        public void onComplete(String path) {

        }

        @Override
        public void onFailure(String error) {

        }

        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess() {

        }
    };



    /**
     * Does nothing for an unknown tag. Otherwise cancels the call if it is not already canceled
     * and drops its entry; entries leave activeCalls only here. Exceptions are swallowed.
     */
    public static void cancelCall(Object tag) {
        try {
            if (activeCalls == null || activeCalls.size() <= 0 || !activeCalls.containsKey(tag)) {
                return;
            }
            Call call = activeCalls.get(tag);
            if (call != null) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
                activeCalls.remove(tag);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The folder is the path up to and including its last slash: for /a/b/update.apk, mkdirs
     * creates /a/b/ and then an empty file is created if none exists; a creation error is printed.
     */
    public static void createFileWithParents(String path) {
        File folder = new File(path.substring(0, path.lastIndexOf("/") + 1));
        File file = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void ensureFile(String path) {
        createFileWithParents(path);
    }


    @NonNull
    public static OkHttpClient.Builder createClientBuilder() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 设置超时
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
        // 证书与主机名使用系统默认校验
        return builder;
    }

    public static FileDownloader createInstance() {
        downloader = new FileDownloader();
        return downloader;
    }

    public final void execute() {
        String url = "";
        Object tag = "";
        Map<String, String> header = null;
        String path = "";
        final DownloadListener listener;
        if (this.requestModel != null) {
            url = this.requestModel.getUrl();
            tag = this.requestModel.getTag();
            header = this.requestModel.getHeaders();
            path = this.requestModel.getSavePath();
            listener = this.requestModel.getListener();
        } else {
            throw new NullPointerException("OkhttpRequestModel初始化失败");
        }

        // Without a tag the URL is the key, so a later download of the same URL replaces the
        // stored call.
        if (tag == null) {
            tag = url;
        }
        OkHttpClient.Builder okHttpBuilder = createClientBuilder();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (header != null && header.size() > 0) {
            Iterator<String> keys = header.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.addHeader(key, header.get(key));
            }
        }
        // 拦截器：用带进度回调的响应体包装原始响应
        okHttpBuilder.addNetworkInterceptor(new Interceptor() {
            // Runs for each network response and swaps its body for a ProgressResponseBody given
            // the listener, so reads of the body pass through it.
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), listener)).build();
            }
        });
        // Posted before the call is enqueued, so onStart is queued on the main thread ahead of any
        // result callback posted later.
        mainHandler.post(new Runnable() {

            public void run() {
                listener.onStart();
            }
        });
        builder.get();
        Request request = builder.build();
        OkHttpClient client = okHttpBuilder.build();
        Call call = client.newCall(request);
        // put replaces any earlier call under the same tag without canceling it, so callers cancel
        // first, as AppUpdater.startUpdate does.
        activeCalls.put(tag, call);
        // enqueue returns at once; ResponseCallback then runs on an OkHttp worker thread.
        call.enqueue(new ResponseCallback(this, listener, path));
    }

    public FileDownloader setSavePath(String path) {
        this.requestModel.setSavePath(path);
        return downloader;
    }

    /**
     * A null listener is replaced by the no-op defaultListener, so later code needs no null
     * checks.
     */
    public void startDownload(DownloadListener listener) {
        if (listener == null) {
            listener = this.defaultListener;
        }
        this.requestModel.setListener(listener);
        execute();
    }

    public FileDownloader setTag(Object tag) {
        this.requestModel.setTag(tag);
        return downloader;
    }

    public FileDownloader setUrl(String url) {
        this.requestModel.setUrl(url);
        return downloader;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

}
