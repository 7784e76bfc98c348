// Stand-in for the app's backend server (which can't be had here): serves the app's API from stubs/backend/data.json.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP server answering the app's API from a JSON data file. Likes, view/share counts and users
 * live in memory until {@link #reset()} or {@link #stop()}.
 */
public final class Backend {
    public static final Path DEFAULT_DATA_FILE = Path.of("stubs", "backend", "data.json");
    public static final int PAGE_SIZE = 10;

    private static final String API_PREFIX = "/version_11/Api/";
    private static final String DB_PREFIX = "/db/";
    private static final String MEDIA_PREFIX = "media/";
    private static final int FIRST_USER_ID = 1001;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Path dataFile;
    private final Path mediaDir;
    private final HttpServer server;
    private final ExecutorService executor;

    // Mutable state, guarded by "this".
    private JsonObject data;
    private final Map<String, String> userIdByToken = new HashMap<>();
    private int nextUserId;
    private final List<Like> likes = new ArrayList<>(); // oldest first

    private record Like(String userId, String videoId) {}

    private record Reply(int status, JsonElement body) {}

    private Backend(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        this.mediaDir = dataFile.toAbsolutePath().getParent().resolve("media");
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(int port) throws IOException {
        return start(port, DEFAULT_DATA_FILE);
    }

    public static Backend start(int port, Path dataFile) throws IOException {
        return new Backend(port, dataFile);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Reloads the data file and forgets every like, count and user made so far. */
    public void reset() {
        reset(dataFile);
    }

    /** Serves another data file from now on, as reset() does; media still come from the first one's folder. */
    public synchronized void reset(Path dataFile) {
        this.dataFile = dataFile;
        try {
            load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Backend backend = start(port);
        System.out.println(backend.url());
    }

    private synchronized void load() throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        userIdByToken.clear();
        nextUserId = FIRST_USER_ID;
        likes.clear();
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (!method.equals("GET") && !method.equals("POST")) {
                sendJson(exchange, new Reply(405, failure("Method not allowed")));
            } else if (path.startsWith("/" + MEDIA_PREFIX)) {
                sendMedia(exchange, path.substring(MEDIA_PREFIX.length() + 1));
            } else if (path.startsWith(DB_PREFIX) && path.endsWith(".json")) {
                String node = path.substring(DB_PREFIX.length(), path.length() - ".json".length());
                sendJson(exchange, new Reply(200, databaseNode(node)));
            } else if (path.startsWith(API_PREFIX)) {
                Map<String, String> params;
                try {
                    params = readParams(exchange);
                } catch (IllegalArgumentException e) {
                    sendJson(exchange, new Reply(400, failure("Malformed parameters")));
                    return;
                }
                Reply reply = api(path.substring(API_PREFIX.length()), params);
                sendJson(exchange, reply != null ? reply : new Reply(404, failure("Not found")));
            } else {
                sendJson(exchange, new Reply(404, failure("Not found")));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, new Reply(500, failure("Internal error")));
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if (exchange.getRequestMethod().equals("POST")) {
            parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void sendJson(HttpExchange exchange, Reply reply) throws IOException {
        byte[] body = GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status(), body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void sendMedia(HttpExchange exchange, String name) throws IOException {
        Path file = mediaDir.resolve(name).normalize();
        if (name.isEmpty() || name.contains("/") || !file.startsWith(mediaDir) || !Files.isRegularFile(file)) {
            sendJson(exchange, new Reply(404, failure("No such file")));
            return;
        }
        byte[] body = Files.readAllBytes(file);
        String lower = name.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- API ----

    private synchronized JsonElement databaseNode(String node) {
        // Only the top-level Data node is served here. Any other node, or a nested path such as
        // Data/x, gives null in this stub. The Firebase Realtime Database REST API instead returns
        // whatever value is stored at any path.
        JsonElement value = node.equals("Data") ? data.get("Data") : null;
        return value == null ? JsonNull.INSTANCE : value.deepCopy();
    }

    private synchronized Reply api(String endpoint, Map<String, String> p) {
        Reply reply = switch (endpoint) {
            case "setting" -> ok(setting(p.get("fcmToken")));
            case "homevideo" -> ok(page(videoCards(ordered(records("videos"), p.get("order_by")), null), p));
            case "image" -> ok(page(cards(ordered(records("images"), p.get("order_by")), "id", "image", "view"), p));
            case "text" -> ok(page(cards(ordered(records("texts"), p.get("order_by")), "id", "text", "view"), p));
            case "Banner" -> ok(banners());
            case "Custome_banner" -> ok(data.getAsJsonObject("custom_banner").deepCopy());
            case "Like_video" -> likeVideo(p.get("user_id"), p.get("video_id"), p.get("is_like"));
            case "Count_video" -> countVideo(p.get("video_id"), p.get("type"));
            case "favourite_video" -> ok(page(videoCards(favourites(p.get("user_id")), p.get("user_id")), p));
            case "swipe_video" -> ok(page(videoCards(swipeFeed(p), p.get("user_id")), p));
            case "image_view" -> ok(page(cards(rotated(byIdAscending(records("images")), p.get("id")), "id", "image", "view"), p));
            case "category_list" -> ok(categoryList());
            case "search_movie" -> searchMovie(p.get("search"));
            case "menu_setting" -> ok(data.getAsJsonObject("menu_setting").deepCopy());
            case "related_movie" -> ok(relatedMovies(p.get("movie_id")));
            case "watch_link" -> ok(links("watch_links", p.get("movie_id"), "id", "name", "url", "movie_id"));
            case "download_link" -> downloadLinks(p.get("movie_id"));
            case "movie_details" -> ok(movieDetails(p.get("movie_id")));
            default -> null;
        };
        if (reply != null) {
            withMediaUrls(reply.body());
        }
        return reply;
    }

    private JsonObject setting(String fcmToken) {
        String userId;
        if (fcmToken == null || fcmToken.isBlank()) {
            userId = String.valueOf(nextUserId++);
        } else {
            userId = userIdByToken.computeIfAbsent(fcmToken, token -> String.valueOf(nextUserId++));
        }
        JsonObject reply = data.getAsJsonObject("settings").deepCopy();
        reply.addProperty("user_id", userId);
        return reply;
    }

    private JsonObject banners() {
        JsonArray list = new JsonArray();
        for (JsonObject banner : records("banners")) {
            list.add(pick(banner, "image", "btn_action", "url"));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("statuscode", list.isEmpty() ? 0 : 1);
        reply.addProperty("message", list.isEmpty() ? "No banner" : "Banner list");
        reply.add("data", list);
        return reply;
    }

    private Reply likeVideo(String userId, String videoId, String isLike) {
        if (find("videos", videoId) == null) {
            return failure(400, "Unknown video");
        }
        if (userId == null || userId.isBlank()) {
            return failure(400, "Missing user_id");
        }
        Like like = new Like(userId, videoId);
        if ("like".equals(isLike)) {
            if (!likes.contains(like)) {
                likes.add(like);
            }
            return success("liked");
        } else if ("unlike".equals(isLike)) {
            likes.remove(like);
            return success("unliked");
        }
        return failure(400, "is_like must be like or unlike");
    }

    private Reply countVideo(String videoId, String type) {
        JsonObject video = find("videos", videoId);
        if (video == null) {
            return failure(400, "Unknown video");
        }
        String field = switch (type == null ? "" : type) {
            case "view" -> "view";
            case "share" -> "share";
            case "wp" -> "wp_share";
            default -> null;
        };
        if (field == null) {
            return failure(400, "type must be view, share or wp");
        }
        video.addProperty(field, number(video, field) + 1);
        return success("counted");
    }

    /** The user's liked videos, most recently liked first. */
    private List<JsonObject> favourites(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = likes.size() - 1; i >= 0; i--) {
            Like like = likes.get(i);
            if (like.userId().equals(userId)) {
                list.add(find("videos", like.videoId()));
            }
        }
        return list;
    }

    private List<JsonObject> swipeFeed(Map<String, String> p) {
        List<JsonObject> list = "3".equals(p.get("videoType"))
                ? favourites(p.get("user_id"))
                : byIdAscending(records("videos"));
        return rotated(list, p.get("videoid"));
    }

    private JsonArray categoryList() {
        JsonArray list = new JsonArray();
        for (JsonObject category : records("categories")) {
            JsonObject item = pick(category, "id", "name");
            JsonArray movies = new JsonArray();
            for (JsonObject movie : records("movies")) {
                if (text(movie, "category_id").equals(text(category, "id"))) {
                    movies.add(movieCard(movie));
                }
            }
            item.add("movies", movies);
            list.add(item);
        }
        return list;
    }

    private Reply searchMovie(String search) {
        String needle = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        if (!needle.isEmpty()) {
            for (JsonObject movie : records("movies")) {
                if (text(movie, "name").toLowerCase(Locale.ROOT).contains(needle)) {
                    list.add(movieCard(movie));
                }
            }
        }
        return list.isEmpty() ? failure(404, "Search result not found") : ok(list);
    }

    private JsonArray relatedMovies(String movieId) {
        JsonArray list = new JsonArray();
        JsonObject movie = find("movies", movieId);
        if (movie != null) {
            for (JsonObject other : records("movies")) {
                if (text(other, "category_id").equals(text(movie, "category_id")) && !text(other, "id").equals(movieId)) {
                    list.add(movieCard(other));
                }
            }
        }
        return list;
    }

    /** The links of the key's list that belong to the movie, with the given fields. */
    private JsonArray links(String key, String movieId, String... fields) {
        JsonArray list = new JsonArray();
        for (JsonObject link : records(key)) {
            if (text(link, "movie_id").equals(movieId)) {
                list.add(pick(link, fields));
            }
        }
        return list;
    }

    private Reply downloadLinks(String movieId) {
        JsonArray list = links("download_links", movieId, "id", "name", "url");
        return list.isEmpty() ? failure(404, "No download link") : ok(list);
    }

    private JsonObject movieDetails(String movieId) {
        JsonObject movie = find("movies", movieId);
        JsonObject reply = new JsonObject();
        if (movie == null) {
            reply.addProperty("status", "0");
            return reply;
        }
        reply.addProperty("status", "1");
        for (String field : List.of("name", "rating", "release_date", "genres", "description", "thumbnail")) {
            reply.addProperty(field, text(movie, field));
        }
        return reply;
    }

    // ---- cards (the record shapes sent to the app) ----

    private List<JsonElement> videoCards(List<JsonObject> videos, String userId) {
        List<JsonElement> cards = new ArrayList<>();
        for (JsonObject video : videos) {
            String id = text(video, "id");
            JsonObject card = new JsonObject();
            card.addProperty("id", id);
            card.addProperty("name", text(video, "name"));
            card.addProperty("category_id", text(video, "category_id"));
            card.addProperty("view", text(video, "view"));
            card.addProperty("download", text(video, "download"));
            card.addProperty("is_watermark", text(video, "is_watermark"));
            card.addProperty("is_like", userId != null && likes.contains(new Like(userId, id)) ? "like" : "unlike");
            card.addProperty("pro_status", text(video, "pro_status"));
            card.addProperty("like", String.valueOf(number(video, "like") + likerCount(id)));
            card.addProperty("wp_share", text(video, "wp_share"));
            card.addProperty("share", text(video, "share"));
            card.addProperty("video", text(video, "video"));
            card.addProperty("image", text(video, "image"));
            cards.add(card);
        }
        return cards;
    }

    private static List<JsonElement> cards(List<JsonObject> records, String... fields) {
        List<JsonElement> cards = new ArrayList<>();
        for (JsonObject record : records) {
            cards.add(pick(record, fields));
        }
        return cards;
    }

    private static JsonObject movieCard(JsonObject movie) {
        return pick(movie, "id", "name", "thumbnail", "category_id");
    }

    private int likerCount(String videoId) {
        int count = 0;
        for (Like like : likes) {
            if (like.videoId().equals(videoId)) {
                count++;
            }
        }
        return count;
    }

    // ---- ordering and paging ----

    private static List<JsonObject> ordered(List<JsonObject> items, String orderBy) {
        List<JsonObject> list = new ArrayList<>(items);
        if ("trending".equals(orderBy)) {
            list.sort(Comparator.comparingLong((JsonObject o) -> -number(o, "view")).thenComparingLong(Backend::id));
        } else if ("random".equals(orderBy)) {
            Collections.shuffle(list);
        } else {
            list.sort(Comparator.comparingLong(Backend::id).reversed());
        }
        return list;
    }

    private static List<JsonObject> byIdAscending(List<JsonObject> items) {
        List<JsonObject> list = new ArrayList<>(items);
        list.sort(Comparator.comparingLong(Backend::id));
        return list;
    }

    /** The same items, started at the one with id startId (or at the first) and wrapped around once. */
    private static List<JsonObject> rotated(List<JsonObject> items, String startId) {
        int start = 0;
        for (int i = 0; i < items.size(); i++) {
            if (text(items.get(i), "id").equals(startId)) {
                start = i;
                break;
            }
        }
        List<JsonObject> list = new ArrayList<>(items.subList(start, items.size()));
        list.addAll(items.subList(0, start));
        return list;
    }

    private static JsonArray page(List<JsonElement> items, Map<String, String> p) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1").trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray result = new JsonArray();
        long from = (long) (page - 1) * PAGE_SIZE;
        for (long i = from; i < Math.min(items.size(), from + PAGE_SIZE); i++) {
            result.add(items.get((int) i));
        }
        return result;
    }

    // ---- data access helpers ----

    private List<JsonObject> records(String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray array = data.getAsJsonArray(key);
        if (array != null) {
            array.forEach(element -> list.add(element.getAsJsonObject()));
        }
        return list;
    }

    private JsonObject find(String key, String id) {
        for (JsonObject record : records(key)) {
            if (text(record, "id").equals(id)) {
                return record;
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject source, String... fields) {
        JsonObject result = new JsonObject();
        for (String field : fields) {
            result.addProperty(field, text(source, field));
        }
        return result;
    }

    private static String text(JsonObject o, String field) {
        JsonElement value = o.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long number(JsonObject o, String field) {
        try {
            return Long.parseLong(text(o, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long id(JsonObject o) {
        return number(o, "id");
    }

    /** Turns every string value starting with "media/" into an absolute URL on this server. */
    private JsonElement withMediaUrls(JsonElement element) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith(MEDIA_PREFIX)) {
            return new JsonPrimitive(url() + element.getAsString());
        }
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(withMediaUrls(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, withMediaUrls(array.get(i)));
            }
        }
        return element;
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply success(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "1");
        body.addProperty("message", message);
        return ok(body);
    }

    private static Reply failure(int status, String message) {
        return new Reply(status, failure(message));
    }

    private static JsonObject failure(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "0");
        body.addProperty("message", message);
        return body;
    }
}
