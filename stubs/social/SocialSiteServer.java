// Stand-in for the social site that answers a post link (the real one can't be had here).
// On loopback, at the port given, it serves the media files of the folder given:
//   GET /p/NAME/    the post's JSON, its media address http://HOST/media/NAME built from the request
//   GET /media/NAME that file's bytes, or 404 when the folder has no such file
// Start: java stubs/social/SocialSiteServer.java PORT FOLDER
package social;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SocialSiteServer {
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/p/", exchange -> {
            String name = exchange.getRequestURI().getPath().split("/")[2];
            String media = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/media/" + name;
            send(exchange, 200, ("{\"graphql\":{\"data\":{\"media\":\"" + media + "\"}}}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/media/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring("/media/".length()));
            send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + args[1] + "; copy a post link such as http://127.0.0.1:" + args[0] + "/p/NAME/");
    }
}
