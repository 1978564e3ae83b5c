/*
 * Stand-in for the app's backend (the real server cannot be had here).
 * Store: the server's state, held in memory and loaded once from seed.json.
 * Each area keeps its records in its own top-level seed key and reads them with list(key, Type.class).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class Store {

    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static class Organ {
        public int id;
        public String name;
    }

    public static class User {
        public int id;
        public String account;
        public String password;
        public String displayName;
        public String gender;
        public String mobile;
        public String avatar;
        public int organId;
        public int isAdmin;
    }

    public static class PointRecord {
        public int id;
        public int userId;
        public int pointType;
        public int point;
        public String gainTime;
    }

    public static class Message {
        public int id;
        public int userId;
        public String content;
        public String source;
        public String sendTime;
    }

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final Map<String, List<?>> sections = new HashMap<>();
    private int lastId;

    public String androidVersion;
    public final List<Organ> organs;
    public final List<User> users;
    public final List<PointRecord> points;
    public final List<Message> messages;

    public Store(Path seedFile) throws IOException {
        seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        lastId = maxId(seed);
        androidVersion = seed.get("androidVersion").getAsString();
        organs = list("organisations", Organ.class);
        users = list("users", User.class);
        points = list("pointRecords", PointRecord.class);
        messages = list("messages", Message.class);
    }

    /** The records under one top-level seed key, read once and then changed in memory. */
    @SuppressWarnings("unchecked")
    public <T> List<T> list(String key, Class<T> type) {
        return (List<T>) sections.computeIfAbsent(key, k -> {
            List<T> items = seed.has(k)
                    ? gson.fromJson(seed.get(k), TypeToken.getParameterized(List.class, type).getType())
                    : null;
            return items != null ? items : new ArrayList<T>();
        });
    }

    /** A new id, above every id in the seed and every id handed out before. */
    public int newId() {
        return ++lastId;
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    public User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public Organ organ(int id) {
        for (Organ o : organs) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    /** The name of the user's organisation (the app's parentParty / party), or null. */
    public String organName(User user) {
        Organ organ = organ(user.organId);
        return organ == null ? null : organ.name;
    }

    /** Every area gives points through this one method. */
    public PointRecord award(int userId, int pointType, int point) {
        PointRecord record = new PointRecord();
        record.id = newId();
        record.userId = userId;
        record.pointType = pointType;
        record.point = point;
        record.gainTime = now();
        points.add(record);
        return record;
    }

    /** Every area tells a user something through this one method. */
    public Message message(int userId, String content, String source) {
        Message message = new Message();
        message.id = newId();
        message.userId = userId;
        message.content = content;
        message.source = source;
        message.sendTime = now();
        messages.add(message);
        return message;
    }

    private static int maxId(JsonElement e) {
        int max = 0;
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                max = Math.max(max, maxId(item));
            }
        } else if (e.isJsonObject()) {
            for (Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if (m.getKey().equals("id") && m.getValue().isJsonPrimitive()
                        && m.getValue().getAsJsonPrimitive().isNumber()) {
                    max = Math.max(max, m.getValue().getAsInt());
                }
                max = Math.max(max, maxId(m.getValue()));
            }
        }
        return max;
    }
}
