// Stand-in for the maker's ad server (https://ads-api.example/feature/Api/), which can't be had here. Plain Java
// (com.sun.net.httpserver) on 127.0.0.1, any free port; its answers are computed from a folder holding apps.tsv
// (one promoted app a line: id, name, packageName, shortDescription, animated, status, placements, icon, banner)
// and the images it names:
//   GET  <url>data?deviceId&packageName  the apps with status 1 (not the asking app) listed per placement
//        (splash, exit, interstitial); each flag ad_splash/ad_exit/ad_interstitial is "1" when its list has apps
//   POST <url>click (appID, adID, screen) recorded in clicks
//   GET  <url>images/<file>              an icon or banner image from the folder's images/
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdServer {
    public final File folder;
    public final HttpServer http;
    public final String url;
    public final List<Map<String, String>> clicks = Collections.synchronizedList(new ArrayList<>());

    public AdServer(File folder) throws IOException {
        this.folder = folder;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/feature/Api/", this::handle);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/feature/Api/";
    }

    public void stop() {
        http.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/feature/Api/".length());
        try {
            if (path.equals("data") && exchange.getRequestMethod().equals("GET")) {
                send(exchange, 200, "application/json", data(form(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("click") && exchange.getRequestMethod().equals("POST")) {
                Map<String, String> click = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                clicks.add(click);
                send(exchange, 200, "application/json", ("{\"status\":1,\"clicks\":" + clicks.size() + "}").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("images/") && !path.contains("..") && new File(folder, path).isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(folder, path).toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    String data(Map<String, String> query) throws IOException {
        Map<String, StringBuilder> lists = new LinkedHashMap<>();
        for (String placement : new String[]{"splash", "exit", "interstitial"})
            lists.put(placement, new StringBuilder());
        for (String line : Files.readAllLines(new File(folder, "apps.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (line.startsWith("#") || f.length < 9 || !f[5].equals("1") || f[2].equals(query.get("packageName")))
                continue;
            String item = "{\"id\":" + quote(f[0]) + ",\"name\":" + quote(f[1]) + ",\"icon\":" + quote(url + "images/" + f[7])
                    + ",\"packageName\":" + quote(f[2]) + ",\"appLink\":" + quote("https://play.google.com/store/apps/details?id=" + f[2])
                    + ",\"banner\":" + quote(url + "images/" + f[8]) + ",\"shortDescription\":" + quote(f[3])
                    + ",\"animated\":" + Integer.parseInt(f[4]) + ",\"status\":" + Integer.parseInt(f[5]) + "}";
            for (String placement : f[6].split(","))
                lists.get(placement).append(lists.get(placement).length() > 0 ? "," : "").append(item);
        }
        return "{\"ad_splash\":" + flag(lists.get("splash")) + ",\"ad_interstitial\":" + flag(lists.get("interstitial"))
                + ",\"ad_exit\":" + flag(lists.get("exit")) + ",\"splash\":[" + lists.get("splash") + "],\"exit\":["
                + lists.get("exit") + "],\"interstital\":[" + lists.get("interstitial") + "]}";
    }

    static String flag(StringBuilder list) {
        return list.length() > 0 ? "\"1\"" : "\"0\"";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
