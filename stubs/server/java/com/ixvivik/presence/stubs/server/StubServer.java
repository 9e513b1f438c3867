// Stands in for the app's cloud service (accounts, tokens, JSON:API sync, invitations, exports under /api/v2/), in memory on a loopback port.
package com.ixvivik.presence.stubs.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * {@code StubServer server = StubServer.start(); server.baseUrl(); server.stop();}
 * Everything lives in this object; one lock (the server itself) serialises the requests.
 */
public final class StubServer {

    public static final String BASE_PATH = "/api/v2/";
    /** Sent in every token as ntp_server_urls: the app stores it as its NTP hosts (pref ntp_server_url). */
    public static final String NTP_HOST = "127.0.0.1";
    static final long TOKEN_SECONDS = 3600;
    static final int MIN_PASSWORD_LENGTH = 8;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class).serializeNulls();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final List<String> GROUP_FIELDS = List.of("name", "note");
    private static final List<String> PERSON_FIELDS = List.of("name", "note", "tag", "joined_at", "left_at");
    private static final List<String> APPOINTMENT_FIELDS = List.of("name", "date", "note", "category");
    private static final List<String> ENTRY_FIELDS = List.of("presence", "person_id", "appointment_id", "note");

    /** One stored resource: parent is the owner's email for groups, the group id for persons and appointments, the appointment id for entries. */
    static class Item {
        final String id;
        final String parent;
        final Map<String, Object> attributes = new LinkedHashMap<>();

        Item(String id, String parent) {
            this.id = id;
            this.parent = parent;
        }
    }

    /** A group; members are the emails it was shared with (accounts that may not exist yet). */
    static final class Group extends Item {
        final Set<String> members = new LinkedHashSet<>();

        Group(String id, String owner) {
            super(id, owner);
        }
    }

    private static final class Token {
        final String email;
        final Instant expiresAt;

        Token(String email, Instant expiresAt) {
            this.email = email;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Item> persons = new LinkedHashMap<>();
    private final Map<String, Item> appointments = new LinkedHashMap<>();
    private final Map<String, Item> entries = new LinkedHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on a free loopback port. */
    public static StubServer start() throws IOException {
        return new StubServer(0);
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** e.g. http://127.0.0.1:41234/api/v2/ */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The groups the account sees, each as id plus the attributes GET groups serves (is_owner, is_shared included). */
    public synchronized List<Map<String, Object>> groupsOf(String email) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Group group : visibleGroups(key(email))) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("id", group.id);
            map.putAll(groupAttributes(group, key(email)));
            result.add(map);
        }
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Reply reply;
            try {
                synchronized (this) {
                    reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                            query(exchange.getRequestURI().getRawQuery()),
                            exchange.getRequestHeaders().getFirst("Authorization"), body);
                }
            } catch (DateTimeException | IllegalArgumentException | ClassCastException | IOException e) {
                reply = json(400, Map.of("errors", List.of(String.valueOf(e.getMessage()))));
            } catch (RuntimeException | Error e) {
                e.printStackTrace();
                reply = new Reply(500, null, null);
            }
            reply.headers.put("X-NOW", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(now()));
            reply.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
            if (reply.type != null) {
                exchange.getResponseHeaders().add("Content-Type", reply.type);
            }
            if (reply.body == null || reply.body.length == 0) {
                exchange.sendResponseHeaders(reply.status, -1);
            } else {
                exchange.sendResponseHeaders(reply.status, reply.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private Reply route(String method, String path, Map<String, String> query, String authorization, byte[] body) throws IOException {
        if (!(path + "/").startsWith(BASE_PATH)) {
            return new Reply(404, null, null);
        }
        List<String> s = Arrays.stream(path.substring(Math.min(path.length(), BASE_PATH.length())).split("/"))
                .filter(part -> !part.isEmpty()).collect(Collectors.toList());
        if (method.equals("POST") && s.equals(List.of("users"))) {
            return signUp(map(parse(body).get("user")));
        }
        if (method.equals("POST") && s.equals(List.of("users", "authenticate"))) {
            return authenticate(authorization);
        }
        // ids stand second in every other path: groups/{g}/export, appointments/{a}/entries/bulk, persons/{id}
        List<String> pattern = new ArrayList<>(s);
        if (pattern.size() > 1) {
            pattern.set(1, "*");
        }
        String route = method + " " + String.join("/", pattern);
        String email = account(authorization);
        if (email == null) {
            return new Reply(401, null, null);
        }
        switch (route) {
            case "GET ":
                return json(200, Map.of("success", true));
            case "GET groups":
                return groupsDocument(email);
            case "POST groups":
                return upsertGroup(email, parse(body));
            case "DELETE groups/*":
                return deleteGroup(email, s.get(1));
            case "POST groups/*/invite":
                return invite(email, s.get(1), map(parse(body).get("invitation")));
            case "GET groups/*/export":
                return exportSettings(email, s.get(1), query.get("export_format"));
            case "POST groups/*/export":
                return export(email, s.get(1), parse(body));
            case "POST groups/*/persons":
                return upsertChild(email, s.get(1), persons, "persons", PERSON_FIELDS, parse(body), "name");
            case "POST groups/*/appointments":
                return upsertChild(email, s.get(1), appointments, "appointments", APPOINTMENT_FIELDS, parse(body), "date");
            case "GET groups/*/appointments":
                return appointmentsDocument(email, s.get(1));
            case "DELETE persons/*":
                return deleteChild(email, persons, s.get(1));
            case "DELETE appointments/*":
                return deleteChild(email, appointments, s.get(1));
            case "POST appointments/*/entries/bulk":
                return bulkEntries(email, s.get(1), parse(body));
            default:
                return new Reply(404, null, null);
        }
    }

    // accounts and tokens

    private Reply signUp(Map<String, Object> user) {
        String email = key((String) user.get("email"));
        String password = (String) user.get("password");
        List<String> errors = new ArrayList<>();
        if (email.isEmpty()) {
            errors.add("email_blank");
        } else if (!EMAIL.matcher(email).matches()) {
            errors.add("email_invalid");
        } else if (passwords.containsKey(email)) {
            errors.add("email_taken");
        }
        if (password == null || password.isEmpty()) {
            errors.add("password_blank");
        } else if (password.length() < MIN_PASSWORD_LENGTH) {
            errors.add("password_too_short");
        }
        if (password != null && !password.equals(user.get("password_confirmation"))) {
            errors.add("password_confirmation_confirmation");
        }
        if (!errors.isEmpty()) {
            return json(400, Map.of("errors", errors));
        }
        passwords.put(email, password);
        return token(email, newSecret());
    }

    /** Login with Basic credentials, or a refresh with the refresh token as Bearer; a 401 without credentials challenges for Basic. */
    private Reply authenticate(String authorization) {
        if (authorization != null && authorization.startsWith("Basic ")) {
            String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            String email = key(credentials[0]);
            if (credentials.length == 2 && credentials[1].equals(passwords.get(email))) {
                return token(email, newSecret());
            }
        } else if (authorization != null && authorization.startsWith("Bearer ")) {
            String refreshToken = authorization.substring(7).trim();
            String email = refreshTokens.get(refreshToken);
            if (email != null) {
                return token(email, refreshToken);
            }
        }
        Reply reply = new Reply(401, null, null);
        reply.headers.put("WWW-Authenticate", "Basic realm=\"presence\"");
        return reply;
    }

    /** A new access token; the refresh token stays valid, so clients refreshing at the same time don't log each other out. */
    private Reply token(String email, String refreshToken) {
        String accessToken = newSecret();
        accessTokens.put(accessToken, new Token(email, Instant.now().plusSeconds(TOKEN_SECONDS)));
        refreshTokens.put(refreshToken, email);
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("access_token", accessToken);
        token.put("refresh_token", refreshToken);
        token.put("token_type", "Bearer");
        token.put("expires", TOKEN_SECONDS);
        token.put("ntp_server_urls", List.of(NTP_HOST));
        return json(200, token);
    }

    private String account(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        Token token = accessTokens.get(authorization.substring(7).trim());
        return token != null && token.expiresAt.isAfter(Instant.now()) ? token.email : null;
    }

    private static String newSecret() {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    // groups, persons, appointments, entries

    private List<Group> visibleGroups(String email) {
        return groups.values().stream().filter(group -> visible(group, email)).collect(Collectors.toList());
    }

    private static boolean visible(Group group, String email) {
        return group != null && (group.parent.equals(email) || group.members.contains(email));
    }

    private static Map<String, Object> groupAttributes(Group group, String email) {
        Map<String, Object> attributes = new LinkedHashMap<>(group.attributes);
        attributes.put("is_owner", group.parent.equals(email));
        attributes.put("is_shared", !group.members.isEmpty());
        return attributes;
    }

    private static List<Item> children(Map<String, Item> table, String parent) {
        return table.values().stream().filter(item -> item.parent.equals(parent)).collect(Collectors.toList());
    }

    private Reply groupsDocument(String email) {
        List<Object> data = new ArrayList<>();
        List<Object> included = new ArrayList<>();
        for (Group group : visibleGroups(email)) {
            List<Item> groupPersons = children(persons, group.id);
            List<Item> groupAppointments = children(appointments, group.id);
            Map<String, Object> resource = resource("groups", group.id, groupAttributes(group, email));
            resource.put("relationships", Map.of(
                    "persons", relationship("persons", groupPersons),
                    "appointments", relationship("appointments", groupAppointments)));
            data.add(resource);
            groupPersons.forEach(person -> included.add(resource("persons", person.id, person.attributes)));
            groupAppointments.forEach(appointment -> included.add(resource("appointments", appointment.id, appointment.attributes)));
        }
        return json(200, document(data, included));
    }

    private Reply appointmentsDocument(String email, String groupId) {
        if (!visible(groups.get(groupId), email)) {
            return new Reply(404, null, null);
        }
        List<Object> data = new ArrayList<>();
        List<Object> included = new ArrayList<>();
        for (Item appointment : children(appointments, groupId)) {
            List<Item> appointmentEntries = children(entries, appointment.id);
            Map<String, Object> resource = resource("appointments", appointment.id, appointment.attributes);
            resource.put("relationships", Map.of("entries", relationship("entries", appointmentEntries)));
            data.add(resource);
            appointmentEntries.forEach(entry -> included.add(resource("entries", entry.id, entry.attributes)));
        }
        return json(200, document(data, included));
    }

    private Reply upsertGroup(String email, Map<String, Object> json) {
        require(json, "id", "name");
        Group group = groups.get((String) json.get("id"));
        // an id this account can't see, or a stored copy newer than the posted one, is a merge conflict
        if (group != null && (!visible(group, email) || stale(group, json))) {
            return new Reply(409, null, null);
        }
        if (group == null) {
            group = new Group((String) json.get("id"), email);
            groups.put(group.id, group);
        }
        fill(group, json, GROUP_FIELDS);
        return json(200, document(resource("groups", group.id, groupAttributes(group, email)), List.of()));
    }

    private Reply upsertChild(String email, String groupId, Map<String, Item> table, String type, List<String> fields,
                              Map<String, Object> json, String required) {
        if (!visible(groups.get(groupId), email)) {
            return new Reply(404, null, null);
        }
        require(json, "id", required);
        Item item = table.get((String) json.get("id"));
        if (item != null && (!item.parent.equals(groupId) || stale(item, json))) {
            return new Reply(409, null, null);
        }
        if (item == null) {
            item = new Item((String) json.get("id"), groupId);
            table.put(item.id, item);
        }
        fill(item, json, fields);
        return json(200, document(resource(type, item.id, item.attributes), List.of()));
    }

    private Reply deleteGroup(String email, String id) {
        Group group = groups.get(id);
        if (!visible(group, email)) {
            return new Reply(404, null, null);
        }
        if (!group.parent.equals(email)) {
            // an invited account leaves the group; the owner keeps it
            group.members.remove(email);
            return new Reply(204, null, null);
        }
        groups.remove(id);
        children(persons, id).forEach(person -> persons.remove(person.id));
        children(appointments, id).forEach(appointment -> deleteChild(email, appointments, appointment.id));
        return new Reply(204, null, null);
    }

    /** Deletes a person or an appointment and the entries that hang on it. */
    private Reply deleteChild(String email, Map<String, Item> table, String id) {
        Item item = table.get(id);
        if (item == null || !visible(groups.get(item.parent), email)) {
            return new Reply(404, null, null);
        }
        table.remove(id);
        if (table == appointments) {
            entries.values().removeIf(entry -> entry.parent.equals(id));
        } else {
            Set<String> groupAppointments = children(appointments, item.parent).stream().map(a -> a.id).collect(Collectors.toSet());
            entries.values().removeIf(entry -> groupAppointments.contains(entry.parent) && id.equals(entry.attributes.get("person_id")));
        }
        return new Reply(204, null, null);
    }

    /** The posted list becomes the appointment's entries: listed ones are upserted (a newer stored copy wins), the others are deleted. */
    private Reply bulkEntries(String email, String appointmentId, Map<String, Object> json) {
        Item appointment = appointments.get(appointmentId);
        if (appointment == null || !visible(groups.get(appointment.parent), email)) {
            return new Reply(404, null, null);
        }
        List<Map<String, Object>> posted = new ArrayList<>();
        for (Object entry : (List<?>) json.get("entries")) {
            Map<String, Object> map = map(entry);
            require(map, "id", "presence", "person_id");
            Item stored = entries.get((String) map.get("id"));
            if (stored != null && !stored.parent.equals(appointmentId)) {
                return new Reply(409, null, null);
            }
            posted.add(map);
        }
        Map<String, Item> kept = new LinkedHashMap<>();
        for (Map<String, Object> map : posted) {
            Item item = entries.get((String) map.get("id"));
            if (item == null) {
                item = new Item((String) map.get("id"), appointmentId);
            }
            if (!stale(item, map)) {
                fill(item, map, ENTRY_FIELDS);
                item.attributes.put("appointment_id", appointmentId);
            }
            kept.put(item.id, item);
        }
        entries.values().removeIf(entry -> entry.parent.equals(appointmentId) && !kept.containsKey(entry.id));
        entries.putAll(kept);
        List<Object> data = kept.values().stream().map(entry -> resource("entries", entry.id, entry.attributes)).collect(Collectors.toList());
        return json(200, document(data, List.of()));
    }

    private static void require(Map<String, Object> json, String... fields) {
        for (String field : fields) {
            if (json.get(field) == null || json.get(field).toString().isEmpty()) {
                throw new IllegalArgumentException(field + "_blank");
            }
        }
    }

    private static boolean stale(Item stored, Map<String, Object> json) {
        Object storedUpdatedAt = stored.attributes.get("updated_at");
        return storedUpdatedAt != null && json.get("updated_at") != null
                && OffsetDateTime.parse((String) storedUpdatedAt).isAfter(OffsetDateTime.parse((String) json.get("updated_at")));
    }

    /** Takes the posted fields; timestamps are the client's (the server's clock when it sent none). */
    private static void fill(Item item, Map<String, Object> json, List<String> fields) {
        String now = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(now());
        for (String field : List.of("created_at", "updated_at")) {
            if (json.get(field) != null) {
                OffsetDateTime.parse((String) json.get(field));
            }
        }
        for (String field : List.of("date", "joined_at", "left_at")) {
            if (fields.contains(field) && json.get(field) != null) {
                LocalDate.parse((String) json.get(field));
            }
        }
        item.attributes.putIfAbsent("created_at", json.get("created_at") != null ? json.get("created_at") : now);
        for (String field : fields) {
            item.attributes.put(field, json.get(field));
        }
        item.attributes.put("updated_at", json.get("updated_at") != null ? json.get("updated_at") : now);
    }

    // invitations

    private Reply invite(String email, String groupId, Map<String, Object> invitation) {
        Group group = groups.get(groupId);
        if (!visible(group, email)) {
            return new Reply(404, null, null);
        }
        String invited = key((String) invitation.get("email"));
        if (!EMAIL.matcher(invited).matches() || invited.equals(group.parent)) {
            return json(400, Map.of("success", false));
        }
        group.members.add(invited);
        return json(200, Map.of("success", true));
    }

    // exports

    private Reply exportSettings(String email, String groupId, String format) {
        if (!visible(groups.get(groupId), email)) {
            return new Reply(404, null, null);
        }
        if (!GroupExport.FORMATS.containsKey(format)) {
            return json(400, Map.of("errors", List.of("export_format_invalid")));
        }
        return json(200, GroupExport.settings(format, children(persons, groupId), children(appointments, groupId)));
    }

    private Reply export(String email, String groupId, Map<String, Object> json) throws IOException {
        Group group = groups.get(groupId);
        if (!visible(group, email)) {
            return new Reply(404, null, null);
        }
        String format = (String) json.get("export_format");
        if (!GroupExport.FORMATS.containsKey(format)) {
            return json(400, Map.of("errors", List.of("export_format_invalid")));
        }
        List<Item> groupAppointments = children(appointments, groupId);
        List<Item> groupEntries = new ArrayList<>();
        groupAppointments.forEach(appointment -> groupEntries.addAll(children(entries, appointment.id)));
        Map<String, Object> options = json.get("options") != null ? map(json.get("options")) : Map.of();
        String name = group.attributes.get("name").toString();
        Reply reply = new Reply(200, GroupExport.FORMATS.get(format),
                GroupExport.file(format, name, children(persons, groupId), groupAppointments, groupEntries, options));
        String filename = name.replaceAll("[^A-Za-z0-9_-]+", "_").replaceAll("^_+|_+$", "");
        reply.headers.put("Content-Disposition", "attachment; filename=\"" + (filename.isEmpty() ? "export" : filename) + "." + format + "\"");
        return reply;
    }

    // JSON and JSON:API helpers

    static OffsetDateTime now() {
        return OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MILLIS);
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static Map<String, Object> parse(byte[] body) throws IOException {
        return map(JSON.fromJson(new String(body, StandardCharsets.UTF_8)));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object json) {
        if (!(json instanceof Map)) {
            throw new IllegalArgumentException("a JSON object was expected");
        }
        return (Map<String, Object>) json;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> result = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                result.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return result;
    }

    private static Reply json(int status, Object value) {
        return new Reply(status, JSON_TYPE, JSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /** A resource object; null attributes are left out, so the client keeps its own defaults for them. */
    private static Map<String, Object> resource(String type, String id, Map<String, Object> attributes) {
        Map<String, Object> resource = new LinkedHashMap<>();
        resource.put("type", type);
        resource.put("id", id);
        Map<String, Object> present = new LinkedHashMap<>();
        attributes.forEach((name, value) -> {
            if (value != null) {
                present.put(name, value);
            }
        });
        resource.put("attributes", present);
        return resource;
    }

    private static Map<String, Object> relationship(String type, Collection<Item> items) {
        return Map.of("data", items.stream().map(item -> Map.of("type", type, "id", item.id)).collect(Collectors.toList()));
    }

    private static Map<String, Object> document(Object data, List<Object> included) {
        Map<String, Object> document = new LinkedHashMap<>();
        document.put("data", data);
        document.put("included", included);
        return document;
    }
}
