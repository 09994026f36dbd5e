// Stand-in for the app's server (the API behind WebServicesHandler), for running the app and its
// tests where the real server can't be had: a small HTTP server on this machine that keeps its data
// in memory and answers each call the app makes with the envelope the app reads.
package com.jalvitec.app.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendStandIn {
    /** A call: the JSON body in, the JSON reply out. */
    public interface Route {
        JsonElement handle(JsonObject body) throws Exception;
    }

    private static BackendStandIn instance;

    public static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final AtomicInteger inFlight = new AtomicInteger();
    private final JsonObject data;

    /** Starts the stand-in once and points the app at it (system property "api.base.url"). */
    public static synchronized BackendStandIn start() {
        if (instance == null) {
            try {
                instance = new BackendStandIn();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("api.base.url", instance.getBaseUrl());
        System.setProperty("uba.base.url", instance.getBaseUrl());
        return instance;
    }

    private BackendStandIn() throws IOException {
        data = new JsonObject();
        try (java.util.stream.Stream<java.nio.file.Path> dataFiles = Files.list(Paths.get("stubs/backend"))) {
            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) dataFiles.sorted()::iterator) {
                if (!file.toString().endsWith(".json")) continue;
                JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : part.entrySet()) data.add(entry.getKey(), entry.getValue());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        server.createContext("/files/", this::serveFile);
        StartupApi.register(this);
        AccountApi.register(this);
        DashboardApi.register(this);
        DoctorProfileApi.register(this);
        PatientProfileApi.register(this);
        BookingApi.register(this);
        AppointmentApi.register(this);
        ForumApi.register(this);
        RecordsApi.register(this);
        SubscriptionApi.register(this);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The reference lists of the data files stubs/backend/*.json, merged. */
    public JsonObject data() {
        return data;
    }

    /** A named in-memory table of records. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first record of a table whose field equals value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) return row;
        }
        return null;
    }

    /** Every record of a table whose field equals value. */
    public synchronized JsonArray findAll(String table, String field, String value) {
        JsonArray result = new JsonArray();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) result.add(row);
        }
        return result;
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Stores an uploaded file and returns its path relative to the resource base URL. */
    public synchronized String storeFile(String name, byte[] content) {
        String path = "files/" + newId() + "_" + name;
        files.put(path, content);
        return path;
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** The resource base URL that relative file paths are served under. */
    public String getResourceBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", 1);
        reply.addProperty("Message", message);
        return reply;
    }

    public static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", 0);
        reply.addProperty("Message", message);
        return reply;
    }

    /** A string field of a request body, or "" when it is absent or null. */
    public static String str(JsonObject body, String field) {
        return body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsString() : "";
    }

    /** How many calls are being answered right now. */
    public int inFlight() {
        return inFlight.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        byte[] request = readAll(exchange.getRequestBody());
        String reply;
        int code = 200;
        Route route = routes.get(path);
        if (route == null) {
            code = 404;
            reply = GSON.toJson(fail("No such call: " + path));
        } else {
            try {
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                JsonObject body;
                if (contentType != null && contentType.startsWith("multipart/")) {
                    body = Multipart.parse(contentType, request);
                } else {
                    String text = new String(request, StandardCharsets.UTF_8).trim();
                    body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
                    // a form post (the UBA portal's): its fields
                    for (String pair : text.startsWith("{") ? new String[0] : text.split("&")) {
                        String[] field = pair.split("=", 2);
                        if (field.length == 2) body.addProperty(URLDecoder.decode(field[0], "UTF-8"), URLDecoder.decode(field[1], "UTF-8"));
                    }
                }
                synchronized (this) {
                    reply = GSON.toJson(route.handle(body));
                }
            } catch (Exception e) {
                code = 500;
                reply = GSON.toJson(fail(String.valueOf(e)));
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] content = file(exchange.getRequestURI().getPath().substring(1));
        if (content == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
