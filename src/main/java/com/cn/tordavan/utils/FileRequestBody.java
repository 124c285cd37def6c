/*
 * Builds an OkHttp request body that streams a file to the network in chunks of up to 1024 bytes
 * and reports upload progress through an optional callback. The body gives the file's length as
 * its content length. Each time OkHttp asks for the bytes, writeTo opens the file, copies it and
 * closes it.
 */
package com.cn.tordavan.utils;

import com.cn.tordavan.interfaces.DataResultCall;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okio.BufferedSink;

public class FileRequestBody {
    public static RequestBody create(final MediaType mediaType, final File file, final DataResultCall dataResultCall) {
        return new RequestBody() {
            @Override public MediaType contentType() {
                return mediaType;
            }

            @Override public long contentLength() {
                return file.length();
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                FileInputStream in = null;
                double readCount = 0; // 当前读取的字节数
                try {
                    long size = file.length();
                    in = new FileInputStream(file);
                    byte[] buffer = new byte[1024];
                    int readSize = 0;
                    int byteCount = buffer.length;
                    if (size > readCount && size-readCount < buffer.length) { // 剩余字节不足一个缓冲区时只读剩余部分
                        byteCount = (int) (size-readCount);
                    }
                    while ((readSize = in.read(buffer, 0, byteCount)) != -1) {
                        readCount += readSize;
                        sink.write(buffer, 0, readSize);
                        // Progress is the fraction readCount/size, so 512 of 2048 bytes gives
                        // 0.25. For an empty file the first read returns -1 and ends the loop, so
                        // the callback never sees a division by zero.
                        if (dataResultCall != null)
                            dataResultCall.onProgress(readCount/size);
                    }
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            }
        };
    }
}
