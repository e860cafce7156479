// Stand-in for the company's sales server (not part of the app). The company's server cannot be had
// here; this one answers the endpoints of the app's network.RetrofitInterfaces on 127.0.0.1, with
// the company, users and first-sync tables of company.json, and keeps what the app saves.
// Start: java -cp target/classes:<class path> com.calbebex.server.SalesServer [port]
// and point the app at it with -Dsales.server.url=http://127.0.0.1:<port>/
package com.calbebex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalesServer {

    public static final String PORT_PROPERTY = "sales.server.port";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The documents with their products: module -> {table, product table, key of the document id}. */
    private static final Map<String, String[]> DOCUMENTS = new HashMap<>();

    static {
        DOCUMENTS.put("order", new String[]{"ordertab", "order_product", "order_id"});
        DOCUMENTS.put("invoice", new String[]{"invoice", "invoice_product", "order_delivery_id"});
        DOCUMENTS.put("estimate", new String[]{"estimate", "estimate_product", "estimate_id"});
        DOCUMENTS.put("sale_quotation", new String[]{"sale_quotation", "sale_quotation_product", "quotation_id"});
        DOCUMENTS.put("sales_return", new String[]{"sales_return", "sales_return_product", "sales_return_id"});
        DOCUMENTS.put("deal", new String[]{"deal", "deal_product", "deal_id"});
        DOCUMENTS.put("complaint", new String[]{"complaint", "complaint_attachment", "complaint_id"});
        DOCUMENTS.put("visit", new String[]{"visit", "visit_log", "visit_id"});
        DOCUMENTS.put("dispatch", new String[]{"order_delivery", "order_delivery_product", "order_delivery_id"});
        DOCUMENTS.put("payment_collection", new String[]{"payment_collection", null, null});
        DOCUMENTS.put("expense", new String[]{"expense", null, null});
    }

    private final Store store;
    private HttpServer http;

    public SalesServer(Store store) {
        this.store = store;
    }

    public SalesServer() throws IOException {
        this(Store.load());
    }

    public Store getStore() {
        return store;
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. Returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The base URL to give the app as sales.server.url. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PORT_PROPERTY, 8080);
        SalesServer server = new SalesServer();
        server.start(port);
        System.out.println("Sales server stand-in listening on " + server.url());
    }

    // ---------------------------------------------------------------- dispatch

    /** A reply: status code and JSON body (or raw bytes for downloads). */
    static class Reply {
        final int code;
        final byte[] body;
        final String type;

        Reply(int code, JsonElement json) {
            this(code, GSON.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        Reply(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange.getRequestURI().getPath(), new HttpForm(exchange));
        } catch (RuntimeException e) {
            reply = new Reply(422, message("error", "validation_error", e.toString()));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Paths: /login, /changePassword, ..., /sales/ws/&lt;version&gt;/&lt;call&gt;[/&lt;id&gt;], /files/&lt;name&gt;. */
    Reply route(String path, HttpForm form) {
        List<String> parts = new ArrayList<>(Arrays.asList(path.replaceAll("^/+", "").split("/")));
        if (parts.size() >= 3 && "sales".equals(parts.get(0)) && "ws".equals(parts.get(1))) {
            parts = parts.subList(3, parts.size());
        }
        String call = parts.isEmpty() ? "" : parts.get(0);
        String arg = parts.size() > 1 ? parts.get(1) : null;

        switch (call) {
            case "login":
                return login(form);
            case "loginWithRefreshToken":
                return refresh(form);
            case "forgotPassword":
                return forgotPassword(form);
            case "changePassword":
                return changePassword(form);
            case "checkMaintenance":
                return maintenance();
            case "upload":
                return upload(parts);
            case "files":
                byte[] file = arg == null ? null : store.files.get(arg);
                return file == null ? new Reply(404, message("error", "not_found", "No such file."))
                        : new Reply(200, file, arg.endsWith(".pdf") ? "application/pdf" : "application/octet-stream");
            default:
        }

        Integer user = store.userOf(form.authorization);
        if (user == null) {
            return new Reply(401, message("error", "invalid_token", "The access token is missing, expired or revoked."));
        }
        return call(user, call, arg, form);
    }

    /**
     * upload/&lt;tenant&gt;/&lt;module&gt;/&lt;content|thumbnail|medium&gt;/&lt;name&gt;: a file the app uploaded, else a
     * file that the data names, shipped beside the data file; 404 for any other.
     */
    private Reply upload(List<String> parts) {
        String name = parts.size() == 5 && parts.get(1).equals(store.company.get("file_tenant").getAsString())
                && Arrays.asList("content", "thumbnail", "medium").contains(parts.get(3)) ? parts.get(4) : null;
        byte[] file = name == null ? null : store.files.get(name);
        if (file == null && name != null && store.company.get("tables").toString().contains("\"" + name + "\"")) {
            try {
                file = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                        System.getProperty(Store.DATA_PROPERTY, Store.DATA_PATH)).resolveSibling(name));
            } catch (IOException e) {
                // named in the data but not shipped: 404 below
            }
        }
        String type = name == null ? null : java.net.URLConnection.guessContentTypeFromName(name);
        return file == null ? new Reply(404, message("error", "not_found", "No such file."))
                : new Reply(200, file, type == null ? "application/octet-stream" : type);
    }

    private Reply call(int user, String call, String arg, HttpForm form) {
        switch (call) {
            case "logout":
                store.revoke(form.authorization);
                return ok(success("Logged out."));
            case "firstSync":
                return ok(store.firstSync(user, form.get("tables"), form.getInt("is_first_iteration", 0) == 1));
            case "getData":
                return ok(store.getData(form.get("tables")));
            case "saveData":
                return ok(store.saveData(user, JsonParser.parseString(form.get("data", "{}")).getAsJsonObject(), form.files));
            case "getNewsHistory":
                return ok(tables("news", "news_attachment"));
            case "getMessageHistory":
                return messages(form);
            case "saveLeave":
                return saveLeave(user, form);
            case "getLeaveType":
                return ok(onlineList("leave_type"));
            case "getWorkProfile": {
                JsonObject profiles = onlineList("work_profile");
                profiles.add("work_profile", page(profiles.getAsJsonArray("work_profile"), (form.getInt("page", 1) - 1) * Store.LIST_PAGE));
                return ok(profiles);
            }
            case "getAllTemplate":
                return templates(form);
            case "getTemplateById":
                return template(arg, form);
            case "generatePdf":
                return pdf(form.get("module"), form.getInt("module_id", 0));
            case "saveUserAttendance":
                return attendance(user, form);
            case "saveUserRouteApproval":
                return saveRoute(user, form);
            case "getUserRoute":
                return userRoute(arg == null ? user : Integer.parseInt(arg), form.get("date", Store.today()));
            case "getUserRouteApproval":
                return routeApprovals(form.get("date", Store.today()));
            case "getAreaOfUser":
                return areasOfUser(arg == null ? user : Integer.parseInt(arg), form);
            case "saveActivity":
                return saveActivity(user, arg, form);
            case "deleteActivity":
                return deleteActivity(Integer.parseInt(arg));
            case "changeActivityStatus":
                return changeActivityStatus(Integer.parseInt(arg), form);
            case "getOnlineActivityByPage":
                return onlineActivities(form);
            case "saveSmsLog":
                return saveSmsLog(user, form);
            case "changeOrderStatus":
                return changeOrderStatus(form);
            case "fulfilOrder":
                return fulfilOrder(user, form);
            case "updateOrder":
                return updateDocument(user, "order", arg, form.get("order"), form);
            case "updateInvoice":
                return updateDocument(user, "invoice", arg, form.get("invoice"), form);
            case "updateEstimate":
                return updateDocument(user, "estimate", arg, form.get("estimate"), form);
            case "updateSaleQuotation":
                return updateDocument(user, "sale_quotation", arg, form.get("sale_quotation"), form);
            case "updateSalesReturn":
                return updateDocument(user, "sales_return", arg, form.get("sales_return"), form);
            case "saveDeal":
                return saveDeal(user, arg, form);
            case "changeDeal":
                return changeDeal(Integer.parseInt(arg), form);
            case "saveOrderDelivery":
                return saveOrderDelivery(user, form);
            case "deleteOrderDispatch":
                return deleteOrderDispatch(Integer.parseInt(arg));
            case "updateAccountStock":
                return updateAccountStock(user, form);
            case "getUndeliveredProduct":
                return undeliveredProducts(arg);
            case "getOrderOfAccount":
                return ordersOfAccount(Integer.parseInt(arg));
            case "getParentAccountLevel":
                return parentAccounts();
            case "getDsrByUser":
                return dailySalesReport(user);
            case "getTodaysWork":
                return todaysWork(user);
            case "getUserTarget":
                return userTarget(user, form);
            case "getCustomerTarget":
                return customerTarget(form);
            case "getSaleReport":
                return productReport("invoice", form);
            case "getOrderReport":
                return productReport("order", form);
            case "getPendingReport":
                return pendingReport(form);
            case "getOutstandingById":
                return outstanding(Integer.parseInt(arg));
            case "getPendingBillsById":
                return pendingBills(Integer.parseInt(arg));
            case "getExpenseAll":
                return list("expense", "expense_all", form, false);
            case "getExpenseToUserFilter":
                return list("expense", "expense_all", form, false);
            case "getExpenseToUserHistory":
                return list("expense", "expense_all", form, true);
            case "getExpenseById":
                return expenseDetail(Integer.parseInt(arg));
            case "getExpenseTypeByWorkProfile": {
                // the work profile's expense types, each also under the key the app reads
                JsonObject types = tables("expense_type");
                for (JsonElement type : types.getAsJsonArray("expense_type")) {
                    type.getAsJsonObject().add("expense_type_id", type.getAsJsonObject().get("id"));
                }
                return ok(types);
            }
            case "saveExpense":
                return saveExpense(user, form);
            case "convertToAccount":
                return convertToAccount(user, Integer.parseInt(arg), form);
            case "convertToOrder":
                return convert(user, "deal", Integer.parseInt(arg), "order");
            case "convertToQuotation":
                return convert(user, "deal", Integer.parseInt(arg), "sale_quotation");
            case "convertEstimateToOrder":
                return convert(user, "estimate", Integer.parseInt(arg), "order");
            case "makeOrder":
                return convert(user, "sale_quotation", Integer.parseInt(arg), "order");
            default:
        }
        // the history / filter / by-id / resync calls of the documents
        for (Map.Entry<String, String[]> doc : DOCUMENTS.entrySet()) {
            String name = camel(doc.getKey());
            String listKey = doc.getValue()[0];
            if (call.equals("get" + name + "History")) {
                return list(doc.getKey(), listKey, form, true);
            }
            if (call.equals("get" + name + "Filter")) {
                return list(doc.getKey(), listKey, form, false);
            }
            if (call.equals("get" + name + "ById")) {
                return detail(doc.getKey(), Integer.parseInt(arg));
            }
            if (call.equals("resync" + name + "ById")) {
                return resync(doc.getKey(), Integer.parseInt(arg));
            }
        }
        return new Reply(404, message("error", "not_found", "Unknown call " + call + "."));
    }

    // ---------------------------------------------------------------- session

    private Reply login(HttpForm form) {
        String username = form.get("username");
        String password = form.get("password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            return new Reply(422, message("error", "validation_error", "User name and password are required."));
        }
        Integer user = store.checkPassword(username, password);
        if (user == null) {
            return new Reply(401, message("error", "invalid_credentials", "The user credentials were incorrect."));
        }
        return ok(session(user));
    }

    private Reply refresh(HttpForm form) {
        Integer user = store.useRefreshToken(form.get("refresh_token"));
        if (user == null) {
            return new Reply(401, message("error", "invalid_grant", "The refresh token is invalid."));
        }
        return ok(session(user));
    }

    /** The OAuth-like answer of both logins: tokens, profile and the company's software. */
    private JsonObject session(int user) {
        String[] tokens = store.issueTokens(user);
        JsonObject login = new JsonObject();
        login.addProperty("token_type", "Bearer");
        login.addProperty("expires_in", 86400);
        login.addProperty("access_token", tokens[0]);
        login.addProperty("refresh_token", tokens[1]);
        login.add("profile", store.profile(user));
        login.add("file_tenant", store.company.get("file_tenant"));
        login.add("software", store.company.get("software"));
        login.add("app_version", store.company.get("app_version"));
        login.add("version_description", store.company.get("version_description"));
        return login;
    }

    private Reply forgotPassword(HttpForm form) {
        String name = form.get("username", form.get("email", ""));
        if (!store.knowsUser(name)) {
            return new Reply(422, message("error", "invalid_user", "No user with this name."));
        }
        return ok(success("Password reset instructions have been sent."));
    }

    private Reply changePassword(HttpForm form) {
        String newPassword = form.get("new_password", "");
        if (newPassword.isEmpty() || !newPassword.equals(form.get("confirm_password", ""))) {
            return new Reply(422, message("error", "validation_error", "The new passwords do not match."));
        }
        if (!store.changePassword(form.get("email"), form.get("old_password"), newPassword)) {
            JsonObject error = message("error", "invalid_password", "The old password is not correct.");
            JsonObject data = new JsonObject();
            JsonArray old = new JsonArray();
            old.add("The old password is not correct.");
            data.add("old_password", old);
            error.add("error_data", data);
            return new Reply(422, error);
        }
        return ok(success("Password changed."));
    }

    /** The company's subscription has ended: every check is refused. */
    private Reply maintenance() {
        JsonObject body = new JsonObject();
        body.addProperty("result", "shutdown");
        body.addProperty("heading", "Subscription ended");
        body.addProperty("description", "The company's subscription to the sales service has ended.");
        body.addProperty("link", "");
        return new Reply(503, body);
    }

    // ---------------------------------------------------------------- attendance, leave, routes

    private Reply attendance(int user, HttpForm form) {
        JsonObject track = JsonParser.parseString(form.get("user_attendance", "{}")).getAsJsonObject();
        JsonObject result = store.punch(user, track, form.get("work_profile_id"));
        JsonObject body = new JsonObject();
        if (result == null) {
            body = message("error", "attendance", "The attendance is already in this state.");
            body.add("user_attendance", store.attendance(user));
            return new Reply(422, body);
        }
        body.addProperty("success", "attendance");
        body.addProperty("success_description", "Attendance saved.");
        body.add("user_attendance", result);
        String preference = form.get("preference");
        JsonObject extra = preference == null ? null : JsonParser.parseString(preference).getAsJsonObject();
        if (extra != null && !result.get("punch_in").getAsBoolean()) {
            // a punch out through the work-expense screen: each claim is kept as an expense of the day
            store.files.putAll(form.files);
            for (JsonElement e : extra.getAsJsonArray("expense")) {
                JsonObject claim = e.getAsJsonObject();
                JsonObject expense = new JsonObject();
                expense.addProperty("user_id", user);
                expense.addProperty("date", Store.format(System.currentTimeMillis()));
                expense.add("expense_type_id", claim.get("expense_type_id"));
                expense.add("claim_amount", claim.get("claim_amount"));
                expense.add("total_km", claim.get("total_km"));
                expense.add("rate", claim.get("amount"));
                expense.add("note", claim.get("reason"));
                expense.addProperty("expense_status", 0);
                JsonArray attachments = new JsonArray();
                for (JsonElement name : claim.has("expense_attachment") ? claim.getAsJsonArray("expense_attachment") : new JsonArray()) {
                    JsonObject attachment = new JsonObject();
                    attachment.addProperty("id", attachments.size() + 1);
                    attachment.add("url", name);
                    attachments.add(attachment);
                }
                expense.add("expense_attachment", attachments);
                expense.addProperty("expense_attachment_count", attachments.size());
                store.save(user, "expense", expense, null, 0, null);
            }
        } else if (extra != null || result.get("punch_in").getAsBoolean()) {
            // a punch in through the work profile keeps the day's route it sends in the day's user_route row
            // and answers with that row, as the app keeps it; a selfie-only punch in sends no preference,
            // so its route carries no change and the day's row is left as it is
            boolean workProfile = extra != null;
            extra = extra == null ? new JsonObject() : extra;
            JsonObject route = new JsonObject();
            route.addProperty("user_id", user);
            route.addProperty("date", Store.routeDay());
            if (extra.has("changed_work_profile_id")) {
                route.add("work_profile_id", extra.get("changed_work_profile_id"));
            }
            route.add("changed_work_profile_id", extra.get("changed_work_profile_id"));
            route.add("changed_area_id", extra.get("changed_area_id"));
            route.add("change_reason", extra.get("change_reason"));
            body.add("user_route", workProfile ? keepRouteDay(user, route, false) : route);
        }
        return ok(body);
    }

    /**
     * Keeps a route day in its user's user_route row of that date, as the sync serves it back; what the
     * day sends as null (a change the punch in leaves out) is cleared. Without such a row a new one is
     * made only when orNew: a punch in's day without one is still only on the phone, whose own row
     * (edited, no id yet) carries it up with the next sync, so a second row there would double the day.
     */
    private JsonObject keepRouteDay(int user, JsonObject row, boolean orNew) {
        JsonObject old = routeDayRow(Store.intOf(row.get("user_id")), Store.stringOf(row.get("date")));
        if (old != null) {
            row.add("id", old.get("id"));
            for (String key : row.keySet()) {
                if (row.get(key).isJsonNull()) {
                    old.remove(key);
                }
            }
        }
        return old != null || orNew ? store.save(user, "user_route", row, null, 0, null) : row;
    }

    /** The user's user_route row of that date, or null. */
    private JsonObject routeDayRow(int user, String date) {
        for (JsonObject row : store.where("user_route", "date", date)) {
            if (Store.intOf(row.get("user_id")) == user) {
                return row;
            }
        }
        return null;
    }

    private Reply saveLeave(int user, HttpForm form) {
        for (JsonElement e : Store.parseArray(form.get("data"))) {
            JsonObject leave = e.getAsJsonObject().deepCopy();
            leave.addProperty("id", store.nextId("leave"));
            if (!leave.has("user_id")) {
                leave.addProperty("user_id", user);
            }
            leave.addProperty("status", "leave");
            store.table("leave").add(leave);
        }
        return ok(success("Leave saved."));
    }

    private Reply saveRoute(int user, HttpForm form) {
        JsonObject data = JsonParser.parseString(form.get("data", "{}")).getAsJsonObject();
        JsonObject approval = data.has("user_approval") ? data.getAsJsonObject("user_approval") : new JsonObject();
        int routeUser = approval.has("user_id") ? Store.intOf(approval.get("user_id")) : user;
        if (data.has("user_route")) {
            for (JsonElement e : data.getAsJsonArray("user_route")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("user_id", routeUser);
                // kept as the app keeps a route day, so the day's row is the one the app has
                row.addProperty("date", Store.stringOf(row.get("date")).substring(0, 10) + " 00:00:00");
                keepRouteDay(user, row, true);
            }
        }
        if (approval.has("date")) {
            String month = Store.stringOf(approval.get("date"));
            store.table("user_route_approval").removeIf(a -> Store.intOf(a.get("user_id")) == routeUser
                    && Store.stringOf(a.get("date")).equals(month));
            JsonObject row = approval.deepCopy();
            row.addProperty("user_id", routeUser);
            row.addProperty("id", store.nextId("user_route_approval"));
            store.table("user_route_approval").add(row);
        }
        JsonObject body = success("Route saved.");
        body.add("user_approval", approval.get("status"));
        return ok(body);
    }

    /** The month of the given date, day by day: route rows (0), holidays (1) and leaves (2). */
    private Reply userRoute(int user, String date) {
        String month = date.substring(0, Math.min(7, date.length()));
        JsonObject days = new JsonObject();
        for (JsonObject row : store.table("user_route")) {
            String day = Store.stringOf(row.get("date"));
            if (Store.intOf(row.get("user_id")) != user || !day.startsWith(month)) {
                continue;
            }
            JsonObject schedule = new JsonObject();
            schedule.addProperty("date", day);
            schedule.add("area_id", row.get("area_id"));
            schedule.addProperty("area", name("area", row.get("area_id")));
            schedule.add("work_profile_id", row.get("work_profile_id"));
            schedule.addProperty("work_profile_name", onlineName("work_profile", row.get("work_profile_id")));
            schedule.add("objective", row.get("objective"));
            schedule.addProperty("day_status", 0);
            days.add(String.valueOf(Integer.parseInt(day.substring(8, 10))), schedule);
        }
        for (JsonObject leave : store.table("leave")) {
            String day = Store.stringOf(leave.get("date"));
            if (Store.intOf(leave.get("user_id")) == user && day.startsWith(month)) {
                JsonObject schedule = new JsonObject();
                schedule.addProperty("date", day);
                schedule.addProperty("leave_name", onlineName("leave_type", leave.get("type_id")));
                schedule.add("objective", leave.get("reason"));
                schedule.addProperty("day_status", 2);
                days.add(String.valueOf(Integer.parseInt(day.substring(8, 10))), schedule);
            }
        }
        for (JsonObject holiday : store.table("holiday")) {
            String day = Store.stringOf(holiday.get("date"));
            if (day.startsWith(month)) {
                JsonObject schedule = new JsonObject();
                schedule.addProperty("date", day);
                schedule.add("holiday_name", holiday.get("name"));
                schedule.addProperty("day_status", 1);
                days.add(String.valueOf(Integer.parseInt(day.substring(8, 10))), schedule);
            }
        }
        JsonObject body = new JsonObject();
        body.add("user_route", days);
        body.addProperty("ura_status", "");
        for (JsonObject a : store.table("user_route_approval")) {
            if (Store.intOf(a.get("user_id")) == user && Store.stringOf(a.get("date")).startsWith(month)) {
                body.add("ura_status", a.get("status"));
            }
        }
        return ok(body);
    }

    private Reply routeApprovals(String date) {
        String month = date.substring(0, Math.min(7, date.length()));
        JsonArray list = new JsonArray();
        for (JsonObject a : store.table("user_route_approval")) {
            if (Store.stringOf(a.get("date")).startsWith(month)) {
                JsonObject item = new JsonObject();
                item.add("id", a.get("user_id"));
                item.addProperty("name", name("user", a.get("user_id")));
                item.add("reason", a.get("reason"));
                item.addProperty("type", 0);
                item.add("ura_status", a.get("status"));
                list.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("approval_user", list);
        return ok(body);
    }

    private Reply areasOfUser(int user, HttpForm form) {
        String search = form.get("search", "").toLowerCase();
        JsonArray areas = new JsonArray();
        for (JsonObject link : store.where("area_to_user", "user_id", user)) {
            JsonObject area = store.find("area", Store.intOf(link.get("area_id")));
            if (area != null && Store.stringOf(area.get("name")).toLowerCase().contains(search)) {
                JsonObject item = new JsonObject();
                item.add("item_id", area.get("id"));
                item.add("item_name", area.get("name"));
                areas.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("area", page(areas, (form.getInt("page", 1) - 1) * Store.LIST_PAGE));
        return ok(body);
    }

    // ---------------------------------------------------------------- activities

    private Reply saveActivity(int user, String id, HttpForm form) {
        JsonObject activity = JsonParser.parseString(form.get("activity", "{}")).getAsJsonObject();
        if (id != null) {
            activity.addProperty("id", Integer.parseInt(id));
        }
        JsonObject saved = store.save(user, "activity", activity, null, 0, null);
        JsonObject body = success(id == null ? "Activity added." : "Activity updated.");
        body.add("activity", saved);
        body.add("activity_id", saved.get("id"));
        return ok(body);
    }

    private Reply deleteActivity(int id) {
        JsonObject activity = store.find("activity", id);
        if (activity == null) {
            return new Reply(404, message("error", "not_found", "No such activity."));
        }
        activity.addProperty("status", 1);
        activity.addProperty("utp", store.nextUtp());
        JsonObject body = success("Activity deleted.");
        body.add("activity", activity.deepCopy());
        body.addProperty("activity_id", id);
        return ok(body);
    }

    private Reply changeActivityStatus(int id, HttpForm form) {
        JsonObject activity = store.find("activity", id);
        if (activity == null) {
            return new Reply(404, message("error", "not_found", "No such activity."));
        }
        activity.addProperty("done_status", form.getInt("status", 0));
        activity.addProperty("done_date", store.currentUtp());
        activity.addProperty("utp", store.nextUtp());
        JsonObject body = success("Activity updated.");
        body.add("activity", activity.deepCopy());
        body.addProperty("activity_id", id);
        return ok(body);
    }

    private Reply onlineActivities(HttpForm form) {
        JsonArray list = new JsonArray();
        String module = form.get("module", "");
        int moduleId = form.getInt("module_id", 0);
        int status = form.getInt("status", -1);
        String date = form.get("date", "");
        for (JsonObject a : Store.sortedById(store.table("activity"))) {
            if ((module.isEmpty() || module.equals(Store.stringOf(a.get("module"))))
                    && (moduleId == 0 || moduleId == Store.intOf(a.get("module_id")))
                    && (status < 0 || status == Store.intOf(a.get("done_status")))
                    && Store.stringOf(a.get("due_date")).startsWith(date)) {
                list.add(a.deepCopy());
            }
        }
        JsonObject body = new JsonObject();
        body.add("activity", list);
        return ok(body);
    }

    private Reply saveSmsLog(int user, HttpForm form) {
        JsonElement data = JsonParser.parseString(form.get("data", "[]"));
        store.files.putAll(form.files);
        JsonArray saved = new JsonArray();
        for (JsonElement e : data.isJsonArray() ? data.getAsJsonArray() : single(data)) {
            saved.add(store.save(user, "sms_log", e.getAsJsonObject(), null, 0, null));
        }
        JsonObject body = success("Log saved.");
        if (saved.size() > 0) {
            body.add("activity", saved.get(saved.size() - 1));
        }
        return ok(body);
    }

    // ---------------------------------------------------------------- documents

    private Reply changeOrderStatus(HttpForm form) {
        String status = form.get("order_status", "");
        for (JsonElement id : Store.parseArray(form.get("order"))) {
            JsonObject order = store.find("ordertab", Store.intOf(id));
            if (order != null) {
                order.addProperty("order_status", status);
                order.addProperty("utp", store.nextUtp());
            }
        }
        return ok(success("Order status changed."));
    }

    /** Each order gets the dispatch of what is left undelivered and is closed. */
    private Reply fulfilOrder(int user, HttpForm form) {
        for (JsonElement id : Store.parseArray(form.get("order"))) {
            JsonObject order = store.find("ordertab", Store.intOf(id));
            if (order != null) {
                JsonArray lines = new JsonArray();
                for (JsonElement e : undelivered(order.get("id").getAsString())) {
                    JsonObject line = e.getAsJsonObject();
                    double left = Store.doubleOf(line.get("ordered_quantity")) - Store.doubleOf(line.get("delivered_quantity"));
                    if (left > 0) {
                        line.addProperty("quantity", left);
                        lines.add(dispatchLine(line));
                    }
                }
                if (lines.size() > 0) {
                    JsonObject delivery = new JsonObject();
                    delivery.add("order_id", order.get("id"));
                    delivery.addProperty("date", Store.format(System.currentTimeMillis()));
                    delivery.add("order_delivery_product", lines);
                    saveDelivery(user, delivery);
                }
                order.addProperty("order_status", "closed");
                order.addProperty("utp", store.nextUtp());
            }
        }
        return ok(success("Orders fulfilled."));
    }

    private Reply updateDocument(int user, String module, String id, String json, HttpForm form) {
        String table = DOCUMENTS.get(module)[0];
        if (json == null || store.find(table, Integer.parseInt(id)) == null) {
            return new Reply(404, message("error", "not_found", "No such " + module + "."));
        }
        store.files.putAll(form.files);
        JsonObject document = JsonParser.parseString(json).getAsJsonObject();
        document.addProperty("id", Integer.parseInt(id));
        store.save(user, table, document, null, 0, null);
        return ok(success(module + " updated."));
    }

    private Reply saveDeal(int user, String id, HttpForm form) {
        JsonObject deal = JsonParser.parseString(form.get("deal", "{}")).getAsJsonObject();
        int dealId = id == null ? 0 : Store.intOf(new com.google.gson.JsonPrimitive(id));
        if (dealId != 0) {
            deal.addProperty("id", dealId);
        }
        store.files.putAll(form.files);
        JsonObject body = success("Deal saved.");
        body.add("deal", store.save(user, "deal", deal, null, 0, null));
        return ok(body);
    }

    private Reply changeDeal(int id, HttpForm form) {
        JsonObject deal = store.find("deal", id);
        if (deal == null) {
            return new Reply(404, message("error", "not_found", "No such deal."));
        }
        for (String key : new String[]{"deal_pipeline_id", "deal_pipeline_stage_id", "deal_status", "deal_lost_description"}) {
            if (!form.get(key, "").isEmpty()) {
                deal.addProperty(key, form.get(key));
            }
        }
        if (!form.get("deal_lost", "").isEmpty()) {
            deal.addProperty("deal_lost_id", form.get("deal_lost"));
        }
        deal.addProperty("utp", store.nextUtp());
        JsonObject body = success("Deal changed.");
        JsonArray deals = new JsonArray();
        deals.add(withChildren("deal", deal));
        body.add("deal", deals);
        return ok(body);
    }

    private Reply saveOrderDelivery(int user, HttpForm form) {
        JsonObject delivery = JsonParser.parseString(form.get("order_delivery", "{}")).getAsJsonObject();
        store.files.putAll(form.files);
        JsonArray lines = new JsonArray();
        for (JsonElement line : delivery.getAsJsonArray("order_delivery_product")) {
            lines.add(dispatchLine(line.getAsJsonObject()));
        }
        delivery.add("order_delivery_product", lines);
        saveDelivery(user, delivery);
        return ok(success("Dispatch saved."));
    }

    /** Saves the dispatch, its amount the sum of its lines', and counts it on its order. */
    private void saveDelivery(int user, JsonObject delivery) {
        double amount = 0;
        for (JsonElement line : delivery.getAsJsonArray("order_delivery_product")) {
            amount += Store.doubleOf(line.getAsJsonObject().get("amount_with_tax"));
        }
        delivery.addProperty("amount", Math.round(amount * 100) / 100.0);
        JsonObject saved = store.save(user, "order_delivery", delivery, null, 0, null);
        JsonObject order = store.find("ordertab", Store.intOf(saved.get("order_id")));
        if (order != null) {
            order.addProperty("order_delivery_count", store.where("order_delivery", "order_id", order.get("id").getAsString()).size());
            order.addProperty("utp", store.nextUtp());
        }
    }

    /** An undelivered order line as a new line of its dispatch: display quantity and amounts in proportion to its quantity. */
    private static JsonObject dispatchLine(JsonObject orderLine) {
        JsonObject line = orderLine.deepCopy();
        line.remove("id");
        double quantity = Store.doubleOf(line.get("quantity"));
        double ordered = Store.doubleOf(line.get("ordered_quantity"));
        line.addProperty("display_quantity", Store.doubleOf(line.get("display_quantity")) * quantity / ordered);
        for (String key : new String[]{"tax_amount", "amount_with_tax", "amount_without_tax"}) {
            line.addProperty(key, Math.round(Store.doubleOf(line.get(key)) * quantity / ordered * 100) / 100.0);
        }
        return line;
    }

    private Reply deleteOrderDispatch(int id) {
        store.table("order_delivery").removeIf(d -> Store.intOf(d.get("id")) == id);
        store.table("order_delivery_product").removeIf(p -> Store.intOf(p.get("order_delivery_id")) == id);
        JsonObject body = success("Dispatch deleted.");
        body.add("order_delivery", new JsonArray());
        return ok(body);
    }

    private Reply undeliveredProducts(String orderId) {
        JsonObject body = new JsonObject();
        body.add("undelivered_product", undelivered(orderId));
        return ok(body);
    }

    /** The order's lines with what is left to dispatch: ordered less what its dispatches hold. */
    private JsonArray undelivered(String orderId) {
        JsonArray products = new JsonArray();
        for (JsonObject line : store.where("order_product", "order_id", orderId)) {
            double delivered = 0;
            for (JsonObject d : store.where("order_delivery", "order_id", orderId)) {
                for (JsonObject p : store.where("order_delivery_product", "order_delivery_id", d.get("id").getAsString())) {
                    if (Store.intOf(p.get("product_id")) == Store.intOf(line.get("product_id"))) {
                        delivered += Store.doubleOf(p.get("quantity"));
                    }
                }
            }
            JsonObject product = line.deepCopy();
            JsonObject item = store.find("product", Store.intOf(line.get("product_id")));
            JsonObject unit = item == null ? null : store.find("product_unit", Store.intOf(item.get("product_unit_id")));
            product.add("product_name", item == null ? null : item.get("name"));
            product.addProperty("ordered_quantity", Store.doubleOf(line.get("quantity")));
            product.addProperty("delivered_quantity", delivered);
            product.addProperty("decimal_point", unit == null ? 0 : Store.intOf(unit.get("decimal_point")));
            product.addProperty("display_decimal_point", unit == null ? 0 : Store.intOf(unit.get("decimal_point")));
            products.add(product);
        }
        return products;
    }

    private Reply updateAccountStock(int user, HttpForm form) {
        JsonElement stock = JsonParser.parseString(form.get("stock", "[]"));
        for (JsonElement e : stock.isJsonArray() ? stock.getAsJsonArray() : single(stock)) {
            store.save(user, "account_stock", e.getAsJsonObject(), null, 0, null);
        }
        return ok(success("Stock updated."));
    }

    private Reply ordersOfAccount(int accountId) {
        JsonArray orders = new JsonArray();
        for (JsonObject order : store.where("ordertab", "account_id", accountId)) {
            orders.add(enrich("order", order));
        }
        JsonObject body = new JsonObject();
        body.add("order", orders);
        return ok(body);
    }

    private Reply parentAccounts() {
        JsonArray accounts = new JsonArray();
        for (JsonObject account : store.table("account")) {
            if (Store.intOf(account.get("level")) <= 1) {
                JsonObject copy = account.deepCopy();
                copy.addProperty("order_placed", store.where("ordertab", "account_id", account.get("id").getAsString()).size());
                accounts.add(copy);
            }
        }
        JsonObject body = new JsonObject();
        body.add("account", accounts);
        return ok(body);
    }

    /**
     * history (min_id: the records older than the oldest the app has) or filter (each field that
     * names a column must match; search, dates, amounts and offset as their names say).
     */
    private Reply list(String module, String listKey, HttpForm form, boolean history) {
        String[] doc = DOCUMENTS.get(module);
        List<JsonObject> rows = Store.sortedById(store.table(doc[0]));
        java.util.Collections.reverse(rows);
        JsonArray records = new JsonArray();
        int minId = form.getInt("min_id", 0);
        String search = form.get("search", form.get("search_string", "")).toLowerCase();
        String from = form.get("from_date", "");
        String to = form.get("to_date", "");
        double fromAmount = Double.parseDouble(form.get("from_amount", "0"));
        double toAmount = Double.parseDouble(form.get("to_amount", "0"));
        for (JsonObject row : rows) {
            if (history) {
                if (minId != 0 && Store.intOf(row.get("id")) >= minId) {
                    continue;
                }
            } else {
                String date = Store.stringOf(row.get("date"));
                if (!from.isEmpty() && date.compareTo(from) < 0 || !to.isEmpty() && date.length() >= 10 && date.substring(0, 10).compareTo(to) > 0) {
                    continue;
                }
                double amount = Store.doubleOf(row.get("amount"));
                if (fromAmount > 0 && amount < fromAmount || toAmount > 0 && amount > toAmount) {
                    continue;
                }
                if (!search.isEmpty() && !(Store.stringOf(row.get("serial_no")) + " " + Store.stringOf(row.get("name")) + " "
                        + name("account", row.get("account_id"))).toLowerCase().contains(search)) {
                    continue;
                }
                if (!matches(row, form)) {
                    continue;
                }
            }
            records.add(enrich(module, row));
        }
        int offset = history ? 0 : form.getInt("offset", 0);
        JsonArray page = page(records, offset);
        JsonObject body = new JsonObject();
        body.add(listKey, page);
        JsonArray products = new JsonArray();
        JsonArray attributes = new JsonArray();
        JsonArray activities = new JsonArray();
        for (JsonElement e : page) {
            JsonObject r = e.getAsJsonObject();
            if (doc[1] != null && r.has(doc[1])) {
                products.addAll(r.getAsJsonArray(doc[1]));
            }
            attributes.addAll(r.getAsJsonArray("attribute_value"));
            activities.addAll(r.getAsJsonArray("activity"));
        }
        if (doc[1] != null) {
            body.add(doc[1], products);
        }
        body.add("attribute_value", attributes);
        body.add("activity", activities);
        if (page.size() > 0) {
            JsonObject last = page.get(page.size() - 1).getAsJsonObject();
            body.add("min_id", last.get("id"));
            body.add("min_utp", last.get("utp"));
        }
        body.addProperty("success", "list");
        return ok(body);
    }

    /** Filter fields that are columns of the record (status, account, owner, type...) must match. */
    private static boolean matches(JsonObject row, HttpForm form) {
        for (Map.Entry<String, String> f : form.fields.entrySet()) {
            String key = "owner".equals(f.getKey()) && !row.has("owner") ? "created_by"
                    : "brand".equals(f.getKey()) ? "brand_id" : f.getKey();
            if (f.getValue().isEmpty() || !row.has(key) || key.endsWith("date") || key.startsWith("from_")
                    || key.startsWith("to_") || "offset".equals(key) || "search".equals(key)) {
                continue;
            }
            if (!Store.stringOf(row.get(key)).equalsIgnoreCase(f.getValue())) {
                return false;
            }
        }
        return true;
    }

    private Reply detail(String module, int id) {
        JsonObject row = store.find(DOCUMENTS.get(module)[0], id);
        if (row == null) {
            return new Reply(404, message("error", "not_found", "No such " + module + "."));
        }
        JsonObject body = enrich(module, row);
        if ("deal".equals(module)) {
            JsonObject wrapper = new JsonObject();
            JsonArray deals = new JsonArray();
            deals.add(body);
            wrapper.add("deal", deals);
            return ok(wrapper);
        }
        return ok(body);
    }

    private Reply resync(String module, int id) {
        String[] doc = DOCUMENTS.get(module);
        JsonObject row = store.find(doc[0], id);
        JsonObject body = new JsonObject();
        JsonArray records = new JsonArray();
        JsonArray products = new JsonArray();
        if (row != null) {
            JsonObject r = enrich(module, row);
            records.add(r);
            if (doc[1] != null) {
                products.addAll(r.getAsJsonArray(doc[1]));
            }
            body.add("attribute_value", r.getAsJsonArray("attribute_value"));
            body.add("activity", r.getAsJsonArray("activity"));
            if (r.has("order_delivery")) {
                JsonArray deliveryProducts = new JsonArray();
                for (JsonElement d : r.getAsJsonArray("order_delivery")) {
                    deliveryProducts.addAll(d.getAsJsonObject().getAsJsonArray("order_delivery_product"));
                }
                body.add("order_delivery", r.getAsJsonArray("order_delivery"));
                body.add("order_delivery_product", deliveryProducts);
            }
        }
        body.add(doc[0], records);
        if (doc[1] != null) {
            body.add(doc[1], products);
        }
        return ok(body);
    }

    /** A record with its products, attribute values, activities and the names the screens show. */
    private JsonObject enrich(String module, JsonObject row) {
        JsonObject r = withChildren(module, row);
        if (r.has("account_id")) {
            JsonObject account = store.find("account", Store.intOf(r.get("account_id")));
            if (account != null) {
                r.add("account_name", account.get("name"));
                r.add("account_address", account.get("address"));
                r.add("account_contact_no", account.get("contact_no"));
                r.add("account_email", account.get("email"));
                r.add("account_pincode", account.get("pincode"));
                r.add("account_outstanding_amount", account.get("outstanding_amount"));
                r.addProperty("account_area", name("area", account.get("area_id")));
                r.addProperty("account_city", name("area", account.get("city_id")));
                r.addProperty("account_state", name("area", account.get("state_id")));
                r.addProperty("account_country", name("area", account.get("country_id")));
            }
        }
        if (r.has("lead_id")) {
            r.addProperty("lead_name", name("lead", r.get("lead_id")));
        }
        if (r.has("brand_id")) {
            r.addProperty("brand_name", name("brand", r.get("brand_id")));
        }
        JsonElement owner = r.has("owner") ? r.get("owner") : r.get("created_by");
        r.addProperty("owner_name", name("user", owner));
        r.addProperty("user_name", name("user", r.has("user_id") ? r.get("user_id") : owner));
        if (r.has("complaint_type_id")) {
            r.addProperty("complaint_type_name", name("complaint_type", r.get("complaint_type_id")));
            r.addProperty("complaint_feedback_type_name", name("complaint_feedback_type", r.get("complaint_feedback_type_id")));
        }
        if (r.has("payment_type_id")) {
            r.addProperty("payment_type_name", name("payment_type", r.get("payment_type_id")));
        }
        if (r.has("visit_feedback_type_id")) {
            r.addProperty("visit_feedback_type_name", name("visit_feedback_type", r.get("visit_feedback_type_id")));
        }
        if (r.has("expense_type_id")) {
            r.addProperty("expense_type_name", name("expense_type", r.get("expense_type_id")));
            JsonObject type = store.find("expense_type", Store.intOf(r.get("expense_type_id")));
            r.addProperty("allowance_type", type == null ? "" : Store.stringOf(type.get("allowance_type")));
        }
        if ("order".equals(module)) {
            JsonArray deliveries = new JsonArray();
            for (JsonObject d : store.where("order_delivery", "order_id", row.get("id").getAsString())) {
                JsonObject delivery = d.deepCopy();
                delivery.add("order_delivery_product", copies(store.where("order_delivery_product", "order_delivery_id", d.get("id").getAsString())));
                deliveries.add(delivery);
            }
            r.add("order_delivery", deliveries);
        }
        return r;
    }

    private JsonObject withChildren(String module, JsonObject row) {
        String[] doc = DOCUMENTS.get(module);
        JsonObject r = row.deepCopy();
        String id = row.get("id").getAsString();
        if (doc[1] != null) {
            JsonArray products = new JsonArray();
            for (JsonObject p : store.where(doc[1], doc[2], id)) {
                JsonObject product = p.deepCopy();
                if (product.has("product_id")) {
                    JsonObject item = store.find("product", Store.intOf(product.get("product_id")));
                    if (item != null) {
                        product.add("name", item.get("name"));
                        product.add("code", item.get("code"));
                    }
                }
                products.add(product);
            }
            r.add(doc[1], products);
        }
        JsonArray attributes = new JsonArray();
        for (JsonObject v : store.where("attribute_value", "reference_id", id)) {
            JsonObject attribute = store.find("attribute", Store.intOf(v.get("attribute_id")));
            if (attribute != null && Store.moduleName(doc[0]).equals(Store.stringOf(attribute.get("module")))) {
                JsonObject value = v.deepCopy();
                value.add("name", attribute.get("name"));
                value.add("attribute_type", attribute.get("type"));
                value.add("section", attribute.get("section"));
                attributes.add(value);
            }
        }
        r.add("attribute_value", attributes);
        r.add("attribute", attributes.deepCopy());
        JsonArray activities = new JsonArray();
        JsonArray done = new JsonArray();
        JsonArray undone = new JsonArray();
        for (JsonObject a : store.where("activity", "module_id", id)) {
            if (Store.moduleName(doc[0]).equals(Store.stringOf(a.get("module")))) {
                JsonObject activity = a.deepCopy();
                // The app's lists switch on the type, which the row holds only as its id.
                JsonObject type = store.find("activity_type", Store.intOf(a.get("activity_type_id")));
                if ((!activity.has("activity_type") || activity.get("activity_type").isJsonNull()) && type != null) {
                    activity.add("activity_type", type.get("type"));
                }
                activities.add(activity);
                (Store.intOf(a.get("done_status")) == 1 ? done : undone).add(activity.deepCopy());
            }
        }
        r.add("activity", activities);
        r.add("done_activity", done);
        r.add("undone_activity", undone);
        return r;
    }

    /**
     * A new document from an existing one (deal, estimate or quotation to order or quotation):
     * the header and products are copied under the new document's own ids.
     */
    private Reply convert(int user, String fromModule, int id, String toModule) {
        String[] from = DOCUMENTS.get(fromModule);
        String[] to = DOCUMENTS.get(toModule);
        JsonObject source = store.find(from[0], id);
        if (source == null) {
            return new Reply(404, message("error", "not_found", "No such " + fromModule + "."));
        }
        JsonObject document = new JsonObject();
        for (String key : new String[]{"account_id", "lead_id", "brand_id", "amount", "tnc", "owner"}) {
            if (source.has(key)) {
                document.add(key, source.get(key));
            }
        }
        document.addProperty("date", store.currentUtp());
        document.addProperty(toModule.equals("order") ? "order_status" : "quotation_status", "pending");
        JsonArray products = new JsonArray();
        for (JsonObject p : store.where(from[1], from[2], String.valueOf(id))) {
            JsonObject product = p.deepCopy();
            product.remove("id");
            product.remove(from[2]);
            products.add(product);
        }
        document.add(to[1], products);
        JsonObject saved = store.save(user, to[0], document, null, 0, null);
        source.addProperty("utp", store.nextUtp());
        JsonObject data = new JsonObject();
        data.add("order".equals(toModule) ? "order" : toModule, saved);
        if ("deal".equals(fromModule) && source.has("account_id")) {
            data.add("account", store.find("account", Store.intOf(source.get("account_id"))));
        }
        JsonObject body = success(toModule + " created.");
        body.add("data", data);
        body.addProperty("id", Store.intOf(saved.get("id")));
        return ok(body);
    }

    /** A lead becomes an account (with its link to the user) at the level and parent given. */
    private Reply convertToAccount(int user, int leadId, HttpForm form) {
        JsonObject lead = store.find("lead", leadId);
        if (lead == null) {
            return new Reply(404, message("error", "not_found", "No such lead."));
        }
        JsonObject account = new JsonObject();
        for (String key : new String[]{"name", "address", "pincode", "country_id", "state_id", "city_id", "area_id",
                "email", "contact_no", "latitude", "longitude"}) {
            if (lead.has(key)) {
                account.add(key, lead.get(key));
            }
        }
        account.addProperty("lead_id", leadId);
        account.addProperty("level", form.getInt("level", 1));
        if (form.getInt("parent_id", 0) != 0) {
            account.addProperty("parent_id", form.getInt("parent_id", 0));
        }
        account.addProperty("is_customer", 1);
        account.addProperty("user_id", user);
        JsonObject savedAccount = store.save(user, "account", account, null, 0, null);
        JsonObject link = new JsonObject();
        link.add("account_id", savedAccount.get("id"));
        link.addProperty("user_id", user);
        JsonObject savedLink = store.save(user, "account_to_user", link, null, 0, null);
        for (JsonElement brand : Store.parseArray(form.get("brand_order_to"))) {
            JsonObject b = brand.getAsJsonObject().deepCopy();
            b.add("account_id", savedAccount.get("id"));
            store.save(user, "account_brand", b, null, 0, null);
        }
        lead.addProperty("status", 1);
        lead.addProperty("utp", store.nextUtp());
        JsonObject data = new JsonObject();
        data.add("account", savedAccount);
        data.add("account_to_user", savedLink);
        data.add("activity", copies(store.where("activity", "module_id", String.valueOf(leadId))));
        JsonObject body = success("Lead converted.");
        body.add("data", data);
        return ok(body);
    }

    // ---------------------------------------------------------------- expenses

    private Reply saveExpense(int user, HttpForm form) {
        JsonObject expense = JsonParser.parseString(form.get("expense", form.get("data", "{}"))).getAsJsonObject();
        store.files.putAll(form.files);
        if (!expense.has("user_id")) {
            expense.addProperty("user_id", user);
        }
        if (!expense.has("expense_status")) {
            expense.addProperty("expense_status", 0); // 0 pending, 1 approved, 2 rejected
        }
        JsonArray attachments = new JsonArray();
        for (String file : form.files.keySet()) {
            // as the app's ExpenseAttachment reads them: id and url
            JsonObject attachment = new JsonObject();
            attachment.addProperty("id", attachments.size() + 1);
            attachment.addProperty("url", file);
            attachments.add(attachment);
        }
        expense.add("expense_attachment", attachments);
        expense.addProperty("expense_attachment_count", attachments.size());
        JsonObject body = success("Expense saved.");
        body.add("expense", store.save(user, "expense", expense, null, 0, null));
        return ok(body);
    }

    private Reply expenseDetail(int id) {
        JsonObject expense = store.find("expense", id);
        if (expense == null) {
            return new Reply(404, message("error", "not_found", "No such expense."));
        }
        JsonObject body = new JsonObject();
        body.add("expense", enrich("expense", expense));
        return ok(body);
    }

    // ---------------------------------------------------------------- reports and targets

    /** A sum of money to two decimals, as the server sends it. */
    private static double money(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** Quantities and amounts per product of the orders (or invoices) in the period. */
    private Reply productReport(String module, HttpForm form) {
        String[] doc = DOCUMENTS.get(module);
        String from = form.get("from_date", "");
        String to = form.get("to_date", "");
        String account = form.get("account_id", "");
        String product = form.get("product_name", "").toLowerCase();
        Map<Integer, JsonObject> lines = new java.util.LinkedHashMap<>();
        double total = 0;
        for (JsonObject document : store.table(doc[0])) {
            String date = Store.stringOf(document.get("date"));
            if (!from.isEmpty() && date.compareTo(from) < 0 || !to.isEmpty() && date.length() >= 10 && date.substring(0, 10).compareTo(to) > 0
                    || !account.isEmpty() && !account.equals(Store.stringOf(document.get("account_id")))) {
                continue;
            }
            for (JsonObject p : store.where(doc[1], doc[2], document.get("id").getAsString())) {
                JsonObject item = store.find("product", Store.intOf(p.get("product_id")));
                String name = item == null ? Store.stringOf(p.get("name")) : Store.stringOf(item.get("name"));
                if (!product.isEmpty() && !name.toLowerCase().contains(product)) {
                    continue;
                }
                JsonObject line = lines.computeIfAbsent(Store.intOf(p.get("product_id")), k -> {
                    JsonObject l = new JsonObject();
                    l.addProperty("name", name);
                    l.addProperty("code", item == null ? "" : Store.stringOf(item.get("code")));
                    l.addProperty("product_unit", item == null ? "" : name("product_unit", item.get("product_unit_id")));
                    l.addProperty("quantity", 0.0);
                    l.addProperty("amount", 0.0);
                    l.addProperty("decimal_point", 2);
                    return l;
                });
                double amount = Store.doubleOf(p.get("amount_with_tax"));
                line.addProperty("quantity", line.get("quantity").getAsDouble() + Store.doubleOf(p.get("quantity")));
                line.addProperty("amount", money(line.get("amount").getAsDouble() + amount));
                total += amount;
            }
        }
        JsonArray data = new JsonArray();
        lines.values().forEach(data::add);
        JsonObject body = new JsonObject();
        body.add("data", page(data, form.getInt("offset", 0)));
        body.addProperty("total", String.format("%.2f", total));
        return ok(body);
    }

    /** Ordered quantity not yet dispatched, per product. */
    private Reply pendingReport(HttpForm form) {
        String account = form.get("account_id", "");
        String product = form.get("product_name", "").toLowerCase();
        Map<Integer, double[]> quantities = new java.util.LinkedHashMap<>();
        for (JsonObject order : store.table("ordertab")) {
            if (!account.isEmpty() && !account.equals(Store.stringOf(order.get("account_id")))) {
                continue;
            }
            for (JsonObject p : store.where("order_product", "order_id", order.get("id").getAsString())) {
                quantities.computeIfAbsent(Store.intOf(p.get("product_id")), k -> new double[2])[0] += Store.doubleOf(p.get("quantity"));
            }
            for (JsonObject d : store.where("order_delivery", "order_id", order.get("id").getAsString())) {
                for (JsonObject p : store.where("order_delivery_product", "order_delivery_id", d.get("id").getAsString())) {
                    quantities.computeIfAbsent(Store.intOf(p.get("product_id")), k -> new double[2])[1] += Store.doubleOf(p.get("quantity"));
                }
            }
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<Integer, double[]> q : quantities.entrySet()) {
            JsonObject item = store.find("product", q.getKey());
            String name = item == null ? "" : Store.stringOf(item.get("name"));
            if (q.getValue()[0] <= q.getValue()[1] || !name.toLowerCase().contains(product)) {
                continue;
            }
            JsonObject line = new JsonObject();
            line.addProperty("name", name);
            line.addProperty("code", item == null ? "" : Store.stringOf(item.get("code")));
            line.addProperty("o_qty", q.getValue()[0]);
            line.addProperty("d_qty", q.getValue()[1]);
            line.addProperty("quantity", q.getValue()[0] - q.getValue()[1]);
            line.addProperty("decimal_point", 2);
            data.add(line);
        }
        JsonObject body = new JsonObject();
        body.add("data", page(data, form.getInt("offset", 0)));
        body.addProperty("total", String.valueOf(data.size()));
        return ok(body);
    }

    private Reply outstanding(int accountId) {
        JsonObject account = store.find("account", accountId);
        JsonObject body = new JsonObject();
        body.addProperty("account_code", account == null ? "" : Store.stringOf(account.get("code")));
        body.addProperty("account_name", account == null ? "" : Store.stringOf(account.get("name")));
        JsonArray bills = new JsonArray();
        for (JsonObject bill : bills(accountId)) {
            JsonObject o = new JsonObject();
            o.add("bill_no", bill.get("bill_no"));
            o.add("bill_date", bill.get("bill_date"));
            o.add("due_date", bill.get("due_date"));
            o.add("bill_amount", bill.get("bill_amount"));
            o.add("pending_amount", bill.get("pending_amount"));
            o.addProperty("company_name", Store.stringOf(store.company.get("company_name")));
            o.addProperty("is_company", 0);
            bills.add(o);
        }
        body.add("outstanding", bills);
        body.addProperty("outstanding_utp", store.currentUtp());
        return ok(body);
    }

    private Reply pendingBills(int accountId) {
        JsonArray bills = new JsonArray();
        for (JsonObject bill : bills(accountId)) {
            JsonObject b = bill.deepCopy();
            b.addProperty("account_name", name("account", bill.get("account_id")));
            b.addProperty("overdue_days", Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(
                    java.time.LocalDate.parse(Store.stringOf(bill.get("due_date")).substring(0, 10)), java.time.LocalDate.parse(Store.today()))));
            b.addProperty("company_name", Store.stringOf(store.company.get("company_name")));
            bills.add(b);
        }
        JsonObject body = new JsonObject();
        body.addProperty("success", "pending_bills");
        body.add("pending_bills", bills);
        return ok(body);
    }

    private List<JsonObject> bills(int accountId) {
        List<JsonObject> bills = new ArrayList<>();
        for (JsonElement e : store.company.getAsJsonObject("online").getAsJsonArray("pending_bills")) {
            if (Store.intOf(e.getAsJsonObject().get("account_id")) == accountId) {
                bills.add(e.getAsJsonObject());
            }
        }
        return bills;
    }

    /** Today's work of the user, counted from what was saved today. */
    private Reply dailySalesReport(int user) {
        String today = Store.today();
        int visits = 0;
        int visitsWithOrder = 0;
        double orderAmount = 0;
        for (JsonObject visit : store.table("visit")) {
            if (Store.stringOf(visit.get("visit_date")).startsWith(today)) {
                visits++;
                if (!store.where("ordertab", "account_id", Store.stringOf(visit.get("account_id"))).isEmpty()) {
                    visitsWithOrder++;
                }
            }
        }
        for (JsonObject order : store.table("ordertab")) {
            if (Store.stringOf(order.get("date")).startsWith(today)) {
                orderAmount += Store.doubleOf(order.get("amount"));
            }
        }
        double payments = 0;
        for (JsonObject payment : store.table("payment_collection")) {
            if (Store.stringOf(payment.get("date")).startsWith(today)) {
                payments += Store.doubleOf(payment.get("amount"));
            }
        }
        int accounts = 0;
        for (JsonObject account : store.table("account")) {
            if (Store.stringOf(account.get("utp")).startsWith(today) && Store.intOf(account.get("created_by")) == user) {
                accounts++;
            }
        }
        int activities = 0;
        int activitiesDone = 0;
        for (JsonObject activity : store.table("activity")) {
            if (Store.stringOf(activity.get("utp")).startsWith(today)) {
                activities++;
                activitiesDone += Store.intOf(activity.get("done_status")) == 1 ? 1 : 0;
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("id", user);
        report.addProperty("name", name("user", new com.google.gson.JsonPrimitive(user)));
        report.addProperty("no_of_visit", visits);
        report.addProperty("no_of_visits_with_order", visitsWithOrder);
        report.addProperty("no_of_customer_generated", accounts);
        report.addProperty("total_order_amount", money(orderAmount));
        report.addProperty("payment_confirmed_amount", money(payments));
        report.addProperty("total_activity_generated", activities);
        report.addProperty("total_activity_done", activitiesDone);
        JsonObject body = new JsonObject();
        body.add("daily_sales_report", report);
        return ok(body);
    }

    private Reply todaysWork(int user) {
        JsonObject body = new JsonObject();
        JsonObject route = routeDayRow(user, Store.routeDay());
        if (route != null) {
            body.addProperty("area_id", Store.intOf(route.get("area_id")));
            body.addProperty("area_string", name("area", route.get("area_id")));
            body.addProperty("work_profile_id", Store.intOf(route.get("work_profile_id")));
            body.addProperty("work_profile_name", onlineName("work_profile", route.get("work_profile_id")));
            body.addProperty("change_reason", Store.stringOf(route.get("change_reason")));
            body.addProperty("changed_area_id", Store.intOf(route.get("changed_area_id")));
            body.addProperty("changed_area_string", name("area", route.get("changed_area_id")));
            body.addProperty("changed_work_profile_id", Store.intOf(route.get("changed_work_profile_id")));
            body.addProperty("changed_work_profile_name", onlineName("work_profile", route.get("changed_work_profile_id")));
        }
        body.add("expense_type", tables("expense_type").get("expense_type"));
        return ok(body);
    }

    /** The company's targets, with what the user's orders and visits achieved this period. */
    private Reply userTarget(int user, HttpForm form) {
        String[] days = periodDays(form.get("period", "this_month"));
        double orders = 0;
        for (JsonObject order : store.table("ordertab")) {
            if (within(Store.stringOf(order.get("date")), days) && Store.intOf(order.get("created_by")) == user) {
                orders += Store.doubleOf(order.get("amount"));
            }
        }
        int visits = 0;
        for (JsonObject visit : store.table("visit")) {
            if (within(Store.stringOf(visit.get("visit_date")), days)) {
                visits++;
            }
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : store.company.getAsJsonObject("online").getAsJsonArray("targets")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("achievement", "visits".equals(Store.stringOf(t.get("type"))) ? String.valueOf(visits) : String.format("%.2f", orders));
            data.add(t);
        }
        JsonObject body = new JsonObject();
        body.addProperty("period", days[0] + " to " + days[1]);
        body.add("data", data);
        return ok(body);
    }

    /** The first and last day of a period key the app sends (this_month, last_month, this_year). */
    private static String[] periodDays(String period) {
        java.time.LocalDate today = java.time.LocalDate.parse(Store.today());
        java.time.LocalDate from = "this_year".equals(period) ? today.withDayOfYear(1)
                : today.withDayOfMonth(1).minusMonths("last_month".equals(period) ? 1 : 0);
        java.time.LocalDate to = "this_year".equals(period) ? from.plusYears(1).minusDays(1) : from.plusMonths(1).minusDays(1);
        return new String[]{from.toString(), to.toString()};
    }

    /** Whether a date (or date and time) falls on one of the days from days[0] to days[1]. */
    private static boolean within(String date, String[] days) {
        String day = date.length() < 10 ? "" : date.substring(0, 10);
        return day.compareTo(days[0]) >= 0 && day.compareTo(days[1]) <= 0;
    }

    private Reply customerTarget(HttpForm form) {
        String period = form.get("period", "this_month");
        int account = form.getInt("account_id", 0);
        String[] days = periodDays(period);
        String range = days[0] + " to " + days[1];
        double orders = 0;
        for (JsonObject order : store.where("ordertab", "account_id", account)) {
            if (within(Store.stringOf(order.get("date")), days)) {
                orders += Store.doubleOf(order.get("amount"));
            }
        }
        JsonObject target = new JsonObject();
        target.addProperty("account_id", account);
        target.addProperty("period", period);
        target.addProperty("type", "order_amount");
        target.addProperty("type_name", "Order amount");
        target.addProperty("target", "20000");
        target.addProperty("achievement", String.format("%.2f", orders));
        target.addProperty("range", range);
        JsonArray data = new JsonArray();
        data.add(target);
        JsonObject body = new JsonObject();
        body.addProperty("period", range);
        body.add("data", data);
        return ok(body);
    }

    // ---------------------------------------------------------------- messages, news, templates

    private Reply messages(HttpForm form) {
        int account = form.getInt("account_id", 0);
        int minId = form.getInt("min_id", 0);
        JsonArray list = new JsonArray();
        List<JsonObject> rows = Store.sortedById(store.table("message"));
        java.util.Collections.reverse(rows);
        for (JsonObject m : rows) {
            boolean ofAccount = account == 0 || Store.intOf(m.get("receiver_id")) == account && "account".equals(Store.stringOf(m.get("receiver_type")))
                    || Store.intOf(m.get("sender_id")) == account && "account".equals(Store.stringOf(m.get("sender_type")));
            if (ofAccount && (minId == 0 || Store.intOf(m.get("id")) < minId) && list.size() < Store.LIST_PAGE) {
                list.add(m.deepCopy());
            }
        }
        JsonObject body = new JsonObject();
        body.add("message", list);
        return ok(body);
    }

    private Reply templates(HttpForm form) {
        String module = form.get("module", "");
        String type = form.get("template_type", "");
        String search = form.get("search", "").toLowerCase();
        JsonArray list = new JsonArray();
        for (JsonElement e : store.company.getAsJsonObject("online").getAsJsonArray("templates")) {
            JsonObject t = e.getAsJsonObject();
            if ((module.isEmpty() || module.equals(Store.stringOf(t.get("module"))))
                    && (type.isEmpty() || type.equals(Store.stringOf(t.get("template_type"))))
                    && Store.stringOf(t.get("name")).toLowerCase().contains(search)) {
                list.add(t.deepCopy());
            }
        }
        JsonObject body = new JsonObject();
        body.add("templates", page(list, (form.getInt("page", 1) - 1) * Store.LIST_PAGE));
        return ok(body);
    }

    /** A mail template filled for one record: to the record's account, with its serial number. */
    private Reply template(String id, HttpForm form) {
        String module = form.get("module", "");
        String[] doc = DOCUMENTS.get(module);
        JsonObject record = doc == null ? null : store.find(doc[0], form.getInt("module_id", 0));
        if (record == null) {
            return new Reply(404, message("error", "not_found", "No such " + module + "."));
        }
        JsonObject account = store.find("account", Store.intOf(record.get("account_id")));
        String serial = Store.stringOf(record.get("serial_no"));
        JsonObject template = new JsonObject();
        template.addProperty("id", id);
        template.addProperty("email", account == null ? "" : Store.stringOf(account.get("email")));
        template.addProperty("to", account == null ? "" : Store.stringOf(account.get("email")));
        template.addProperty("cc", "");
        template.addProperty("subject", Store.stringOf(store.company.get("company_name")) + " " + module.replace('_', ' ') + " " + serial);
        template.addProperty("message", "Dear " + (account == null ? "customer" : Store.stringOf(account.get("name")))
                + ",\nplease find " + module.replace('_', ' ') + " " + serial + " attached.\n"
                + Store.stringOf(store.company.get("company_name")));
        template.addProperty("serial_no", serial);
        template.addProperty("data", pdfUrl(module, record));
        JsonObject body = success("Template");
        body.add("template", template);
        return ok(body);
    }

    private Reply pdf(String module, int id) {
        String[] doc = module == null ? null : DOCUMENTS.get(module);
        JsonObject record = doc == null ? null : store.find(doc[0], id);
        if (record == null) {
            return new Reply(404, message("error", "not_found", "No such " + module + "."));
        }
        if ("dispatch".equals(module)) {
            record = record.deepCopy();
            record.add("account_id", store.find("ordertab", Store.intOf(record.get("order_id"))).get("account_id"));
        }
        JsonObject body = new JsonObject();
        body.addProperty("data", pdfHtml(module, record));
        body.add("serial_no", record.get("serial_no"));
        return ok(body);
    }

    /** The record as the XHTML the app turns into its PDF: header, customer, product lines and their total. */
    private String pdfHtml(String module, JsonObject record) {
        StringBuilder html = new StringBuilder("<html><body><h3>").append(xml(Store.stringOf(store.company.get("company_name"))))
                .append("</h3><p>").append(xml(module.replace('_', ' ').toUpperCase() + " " + Store.stringOf(record.get("serial_no"))
                        + "  " + Store.stringOf(record.get("date"))))
                .append("</p><p>Customer: ").append(xml(name("account", record.get("account_id")))).append("</p>")
                .append("<table border=\"1\"><tr><th>Product</th><th>Quantity</th><th>Rate</th><th>Amount</th></tr>");
        String products = DOCUMENTS.get(module)[1];
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        if (products != null) {
            for (JsonElement e : withChildren(module, record).getAsJsonArray(products)) {
                JsonObject p = e.getAsJsonObject();
                total = total.add(new java.math.BigDecimal(Store.stringOf(p.get("amount_with_tax")).isEmpty() ? "0" : Store.stringOf(p.get("amount_with_tax"))));
                html.append("<tr><td>").append(xml(Store.stringOf(p.get("name")))).append("</td><td>")
                        .append(xml(Store.stringOf(p.get("quantity")))).append("</td><td>").append(xml(Store.stringOf(p.get("rate"))))
                        .append("</td><td>").append(xml(Store.stringOf(p.get("amount_with_tax")))).append("</td></tr>");
            }
        }
        return html.append("</table><p>Total: ").append(total.toPlainString()).append("</p></body></html>").toString();
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Writes a one-page PDF of the record (header and product lines) and gives its download URL. */
    private String pdfUrl(String module, JsonObject record) {
        List<String> lines = new ArrayList<>();
        lines.add(Store.stringOf(store.company.get("company_name")));
        lines.add(module.replace('_', ' ').toUpperCase() + " " + Store.stringOf(record.get("serial_no")) + "  " + Store.stringOf(record.get("date")));
        lines.add("Customer: " + name("account", record.get("account_id")));
        JsonObject full = withChildren(module, record);
        String products = DOCUMENTS.get(module)[1];
        if (products != null) {
            for (JsonElement e : full.getAsJsonArray(products)) {
                JsonObject p = e.getAsJsonObject();
                lines.add(Store.stringOf(p.get("name")) + "  x " + Store.stringOf(p.get("quantity")) + "  @ "
                        + Store.stringOf(p.get("rate")) + "  = " + Store.stringOf(p.get("amount_with_tax")));
            }
        }
        lines.add("Total: " + Store.stringOf(record.get("amount")));
        String name = module + "_" + record.get("id").getAsString() + ".pdf";
        store.files.put(name, Pdf.write(lines));
        return url() + "files/" + name;
    }

    // ---------------------------------------------------------------- helpers

    private static String camel(String module) {
        StringBuilder b = new StringBuilder();
        for (String part : module.split("_")) {
            b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return b.toString();
    }

    private String name(String table, JsonElement id) {
        JsonObject row = Store.isBlank(id) ? null : store.find(table, Store.intOf(id));
        return row == null ? "" : Store.stringOf(row.get("name"));
    }

    private String onlineName(String list, JsonElement id) {
        for (JsonElement e : store.company.getAsJsonObject("online").getAsJsonArray(list)) {
            if (!Store.isBlank(id) && Store.intOf(e.getAsJsonObject().get("id")) == Store.intOf(id)) {
                return Store.stringOf(e.getAsJsonObject().get("name"));
            }
        }
        return "";
    }

    private JsonObject onlineList(String key) {
        JsonObject body = new JsonObject();
        body.add(key, store.company.getAsJsonObject("online").getAsJsonArray(key).deepCopy());
        return body;
    }

    private JsonObject tables(String... names) {
        JsonObject body = new JsonObject();
        for (String name : names) {
            body.add(name, copies(store.table(name)));
        }
        return body;
    }

    private static JsonArray copies(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row.deepCopy());
        }
        return array;
    }

    private static JsonArray page(JsonArray all, int offset) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < all.size() && page.size() < Store.LIST_PAGE; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray array = new JsonArray();
        array.add(e);
        return array;
    }

    private static JsonObject message(String kind, String code, String description) {
        JsonObject body = new JsonObject();
        body.addProperty(kind, code);
        body.addProperty(kind + "_description", description);
        return body;
    }

    private static JsonObject success(String description) {
        return message("success", "success", description);
    }

    private static Reply ok(JsonObject body) {
        return new Reply(200, body);
    }
}
