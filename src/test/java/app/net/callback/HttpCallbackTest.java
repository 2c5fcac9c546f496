/*
 * Checks how the HTTP callbacks turn replies from a local API server into success or error. A
 * recorder callback writes each outcome as one line into the shared results list, and await pumps
 * the main looper until exactly one line is there, then takes it. Because the list is static and
 * shared, each test enqueues one call at a time and awaits it before the next.
 */
package app.net.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltara.speech.exception.ApiException;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.CancelableCall;
import app.net.api.ApiClient;
import speechapi.SpeechApiServer;

@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {

    /** What a callback received: "success VALUE" or "error CODE MESSAGE". */
    public static final List<String> results = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        // Started once for all tests in the class, before any call is enqueued.
        SpeechApiServer.start();
    }

    /** Runs the main looper until a callback has answered. */
    public static String await() throws InterruptedException {
        // Waits at most about 5 seconds (500 rounds of 10 ms). The main looper is idled every
        // round so that callbacks posted to it get to run.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one entry is required, so a callback that fires twice, or a result left over
        // from an earlier call, fails here.
        assertEquals(1, results.size());
        return results.remove(0);
    }

    static <T> HttpResponseCallback<T> recorder() {
        return new HttpResponseCallback<T>() {
            @Override
            public void onSuccess(T data) {
                results.add("success " + data);
            }

            @Override
            public void onError(ApiException e) {
                results.add("error " + e.code + " " + e.message);
            }
        };
    }


    @Test
    public void bodyCodeDecidesSuccessAndHttpStatusOrTransportTheError() throws Exception {
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        // Each call sends a one-entry map through buildBody, and the body's code decides the
        // outcome. "voice-tag" comes back as data true, while "nope" comes back as code 4004 with
        // the server's message.
        client.service.checkTag(client.buildBody(Collections.singletonMap("tagId", "voice-tag"))).enqueue(recorder());
        assertEquals("success true", await());
        client.service.checkTag(client.buildBody(Collections.singletonMap("tagId", "nope"))).enqueue(recorder());
        assertEquals("error 4004 unknown tag", await());
        // An HTTP 404 surfaces as code 404, with the status's reason phrase as the message.
        client.service.increaseRewardOverdue(client.buildBody(Collections.singletonMap("logId", "1"))).enqueue(recorder());
        assertEquals("error 404 Not Found", await());
        CancelableCall<com.meltara.speech.voicereadsdk.bean.HttpResponse<Boolean>> call =
                client.service.checkTag(client.buildBody(Collections.singletonMap("tagId", "voice-tag")));
        // Cancelling before enqueue must still answer the callback exactly once, with the
        // network-error code and message constants.
        call.cancel();
        call.enqueue(recorder());
        assertEquals("error " + VoiceConstant.NET_ERROR_CODE + " " + VoiceConstant.NET_ERROR_MSG, await());
    }

    @Test
    public void rawCallbackHandsOnTheWholeBodyOnlyForAnExplicit200() throws Exception {
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        RawResponseCallback raw = new RawResponseCallback() {
            @Override
            public void onSuccess(String data) {
                results.add("success " + data);
            }

            @Override
            public void onError(ApiException e) {
                results.add("error " + e.code + " " + e.message);
            }
        };
        // The raw callback gets the whole body text as its data when the body holds code 200.
        // Worked: logId "7" gives "success" followed by the JSON, while "no-code" gives "error 0
        // no code".
        client.service.reportOverPage(client.buildBody(Collections.singletonMap("logId", "7"))).enqueue(raw);
        String answer = await();
        assertTrue(answer, answer.startsWith("success {\"code\":200,\"msg\":\"ok\",\"data\":{\"requestTime\":10,"));
        client.service.reportOverPage(client.buildBody(Collections.singletonMap("logId", "no-code"))).enqueue(raw);
        assertEquals("error 0 no code", await());
    }
}
