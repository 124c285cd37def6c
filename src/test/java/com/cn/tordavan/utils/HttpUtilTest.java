/*
 * Checks two things about HttpUtil uploads: an upload sent with null headers still reaches the
 * server and gets its answer, and cancelRequest called from the progress callback makes the upload
 * end in onFailure instead of onResponse.
 */
package com.cn.tordavan.utils;

import com.cn.tordavan.AppTestBase;
import com.cn.tordavan.constant.Constant;
import com.cn.tordavan.interfaces.DataResultCall;
import com.cn.tordavan.response.BaseResponse;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HttpUtilTest extends AppTestBase {

    @Test
    public void anUploadGoesWithoutHeadersAndCancelRequestStopsOneUnderWay() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        // Eight kilobytes of zeros give the upload a body to send; its content does not matter.
        Files.write(photo.toPath(), new byte[8192]);
        String url = Constant.SERVICE_URL + "appv1Upload/blastFile";
        HttpUtil http = new HttpUtil(this);

        // With no headers the upload still reaches the server, which asks for a login.
        BaseResponse<?> answer = call((DataResultCall<BaseResponse<?>> c) -> http.uploadFile(url, "myfile", photo, BaseResponse.class, null, c));
        // Without a token the server answers 100005, which shows the request arrived and did not
        // fail on the way.
        assertEquals(100005, answer.getCode());

        // Cancelled while its file is being sent, the upload fails instead of being answered.
        final String[] outcome = new String[1];
        // The one-slot array lets the anonymous callback record its outcome. The latch lets the
        // test wait up to ten seconds for either callback.
        final CountDownLatch done = new CountDownLatch(1);
        http.uploadFile(url, "myfile", photo, BaseResponse.class, null, new DataResultCall<BaseResponse<?>>() {
            @Override
            public void onResponse(BaseResponse<?> response) {
                outcome[0] = "answered";
                done.countDown();
            }

            @Override
            public void onFailure(int status, IOException e) {
                outcome[0] = "failed";
                done.countDown();
            }

            @Override
            public void onProgress(double progress) {
                // Every progress report cancels. The first report already comes while the body is
                // being sent, so the request cannot be answered.
                http.cancelRequest();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("failed", outcome[0]);
    }
}
