/*
 * Counts and records the most recent request seen through Spring's mock REST server as a request
 * matcher, keeping its body text, the body parsed as JSON when that succeeds, and its headers,
 * until clear resets everything.
 */
package pw.selvivo.test.http;

import groovy.json.JsonException;
import groovy.json.JsonSlurper;

import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.http.HttpHeaders;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.mock.http.client.MockClientHttpRequest;
import org.springframework.test.web.client.RequestMatcher;

public class RequestCaptor implements RequestMatcher {

    private final AtomicInteger times = new AtomicInteger(0);
    private String bodyString;
    private Object body;
    private HttpHeaders headers = new HttpHeaders();

    @Override
    public void match(ClientHttpRequest request) throws AssertionError {
        times.incrementAndGet();
        // The cast requires a mock request; any other request type throws ClassCastException.
        MockClientHttpRequest mockRequest = (MockClientHttpRequest) request;
        bodyString = mockRequest.getBodyAsString();
        // Reset before parsing so an empty or non-JSON body leaves null rather than the previous
        // request's parsed value.
        body = null;
        if (!bodyString.isEmpty())
            try {
                body = new JsonSlurper().parseText(bodyString);
            } catch (JsonException e) {
                // Kept as text only.
            }
        headers = mockRequest.getHeaders();
    }

    public int getTimes() {
        return times.get();
    }

    public void clear() {
        times.set(0);
        bodyString = null;
        body = null;
        headers = new HttpHeaders();
    }

    public String getBodyString() {
        return bodyString;
    }

    public Object getBody() {
        return body;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

}
