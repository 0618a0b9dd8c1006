/*
 * Stand-in for the content-delivery server (the service behind the app's EntitlementHelper and
 * SettingsService delivery URL) and for its web sign-in page. It serves the publication held in a
 * content folder (stubs/content/README.md describes the format) on 127.0.0.1, using the JDK only:
 * an href path answers with <folder><path> as it is, or with <folder><path>.json as entity JSON
 * (the versioned Content-Type of its kind and the edge-auth headers); /search queries the article
 * titles; /signin redirects to the app's callback. Run on its own:
 * java -cp target/classes stubs.delivery.DeliveryServer [port] [folder]
 */
package stubs.delivery;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Serves a content folder over HTTP on the loopback address through one static JDK HttpServer,
 * which start and stop share, so only one instance runs per process. handle routes each request by
 * its path. /signin and /search are built in code. A path naming a file returns that file's bytes.
 * A path with a .json sibling is parsed, paged when its kind is elements, and written back as JSON
 * with the Content-Type for its kind. The only request header the server reads is
 * If-Modified-Since, so nothing a client sends back, such as a token, changes the answer.
 */
public class DeliveryServer implements HttpHandler {
    /** How long an edge-auth token given out stays valid. */
    static final long TOKEN_LIFETIME_MILLIS = 60 * 60 * 1000;

    private static final Map<String, String> MIME_TYPES = new HashMap<String, String>();
    static {
        MIME_TYPES.put("publication", "application/vnd.adobe.publication+json; version=1");
        MIME_TYPES.put("collection", "application/vnd.adobe.view+json; version=2");
        MIME_TYPES.put("elements", "application/vnd.adobe.viewelements+json; version=2");
        MIME_TYPES.put("search", "application/vnd.adobe.search+json; version=2");
        MIME_TYPES.put("layout", "application/vnd.adobe.layout+json; version=1");
        MIME_TYPES.put("cardTemplate", "application/vnd.adobe.cardtemplate+json; version=1");
        MIME_TYPES.put("article", "application/vnd.adobe.article+json; version=2");
        MIME_TYPES.put("productIds", "application/vnd.adobe.productids+json; version=1");
        MIME_TYPES.put("banner", "application/vnd.adobe.banner+json; version=1");
        MIME_TYPES.put("dynamicBanner", "application/vnd.adobe.dynamicbanner+json; version=1");
        MIME_TYPES.put("sharedResource", "application/json");
    }

    private static HttpServer _server;

    private final File _folder;

    private DeliveryServer(File folder) {
        _folder = folder;
    }

