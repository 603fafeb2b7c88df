/*
 * Stand-in for the transit API server (BrilavioManager.BaseUrl), which can't be had here: a small
 * HTTP server on loopback that computes its answers from each request and transit-data.json beside
 * it. Trams and buses move along their route lines with the clock. Ratings and feedback messages
 * are kept in memory.
 *
 * Alone: java transitapi.TransitApiServer [port] [data file]
 */
package transitapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class TransitApiServer {
    /** The app shows ErrorLocationDialog for this code. */
    static final int OUT_OF_AREA = -10009;
    static final int BAD_REQUEST = -1;
    static final int NOT_FOUND = -2;
    /** Flat metres per degree around the campus (latitude 13.79). */
    static final double M_PER_DEG_LAT = 110580;
    static final double M_PER_DEG_LNG = 108110;
    static final String[] LINE_COLOURS = {"green", "blue", "red", "yellow"};

    public final Data data;
    public final List<Map<String, String>> ratings = new ArrayList<>();
    public final List<Map<String, String>> messages = new ArrayList<>();
    private final Path folder;
    private final HttpServer server;
    private final Gson gson = new Gson();

    public TransitApiServer(String dataFile, int port) throws IOException {
        Path path = Paths.get(dataFile);
        folder = path.toAbsolutePath().getParent();
        data = gson.fromJson(new String(Files.readAllBytes(path), StandardCharsets.UTF_8), Data.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "transit-api");
            thread.setDaemon(true);
            return thread;
        }));
    }

    /** Starts listening and returns the base URL to give the app. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/transit-api/transit-data.json";
        System.out.println("Transit API stand-in listening on " + new TransitApiServer(file, port).start());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.matches("/images/[a-z]+\\.png")) {
            send(exchange, "image/png", Files.readAllBytes(folder.resolve(path.substring(1))));
            return;
        }
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            q.putAll(params(new String(readAll(in), StandardCharsets.UTF_8)));
        }
        Map<String, Object> answer;
        try {
            answer = answer(path, q, "en".equals(q.get("lang")), "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
        } catch (NumberFormatException | NullPointerException e) {
            answer = error(BAD_REQUEST, "Bad or missing parameter: " + e.getMessage());
        }
        send(exchange, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    Map<String, Object> answer(String path, Map<String, String> q, boolean en, String base) {
        double now = System.currentTimeMillis() / 1000.0;
        switch (path) {
            case "/apis/list_building":
                return ok("building_list", buildings(en, base));
            case "/apis/list_station":
                if (Integer.parseInt(q.get("vehicle_type")) != 1) {
                    return error(NOT_FOUND, "Unknown vehicle type");
                }
                Map<String, Object> lists = ok();
                for (Route route : data.tram_routes) {
                    lists.put("station_" + LINE_COLOURS[route.id - 1] + "_list", stations(route, en, true));
                }
                return lists;
            case "/apis/list_station_by_route": {
                Route route = route(Integer.parseInt(q.get("route_id")));
                if (route == null) {
                    return error(NOT_FOUND, "Unknown route");
                }
                List<Map<String, Object>> line = new ArrayList<>();
                for (double[] point : route.line) {
                    line.add(map("route_line_id", line.size() + 1, "route_id", route.id,
                            "route_latitude", coordinate(point[0]), "route_longitude", coordinate(point[1])));
                }
                return ok("route_line_list", line);
            }
            case "/apis/traffice_realtime": {
                Route route = route(Integer.parseInt(q.get("route_id")));
                if (route == null || !data.tram_routes.contains(route)) {
                    return error(NOT_FOUND, "Unknown tram route");
                }
                return ok("tram_tracking_list", positions(route, now));
            }
            case "/apis/bus/traffic/realtime": {
                List<Map<String, Object>> buses = new ArrayList<>();
                for (Route route : data.bus_routes) {
                    buses.addAll(positions(route, now));
                }
                return ok("tram_tracking_list", buses);
            }
            case "/apis/traffice_tracking":
                return tramTracking(q, en, now);
            case "/apis/bus/station/list": {
                List<Map<String, Object>> stations = new ArrayList<>();
                for (Route route : data.bus_routes) {
                    stations.addAll(stations(route, en, false));
                }
                return ok("station_list", stations);
            }
            case "/apis/bus/traffic/list": {
                int station = Integer.parseInt(q.get("stationId"));
                for (Route route : data.bus_routes) {
                    for (Place stop : route.stations) {
                        if (stop.id == station) {
                            return ok("traffic_list", coming(route, stop, en, now));
                        }
                    }
                }
                return error(NOT_FOUND, "Unknown station");
            }
            case "/apis/bus/traffic/track": {
                if (!data.service_area.contains(Double.parseDouble(q.get("current_latitude")), Double.parseDouble(q.get("current_longitude")))) {
                    return error(OUT_OF_AREA, "Out of the service area");
                }
                int id = Integer.parseInt(q.get("vehicleId"));
                for (Route route : data.bus_routes) {
                    for (Vehicle bus : route.vehicles) {
                        if (bus.vehicle_id == id) {
                            return tracking(route, bus, route.along(Double.parseDouble(q.get("current_latitude")), Double.parseDouble(q.get("current_longitude"))), en, now);
                        }
                    }
                }
                return error(NOT_FOUND, "Unknown vehicle");
            }
            case "/apis/bus/busstop/track":
                return busStops(Integer.parseInt(q.get("vehicleId")), en, now);
            case "/apis/rate_driver":
                return rate(q);
            case "/apis/listfacility_by_type":
                return ok("facility_list", facilities(Integer.parseInt(q.get("facility_type_id")), null, en, base));
            case "/apis/listfacility_by_name":
                return ok("facility_list", facilities(0, q.getOrDefault("facility_name", "").toLowerCase(Locale.ROOT), en, base));
            case "/apis/list_contactus_group": {
                List<Map<String, Object>> groups = new ArrayList<>();
                for (Group group : data.groups) {
                    groups.add(map("contact_us_group_id", groups.size(), "contact_us_group", en ? group.en : group.th));
                }
                return ok("contact_us_group_list", groups);
            }
            case "/apis/create_contactus":
                return contact(q);
            default:
                return error(NOT_FOUND, "Unknown endpoint " + path);
        }
    }

    private List<Map<String, Object>> buildings(boolean en, String base) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Building b : data.buildings) {
            Map<String, Object> item = map("building_id", b.id, "building_name", b.name(en), "building_name_en", b.name_en,
                    "building_image", base + "images/building.png", "building_short_detail", en ? b.short_en : b.short_th,
                    "building_detail", en ? b.detail_en : b.detail_th, "building_phone", b.phone, "building_type", b.type,
                    "building_latitude", coordinate(b.lat), "building_longitude", coordinate(b.lng));
            for (Route route : data.tram_routes) {
                Place near = route.nearest(b.lat, b.lng, data.near_building_metres);
                item.put("near_" + LINE_COLOURS[route.id - 1], near == null ? "" : near.name(en));
            }
            list.add(item);
        }
        return list;
    }

    /** A route's stations; tram stations name the nearest stop of each line near them. */
    private List<Map<String, Object>> stations(Route route, boolean en, boolean tram) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Place s : route.stations) {
            Map<String, Object> item = map("station_id", s.id, "vehicle_type_id", tram ? 1 : 2, "route_id", route.id,
                    "station_name", s.name(en), "station_latitude", coordinate(s.lat), "station_longitude", coordinate(s.lng), "id", s.id);
            for (Route line : data.tram_routes) {
                Place near = line.nearest(s.lat, s.lng, data.near_station_metres);
                if (tram && near != null) {
                    item.put("near_" + LINE_COLOURS[line.id - 1], near.name(en));
                }
            }
            list.add(item);
        }
        return list;
    }

    /** Where each vehicle of the route is now. */
    private List<Map<String, Object>> positions(Route route, double now) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Vehicle v : route.vehicles) {
            double[] point = route.pointAt(route.position(v, now));
            list.add(map("schedule_id", String.valueOf(v.schedule_id), "vehicle_id", String.valueOf(v.vehicle_id),
                    "vehicle_no", v.vehicle_no, "driver_id", String.valueOf(v.driver_id),
                    "latitude", coordinate(point[0]), "longitude", coordinate(point[1])));
        }
        return list;
    }

    /** The tram of schedule_id, or with schedule_id 0 the next tram to the station. */
    private Map<String, Object> tramTracking(Map<String, String> q, boolean en, double now) {
        double lat = Double.parseDouble(q.get("current_latitude"));
        double lng = Double.parseDouble(q.get("current_longitude"));
        if (!data.service_area.contains(lat, lng)) {
            return error(OUT_OF_AREA, "Out of the service area");
        }
        int schedule = Integer.parseInt(q.get("schedule_id"));
        for (Route route : data.tram_routes) {
            for (Vehicle tram : route.vehicles) {
                if (schedule != 0 && tram.schedule_id == schedule) {
                    return tracking(route, tram, route.along(lat, lng), en, now);
                }
            }
            for (Place stop : route.stations) {
                if (schedule == 0 && String.valueOf(stop.id).equals(q.get("station")) && !route.vehicles.isEmpty()) {
                    double at = route.along(stop.lat, stop.lng);
                    Vehicle next = route.vehicles.get(0);
                    for (Vehicle tram : route.vehicles) {
                        if (route.ahead(tram, at, now) < route.ahead(next, at, now)) {
                            next = tram;
                        }
                    }
                    return tracking(route, next, at, en, now);
                }
            }
        }
        return error(NOT_FOUND, schedule != 0 ? "Unknown schedule" : "Unknown station");
    }

    /** One vehicle, its driver and its waiting time to the point at along the route line. */
    private Map<String, Object> tracking(Route route, Vehicle v, double at, boolean en, double now) {
        Driver driver = driver(v.driver_id);
        Map<String, Object> answer = ok();
        answer.putAll(map("vehicle_id", v.vehicle_id, "driver_id", v.driver_id, "vehicle_no", v.vehicle_no,
                "vehicle_speed", String.format(Locale.ROOT, en ? "%.0f km/h" : "%.0f กม./ชม.", route.speed_kmh),
                "arrive_time", minutes(route.ahead(v, at, now) / route.speed(), en),
                "driver_name", en ? driver.name_en : driver.name_th, "driver_card", driver.card));
        return answer;
    }

    private List<Map<String, Object>> coming(Route route, Place stop, boolean en, double now) {
        double at = route.along(stop.lat, stop.lng);
        List<Vehicle> buses = new ArrayList<>(route.vehicles);
        buses.sort((a, b) -> Double.compare(route.ahead(a, at, now), route.ahead(b, at, now)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Vehicle bus : buses) {
            list.add(map("vehicle_id", bus.vehicle_id, "vehicle_no", bus.vehicle_no,
                    "arrive_time", minutes(route.ahead(bus, at, now) / route.speed(), en)));
        }
        return list;
    }

    /** The bus's stops in order, current "Y" at the one it is at or heading to. */
    private Map<String, Object> busStops(int id, boolean en, double now) {
        for (Route route : data.bus_routes) {
            for (Vehicle bus : route.vehicles) {
                if (bus.vehicle_id != id) {
                    continue;
                }
                List<Place> stops = new ArrayList<>(route.stations);
                stops.sort((a, b) -> Double.compare(route.along(a.lat, a.lng), route.along(b.lat, b.lng)));
                Place next = stops.get(0);
                for (Place stop : stops) {
                    if (route.ahead(bus, route.along(stop.lat, stop.lng), now) < route.ahead(bus, route.along(next.lat, next.lng), now)) {
                        next = stop;
                    }
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Place stop : stops) {
                    list.add(map("station_name", stop.name(en), "current", stop == next ? "Y" : "N"));
                }
                return ok("busstop_list", list);
            }
        }
        return error(NOT_FOUND, "Unknown vehicle");
    }

    private Map<String, Object> rate(Map<String, String> q) {
        int vehicle = Integer.parseInt(q.get("vehicle_id"));
        int driver = Integer.parseInt(q.get("driver_id"));
        Float.parseFloat(q.get("star")); // a rating must be a number
        boolean known = false;
        for (Route route : routes()) {
            for (Vehicle v : route.vehicles) {
                known |= v.vehicle_id == vehicle;
            }
        }
        if (!known || driver(driver) == null) {
            return error(NOT_FOUND, "Unknown vehicle or driver");
        }
        synchronized (ratings) {
            ratings.add(strings("vehicle_id", q.get("vehicle_id"), "driver_id", q.get("driver_id"), "star", q.get("star"), "comment", q.get("comment")));
        }
        return ok();
    }

    /** Facilities of type, or with type 0 those whose Thai or English name holds name. */
    private List<Map<String, Object>> facilities(int type, String name, boolean en, String base) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Facility f : data.facilities) {
            if (type != 0 ? f.type == type : f.name_th.toLowerCase(Locale.ROOT).contains(name) || f.name_en.toLowerCase(Locale.ROOT).contains(name)) {
                String[] typeName = data.facility_types.get(String.valueOf(f.type));
                list.add(map("facility_id", f.id, "facility_type_id", f.type, "facility_type_name", typeName[en ? 1 : 0],
                        "facility_name", f.name(en), "facility_name_en", f.name_en, "facility_image", base + "images/facility.png",
                        "facility_short_detail", en ? f.short_en : f.short_th, "facility_detail", en ? f.detail_en : f.detail_th,
                        "facility_phone", f.phone, "facility_latitude", coordinate(f.lat), "facility_longitude", coordinate(f.lng)));
            }
        }
        return list;
    }

    /** Keeps a feedback message; groupId is the index of the group in list_contactus_group. */
    private Map<String, Object> contact(Map<String, String> q) {
        for (String field : new String[]{"firstname", "email", "detail"}) {
            if (q.getOrDefault(field, "").isEmpty()) {
                return error(BAD_REQUEST, "Missing " + field);
            }
        }
        int group = Integer.parseInt(q.get("groupId"));
        if (group < 0 || group >= data.groups.size()) {
            return error(NOT_FOUND, "Unknown group");
        }
        Map<String, String> message = new LinkedHashMap<>(q);
        message.put("group", data.groups.get(group).en);
        synchronized (messages) {
            messages.add(message);
            System.out.println("Stored feedback #" + messages.size() + " from " + q.get("email") + " (" + message.get("group") + ")");
        }
        return ok();
    }

    private List<Route> routes() {
        List<Route> all = new ArrayList<>(data.tram_routes);
        all.addAll(data.bus_routes);
        return all;
    }

    private Route route(int id) {
        for (Route route : routes()) {
            if (route.id == id) {
                return route;
            }
        }
        return null;
    }

    private Driver driver(int id) {
        for (Driver driver : data.drivers) {
            if (driver.id == id) {
                return driver;
            }
        }
        return null;
    }

    static String minutes(double seconds, boolean en) {
        return (int) Math.ceil(seconds / 60) + (en ? " min" : " นาที");
    }

    static String coordinate(double degrees) {
        return String.format(Locale.ROOT, "%.6f", degrees);
    }

    static Map<String, Object> ok(Object... pairs) {
        Map<String, Object> answer = map("statuscode", 0, "statusdesc", "OK");
        answer.putAll(map(pairs));
        return answer;
    }

    static Map<String, Object> error(int code, String text) {
        return map("statuscode", code, "statusdesc", text);
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static Map<String, String> strings(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static Map<String, String> params(String encoded) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The data file. */
    public static class Data {
        Area service_area;
        double near_building_metres;
        double near_station_metres;
        List<Driver> drivers;
        List<Building> buildings;
        Map<String, String[]> facility_types;
        List<Facility> facilities;
        List<Group> groups;
        public List<Route> tram_routes;
        public List<Route> bus_routes;
    }

    static class Area {
        double min_lat, max_lat, min_lng, max_lng;

        boolean contains(double lat, double lng) {
            return lat >= min_lat && lat <= max_lat && lng >= min_lng && lng <= max_lng;
        }
    }

    static class Place {
        int id;
        String name_th, name_en;
        double lat, lng;

        String name(boolean en) {
            return en ? name_en : name_th;
        }
    }

    static class Site extends Place {
        String short_th, short_en, detail_th, detail_en, phone;
    }

    static class Building extends Site {
        String type;
    }

    static class Facility extends Site {
        int type;
    }

    static class Group {
        String th, en;
    }

    static class Driver {
        int id;
        String name_th, name_en, card;
    }

    /** A vehicle in service; offset is where it stood on the loop, as a part of it, at time 0. */
    public static class Vehicle {
        int schedule_id, vehicle_id, driver_id;
        String vehicle_no;
        double offset;
    }

    /** A route: a closed loop through line's points, its stations and the vehicles in service. */
    public static class Route {
        int id;
        double speed_kmh;
        List<double[]> line;
        List<Place> stations;
        public List<Vehicle> vehicles;

        double speed() {
            return speed_kmh / 3.6;
        }

        private double[] xy(int i) {
            double[] p = line.get(i % line.size());
            return new double[]{p[1] * M_PER_DEG_LNG, p[0] * M_PER_DEG_LAT};
        }

        private double segment(int i) {
            double[] a = xy(i), b = xy(i + 1);
            return Math.hypot(b[0] - a[0], b[1] - a[1]);
        }

        double length() {
            double length = 0;
            for (int i = 0; i < line.size(); i++) {
                length += segment(i);
            }
            return length;
        }

        /** Metres along the loop to the point of the line nearest to lat, lng. */
        double along(double lat, double lng) {
            double x = lng * M_PER_DEG_LNG, y = lat * M_PER_DEG_LAT;
            double best = Double.MAX_VALUE, bestAlong = 0, start = 0;
            for (int i = 0; i < line.size(); i++) {
                double[] a = xy(i), b = xy(i + 1);
                double len = segment(i);
                double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - a[0]) * (b[0] - a[0]) + (y - a[1]) * (b[1] - a[1])) / (len * len)));
                double d = Math.hypot(a[0] + t * (b[0] - a[0]) - x, a[1] + t * (b[1] - a[1]) - y);
                if (d < best) {
                    best = d;
                    bestAlong = start + t * len;
                }
                start += len;
            }
            return bestAlong;
        }

        /** The point metres along the loop, as latitude and longitude. */
        double[] pointAt(double metres) {
            metres = ((metres % length()) + length()) % length();
            for (int i = 0; ; i++) {
                double len = segment(i);
                if (metres <= len || i == line.size() - 1) {
                    double[] a = xy(i), b = xy(i + 1);
                    double t = len == 0 ? 0 : metres / len;
                    return new double[]{(a[1] + t * (b[1] - a[1])) / M_PER_DEG_LAT, (a[0] + t * (b[0] - a[0])) / M_PER_DEG_LNG};
                }
                metres -= len;
            }
        }

        /** Metres along the loop where v is at now (seconds). */
        double position(Vehicle v, double now) {
            return (speed() * now + v.offset * length()) % length();
        }

        /** Metres v still has to go to reach at. */
        double ahead(Vehicle v, double at, double now) {
            return ((at - position(v, now)) % length() + length()) % length();
        }

        /** The station within metres of lat, lng nearest to it, or null. */
        Place nearest(double lat, double lng, double metres) {
            Place nearest = null;
            for (Place s : stations) {
                double d = Math.hypot((s.lng - lng) * M_PER_DEG_LNG, (s.lat - lat) * M_PER_DEG_LAT);
                if (d <= metres) {
                    metres = d;
                    nearest = s;
                }
            }
            return nearest;
        }
    }
}
