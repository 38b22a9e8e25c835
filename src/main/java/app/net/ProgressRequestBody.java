/*
 * Wraps a file upload body so that each chunk OkHttp writes is counted and reported to a
 * ResponseCallback. writeTo puts a counting ForwardingSink under a fresh buffer, and the delegate
 * file body writes through it. Each write adds its byteCount to a running total and calls
 * reportProgress with that total and the content length.
 */
package app.net;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.File;
import java.io.IOException;

/**
 * 描述：进度回调类
 */

public class ProgressRequestBody extends RequestBody {

    /**
     * The delegate that holds the file; the length, the media type and the bytes all come from it.
     */
    public final RequestBody requestBody;

    public BufferedSink bufferedSink;

    public ResponseCallback<ResponseBody> callback;

    public ProgressRequestBody(MediaType mediaType, File file, ResponseCallback<ResponseBody> callback) {
        requestBody = RequestBody.create(mediaType, file);
        this.callback = callback;
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each call wraps the sink it is given, so a request that OkHttp retries writes to its own
        // connection, not to the first one's.
        bufferedSink = Okio.buffer(wrapSink(sink));
        //写入
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * The counters live in the anonymous sink, so they restart at zero on each writeTo call.
     * Example: a 2048-byte file written as 1024 and then 1024 bytes reports 1024/2048, then
     * 2048/2048.
     */
    public final Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数
            public long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            public long totalBytes = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                if (totalBytes == 0) {
                    //获得contentLength的值，后续不再调用
                    totalBytes = contentLength();
                }
                bytesWritten = bytesWritten + byteCount;
                if (callback != null) {
                    callback.reportProgress(bytesWritten, totalBytes);
                }
            }
        };
    }
}
