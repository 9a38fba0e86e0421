// Stand-in for the app's frames server (http://assets.example/frames/), which can't be had here. Plain Java
// (com.sun.net.httpserver) on 127.0.0.1, any free port; its answers are computed from a folder holding romance/
// (the portrait frames) and sticker/ (the stickers), read afresh on every request:
//   GET <url>couple/romance       {"romance":[the URL of each image file in romance/]}
//   GET <url>Sticker              {"sticker":[the URL of each image file in sticker/]}
//   GET <url>romance|sticker/<f>  the image file itself
// Files go out as application/octet-stream: for image/* types the desktop JDK's URL.getContent() hands back an AWT
// image producer where Android hands back the stream that the app's callers cast to InputStream.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class FramesServer {
    public final File folder;
    public final HttpServer http;
    public final String url;

    public FramesServer(File folder) throws IOException {
        this.folder = folder;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/frames/", this::handle);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/frames/";
    }

    public void stop() {
        http.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/frames/".length());
        String[] part = path.split("/");
        if (!exchange.getRequestMethod().equals("GET")) {
            send(exchange, 405, "text/plain", "GET only".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("couple/romance")) {
            send(exchange, 200, "application/json", list("romance").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("Sticker")) {
            send(exchange, 200, "application/json", list("sticker").getBytes(StandardCharsets.UTF_8));
        } else if (part.length == 2 && (part[0].equals("romance") || part[0].equals("sticker")) && isImage(new File(folder, path))) {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(new File(folder, path).toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    String list(String name) throws IOException {
        File[] files = new File(folder, name).listFiles(this::isImage);
        Arrays.sort(files);
        StringBuilder json = new StringBuilder("{\"" + name + "\":[");
        for (int i = 0; i < files.length; i++)
            json.append(i > 0 ? "," : "").append('"').append(url).append(name).append('/')
                    .append(URLEncoder.encode(files[i].getName(), "UTF-8").replace("+", "%20")).append('"');
        return json.append("]}").toString();
    }

    boolean isImage(File file) {
        return file.isFile() && file.getName().toLowerCase().matches(".*\\.(png|jpe?g|webp)");
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
