package com.FendaNex.halaCeltaPlus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.FendaNex.halaCeltaPlus.config.FirebaseConfig;
import com.FendaNex.halaCeltaPlus.database.ArticleDbHelper;
import com.FendaNex.halaCeltaPlus.preferences.LocalSharedPreferences;
import com.FendaNex.halaCeltaPlus.preferences.UserDefaultPreferences;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Test helpers: a local HTTP server for fixtures, waiting on the main looper, and resetting the app's singletons. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Clears the static singletons that would otherwise outlive one test's application, then does what a device does at
     * start and Robolectric leaves until first use: it starts the manifest's Firebase provider. FirebaseConfig is then
     * made, so a test's own FirebaseRemoteConfig.setDefaultsAsync(Map) goes over the in-app defaults.
     */
    public static void resetSingletons() throws Exception {
        setStatic(ArticleDbHelper.class, "mInstance");
        setStatic(UserDefaultPreferences.class, "mSharedPref");
        setStatic(LocalSharedPreferences.class, "mSharedPref");
        setStatic(FirebaseConfig.class, "firebaseConfig");
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.FendaNex.halaCeltaPlus.firebaseinitprovider").close();
        FirebaseConfig.getFirebaseConfig();
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Idles the main looper until the condition holds (AsyncTask and Retrofit work runs on real threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Serves the Marca, Vigoe and CRTVG sample feeds and points the news (Marca, Vigoe) and video keys at them. */
    public static void serveFeeds(Server server) throws IOException {
        Map<String, Object> config = new java.util.HashMap<>();
        for (String feed : new String[]{"marca", "vigoe", "crtvg"}) {
            server.put("/" + feed + ".xml", fixture(feed + ".xml").replace("{{base}}", server.url("")));
            config.put(feed + "_url", server.url("/" + feed + ".xml"));
        }
        config.put("enabled_sources", "marca_url, vigoe_url");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
    }

    public static String fixture(String name) throws IOException {
        try (InputStream in = TestSupport.class.getResourceAsStream("/fixtures/" + name)) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** An HTTP server on 127.0.0.1: a path (or a path with its query) answers with the body put for it, else 404. */
    public static final class Server implements AutoCloseable {
        public final Map<String, String> bodies = new ConcurrentHashMap<>();
        public final CopyOnWriteArrayList<String> requests = new CopyOnWriteArrayList<>();
        private final HttpServer server;

        public Server() throws IOException {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getRawQuery();
                String host = exchange.getRequestHeaders().getFirst("Host");
                requests.add(host + exchange.getRequestURI());
                String body = query != null && bodies.containsKey(path + "?" + query) ? bodies.get(path + "?" + query) : bodies.get(path);
                byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
                exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
        }

        public Server put(String path, String body) {
            bodies.put(path, body);
            return this;
        }

        public String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        public int port() {
            return server.getAddress().getPort();
        }

        /** Points the code's fixed http and https hosts here through the JVM's proxy settings, until close. */
        public Server proxyHere() {
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(port()));
            }
            return this;
        }

        @Override
        public void close() {
            for (String property : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
                System.clearProperty(property);
            }
            server.stop(0);
        }
    }
}
