/*
 * Accepts any non-empty API key and any list id, where the real service rejects keys and lists it
 * doesn't know.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Campaign Monitor API, which can't be had here. It serves
 * POST /api/v3.1/subscribers/{list}.json on 127.0.0.1: 401 without basic auth or with an empty
 * API key, 400 unless the body's EmailAddress is an address, else the address joins that list
 * and comes back as a JSON string with 201. Anything else is 404.
 * Run it with: java stubs/CampaignMonitorStub.java PORT
 */
public class CampaignMonitorStub {

    private static final Pattern PATH = Pattern.compile("/api/v3\\.1/subscribers/([^/]+)\\.json");
    private static final Pattern EMAIL = Pattern.compile("\"EmailAddress\"\\s*:\\s*\"([^\"\\\\]*)\"");

    public final Map<String, List<String>> lists = new ConcurrentHashMap<>();
    private final HttpServer server;

    public CampaignMonitorStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
        Matcher email = EMAIL.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String answer = "";
        int status;
        if (!exchange.getRequestMethod().equals("POST") || !path.matches()) {
            status = 404;
        } else if (apiKey(exchange.getRequestHeaders().getFirst("Authorization")).isEmpty()) {
            status = 401;
        } else if (!email.find() || !email.group(1).matches("[^@\\s]+@[^@\\s]*\\.[^@\\s]+")) {
            status = 400;
        } else {
            // A repeated address is added a second time, where the real service updates the
            // subscriber it already has.
            lists.computeIfAbsent(path.group(1), list -> new CopyOnWriteArrayList<>()).add(email.group(1));
            System.out.println("subscribed " + email.group(1) + " to list " + path.group(1));
            status = 201;
            answer = "\"" + email.group(1) + "\"";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        // Errors go out with no body, where the real API sends a JSON code and message.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    // the user part of "Basic base64(user:password)", or "" when there is none
    private static String apiKey(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return "";
        }
        try {
            String pair = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
            return pair.contains(":") ? pair.substring(0, pair.indexOf(':')) : "";
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static void main(String[] args) throws IOException {
        CampaignMonitorStub stub = new CampaignMonitorStub(Integer.parseInt(args[0]));
        System.out.println("Campaign Monitor stand-in on http://127.0.0.1:" + stub.port() + "/");
    }
}
