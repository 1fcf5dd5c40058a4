/*
 * Stand-in for the maker's cross-promo server, which can't be had. It serves the ads of a data
 * file, a JSON object with a list of ads per location ({"launcher": [{"title", "link",
 * "imgResource"}, ...], "offerwall": [...]}), at GET /ads/<location>, the icons in the folder
 * icons/ beside it at GET /icons/<name>, and records each click that the app reports with
 * POST /click. It runs on a plain JVM (see README.md):
 *   CrossPromoServer <data file> [port, 8089 by default]
 */
package com.tellato.android.crosspromo.server;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrossPromoServer {
    private final JsonValue ads;
    private final HttpServer server;
    private final List<String> clicks = new CopyOnWriteArrayList<>();

    public CrossPromoServer(String dataFile, int port) throws IOException {
        Path data = Paths.get(dataFile).toAbsolutePath();
        ads = new JsonReader().parse(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/icons/", exchange -> {
            Path icon = data.resolveSibling("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
            if (!Files.isRegularFile(icon)) {
                answer(exchange, 404, "");
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, Files.size(icon));
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(icon, out);
            }
        });
        server.createContext("/ads/", exchange -> {
            JsonValue list = ads.get(exchange.getRequestURI().getPath().substring("/ads/".length()));
            answer(exchange, 200, list == null ? "[]" : list.toJson(JsonWriter.OutputType.json));
        });
        server.createContext("/click", exchange -> {
            if (!exchange.getRequestMethod().equals("POST")) {
                answer(exchange, 405, "");
                return;
            }
            String click = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            clicks.add(click);
            System.out.println("click: " + click);
            answer(exchange, 200, "");
        });
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The click reports received, each the JSON that the app posted. */
    public List<String> getClicks() {
        return clicks;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        new CrossPromoServer(args[0], port).start();
        System.out.println("Cross-promo server on http://localhost:" + port + ", ads of " + args[0]);
    }
}
