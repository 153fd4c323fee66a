/*
 * Checks how BeeCowResponse routes results. onSuccess with a successful Response hands that same
 * object to onData. onSuccess with an HTTP error Response becomes a RestError carrying the status
 * code and the raw body text. onError with a throwable becomes a RestError with code 0 and the
 * exception's message. A Recorder subclass captures whichever callback fires so each test can
 * assert on its fields.
 */
package com.renrato.gosell.rest.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Response;

/**
 * How interactors see results: data, HTTP errors with their body, and failures without a response.
 */
public class BeeCowResponseTest {

    /**
     * Keeps the last argument given to onData or onError; a field still null means that callback
     * never ran.
     */
    private static class Recorder extends BeeCowResponse<Response<String>> {
        Response<String> data;
        RestError error;

        @Override
        public void onData(Response<String> data) {
            this.data = data;
        }

        @Override
        public void onError(RestError error) {
            this.error = error;
        }
    }

    @Test
    public void successfulResponseReachesOnData() {
        Recorder recorder = new Recorder();
        Response<String> ok = Response.success("body");
        recorder.onSuccess(ok);
        assertSame(ok, recorder.data);
        assertNull(recorder.error);
    }

    @Test
    public void httpErrorReachesOnErrorWithCodeAndBody() {
        Recorder recorder = new Recorder();
        recorder.onSuccess(Response.error(404, ResponseBody.create(MediaType.parse("application/json"),
                "{\"remainingQuantity\":3}")));
        assertNull(recorder.data);
        assertEquals(404, recorder.error.getCode());
        assertEquals("{\"remainingQuantity\":3}", recorder.error.getMessage());
    }

    @Test
    public void failureWithoutResponseReachesOnErrorWithCodeZero() {
        Recorder recorder = new Recorder();
        recorder.onError(new IOException("connection refused"));
        assertEquals(0, recorder.error.getCode());
        assertEquals("connection refused", recorder.error.getMessage());
    }
}
