package com.brinodex.clothinaa;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinodex.clothinaa.api.APIServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the stub shop server (node stubs/server/server.js) once for the whole run on
 * the port the app's base_url names, talks to it directly, and waits for the app's callbacks.
 */
public final class StubServer {

    public static final String BASE = "http://127.0.0.1:8080/";
    private static Process process;

    private StubServer() {
    }

    /**
     * Starts node at most once per run; if something already answers on the port, that server is
     * used and none is started.
     */
    public static synchronized void start() throws Exception {
        if (process != null || answers()) {
            return;
        }
        File log = new File("target/stub-server.log");
        // The port must match BASE.
        process = new ProcessBuilder("node", "stubs/server/server.js", "8080")
                .redirectErrorStream(true).redirectOutput(log).start();
        // Stops node when the JVM exits, so no server outlives the run.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Polls every 100 ms for up to 15 s; fail throws an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        while (!answers()) {
            if (System.currentTimeMillis() > end) {
                fail("stub server did not start, see " + log);
            }
            Thread.sleep(100);
        }
    }

    /**
     * The server counts as up once a request to this route returns without an exception, whatever
     * the status.
     */
    private static boolean answers() {
        try {
            get("taxes");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String get(String path) throws Exception {
        return send("GET", path, null, null);
    }

    /** Posts form fields given as "a=1&b=2". */
    public static String post(String path, String form) throws Exception {
        return send("POST", path, form, "application/x-www-form-urlencoded");
    }

    private static String send(String method, String path, String body, String type) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // From 400 up, getInputStream throws, so the error body is read and returned instead.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Registers a new user with a unique email through the server and returns its user id.
     */
    public static String newUser(String email, String password) throws Exception {
        // The fields are not URL-encoded, so email and password must hold only characters that
        // need no encoding; the register answer is ignored, and the login answer must contain
        // data.user_id or a JSONException is thrown.
        post("user/register", "name=Test+User&dob=1-1-1990&email=" + email + "&password=" + password);
        return new org.json.JSONObject(post("user/login", "email=" + email + "&password=" + password))
                .getJSONObject("data").getString("user_id");
    }

    public static String uniqueEmail() {
        // nanoTime makes each call's address differ in practice, so register does not meet an
        // email already taken.
        return "user" + System.nanoTime() + "@example.com";
    }

    /**
     * Points a screen's APIServer at a path the stub server has no route for, so every request it
     * sends from now on fails as a dropped connection would; false points it back.
     */
    public static void cutOff(Object screen, boolean cut) throws Exception {
        // getDeclaredField looks only at the screen's own class, so apiServer must be declared
        // there and not in a superclass.
        Field api = screen.getClass().getDeclaredField("apiServer");
        api.setAccessible(true);
        Field base = APIServer.class.getDeclaredField("baseUrl");
        base.setAccessible(true);
        base.set(api.get(screen), cut ? BASE + "offline/" : BASE);
    }

    /**
     * Runs the main looper until the condition holds: server answers arrive on it while requests
     * run on Volley's own thread.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 s, checking every 20 ms after the looper has been idled.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}
