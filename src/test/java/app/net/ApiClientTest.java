package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.account.DeviceInfoPreferences;
import network.ResponseCallback;
import queue.RequestQueue;
import request.ApiRequest;
import response.ApiResponse;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private HttpServer server;
    private final Map<String, String> seenHeaders = new HashMap<>();
    private final AtomicReference<JSONObject> answer = new AtomicReference<>();
    private final AtomicReference<ApiResponse> error = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestHeaders().forEach((k, v) -> seenHeaders.put(k.toLowerCase(), v.get(0)));
            String path = exchange.getRequestURI().getPath();
            int status = path.endsWith("/missing") ? 404 : 200;
            byte[] body = (status == 200 ? "{\"path\":\"" + path + "\"}" : "{\"message\":\"not found\"}").getBytes(StandardCharsets.UTF_8);
            if (path.endsWith("/slow")) {
                try { Thread.sleep(300); } catch (InterruptedException ignored) { }
            }
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("mundoplus.api", "http://127.0.0.1:" + server.getAddress().getPort());
        DeviceInfoPreferences.requireInstance().prefs.edit().putString("code", "device-code").commit();
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("mundoplus.api");
    }

    private void send(ApiRequest request) {
        request.responseType = 2;
        request.callback = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                answer.set(response);
            }

            @Override
            public void onError(ApiResponse e) {
                error.set(e);
            }
        };
        RequestQueue.getInstance().add(request);
    }

    private void waitForAnswer() throws InterruptedException {
        for (int i = 0; i < 100 && answer.get() == null && error.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aRequestReachesTheServerWithItsHeadersAndItsJsonReachesTheListener() throws Exception {
        send(ApiClient.getInstance().newPostRequest("https://app.example/api/user", "test"));
        waitForAnswer();

        assertEquals("/api/user", answer.get().getString("path"));
        assertEquals("application/json", seenHeaders.get("accept"));
        assertEquals("device-code", seenHeaders.get("device-uuid"));
    }

    @Test
    public void anErrorStatusReachesTheErrorPathWithItsCodeAndBody() throws Exception {
        send(ApiClient.getInstance().newGetRequest("https://service.example/api/missing", "test"));
        waitForAnswer();

        assertNull(answer.get());
        assertEquals(404, error.get().statusCode);
        assertEquals("not found", new JSONObject(error.get().body).getString("message"));
    }

    @Test
    public void aCancelledTagGetsNoAnswer() throws Exception {
        send(ApiClient.getInstance().newGetRequest("https://service.example/api/slow", "screen"));
        ApiClient.getInstance().setFlag("screen", false);
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(answer.get());
        assertNull(error.get());
    }
}
