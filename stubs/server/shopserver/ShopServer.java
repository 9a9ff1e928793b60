/*
 * Loads pipe-separated city, series and order records from the data file into insertion-ordered
 * maps, skipping blank and "#" lines and throwing on any other record kind. It then serves every
 * path through one handler. That handler restores a path that began with a double slash, decodes
 * the path and the query, and asks answer for a content type and body. A null answer becomes a 404
 * "not found". The routes give JSON for a city name, series matching a word, the hot-marked series
 * and an order. They also give a prepay id built from the order id and a counter, and an HTML
 * pay-type page with one link per alipay or wxpay entry.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the shop's backend (the API at Constant.URL_MOBILE_SITE and the site the WebView
 * shows), which can't be had here. A JDK-only HTTP server on 127.0.0.1:80 that answers from
 * shop-data.txt beside it: cities, car series (with a hot mark) and orders.
 *
 * Start: java stubs/server/shopserver/ShopServer.java [data file]
 * The app reaches it through stubs/hosts (-Djdk.net.hosts.file=stubs/hosts).
 */
public class ShopServer {

    public static final String DEFAULT_DATA = "stubs/server/shopserver/shop-data.txt";

    private final Map<String, String> cities = new LinkedHashMap<>();
    private final Map<String, String[]> series = new LinkedHashMap<>();
    private final Map<String, String[]> orders = new LinkedHashMap<>();
    private final AtomicInteger prepaySequence = new AtomicInteger();

    ShopServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|");
            switch (f[0]) {
                case "city": cities.put(f[1], f[2]); break;
                case "series": series.put(f[1], f); break;
                case "order": orders.put(f[1], f); break;
                default: throw new IOException("unknown record: " + line);
            }
        }
    }

    /** Binds 127.0.0.1:80 and serves from the data file until the JVM ends. */
    public static HttpServer start(Path data) throws IOException {
        ShopServer shop = new ShopServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", shop::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Paths.get(args.length > 0 ? args[0] : DEFAULT_DATA));
        System.out.println("shop backend stand-in on http://127.0.0.1:80/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        // "//app/foward-wxpay" parses as authority "app" and path "/foward-wxpay": put it back, then collapse slashes
        String rawPath = (uri.getRawAuthority() == null ? "" : "/" + uri.getRawAuthority()) + uri.getRawPath();
        String path = URLDecoder.decode(rawPath, StandardCharsets.UTF_8).replaceAll("/{2,}", "/");
        Map<String, String> query = query(uri.getRawQuery());
        String[] answer = answer(path, query);
        byte[] body = (answer == null ? "not found" : answer[1]).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer == null ? "text/plain;charset=UTF-8" : answer[0]);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Content type and body for the request, or null for an unknown path or id. */
    private String[] answer(String path, Map<String, String> query) {
        if (path.startsWith("/app/city/")) {
            String name = cities.get(path.substring("/app/city/".length()));
            return name == null ? null : json("{\"name\":" + quote(name) + "}");
        }
        if (path.equals("/app/auto-complete")) {
            String word = query.getOrDefault("word", "");
            List<String[]> matches = new ArrayList<>();
            for (String[] s : series.values()) {
                if (s[2].contains(word) || s[3].contains(word)) {
                    matches.add(s);
                }
            }
            return json(seriesArray(matches));
        }
        if (path.equals("/hot-search")) {
            List<String[]> hot = new ArrayList<>();
            for (String[] s : series.values()) {
                if ("1".equals(s[6])) {
                    hot.add(s);
                }
            }
            return json(seriesArray(hot));
        }
        if (path.startsWith("/app/order/")) {
            String[] order = orders.get(path.substring("/app/order/".length()));
            return order == null ? null : json("{\"id\":" + order[1] + ",\"placeOrderMoney\":" + order[2] + "}");
        }
        if (path.equals("/app/foward-wxpay")) {
            String[] order = orders.get(query.get("orderId"));
            return order == null ? null
                    : json("{\"prepayId\":" + quote("wx" + order[1] + "_" + prepaySequence.incrementAndGet()) + "}");
        }
        if (path.startsWith("/pay-type/")) {
            String[] order = orders.get(path.substring("/pay-type/".length()));
            return order == null ? null : new String[] {"text/html;charset=UTF-8", payTypePage(order)};
        }
        return null;
    }

    private static String payTypePage(String[] order) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>【选择支付方式】</title></head><body><p>订单 " + order[1] + " 应付 ￥" + order[2] + "</p>");
        for (String type : order[3].split(",")) {
            if (type.equals("alipay")) {
                html.append("<a class=\"cf\" href=\"javascript:;\" onclick=\"onAlipay()\">支付宝</a>");
            } else if (type.equals("wxpay")) {
                html.append("<a class=\"cf\" href=\"javascript:;\" onclick=\"onWxpay()\">微信支付</a>");
            }
        }
        return html.append("</body></html>").toString();
    }

    private static String seriesArray(List<String[]> rows) {
        StringBuilder json = new StringBuilder("[");
        for (String[] s : rows) {
            json.append(json.length() > 1 ? "," : "")
                    .append("{\"id\":").append(s[1])
                    .append(",\"name\":").append(quote(s[2]))
                    .append(",\"carBrandSeriesNameLabel\":").append(quote(s[3]))
                    .append(",\"lowPriceBound\":").append(s[4])
                    .append(",\"highPriceBound\":").append(s[5]).append('}');
        }
        return json.append(']').toString();
    }

    private static String[] json(String body) {
        return new String[] {"application/json;charset=UTF-8", body};
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }
}
