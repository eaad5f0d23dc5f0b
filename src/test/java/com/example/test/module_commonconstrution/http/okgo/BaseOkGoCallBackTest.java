package com.example.test.module_commonconstrution.http.okgo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.test.module_commonconstrution.http.okhttp.OkhttpHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseOkGoCallBackTest {
    private final CountDownLatch arrived = new CountDownLatch(1);
    private final CountDownLatch release = new CountDownLatch(1);
    private final List<String> events = new ArrayList<>();
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String answer = exchange.getRequestMethod() + " " + (query != null ? query : read(exchange.getRequestBody()));
            int code = exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200;
            if (exchange.getRequestURI().getPath().equals("/slow")) {
                arrived.countDown();
                awaitQuietly(release);
            }
            byte[] bytes = answer.getBytes(UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        OkGo.getInstance().init(RuntimeEnvironment.getApplication()).setOkHttpClient(OkhttpHelper.getInstence().getOkHttpClient());
    }

    @After
    public void stopServer() {
        release.countDown();
        server.stop(0);
    }

    @Test
    public void postSendsParamsAndHandsTheConvertedBodyToOnSuccess() {
        OkGo.<String>post(url + "/home").params("token", "t1").params("owner", "u 2").execute(recorder());
        idleUntil(2);
        assertEquals(Arrays.asList("success POST token=t1&owner=u%202 main", "finish"), events);
    }

    @Test
    public void serverErrorEndsInOnError() {
        OkGo.<String>get(url + "/fail").params("userId", "7").execute(recorder());
        idleUntil(2);
        assertEquals(Arrays.asList("error 500", "finish"), events);
    }

    @Test
    public void cancelledRequestReportsNothing() throws Exception {
        Object tag = new Object();
        OkGo.<String>get(url + "/slow").tag(tag).execute(recorder());
        assertTrue(arrived.await(5, TimeUnit.SECONDS));
        OkGo.cancelTag(OkhttpHelper.getInstence().getOkHttpClient(), tag);
        release.countDown();
        Thread.sleep(300);
        idleUntil(1);
        assertEquals(new ArrayList<String>(), events);
    }

    private BaseOkGoCallBack<String> recorder() {
        return new BaseOkGoCallBack<String>() {
            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                return response.body().string();
            }

            @Override
            public void onSuccess(Response<String> response) {
                events.add("success " + response.body() + (Looper.myLooper() == Looper.getMainLooper() ? " main" : ""));
            }

            @Override
            public void onError(Response<String> response) {
                events.add("error " + response.getRawResponse().code());
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
    }

    private void idleUntil(int count) {
        for (int i = 0; i < 300 && events.size() < count; i++) {
            awaitQuietly(new CountDownLatch(1), 10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void awaitQuietly(CountDownLatch latch) {
        awaitQuietly(latch, 5000);
    }

    private static void awaitQuietly(CountDownLatch latch, long millis) {
        try {
            latch.await(millis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }
}
