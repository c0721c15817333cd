package app.update.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a response body and reports, on the main thread, the bytes read so far and the total
 * length as the body is read: listener.onProgress(bytesRead, contentLength, done). Nothing is
 * reported when the server gives no length.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final DownloadListener listener;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, DownloadListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapped source is made once, so every caller reads the same stream and shares one
        // byte count.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long bytesRead = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // -1 marks the end and adds nothing. Example: 1000 bytes read as 600, 400,
                    // then -1 report (600,1000,false), (1000,1000,false), (1000,1000,true).
                    bytesRead += read != -1 ? read : 0;
                    final long current = bytesRead;
                    final long total = contentLength();
                    final boolean done = read == -1;
                    // An unknown length (-1) or a length of 0 reports nothing, not even the end.
                    if (total > 0) {
                        FileDownloader.getMainHandler().post(() -> listener.onProgress(current, total, done));
                    }
                    return read;
                }
            });
        }
        return source;
    }
}
