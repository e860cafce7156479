// Stand-in for the company's sales server (not part of the app): its data. The company, its users
// and the tables of the first sync come from company.json beside this class; what the app saves
// is kept in memory with the server ids given here, and served back by firstSync and getData.
package com.calbebex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class Store {

    public static final String DATA_PROPERTY = "sales.server.data";
    public static final String DATA_PATH = "stubs/com/calbebex/server/company.json";

    /** Rows per table in one first-sync cycle; the app asks again while the flag is true. */
    static final int SYNC_PAGE = 200;
    /** Records per page of the history and filter calls. */
    static final int LIST_PAGE = 20;

    /** Tables the save calls write, in the order their references need them. */
    static final List<String> SAVE_ORDER = Arrays.asList("user_track", "account", "account_to_user", "account_brand",
            "lead", "lead_to_user", "deal_pipeline", "deal_pipeline_stage", "deal", "deal_product", "deal_to_user",
            "order", "invoice", "sale_quotation", "estimate", "sales_return", "payment_collection", "complaint",
            "visit", "message", "user_route", "activity");

    /** Nested lists of a saved record: key -> {table, key of the parent's id}. */
    static final Map<String, String[]> CHILDREN = new HashMap<>();
    /** Local reference keys (_x_id) -> the table whose local ids they hold. */
    static final Map<String, String> REFERENCES = new HashMap<>();
    /** Lists the app reads back from each saved record without a null check: table -> keys. */
    static final Map<String, String[]> ANSWERED_LISTS = new HashMap<>();
    /** Tables whose records carry a serial number, with its prefix. */
    static final Map<String, String> SERIALS = new HashMap<>();

    static {
        CHILDREN.put("order_product", new String[]{"order_product", "order_id"});
        CHILDREN.put("invoice_product", new String[]{"invoice_product", "order_delivery_id"});
        CHILDREN.put("sale_quotation_product", new String[]{"sale_quotation_product", "quotation_id"});
        CHILDREN.put("sales_return_product", new String[]{"sales_return_product", "sales_return_id"});
        CHILDREN.put("estimate_product", new String[]{"estimate_product", "estimate_id"});
        CHILDREN.put("deal_product", new String[]{"deal_product", "deal_id"});
        CHILDREN.put("visit_log", new String[]{"visit_log", "visit_id"});
        CHILDREN.put("complaint_attachment", new String[]{"complaint_attachment", "complaint_id"});
        CHILDREN.put("order_delivery_product", new String[]{"order_delivery_product", "order_delivery_id"});
        CHILDREN.put("attribute", new String[]{"attribute_value", "reference_id"});
        CHILDREN.put("attribute_value", new String[]{"attribute_value", "reference_id"});
        CHILDREN.put("activity", new String[]{"activity", "module_id"});

        REFERENCES.put("_account_id", "account");
        REFERENCES.put("_order_to_id", "account");
        REFERENCES.put("_receiver_id", "account");
        REFERENCES.put("_lead_id", "lead");
        REFERENCES.put("_deal_id", "deal");
        REFERENCES.put("_visit_id", "visit");
        REFERENCES.put("_complaint_id", "complaint");
        REFERENCES.put("_order_id", "ordertab");
        REFERENCES.put("_invoice_id", "invoice");
        REFERENCES.put("_estimate_id", "estimate");
        REFERENCES.put("_quotation_id", "sale_quotation");
        REFERENCES.put("_sales_return_id", "sales_return");
        REFERENCES.put("_user_track_id", "user_track");
        REFERENCES.put("_checkin_track_id", "user_track");
        REFERENCES.put("_checkout_track_id", "user_track");

        for (String table : new String[]{"account", "lead", "deal", "payment_collection", "complaint"}) {
            ANSWERED_LISTS.put(table, new String[]{"attribute", "activity"});
        }
        ANSWERED_LISTS.put("ordertab", new String[]{"attribute", "activity", "order_product"});
        ANSWERED_LISTS.put("invoice", new String[]{"attribute", "activity", "invoice_product"});
        ANSWERED_LISTS.put("sale_quotation", new String[]{"attribute", "activity", "sale_quotation_product"});
        ANSWERED_LISTS.put("sales_return", new String[]{"attribute", "activity", "sales_return_product"});
        ANSWERED_LISTS.put("estimate", new String[]{"attribute", "activity", "estimate_product"});
        ANSWERED_LISTS.put("visit", new String[]{"attribute", "activity", "visit_log"});

        SERIALS.put("ordertab", "ORD-");
        SERIALS.put("invoice", "INV-");
        SERIALS.put("sale_quotation", "SQ-");
        SERIALS.put("estimate", "EST-");
        SERIALS.put("sales_return", "SR-");
        SERIALS.put("payment_collection", "PAY-");
        SERIALS.put("complaint", "CMP-");
        SERIALS.put("order_delivery", "DSP-");
        SERIALS.put("expense", "EXP-");
    }

    final JsonObject company;
    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> nextIds = new HashMap<>();
    /** "user:table:localId" -> server id, per user, since local ids are per device. */
    private final Map<String, Integer> localIds = new HashMap<>();
    private final Map<String, Integer> accessTokens = new HashMap<>();
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Integer> userIds = new HashMap<>();
    /** Open or last attendance per user. */
    private final Map<Integer, JsonObject> attendance = new HashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    private long lastUtp;
    /** The utp of the save call running now: all its records carry the same one. */
    private String batchUtp;

    public Store(JsonObject company) {
        this.company = company;
        for (JsonElement login : company.getAsJsonArray("logins")) {
            JsonObject l = login.getAsJsonObject();
            String name = l.get("username").getAsString().toLowerCase();
            passwords.put(name, l.get("password").getAsString());
            userIds.put(name, l.get("user_id").getAsInt());
        }
        for (Map.Entry<String, JsonElement> table : company.getAsJsonObject("tables").entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            int max = 0;
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject().deepCopy());
                max = Math.max(max, intOf(row.getAsJsonObject().get("id")));
            }
            tables.put(table.getKey(), rows);
            nextIds.put(table.getKey(), max + 1);
        }
        for (String name : new String[]{"expense", "leave", "user_route_approval", "account_stock", "sms_log"}) {
            table(name);
        }
    }

    /**
     * Reads the data file named by the system property sales.server.data, else company.json on the
     * class path beside this class, else stubs/com/calbebex/server/company.json under the working
     * directory (the project root, where mvn and the README's command run).
     */
    public static Store load() throws IOException {
        String path = System.getProperty(DATA_PROPERTY);
        if (path == null) {
            InputStream in = Store.class.getResourceAsStream("company.json");
            if (in != null) {
                try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return new Store(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
            path = DATA_PATH;
        }
        Path file = Paths.get(path);
        return new Store(JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    // ---------------------------------------------------------------- users and tokens

    /** The user id for a right user name and password, else null. */
    synchronized Integer checkPassword(String username, String password) {
        if (username == null || password == null) {
            return null;
        }
        String name = username.trim().toLowerCase();
        return password.equals(passwords.get(name)) ? userIds.get(name) : null;
    }

    synchronized boolean changePassword(String username, String oldPassword, String newPassword) {
        if (checkPassword(username, oldPassword) == null) {
            return false;
        }
        passwords.put(username.trim().toLowerCase(), newPassword);
        return true;
    }

    synchronized boolean knowsUser(String username) {
        return username != null && userIds.containsKey(username.trim().toLowerCase());
    }

    synchronized String[] issueTokens(int userId) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        return new String[]{access, refresh};
    }

    /** Uses up a refresh token: each one gives one new pair. */
    synchronized Integer useRefreshToken(String refresh) {
        return refresh == null ? null : refreshTokens.remove(refresh);
    }

    /** The user of an "Authorization: [type ]token" header, else null. */
    synchronized Integer userOf(String authorization) {
        if (authorization == null) {
            return null;
        }
        String token = authorization.trim();
        int space = token.lastIndexOf(' ');
        return accessTokens.get(space >= 0 ? token.substring(space + 1) : token);
    }

    synchronized void revoke(String authorization) {
        Integer user = userOf(authorization);
        if (user != null) {
            String token = authorization.trim();
            accessTokens.remove(token.substring(token.lastIndexOf(' ') + 1));
        }
    }

    synchronized JsonObject profile(int userId) {
        for (JsonObject p : table("profile")) {
            if (intOf(p.get("user_id")) == userId) {
                return p.deepCopy();
            }
        }
        return null;
    }

    synchronized JsonArray rights(int userId) {
        JsonObject rights = company.getAsJsonObject("rights");
        return rights.has(String.valueOf(userId)) ? rights.getAsJsonArray(String.valueOf(userId)).deepCopy() : new JsonArray();
    }

    // ---------------------------------------------------------------- tables

    synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> {
            nextIds.put(n, 1);
            return new ArrayList<>();
        });
    }

    synchronized JsonObject find(String table, int id) {
        for (JsonObject row : table(table)) {
            if (intOf(row.get("id")) == id) {
                return row;
            }
        }
        return null;
    }

    synchronized List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).isJsonPrimitive()
                    && row.get(key).getAsString().equals(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    synchronized int nextId(String table) {
        table(table);
        int id = nextIds.get(table);
        nextIds.put(table, id + 1);
        return id;
    }

    /**
     * A time stamp that only moves forward, one second at least per call, so a row saved after a
     * reply always carries a later utp than the one that reply handed out.
     */
    synchronized String nextUtp() {
        long now = System.currentTimeMillis() / 1000 * 1000;
        lastUtp = Math.max(now, lastUtp + 1000);
        return format(lastUtp);
    }

    /** The time stamp of a reply: no row saved so far is later. */
    synchronized String currentUtp() {
        long now = System.currentTimeMillis() / 1000 * 1000;
        lastUtp = Math.max(now, lastUtp);
        return format(lastUtp);
    }

    static String format(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return format.format(new Date(millis));
    }

    static String today() {
        return format(System.currentTimeMillis()).substring(0, 10);
    }

    /** Today's route day as the app keeps it: the phone's own date (this machine's zone), at 00:00:00. */
    static String routeDay() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00:00";
    }

    // ---------------------------------------------------------------- first sync and getData

    /**
     * One first-sync cycle. The first sends the rows of every table from id 1; each later one
     * carries on from the last ids the app sends back, until the flag says no table has more.
     */
    synchronized JsonObject firstSync(int userId, String tablesJson, boolean first) {
        Map<String, Integer> lastIds = new HashMap<>();
        JsonArray sent = parseArray(tablesJson);
        for (JsonElement t : sent) {
            JsonObject o = t.getAsJsonObject();
            lastIds.put(o.get("name").getAsString(), intOf(o.get("last_id")));
        }
        String utp = currentUtp();
        JsonObject data = new JsonObject();
        JsonArray tableState = new JsonArray();
        boolean more = false;
        for (String name : syncTables()) {
            int after = lastIds.getOrDefault(name, 0);
            if (!first && !lastIds.containsKey(name)) {
                continue;
            }
            List<JsonObject> rows = sortedById(table(name));
            JsonArray page = new JsonArray();
            int last = after;
            for (JsonObject row : rows) {
                int id = intOf(row.get("id"));
                if (id > after && page.size() < SYNC_PAGE) {
                    page.add(row.deepCopy());
                    last = id;
                } else if (id > after) {
                    more = true;
                }
            }
            data.add(name, page);
            JsonObject state = new JsonObject();
            state.addProperty("name", name);
            state.addProperty("last_id", last);
            state.addProperty("utp", utp);
            state.addProperty("min_id", rows.isEmpty() ? 0 : intOf(rows.get(0).get("id")));
            state.addProperty("min_utp", utp);
            tableState.add(state);
        }
        JsonArray profile = new JsonArray();
        JsonObject p = profile(userId);
        if (p != null) {
            profile.add(p);
        }
        data.add("profile", profile);
        data.add("right", rights(userId));

        JsonObject response = new JsonObject();
        response.add("data", data);
        response.add("tables", tableState);
        response.addProperty("flag", more);
        response.addProperty("current_utp", utp);
        response.addProperty("file_tenant", company.get("file_tenant").getAsString());
        if (first) {
            JsonArray names = new JsonArray();
            for (String name : syncTables()) {
                names.add(name);
            }
            response.add("software_table", names);
            JsonObject attendance = attendance(userId);
            response.add("user_attendance", attendance);
            JsonObject track = attendance.get("out_track_id").isJsonNull()
                    ? find("user_track", intOf(attendance.get("user_track_id"))) : null;
            if (track != null) {
                response.add("user_track", track.deepCopy());
            }
            JsonObject leave = todaysLeave(userId);
            if (leave != null) {
                response.add("leave", leave);
            }
        }
        return response;
    }

    /** The tables the app copies: every table of the data file but the profile. */
    synchronized List<String> syncTables() {
        List<String> names = new ArrayList<>(company.getAsJsonObject("tables").keySet());
        names.remove("profile");
        return names;
    }

    /**
     * Rows added (id above last_id) or changed (utp after the app's utp) since the app's last
     * fetch of each named table.
     */
    synchronized JsonObject getData(String tablesJson) {
        String utp = currentUtp();
        JsonObject data = new JsonObject();
        JsonArray state = new JsonArray();
        for (JsonElement t : parseArray(tablesJson)) {
            JsonObject o = t.getAsJsonObject();
            String name = o.get("name").getAsString();
            int lastId = intOf(o.get("last_id"));
            String since = stringOf(o.get("utp"));
            JsonArray rows = new JsonArray();
            int max = lastId;
            for (JsonObject row : sortedById(table(name))) {
                int id = intOf(row.get("id"));
                String rowUtp = stringOf(row.get("utp"));
                if (id > lastId || (!since.isEmpty() && rowUtp.compareTo(since) > 0)) {
                    rows.add(row.deepCopy());
                }
                max = Math.max(max, id);
            }
            data.add(name, rows);
            JsonObject s = new JsonObject();
            s.addProperty("name", name);
            s.addProperty("last_id", max);
            s.addProperty("utp", utp);
            state.add(s);
        }
        JsonObject response = new JsonObject();
        response.add("data", data);
        response.addProperty("flag", false);
        response.add("tables", state);
        response.add("n_tables", new JsonArray());
        return response;
    }

    // ---------------------------------------------------------------- saving

    /**
     * saveData: each table of the payload, parents first. Every record gets its server id (a new
     * one, or its own when it has one), a new utp, its references to records saved before from the
     * same device (the _x_id local ids) turned into server ids, and its nested lists saved with it.
     * The answer gives back each record with the local _id it came with.
     */
    synchronized JsonObject saveData(int userId, JsonObject payload, Map<String, byte[]> uploads) {
        files.putAll(uploads);
        batchUtp = nextUtp();
        JsonObject answer = new JsonObject();
        List<String> order = new ArrayList<>(SAVE_ORDER);
        for (String key : payload.keySet()) {
            if (!order.contains(key)) {
                order.add(key);
            }
        }
        try {
            for (String key : order) {
                if (!payload.has(key) || !payload.get(key).isJsonArray()) {
                    continue;
                }
                JsonArray saved = new JsonArray();
                for (JsonElement record : payload.getAsJsonArray(key)) {
                    saved.add(save(userId, tableName(key), record.getAsJsonObject(), null, 0, null));
                }
                answer.add(key, saved);
            }
        } finally {
            batchUtp = null;
        }
        JsonObject response = new JsonObject();
        response.add("data", answer);
        response.addProperty("result", "success");
        return response;
    }

    /** The stored table of a payload key: orders live in ordertab. */
    static String tableName(String key) {
        return "order".equals(key) ? "ordertab" : key;
    }

    /** The module name of a table, as activities and attributes name it. */
    static String moduleName(String table) {
        return "ordertab".equals(table) ? "order" : table;
    }

    /**
     * Saves one record (and its nested lists) and returns what the app reads back: the stored row
     * with the local _id, and the nested lists answered the same way.
     */
    synchronized JsonObject save(int userId, String table, JsonObject in, String parentTable, int parentId, String parentKey) {
        JsonObject row = new JsonObject();
        Map<String, JsonArray> nested = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            String key = e.getKey();
            JsonElement value = e.getValue();
            if (value.isJsonArray() && CHILDREN.containsKey(key)) {
                nested.put(key, value.getAsJsonArray());
            } else if (!key.startsWith("_") && !isBlank(value)) {
                row.add(key, value.deepCopy());
            }
        }
        // local references -> server ids
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            String key = e.getKey();
            if (!key.startsWith("_") || "_id".equals(key) || isBlank(e.getValue())) {
                continue;
            }
            String serverKey = key.substring(1);
            if (row.has(serverKey) && intOf(row.get(serverKey)) != 0) {
                continue;
            }
            String target = REFERENCES.get(key);
            if ("_module_id".equals(key)) {
                target = tableName(stringOf(in.get("module")));
            } else if ("_reference_id".equals(key)) {
                target = tableName(stringOf(in.has("reference") ? in.get("reference") : in.get("module")));
            } else if ("_parent".equals(key)) {
                target = table;
            }
            Integer id = target == null ? null : localIds.get(userId + ":" + target + ":" + stringOf(e.getValue()));
            if (id != null) {
                row.addProperty(serverKey, id);
            }
        }
        if (parentKey != null) {
            row.addProperty(parentKey, parentId);
            if ("module_id".equals(parentKey)) {
                row.addProperty("module", moduleName(parentTable));
            }
        }
        if ("invoice_product".equals(table) && parentTable != null) {
            JsonObject invoice = find(parentTable, parentId);
            if (invoice != null && invoice.has("order_id")) {
                row.add("order_id", invoice.get("order_id"));
            }
        }
        // a visit is dated by its check-in: the track point the app sends with it
        JsonObject checkin = "visit".equals(table) ? find("user_track", intOf(row.get("checkin_track_id"))) : null;
        if (checkin != null) {
            row.add("visit_date", checkin.get("date"));
            row.add("checkin_time", checkin.get("date"));
        }

        int id = intOf(row.get("id"));
        JsonObject existing = id != 0 ? find(table, id) : null;
        if (id == 0) {
            id = nextId(table);
        } else if (existing == null) {
            table(table);
            nextIds.put(table, Math.max(nextIds.get(table), id + 1));
        }
        row.addProperty("id", id);
        row.addProperty("utp", batchUtp != null ? batchUtp : nextUtp());
        if (existing == null) {
            if (parentKey == null && !row.has("created_by")) {
                row.addProperty("created_by", userId);
            }
            if (SERIALS.containsKey(table) && !row.has("serial_no")) {
                row.addProperty("serial_no", String.format("%s%04d", SERIALS.get(table), id));
            }
            if ("account".equals(table) && !row.has("code")) {
                row.addProperty("code", String.format("ACC-%04d", id));
            }
            if (!row.has("status")) {
                row.addProperty("status", 0);
            }
            // A new document starts pending; an invoice is dated when it is made.
            String statusKey = "ordertab".equals(table) ? "order_status" : "sales_return".equals(table) ? "sales_return_status"
                    : "estimate".equals(table) ? "estimate_status" : "sale_quotation".equals(table) ? "quotation_status" : null;
            if (statusKey != null && !row.has(statusKey)) {
                row.addProperty(statusKey, "pending");
            }
            if ("invoice".equals(table) && !row.has("date")) {
                row.add("date", row.get("utp"));
            }
            table(table).add(row);
        } else {
            for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                existing.add(e.getKey(), e.getValue());
            }
            row = existing;
        }
        // a deal is answered with the name of the customer or lead it is for (deal_for), as the app shows it
        if ("deal".equals(table)) {
            JsonObject party = intOf(row.get("account_id")) != 0 ? find("account", intOf(row.get("account_id"))) : find("lead", intOf(row.get("lead_id")));
            if (party != null) {
                row.add("deal_for", party.get("name"));
            }
        }
        if (in.has("_id") && !isBlank(in.get("_id"))) {
            localIds.put(userId + ":" + table + ":" + stringOf(in.get("_id")), id);
        }
        if (row.has("attachment_url") || in.has("_attachment_url")) {
            String url = stringOf(in.has("_attachment_url") ? in.get("_attachment_url") : row.get("attachment_url"));
            if (!url.isEmpty()) {
                row.addProperty("attachment_url", url.substring(url.lastIndexOf('/') + 1));
            }
        }
        // a complaint's file is uploaded under its name, and served under it
        if ("complaint_attachment".equals(table) && row.has("name")) {
            row.add("url", row.get("name"));
        }

        JsonObject out = row.deepCopy();
        if (in.has("_id")) {
            out.add("_id", in.get("_id"));
        }
        if (nested.containsKey("attribute") && nested.get("attribute").size() > 0) {
            // an edited record comes with its whole set of attribute values: they replace the stored ones
            int referenceId = id;
            table("attribute_value").removeIf(v -> {
                JsonObject attribute = find("attribute", intOf(v.get("attribute_id")));
                return intOf(v.get("reference_id")) == referenceId && attribute != null
                        && moduleName(table).equals(stringOf(attribute.get("module")));
            });
        }
        for (Map.Entry<String, JsonArray> list : nested.entrySet()) {
            String[] child = CHILDREN.get(list.getKey());
            JsonArray answers = new JsonArray();
            for (JsonElement item : list.getValue()) {
                answers.add(save(userId, child[0], item.getAsJsonObject(), table, id, child[1]));
            }
            out.add(list.getKey(), answers);
        }
        if (parentKey == null && ANSWERED_LISTS.containsKey(table)) {
            for (String key : ANSWERED_LISTS.get(table)) {
                if (!out.has(key)) {
                    out.add(key, new JsonArray());
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- attendance and leave

    synchronized JsonObject attendance(int userId) {
        JsonObject a = attendance.get(userId);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("punch_in", false);
            a.addProperty("punch_in_date", "");
            a.addProperty("user_track_id", 0);
            a.addProperty("out_track_id", 0);
            a.addProperty("work_profile_id", 0);
            attendance.put(userId, a);
        }
        return a.deepCopy();
    }

    /**
     * A punch in opens the day with the track point sent; a punch out closes it with another.
     * Returns the new attendance, or null when the punch does not fit (in twice, or out while out).
     */
    synchronized JsonObject punch(int userId, JsonObject track, String workProfileId) {
        JsonObject current = attendance(userId);
        boolean punchIn = track.has("punch_in") && track.get("punch_in").getAsBoolean();
        boolean open = current.get("out_track_id").isJsonNull();
        if (punchIn == open) {
            return null;
        }
        JsonObject saved = save(userId, "user_track", track, null, 0, null);
        JsonObject a = new JsonObject();
        if (punchIn) {
            a.addProperty("punch_in", true);
            a.addProperty("punch_in_date", stringOf(track.get("date")).isEmpty() ? currentUtp() : stringOf(track.get("date")));
            a.add("out_track_id", com.google.gson.JsonNull.INSTANCE);
            a.addProperty("work_profile_id", intOf(workProfileId == null ? null : new JsonPrimitive(workProfileId)));
        } else {
            a = current;
            a.addProperty("punch_in", false);
            a.addProperty("out_track_id", intOf(saved.get("id")));
        }
        a.add("_user_track_id", in(track, "_id"));
        a.add("user_track_id", saved.get("id"));
        a.add("user_track_utp", saved.get("utp"));
        attendance.put(userId, a.deepCopy());
        return a;
    }

    synchronized JsonObject todaysLeave(int userId) {
        for (JsonObject leave : table("leave")) {
            if (intOf(leave.get("user_id")) == userId && stringOf(leave.get("date")).startsWith(today())) {
                return leave.deepCopy();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    static JsonElement in(JsonObject o, String key) {
        return o.has(key) ? o.get(key) : com.google.gson.JsonNull.INSTANCE;
    }

    static boolean isBlank(JsonElement e) {
        return e == null || e.isJsonNull() || (e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    static int intOf(JsonElement e) {
        if (isBlank(e) || !e.isJsonPrimitive()) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static double doubleOf(JsonElement e) {
        if (isBlank(e) || !e.isJsonPrimitive()) {
            return 0;
        }
        try {
            return Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static String stringOf(JsonElement e) {
        return isBlank(e) || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static JsonArray parseArray(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new JsonArray();
        }
        JsonElement e = JsonParser.parseString(json);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> sortedById(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Integer.compare(intOf(a.get("id")), intOf(b.get("id"))));
        return sorted;
    }
}
