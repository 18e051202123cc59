// Stands in for the app's remote servers (config CDN, Xtream login, coupons, check-ip, premium DNS :8000), answering from stubs/server/data.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Stubs {
    static final File DIR = new File(System.getProperty("stubs.dir", "stubs/server"));
    static final File WWW = new File(DIR, "data/www");
    static final String PASS = "changeit"; // throwaway self-signed key made on this machine
    static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    static final Gson gson = new Gson();
    static final Set<String> redeemed = ConcurrentHashMap.newKeySet();
    static final Map<String, Map<String, String>> subscribed = new ConcurrentHashMap<>();

    /** Starts the stand-in once per JVM (idempotent, also across Robolectric sandboxes); returns its listening URLs. */
    public static synchronized List<String> start() throws Exception {
        String started = System.getProperty("stubs.started");
        if (started != null) return Arrays.asList(started.split(" "));
        File store = keyStore();
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        List<String> urls = new ArrayList<>();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            ks.load(in, PASS.toCharArray());
        }
        kmf.init(ks, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create();
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        if (serve(https, "127.0.0.1", 443, Stubs::web)) urls.add("https://127.0.0.1:443");
        JsonArray servers = read("www/api/dns_config.json").getAsJsonObject()
                .getAsJsonObject("app_url").getAsJsonArray("private_dns_url");
        for (JsonElement server : servers) {
            String ip = server.getAsJsonObject().get("server_ip").getAsString();
            if (serve(HttpServer.create(), ip, 8000, ex -> premium(ip, ex))) urls.add("http://" + ip + ":8000");
        }
        System.setProperty("stubs.started", String.join(" ", urls));
        return urls;
    }

    static boolean serve(HttpServer server, String ip, int port, com.sun.net.httpserver.HttpHandler handler) throws IOException {
        try {
            server.bind(new InetSocketAddress(ip, port), 0);
        } catch (BindException e) {
            System.err.println("stubs: " + ip + ":" + port + " already taken, assuming another stand-in serves it");
            return false;
        }
        server.createContext("/", ex -> {
            try {
                handler.handle(ex);
            } catch (Exception e) {
                reply(ex, 500, "{\"error\":\"" + e + "\"}", "application/json");
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return true;
    }

    /** Self-signed key for every name in the hosts file, made with the JDK's keytool once per machine. */
    static File keyStore() throws Exception {
        List<String> names = new ArrayList<>();
        for (String line : Files.readAllLines(new File(DIR, "hosts").toPath())) {
            String[] f = line.trim().split("\\s+");
            if (!line.startsWith("#") && f.length > 1) names.addAll(Arrays.asList(f).subList(1, f.length));
        }
        File store = new File(System.getProperty("java.io.tmpdir"), "stubs-server-" + Integer.toHexString(names.hashCode()) + ".p12");
        if (store.exists()) return store;
        File tmp = new File(store.getPath() + "." + ProcessHandle.current().pid());
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stubs",
                "-keyalg", "EC", "-dname", "CN=stubs", "-validity", "3650", "-storetype", "PKCS12",
                "-ext", "SAN=dns:" + String.join(",dns:", names) + ",ip:127.0.0.1",
                "-keystore", tmp.getPath(), "-storepass", PASS).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        Files.move(tmp.toPath(), store.toPath(), StandardCopyOption.ATOMIC_MOVE);
        return store;
    }

    /** The https hosts: check-ip at "/", Xtream login, coupons, and the files under data/www. */
    static void web(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/")) {
            reply(ex, 200, gson.toJson(Map.of("ip", ex.getRemoteAddress().getAddress().getHostAddress())), "application/json");
        } else if (path.endsWith("/player_api.php")) {
            // An Xtream Codes panel returns categories or streams when an action parameter is
            // given; this one ignores action and answers every player_api.php request with the
            // login reply.
            login(ex, params(ex));
        } else if (path.equals("/api/coupon") && ex.getRequestMethod().equals("POST")) {
            coupon(ex, params(ex));
        } else {
            File file = new File(WWW, path).getCanonicalFile();
            if (!file.getPath().startsWith(WWW.getCanonicalPath()) || !file.isFile()) {
                reply(ex, 404, "{\"error\":\"Not found\"}", "application/json");
            } else {
                reply(ex, 200, Files.readString(file.toPath()), path.endsWith(".html") ? "text/html" : "application/json");
            }
        }
    }

    static void login(HttpExchange ex, Map<String, String> form) throws IOException {
        for (JsonElement e : read("users.json").getAsJsonArray()) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("username").getAsString().equals(form.get("username"))
                    && user.get("password").getAsString().equals(form.get("password"))) {
                user.addProperty("auth", 1);
                user.addProperty("active_cons", "0");
                user.addProperty("message", "");
                Map<String, Object> serverInfo = new LinkedHashMap<>();
                serverInfo.put("url", ex.getRequestHeaders().getFirst("Host"));
                serverInfo.put("port", "443");
                serverInfo.put("https_port", "443");
                serverInfo.put("server_protocol", "https");
                serverInfo.put("timezone", "UTC");
                serverInfo.put("timestamp_now", System.currentTimeMillis() / 1000);
                reply(ex, 200, gson.toJson(Map.of("user_info", user, "server_info", serverInfo)), "application/json");
                return;
            }
        }
        reply(ex, 200, "{\"user_info\":{\"auth\":0}}", "application/json");
    }

    /** type=reedem redeems a known, unexpired coupon for mac_id; type=verify tells whether mac_id redeemed one. */
    static void coupon(HttpExchange ex, Map<String, String> form) throws IOException {
        String mac = form.get("mac_id");
        boolean success = false;
        String msg;
        if ("verify".equals(form.get("type"))) {
            success = redeemed.contains(mac);
            msg = success ? "Coupon active" : "No coupon redeemed";
        } else if ("reedem".equals(form.get("type"))) {
            JsonElement coupon = read("coupons.json").getAsJsonObject().get(String.valueOf(form.get("coupen_code")));
            if (coupon == null) {
                msg = "Coupon code invalid";
            } else if (LocalDate.parse(coupon.getAsJsonObject().get("expires").getAsString()).isBefore(LocalDate.now())) {
                msg = "Coupon code expired";
            } else {
                redeemed.add(mac);
                success = true;
                msg = "Coupon applied";
            }
        } else {
            msg = "Unknown type";
        }
        reply(ex, 200, gson.toJson(Map.of("success", success, "msg", msg)), "application/json");
    }

    /** A premium DNS server's :8000 API: /subscribe records {"IP","Time"}, /unsubscribe removes the IP. */
    static void premium(String server, HttpExchange ex) throws IOException {
        Map<String, String> ips = subscribed.computeIfAbsent(server, k -> new ConcurrentHashMap<>());
        String path = ex.getRequestURI().getPath();
        JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        String ip = body.has("IP") ? body.get("IP").getAsString() : "";
        String status;
        if (ip.isEmpty() || !ex.getRequestMethod().equals("POST")) {
            reply(ex, 400, "{\"Status\":\"IP missing\"}", "application/json");
            return;
        } else if (path.equals("/subscribe")) {
            ips.put(ip, body.has("Time") ? body.get("Time").getAsString() : "");
            status = "Successfully";
        } else if (path.equals("/unsubscribe")) {
            status = ips.remove(ip) != null ? "Successfully" : "Not subscribed";
        } else {
            reply(ex, 404, "{\"Status\":\"Not found\"}", "application/json");
            return;
        }
        reply(ex, 200, gson.toJson(Map.of("Status", status)), "application/json");
    }

    /** Query string plus a multipart/form-data or urlencoded body. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            decode(body, p);
            return p;
        }
        for (String part : body.split(Pattern.quote("--" + type.substring(b + 9).replace("\"", "").split(";")[0]))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher m = NAME.matcher(part);
            if (start > 0 && m.find() && m.start() < start && part.endsWith("\r\n")) {
                p.put(m.group(1), part.substring(start + 4, part.length() - 2));
            }
        }
        return p;
    }

    static void decode(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    static JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(DIR, "data/" + name).toPath()));
    }

    static void reply(HttpExchange ex, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start());
    }
}