    /**
     * Serves the folder on 127.0.0.1 at the port (0: a free one), replacing a running server.
     * Returns the base URL, e.g. "http://127.0.0.1:8123"; an href is appended to it as it is.
     */
    public static synchronized String start(int port, File folder) throws IOException {
        stop();
        _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        _server.createContext("/", new DeliveryServer(folder));
        _server.start();
        return "http://127.0.0.1:" + _server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (_server != null) {
            _server.stop(0);
            _server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        String baseUrl = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "stubs/content"));
        System.out.println("Delivery stand-in serving at " + baseUrl);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            File file = new File(_folder, path);
            File jsonFile = new File(_folder, path + ".json");
            if (path.contains("..")) {
                send(exchange, 404, null, null);
            } else if (path.equals("/signin")) {
                signIn(exchange, query);
            } else if (path.equals("/search") && query.containsKey("q")) {
                Map<String, Object> collection = asMap(Json.parse(read(new File(_folder, "search.json"))));
                String keyword = query.get("q");
                collection.put("selfHref", "/search?q=" + encode(keyword));
                collection.put("isSearch", true);
                collection.put("searchKeyword", keyword);
                Map<String, Object> elementsLink = new LinkedHashMap<String, Object>();
                elementsLink.put("href", "/search/elements?q=" + encode(keyword));
                asMap(collection.get("links")).put("elements", elementsLink);
                sendJson(exchange, "search", collection, null);
            } else if (path.equals("/search/elements") && query.containsKey("q")) {
                sendJson(exchange, "elements", page(searchArticles(query.get("q")), query), null);
            } else if (file.isFile()) {
                if (!notModified(exchange, file)) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    exchange.getResponseHeaders().set("Last-Modified", httpDate(file.lastModified()));
                    send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
                }
            } else if (jsonFile.isFile()) {
                // /<type>/<name> is an entity, /<type>/<name>/<part> its elements or product ids
                String[] segments = path.substring(1).split("/");
                // For example, "/article/a1" splits into two segments and gives kind "article",
                // and "/collection/c1/elements" splits into three and gives "elements". A path of
                // one or four segments gives "", which has no entry in MIME_TYPES, so it answers
                // 404 even though its JSON file exists.
                String kind = segments.length == 3 ? segments[2] : segments.length == 2 ? segments[0] : "";
                Object json = Json.parse(read(jsonFile));
                if (kind.equals("elements")) {
                    json = page(asMap(json), query);
                }
                if (!MIME_TYPES.containsKey(kind)) {
                    send(exchange, 404, null, null);
                } else if (!notModified(exchange, jsonFile)) {
                    sendJson(exchange, kind, json, jsonFile);
                }
            } else {
                send(exchange, 404, null, null);
            }
        } catch (RuntimeException e) {
            // bad JSON in the folder
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * The articles whose title holds the keyword (any case), as the elements of a search.
     */
    private Map<String, Object> searchArticles(String keyword) throws IOException {
        List<Object> elements = new ArrayList<Object>();
        File[] articles = new File(_folder, "article").listFiles();
        if (articles != null) {
            for (File article : articles) {
                if (article.getName().endsWith(".json")) {
                    Map<String, Object> json = asMap(Json.parse(read(article)));
                    Object title = json.get("title");
                    if (title != null && title.toString().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                        elements.add(json);
                    }
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("elements", elements);
        return result;
    }

    /**
     * The page of the elements that the query's offset and limit ask for (default: from the first,
     * all), with the number of all the elements as totalNumberOfItems.
     */
    private static Map<String, Object> page(Map<String, Object> json, Map<String, String> query) {
        List<?> elements = (List<?>) json.get("elements");
        // With 12 elements, offset=5 and limit=10 keep elements 5 to 11, so 7 items are returned
        // and totalNumberOfItems is 12. An offset of 20 is clamped to 12, which gives an empty
        // page with the same total.
        int offset = Math.min(query.containsKey("offset") ? Integer.parseInt(query.get("offset")) : 0, elements.size());
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : elements.size();
        json.put("totalNumberOfItems", elements.size());
        json.put("elements", new ArrayList<Object>(elements.subList(offset, Math.min(elements.size(), offset + limit))));
        return json;
    }

    /**
     * Redirects to the app's callback, the redirectUrl template (e.g.
     * "aemm://auth{?errorCode,errorMessage,requestId}") expanded. It grants nothing.
     */
    private void signIn(HttpExchange exchange, Map<String, String> query) throws IOException {
        String redirectUrl = query.get("redirectUrl");
        if (redirectUrl == null) {
            send(exchange, 404, null, null);
            return;
        }
        Map<String, String> values = new HashMap<String, String>();
        values.put("requestId", UUID.randomUUID().toString());
        String uuid = query.get("uuid");
        if (uuid == null || uuid.isEmpty()) {
            values.put("errorCode", "error");
            values.put("errorMessage", "No device id");
        }
        int start = redirectUrl.indexOf("{?");
        int end = redirectUrl.indexOf('}', start);
        String names = start >= 0 && end > start ? redirectUrl.substring(start + 2, end) : "errorCode,errorMessage,requestId";
        StringBuilder callback = new StringBuilder(start >= 0 && end > start ? redirectUrl.substring(0, start) : redirectUrl);
        for (String name : names.split(",")) {
            if (values.containsKey(name)) {
                callback.append(callback.indexOf("?") < 0 ? '?' : '&').append(name).append('=').append(encode(values.get(name)));
            }
        }
        if (start >= 0 && end > start) {
            callback.append(redirectUrl.substring(end + 1));
        }
        exchange.getResponseHeaders().set("Location", callback.toString());
        send(exchange, 302, null, null);
    }

    private void sendJson(HttpExchange exchange, String kind, Object json, File file) throws IOException {
        String path = exchange.getRequestURI().getPath();
        exchange.getResponseHeaders().set("x-dps-edgeauth-token", UUID.randomUUID().toString());
        exchange.getResponseHeaders().set("x-dps-edgeauth-expires-at", Long.toString(System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS));
        exchange.getResponseHeaders().set("x-dps-edgeauth-scope", path + "/*");
        if (file != null) {
            exchange.getResponseHeaders().set("Last-Modified", httpDate(file.lastModified()));
        }
        send(exchange, 200, MIME_TYPES.get(kind), Json.write(json).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Answers 304 when the request's If-Modified-Since is not older than the file.
     */
    private boolean notModified(HttpExchange exchange, File file) throws IOException {
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        try {
            if (since != null && file.lastModified() / 1000 <= ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME).toEpochSecond()) {
                send(exchange, 304, null, null);
                return true;
            }
        } catch (RuntimeException e) {
            // not a date: answer in full
        }
        return false;
    }

    /**
     * Sends the status and body; the JDK server adds the Date header.
     */
    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static String httpDate(long millis) {
        return DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object json) {
        return (Map<String, Object>) json;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
    }

    /**
     * A small JSON reader and writer: objects are LinkedHashMaps, arrays Lists, numbers Longs or
     * Doubles.
     */
    static class Json {
        private final String _text;
        private int _pos;

        private Json(String text) {
            _text = text;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.skipWhitespace();
            if (json._pos != text.length()) {
                throw json.error();
            }
            return value;
        }

        private Object value() {
            skipWhitespace();
            char c = _pos < _text.length() ? _text.charAt(_pos) : 0;
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                _pos++;
                if (!next('}')) {
                    do {
                        skipWhitespace();
                        Object key = value();
                        if (!(key instanceof String) || !next(':')) {
                            throw error();
                        }
                        map.put((String) key, value());
                    } while (next(','));
                    expect('}');
                }
                return map;
            } else if (c == '[') {
                List<Object> list = new ArrayList<Object>();
                _pos++;
                if (!next(']')) {
                    do {
                        list.add(value());
                    } while (next(','));
                    expect(']');
                }
                return list;
            } else if (c == '"') {
                StringBuilder string = new StringBuilder();
                _pos++;
                while (_pos < _text.length() && _text.charAt(_pos) != '"') {
                    char ch = _text.charAt(_pos++);
                    if (ch == '\\' && _pos < _text.length()) {
                        char escaped = _text.charAt(_pos++);
                        if (escaped == 'u' && _pos + 4 <= _text.length()) {
                            ch = (char) Integer.parseInt(_text.substring(_pos, _pos + 4), 16);
                            _pos += 4;
                        } else {
                            int index = "bfnrt".indexOf(escaped);
                            ch = index >= 0 ? "\b\f\n\r\t".charAt(index) : escaped;
                        }
                    }
                    string.append(ch);
                }
                expect('"');
                return string.toString();
            }
            int start = _pos;
            while (_pos < _text.length() && ",:]} \t\r\n".indexOf(_text.charAt(_pos)) < 0) {
                _pos++;
            }
            String literal = _text.substring(start, _pos);
            if (literal.equals("true") || literal.equals("false")) {
                return Boolean.valueOf(literal);
            } else if (literal.equals("null")) {
                return null;
            }
            try {
                // A literal of digits, with an optional minus sign, becomes a Long, so "12" gives
                // 12L. Anything else goes through Double.valueOf, so "1.5" gives 1.5. A run of
                // digits too large for a long makes Long.valueOf throw, and that is reported as
                // bad JSON rather than read as a Double.
                return literal.matches("-?\\d+") ? (Object) Long.valueOf(literal) : (Object) Double.valueOf(literal);
            } catch (NumberFormatException e) {
                throw error();
            }
        }

        private boolean next(char c) {
            skipWhitespace();
            if (_pos < _text.length() && _text.charAt(_pos) == c) {
                _pos++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!next(c)) {
                throw error();
            }
        }

        private void skipWhitespace() {
            while (_pos < _text.length() && Character.isWhitespace(_text.charAt(_pos))) {
                _pos++;
            }
        }

        private IllegalArgumentException error() {
            return new IllegalArgumentException("Bad JSON at " + _pos);
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        private static void write(Object value, StringBuilder out) {
            if (value instanceof Map) {
                out.append('{');
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    out.append(out.charAt(out.length() - 1) == '{' ? "" : ",");
                    write(entry.getKey(), out);
                    out.append(':');
                    write(entry.getValue(), out);
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                for (Object item : (List<?>) value) {
                    out.append(out.charAt(out.length() - 1) == '[' ? "" : ",");
                    write(item, out);
                }
                out.append(']');
            } else if (value instanceof String) {
                out.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        out.append('\\').append(c);
                    } else if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                }
                out.append('"');
            } else {
                out.append(value);
            }
        }
    }
}
