/*
 * Wraps another OkHttp request body, passing its content type and length through, and reports
 * upload progress. writeTo sends the wrapped body's bytes through a counting sink that calls
 * loading after each chunk, with the bytes written so far, the total, and whether both match.
 */
package com.Evtezo.uav.pilot.CommonUtility.UpLoad;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 功能：带进度的请求体，每写出一段调用一次loading
 */
public abstract class FileRequestBody extends RequestBody {
    private final RequestBody requestBody;

    public FileRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    /**
     * @param current 已写出字节数
     * @param total   总字节数
     * @param done    是否写完
     */
    public abstract void loading(int current, int total, boolean done);

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // done can only become true when the wrapped body reports its length; a length of
                // -1 leaves it false.
                loading((int) written, (int) total, written == total);
            }
        });
        requestBody.writeTo(counting);
        // Okio.buffer holds bytes of its own, so without this flush the last chunk and its loading
        // call would not reach the real sink.
        counting.flush();
    }
}
