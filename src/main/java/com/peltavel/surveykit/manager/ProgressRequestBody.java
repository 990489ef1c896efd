/*
 * Wraps an OkHttp RequestBody so that writing it reports the bytes written so far to a
 * ProgressRequestListener (the counterpart of ProgressResponseBody). Content type and length come
 * from the wrapped body.
 */
package com.peltavel.surveykit.manager;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final ProgressRequestListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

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
        // Read once before writing, so every progress call gets the same total; a body whose
        // length is unknown reports -1, and then the done flag never becomes true.
        long contentLength = contentLength();
        // Every write the wrapped body makes goes through this sink, which counts the bytes on
        // their way to the real sink.
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            private long bytesWritten = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are counted only after super.write returns, so a failed write is never
                // reported as progress.
                super.write(source, byteCount);
                bytesWritten += byteCount;
                // Runs on the writing thread once per chunk; e.g. a 1000-byte body written as 600
                // and then 400 bytes reports 600, then 1000 with done true.
                progressListener.onRequestProgress(bytesWritten, contentLength, bytesWritten == contentLength);
            }
        });
        requestBody.writeTo(bufferedSink);
        // The buffer holds the last bytes until this flush; without it they would reach neither
        // the sink nor the count.
        bufferedSink.flush();
    }
}
