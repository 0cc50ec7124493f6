/*
 * Stand-in for the video service's Data API (v3), which can't be had here: answers videoCategories
 * and videos?chart=mostPopular on 127.0.0.1 from a tab-separated file (categories: id, title;
 * videos: id, category id, view count, title), and /thumb/{id} with the thumb.png beside it.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.StringJoiner;

public class VideoService {
    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("VideoService on http://127.0.0.1:" + args[0] + "/");
    }

    public static HttpServer start(int port, String dataFile) throws Exception {
        Path data = Paths.get(dataFile);
        List<String[]> categories = new ArrayList<>(), videos = new ArrayList<>();
        for (String line : Files.readAllLines(data)) {
            String[] f = line.split("\t");
            (f.length == 2 ? categories : videos).add(f);
        }
        videos.sort(Comparator.comparingLong((String[] v) -> -Long.parseLong(v[2])));
        byte[] png = Files.readAllBytes(data.resolveSibling("thumb.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String thumbs = "http://127.0.0.1:" + server.getAddress().getPort() + "/thumb/";
        server.createContext("/thumb/", e -> send(e, 200, png));
        // The key, part and regionCode parameters are ignored here, while the real Data API
        // answers a request with a missing or invalid key with an error status.
        server.createContext("/videoCategories", e -> {
            StringJoiner items = new StringJoiner(",", "{\"items\":[", "]}");
            for (String[] c : categories) items.add("{\"id\":" + quote(c[0]) + ",\"snippet\":{\"title\":" + quote(c[1]) + "}}");
            send(e, 200, items.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/videos", e -> {
            String category = param(e, "videoCategoryId");
            int max = Integer.parseInt(param(e, "maxResults")), count = 0;
            StringJoiner items = new StringJoiner(",", "{\"items\":[", "]}");
            for (String[] v : videos)
                if (v[1].equals(category) && count++ < max)
                    items.add("{\"id\":" + quote(v[0]) + ",\"snippet\":{\"title\":" + quote(v[3])
                            + ",\"thumbnails\":{\"medium\":{\"url\":" + quote(thumbs + v[0]) + "}}}}");
            send(e, count == 0 ? 404 : 200, items.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    static String param(HttpExchange e, String name) {
        return e.getRequestURI().getQuery().replaceAll("(^|.*&)" + name + "=([^&]*).*", "$2");
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange e, int status, byte[] body) throws IOException {
        e.sendResponseHeaders(status, body.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(body);
        }
    }
}
