package app.update.download;

import java.util.HashMap;
import java.util.Map;

/** What FileDownloader fetches, where it saves it and whom it tells. */
public class RequestModel {
    private String url;
    private Object tag;
    private String savePath;
    private DownloadListener listener;
    /**
     * Headers have no setter: callers add to the map returned by getHeaders, which is the same map
     * every time.
     */
    private final Map<String, String> headers = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
