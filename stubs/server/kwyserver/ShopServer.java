/*
 * Stand-in for the merchant's servers, which do not exist here: the API at
 * https://www.shop-api.example/Kapi/<path> (signed form POSTs of network/api/ApiRequests), its
 * unsigned GET twin at https://api.example/Kapi/... (network/ServerApi), and the picture host
 * http://upload.example (image upload of utils/ImageUploadHelper, and the pictures whose URLs the
 * API returns). A small working replacement on the JDK's com.sun.net.httpserver and gson: it
 * listens on 127.0.0.1:443 (TLS, key from the PKCS12 keystore named by -Dkwyserver.keystore and
 * -Dkwyserver.keystore.password) and 127.0.0.1:80, keeps an in-memory Store seeded from
 * kwyserver/seed.json, and computes every answer from the request and the store.
 *
 * Replies are JSON holding the whole bean: envelope errcode/errmsg/alert next to the data fields.
 * Success is HTTP 200 with errcode "0" (or a status the app reads from a successful reply); every
 * failure is HTTP 400 with the envelope (bad sign "1", unknown phone "11", no shop "20" ...).
 *
 * Endpoints are one handler each, registered by path (see the static block): post() for signed
 * POSTs whose tel must name an account, postOpen() for those that come before an account exists
 * (login, getCode, register2, editPwd2), get() for the unsigned GETs.
 *
 * Start alone (as root, for ports 80 and 443), with a keystore made by keytool -genkeypair
 * -storetype PKCS12 -ext SAN=dns:www.shop-api.example,dns:api.example:
 *   java -Dkwyserver.keystore=<file.p12> -Dkwyserver.keystore.password=<password>
 *        -cp <compiled stubs/server with seed.json beside the classes>:<gson 2.8.9 jar> kwyserver.ShopServer
 */
package kwyserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ShopServer {

    /** The key ParamsSignTool appends to the sorted parameters before hashing. */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * Where a running server leaves its stopper (a Runnable, a JDK type), so that a copy of this
     * class in another class loader (e.g. a second Robolectric sandbox) can free the ports before
     * it takes over: one server per JVM.
     */
    private static final String RUNNING_KEY = "kwyserver.running";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A handler of one endpoint: returns the reply (Req.ok() plus data) or throws ApiFail. */
    public interface Endpoint {
        Map<String, Object> handle(Req request);
    }

    private static final class Route {
        Endpoint post;
        boolean open;
        Endpoint get;
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        AccountEndpoints.register();
        ShopEndpoints.register();
        HomeEndpoints.register();
        CustomerEndpoints.register();
        CouponEndpoints.register();
        PromotionEndpoints.register();
        BonusEndpoints.register();
        OrderEndpoints.register();
        ScanEndpoints.register();
        TableEndpoints.register();
        ProductEndpoints.register();
        StaffEndpoints.register();
        ShopManageEndpoints.register();
        SettingsEndpoints.register();
        StatisticsEndpoints.register();
        PushEndpoints.register();
        WithdrawEndpoints.register();
        EvaluationEndpoints.register();
    }

    private static Store sStore;
    private static HttpsServer sHttps;
    private static HttpServer sHttp;
    private static ExecutorService sExecutor;
    private static Runnable sStopper;

    private ShopServer() {
    }

    // ------------------------------------------------------------------ routes

    /** A signed POST whose tel must name an account. */
    public static void post(String path, Endpoint endpoint) {
        route(path).post = endpoint;
    }

    /** A signed POST that runs before an account exists: tel is the caller's, not checked. */
    public static void postOpen(String path, Endpoint endpoint) {
        Route route = route(path);
        route.post = endpoint;
        route.open = true;
    }

    /** An unsigned GET (network/ServerApi); a tel it sends must name an account. */
    public static void get(String path, Endpoint endpoint) {
        route(path).get = endpoint;
    }

    private static Route route(String path) {
        Route route = ROUTES.get(path);
        if (route == null) {
            route = new Route();
            ROUTES.put(path, route);
        }
        return route;
    }

    // ------------------------------------------------------------------ lifecycle

    /**
     * Starts the server once (seeding a fresh store), in background threads; returns when both
     * ports are listening. Calling it again while it runs does nothing; after stop() it starts
     * afresh from the seed.
     */
    public static synchronized void start() {
        if (sHttps != null) {
            return;
        }
        Object other = System.getProperties().get(RUNNING_KEY);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        sStore = Store.load();
        try {
            sExecutor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "kwyserver");
                thread.setDaemon(true);
                return thread;
            });

            sHttps = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            sHttps.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            sHttps.createContext("/Kapi/", ShopServer::handleApi);
            sHttps.setExecutor(sExecutor);

            sHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            sHttp.createContext("/", exchange -> Pictures.handle(exchange, sStore));
            sHttp.setExecutor(sExecutor);

            sHttps.start();
            sHttp.start();
        } catch (Exception e) {
            stopServers();
            throw new IllegalStateException("kwyserver: cannot start: " + e, e);
        }
        sStopper = new Runnable() {
            @Override
            public void run() {
                stop();
            }
        };
        System.getProperties().put(RUNNING_KEY, sStopper);
        System.out.println("kwyserver: listening on https://127.0.0.1:443 (www.shop-api.example, api.example)"
                + " and http://127.0.0.1:80 (upload.example)");
    }

    /** Stops the server; the store stays readable until the next start(). */
    public static synchronized void stop() {
        stopServers();
        if (sStopper != null && System.getProperties().get(RUNNING_KEY) == sStopper) {
            System.getProperties().remove(RUNNING_KEY);
        }
        sStopper = null;
    }

    private static void stopServers() {
        if (sHttps != null) {
            sHttps.stop(0);
            sHttps = null;
        }
        if (sHttp != null) {
            sHttp.stop(0);
            sHttp = null;
        }
        if (sExecutor != null) {
            sExecutor.shutdownNow();
            sExecutor = null;
        }
    }

    /** The store the server works on (tests read results here; lock it to read consistently). */
    public static synchronized Store store() {
        return sStore;
    }

    /** The plain SMS code last sent to the phone by getCode, or null. */
    public static String lastSmsCode(String tel) {
        Store store = store();
        if (store == null) {
            return null;
        }
        synchronized (store) {
            Store.SmsCode code = store.smsCodes.get(tel);
            return code == null ? null : code.code;
        }
    }

    /** Starts the server and waits until the JVM is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start();
        new CountDownLatch(1).await();
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("kwyserver.keystore");
        String password = System.getProperty("kwyserver.keystore.password", "changeit");
        if (path == null) {
            throw new IllegalStateException("-Dkwyserver.keystore=<PKCS12 file> is not set");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ------------------------------------------------------------------ the API

    private static void handleApi(HttpExchange exchange) throws IOException {
        int status = 200;
        String json;
        try {
            json = dispatch(exchange);
        } catch (ApiFail fail) {
            status = fail.status;
            json = GSON.toJson(envelope(fail.errcode, fail.errmsg));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            json = GSON.toJson(envelope("1", "服务器错误: " + e));
        }
        sendJson(exchange, status, json);
    }

    /** Runs the endpoint under the store's lock; returns the reply as JSON. */
    private static String dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring("/Kapi/".length());
        Route route = ROUTES.get(path);
        if (route == null && path.indexOf('/') > 0) {
            // an operation link (ApiRequests.newOrderOperateRequest) also carries its parameters as path segments
            route = ROUTES.get(path.substring(0, path.indexOf('/')));
        }
        if (route == null) {
            throw new ApiFail(404, "1", "接口不存在: " + path);
        }
        Map<String, String> params;
        Endpoint endpoint;
        if ("POST".equals(method) && route.post != null) {
            params = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            checkSign(params);
            endpoint = route.post;
        } else if ("GET".equals(method) && route.get != null) {
            params = parseForm(exchange.getRequestURI().getRawQuery());
            endpoint = route.get;
        } else {
            throw new ApiFail(405, "1", "不支持的请求方式: " + method);
        }
        Store store = store();
        synchronized (store) {
            if (!route.open || "GET".equals(method)) {
                String tel = params.get("tel");
                if (store.account(tel) == null) {
                    throw ApiFail.code("11", "该手机号未注册");
                }
            }
            Map<String, Object> reply = endpoint.handle(new Req(method, path, params, store));
            // serialised under the lock, so no later change shows through
            return GSON.toJson(reply);
        }
    }

    /** Checks sign as ParamsSignTool makes it; errcode 1 when it is missing or wrong. */
    static void checkSign(Map<String, String> params) {
        String sign = params.get("sign");
        if (sign == null || !sign.equals(sign(params))) {
            throw ApiFail.of("签名错误");
        }
    }

    /** Upper-case MD5 of "k1=v1&k2=v2&...&key=SIGN_KEY" over every parameter but sign, sorted by key. */
    static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append("key=").append(SIGN_KEY);
        return md5(text.toString()).toUpperCase();
    }

    /** Lower-case hex MD5 of the UTF-8 text, as the app's MD5Utils makes it. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ plumbing

    static Map<String, Object> envelope(String errcode, String errmsg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errcode", errcode);
        reply.put("errmsg", errmsg);
        reply.put("alert", "N");
        return reply;
    }

    static String toJson(Object value) {
        return GSON.toJson(value);
    }

    static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, body);
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Decodes "a=1&b=x+y" (form body or query) into a map; the last of repeated keys wins. */
    static Map<String, String> parseForm(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
