package app.update.download;

import OooOO0o.OooOO0_2;
import OooOO0o.o000000;
import OooOO0o.o000000O;
import OooOO0o.o00000O0;
import OooOO0o.oo0o0Oo;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FileDownloader {
    public static FileDownloader downloader;
    public static final String logTag = "OooO0O0";
    //用于管理当前活跃的 call
    public static HashMap<Object, OooOO0_2> activeCalls = new HashMap<>();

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
        public void onProgress(long totalLength, long current, boolean done) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess() {

        }
    };



    public static void cancelCall(Object tag) {
        try {
            if (activeCalls == null || activeCalls.size() <= 0 || !activeCalls.containsKey(tag)) {
                return;
            }
            OooOO0_2 call = activeCalls.get(tag);
            if (call != null) {
                if (!call.OooO0O0()) {
                    call.cancel();
                }
                activeCalls.remove(tag);
            }
        } catch (Exception e) {
        }
    }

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
    public static o000000.OooO00o createClientBuilder() {
        final o000000.OooO00o builder = new o000000.OooO00o();
        // 设置超时
        builder.OooO0Oo(30000L, TimeUnit.MILLISECONDS);
        builder.OoooO00(30000L, TimeUnit.MILLISECONDS);
        builder.OoooOO0(30000L, TimeUnit.MILLISECONDS);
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

        if (tag == null) {
            tag = url;
        }
        o000000.OooO00o okHttpBuilder = createClientBuilder();
        o000000O.OooO00o builder = new o000000O.OooO00o();
        builder.OooOO0o(url);
        if (header != null && header.size() > 0) {
            Iterator<String> keys = header.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.OooO00o(key, header.get(key));
            }
        }
        // 拦截器：用带进度回调的响应体包装原始响应
        okHttpBuilder.OooO0O0(new oo0o0Oo() {
            public o00000O0 intercept(oo0o0Oo.OooO00o chain) throws IOException {
                o00000O0 originalResponse = chain.OooO00o(chain.request());
                return originalResponse.Oooo().OooO0O0(new ProgressResponseBody(originalResponse.OooO0O0(), listener)).OooO0OO();
            }
        });
        mainHandler.post(new Runnable() {

            public void run() {
                listener.onStart();
            }
        });
        builder.OooO0Oo();
        o000000O request = builder.OooO0O0();
        o000000 client = okHttpBuilder.OooO0OO();
        OooOO0_2 call = client.OooO00o(request);
        activeCalls.put(tag, call);
        call.OooO0Oo(new ResponseCallback(this, listener, path));
    }

    public FileDownloader setSavePath(String path) {
        this.requestModel.setSavePath(path);
        return downloader;
    }

    public void startDownload(DownloadListener defaultListener) {
        if (defaultListener == null) {
            defaultListener = this.defaultListener;
        }
        this.requestModel.setListener(defaultListener);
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
