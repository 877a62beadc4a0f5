/*
 * Sends GET and POST requests through HttpSender to the stub's v3 login URL. The callback hands
 * its thread and outcome to a CompletableFuture, so the test thread can wait with a timeout. The
 * tests then check that the callback thread ends and that an exception thrown in onResponse
 * reaches onException.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taltanix.daijia.consumer.kuaituizhangclient.connector.HttpSender;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.IoUtils;

import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpSenderTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** Hands the thread that ran the callback, and its outcome, to the future. */
    private static HttpSender.HttpCallback callback(CompletableFuture<Object[]> done, RuntimeException thrown) {
        // Both paths complete the future with a two-element array: the thread that ran the
        // callback, then the body text or the exception.
        return new HttpSender.HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // Throwing here makes a callback fail on a valid answer; the second test expects
                // this same object back in onException.
                if (thrown != null) {
                    throw thrown;
                }
                // A failure while reading the body completes the future exceptionally, so get()
                // rethrows instead of timing out.
                try {
                    done.complete(new Object[]{Thread.currentThread(), IoUtils.readInputStream(response.getEntity().getContent())});
                } catch (Exception e) {
                    done.completeExceptionally(e);
                }
            }

            @Override
            public void onException(Exception ex) {
                done.complete(new Object[]{Thread.currentThread(), ex});
            }
        };
    }

    @Test
    public void getValuesArriveWholeAndTheCallbackThreadEnds() throws Exception {
        CompletableFuture<Object[]> done = new CompletableFuture<Object[]>();
        // The phone value holds Chinese, a space, & and =. Getting it back unchanged as
        // memberAccount shows every character was encoded and none split the value into extra
        // parameters.
        HttpSender.me().httpGet(HttpSender.getTargetV3URL("login"),
                Collections.singletonList(new BasicNameValuePair("phone", "张三 a&b=c")), callback(done, null));
        Object[] result = done.get(10, TimeUnit.SECONDS);
        JSONObject data = new JSONObject((String) result[1]).getJSONObject("data");
        assertEquals("张三 a&b=c", data.getString("memberAccount"));
        ((Thread) result[0]).join(5000);
        assertFalse(((Thread) result[0]).isAlive());

        // With service.scheme cleared, the target URL falls back to https on 127.0.0.1.
        System.clearProperty("service.scheme");
        assertTrue(HttpSender.getTargetV3URL("login").startsWith("https://127.0.0.1:"));
    }

    @Test
    public void aCallbackThatThrowsIsToldOfItsException() throws Exception {
        RuntimeException thrown = new IllegalStateException("bad answer");
        CompletableFuture<Object[]> done = new CompletableFuture<Object[]>();
        HttpSender.me().httpPost(HttpSender.getTargetV3URL("login"),
                Collections.singletonList(new BasicNameValuePair("phone", "13800000001")), callback(done, thrown));
        Object[] result = done.get(10, TimeUnit.SECONDS);
        assertSame(thrown, result[1]);
        ((Thread) result[0]).join(5000);
        assertFalse(((Thread) result[0]).isAlive());
    }
}
