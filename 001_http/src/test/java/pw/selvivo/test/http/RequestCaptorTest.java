/*
 * Checks that a RequestCaptor, used as the matcher of a mock server bound to a RestClient builder,
 * records the call count, raw and parsed body and headers of the latest request, and that clear
 * resets them.
 */
package pw.selvivo.test.http;

import static org.junit.Assert.*;
import static org.springframework.test.web.client.ExpectedCount.manyTimes;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import java.util.Map;

import org.junit.Test;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestClient;

public class RequestCaptorTest {

    @Test
    public void capturesLastRequestAndClears() {
        RestClient.Builder builder = RestClient.builder();
        RequestCaptor captor = new RequestCaptor();
        // manyTimes lets this one expectation match all three requests, and binding before
        // builder.build() routes the client to the mock.
        MockRestServiceServer.bindTo(builder).build().expect(manyTimes(), captor).andRespond(withSuccess());
        RestClient client = builder.build();

        client.post().uri("/").header("Id", "7").body("{\"id\": 17}").retrieve().toBodilessEntity();
        assertEquals(1, captor.getTimes());
        assertEquals("{\"id\": 17}", captor.getBodyString());
        // The JSON body must come back parsed, with 17 as an Integer.
        assertEquals(Map.of("id", 17), captor.getBody());
        assertEquals("7", captor.getHeaders().getFirst("Id"));

        client.get().uri("/").retrieve().toBodilessEntity();
        // The body-less GET must yield a null parsed body.
        assertNull(captor.getBody());

        client.post().uri("/").body("a=1").retrieve().toBodilessEntity();
        // The non-JSON body "a=1" must also yield null.
        assertNull(captor.getBody());

        captor.clear();
        assertEquals(0, captor.getTimes());
        assertTrue(captor.getHeaders().isEmpty());
    }
}
