/*
 * Stand-in for the Places web service, which can't be had here: a JDK-only HTTP server on
 * 127.0.0.1 that answers the nearby search and the place details from a data file of places
 * (stubs/server/places/places.csv: id;name;address;lat;lng;type;phone;rating).
 *
 *   java stubs/server/places/PlacesServer.java <port> [data file]
 *
 * The app is pointed at it with the system property csm.places.url=http://127.0.0.1:<port>/
 */
package places;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PlacesServer {

    public static final String DATA = "stubs/server/places/places.csv";

    record Place(String id, String name, String address, double lat, double lng, String type, String phone,
                 float rating) {
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : DATA));
        System.out.println("Places web service stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(int port, Path data) throws IOException {
        List<Place> places = new ArrayList<>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.split(";");
            if (f.length == 8 && !line.startsWith("#")) {
                places.add(new Place(f[0], f[1], f[2], Double.parseDouble(f[3]), Double.parseDouble(f[4]), f[5], f[6],
                        Float.parseFloat(f[7])));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/maps/api/place/nearbysearch/json", exchange -> nearby(exchange, places));
        server.createContext("/maps/api/place/details/json", exchange -> details(exchange, places));
        server.start();
        return server;
    }

    /** Places of the asked type, nearest to location first. */
    static void nearby(HttpExchange exchange, List<Place> places) throws IOException {
        Map<String, String> query = query(exchange);
        String[] location = query.getOrDefault("location", "").split(",");
        String type = query.getOrDefault("types", query.get("type"));
        // Unlike Google's Places web service, which reports a bad request as HTTP 200 with status
        // INVALID_REQUEST, this sends HTTP 400. It also accepts only rankby=distance and asks for
        // no key.
        if (location.length != 2 || type == null || !"distance".equals(query.get("rankby"))) {
            answer(exchange, 400, "{\"status\":\"INVALID_REQUEST\",\"results\":[]}");
            return;
        }
        double lat = Double.parseDouble(location[0]);
        double lng = Double.parseDouble(location[1]);
        // Every match comes back in one answer with no next_page_token, where the real nearby
        // search pages results twenty at a time.
        String results = places.stream()
                .filter(p -> p.type().equals(type))
                .sorted(Comparator.comparingDouble(p -> distance(lat, lng, p.lat(), p.lng())))
                .map(p -> "{\"place_id\":" + json(p.id()) + ",\"name\":" + json(p.name())
                        + ",\"vicinity\":" + json(p.address())
                        + ",\"geometry\":{\"location\":{\"lat\":" + p.lat() + ",\"lng\":" + p.lng() + "}}}")
                .collect(Collectors.joining(","));
        answer(exchange, 200, "{\"status\":\"" + (results.isEmpty() ? "ZERO_RESULTS" : "OK") + "\",\"results\":[" + results + "]}");
    }

    static void details(HttpExchange exchange, List<Place> places) throws IOException {
        String id = query(exchange).get("placeid");
        for (Place p : places) {
            if (p.id().equals(id)) {
                answer(exchange, 200, "{\"status\":\"OK\",\"result\":{\"place_id\":" + json(p.id())
                        + ",\"name\":" + json(p.name()) + ",\"formatted_phone_number\":" + json(p.phone())
                        + ",\"rating\":" + p.rating() + "}}");
                return;
            }
        }
        // An unknown id gets HTTP 404 here, where the real details request reports NOT_FOUND in an
        // HTTP 200 body.
        answer(exchange, 404, "{\"status\":\"NOT_FOUND\"}");
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
