package com.evlenor.localservices;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;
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
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

/**
 * Stands in for the web services the app calls over HTTP, none of which can be reached here:
 * the dealer service (https://api.dealer-service.example/: customer master SE_CUSTOMER_MAST,
 * service history API_MA_SERVICESHITORY_3_1 and _3_2), the partner booking service
 * (https://api.partner-service.example/: getTimeslots, createServiceBooking, cancelServiceBooking,
 * getDealerServiceBooking), the address lookup at https://api.ipify.org/, the survey result
 * service at http://203.0.113.10:3000, OneSignal's REST notifications
 * (https://onesignal.com/api/v1/notifications) and the web hosts of the owner-manual and
 * accessories PDFs. Each keeps its own path here, and no two share one, so requests are routed by
 * path alone. The app is pointed here by the system property hellosuzuki.services.url.
 * Dealers, bays, opening hours, seed bookings, customers, service history and the PDF links come
 * from localservices/services.json on the class path; the PDFs from localservices/pdf/.
 * As the real booking service did, it also keeps the app's copy of each booking made or
 * cancelled through it in ServiceBookingThailand/{bookingNumber} (the booking screen reads it),
 * written into the Firestore stand-in on the main looper before the answer goes out.
 */
public final class LocalServices {

    private static final Logger LOG = Logger.getLogger(LocalServices.class.getName());
    private static final Gson GSON = new Gson();

    private static HttpServer server;
    private static String baseUrl;
    private static JsonObject data;
    private static final List<JsonObject> bookings = new ArrayList<>();
    private static final List<JsonObject> pushes = new ArrayList<>();
    private static final List<JsonObject> surveyResults = new ArrayList<>();
    private static final List<String> pdfsServed = new ArrayList<>();
    private static int lastBookingNumber;

    private LocalServices() {
    }

    /** Starts the server on 127.0.0.1 and an ephemeral port, once; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            data = JsonParser.parseString(new String(resource("services.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            reset();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", LocalServices::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            LOG.info("local services at " + baseUrl);
        }
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            baseUrl = null;
        }
    }

    /** Drops made bookings, pushes, survey results and the PDFs served, and puts the seed bookings back. */
    public static synchronized void reset() {
        bookings.clear();
        pushes.clear();
        surveyResults.clear();
        pdfsServed.clear();
        lastBookingNumber = 0;
        LocalDate today = LocalDate.now();
        for (JsonElement seed : data.getAsJsonArray("bookings")) {
            JsonObject booking = seed.getAsJsonObject().deepCopy();
            booking.addProperty("appointDate", today.plusDays(booking.remove("daysFromToday").getAsLong()).toString());
            addBooking(booking);
        }
    }

    /** The notifications posted to OneSignal's path, each with the "id" it was answered with. */
    public static synchronized List<JsonObject> pushes() {
        return new ArrayList<>(pushes);
    }

    /** Every booking made (seed ones first), with its "bookingNumber" and "isCancel". */
    public static synchronized List<JsonObject> bookings() {
        return new ArrayList<>(bookings);
    }

    public static synchronized List<JsonObject> surveyResults() {
        return new ArrayList<>(surveyResults);
    }

    /** The paths of the PDFs served, in order. */
    public static synchronized List<String> pdfsServed() {
        return new ArrayList<>(pdfsServed);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (LocalServices.class) {
                switch (path) {
                    case "/api_smt/api/SE_CUSTOMER_MAST":
                        customer(exchange, query);
                        break;
                    case "/API_MA_SERVICESHITORY_3_1/getServiceHistory":
                        serviceHistory(exchange, query);
                        break;
                    case "/API_MA_SERVICESHITORY_3_2/getServiceHistoryTran":
                        serviceHistoryTran(exchange, query);
                        break;
                    case "/getTimeslots":
                        timeslots(exchange, json(body));
                        break;
                    case "/createServiceBooking":
                        createBooking(exchange, json(body));
                        break;
                    case "/cancelServiceBooking":
                        cancelBooking(exchange, json(body));
                        break;
                    case "/getDealerServiceBooking":
                        dealerBookings(exchange, json(body));
                        break;
                    case "/":
                        JsonObject ip = new JsonObject();
                        ip.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
                        send(exchange, 200, ip);
                        break;
                    case "/addservicesurveyresult":
                        surveyResult(exchange, json(body));
                        break;
                    case "/api/v1/notifications":
                        push(exchange, json(body));
                        break;
                    default:
                        pdf(exchange, path);
                }
            }
        } catch (RuntimeException e) {
            LOG.warning("local services: " + e);
            send(exchange, 500, status(500));
        } finally {
            exchange.close();
        }
    }

    // Customer master: the owner and car rows for a VIN and phone. The first row's STATUS_CODE
    // says whether any matched ("404": none, "400": VIN or Tel missing).
    private static void customer(HttpExchange exchange, Map<String, String> query) throws IOException {
        String vin = query.get("VIN");
        String tel = query.get("Tel");
        JsonArray rows = new JsonArray();
        if (isEmpty(vin) || isEmpty(tel)) {
            rows.add(statusCode("400"));
        } else {
            for (JsonElement row : data.getAsJsonArray("customers")) {
                JsonObject customer = row.getAsJsonObject();
                if (vin.equalsIgnoreCase(text(customer, "VIN")) && tel.equals(text(customer, "TEL"))) {
                    JsonObject copy = customer.deepCopy();
                    copy.addProperty("STATUS_CODE", "200");
                    rows.add(copy);
                }
            }
            if (rows.size() == 0) {
                rows.add(statusCode("404"));
            }
        }
        send(exchange, 200, rows);
    }

    private static void serviceHistory(HttpExchange exchange, Map<String, String> query) throws IOException {
        String vin = query.get("VIN");
        JsonArray visits = new JsonArray();
        if (!isEmpty(vin)) {
            for (JsonElement row : data.getAsJsonArray("serviceHistory")) {
                if (vin.equalsIgnoreCase(text(row.getAsJsonObject(), "Vin"))) {
                    visits.add(row);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errormsgs", isEmpty(vin) ? "400" : "200");
        answer.add("ServiceHistory", visits);
        send(exchange, 200, answer);
    }

    private static void serviceHistoryTran(HttpExchange exchange, Map<String, String> query) throws IOException {
        String dealerId = query.get("DealerId");
        String jobNo = query.get("OpenJobNo");
        boolean complete = !isEmpty(dealerId) && !isEmpty(jobNo);
        JsonArray items = new JsonArray();
        if (complete) {
            for (JsonElement row : data.getAsJsonArray("serviceHistoryTran")) {
                JsonObject item = row.getAsJsonObject();
                if (dealerId.equals(text(item, "DealerId")) && jobNo.equals(text(item, "OpenJobNo"))) {
                    items.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errormsgs", complete ? "200" : "400");
        answer.add("ServiceHistoryTran", items);
        send(exchange, 200, answer);
    }

    // Free slots of a dealer on a date for a job of "duration" minutes: every start from opening
    // time in steps of slotMinutes where the whole job fits before closing in some bay (the first
    // free bay is offered). Errors: 400 bad request, 407 the dealer is closed that day. A closed
    // day is told only in the body's status, with HTTP 200: an HTTP 407 would be taken by OkHttp
    // as a proxy's demand for credentials and the call would fail.
    private static void timeslots(HttpExchange exchange, JsonObject request) throws IOException {
        JsonObject dealer = dealer(request);
        LocalDate date = date(request, "date");
        int duration = number(text(request, "duration"));
        if (dealer == null || date == null || duration <= 0) {
            send(exchange, 400, status(400));
            return;
        }
        if (isClosed(dealer, date)) {
            send(exchange, 200, status(407));
            return;
        }
        int close = minutes(text(dealer, "close"));
        int step = dealer.get("slotMinutes").getAsInt();
        JsonArray slots = new JsonArray();
        for (int start = minutes(text(dealer, "open")); start + duration <= close; start += step) {
            for (JsonElement bay : dealer.getAsJsonArray("bays")) {
                if (isFree(text(dealer, "dealerCode"), date.toString(), bay.getAsString(), start, start + duration)) {
                    slots.add(slot(time(start), time(start + duration), bay.getAsString()));
                    break;
                }
            }
        }
        JsonObject answer = status(200);
        answer.add("timeslots", slots);
        send(exchange, 200, answer);
    }

    // Takes the slot (appointDate, appointTime to appointTimeEnd, bay) and numbers the booking.
    // Errors: 400 bad request or a slot outside the dealer's bays and hours, 405 slot taken,
    // 407 the dealer is closed that day (in the body only, as for the time slots).
    private static void createBooking(HttpExchange exchange, JsonObject request) throws IOException {
        JsonObject dealer = dealer(request);
        LocalDate date = date(request, "appointDate");
        String bay = text(request, "bay");
        int start = minutes(text(request, "appointTime"));
        int end = minutes(text(request, "appointTimeEnd"));
        if (dealer == null || date == null || bay == null || !dealer.getAsJsonArray("bays").contains(request.get("bay"))
                || start < minutes(text(dealer, "open")) || end > minutes(text(dealer, "close")) || start >= end) {
            send(exchange, 400, status(400));
            return;
        }
        if (isClosed(dealer, date)) {
            send(exchange, 200, status(407));
            return;
        }
        if (!isFree(text(dealer, "dealerCode"), date.toString(), bay, start, end)) {
            send(exchange, 405, status(405));
            return;
        }
        JsonObject booking = request.deepCopy();
        booking.remove("token");
        addBooking(booking);
        storeBooking(booking);
        JsonObject answer = status(200);
        answer.add("bookingNumber", booking.get("bookingNumber"));
        send(exchange, 200, answer);
    }

    // Frees the booking's slot. Errors: 404 no such booking at that dealer, 405 already cancelled.
    private static void cancelBooking(HttpExchange exchange, JsonObject request) throws IOException {
        String dealerCode = text(request, "dealerCode");
        String number = text(request, "bookingNumber");
        for (JsonObject booking : bookings) {
            if (number != null && number.equals(text(booking, "bookingNumber")) && text(booking, "dealerCode").equals(dealerCode)) {
                if (booking.get("isCancel").getAsBoolean()) {
                    send(exchange, 405, status(405));
                } else {
                    booking.addProperty("isCancel", true);
                    final String id = number;
                    new Handler(Looper.getMainLooper()).post(() -> FirebaseFirestore.getInstance()
                            .collection("ServiceBookingThailand").document(id).update("isCancel", true));
                    LOG.info("booking cancelled: " + booking);
                    JsonObject answer = status(200);
                    answer.addProperty("bookingNumber", number);
                    send(exchange, 200, answer);
                }
                return;
            }
        }
        send(exchange, 404, status(404));
    }

    // A dealer's bays and the bookings (not cancelled) in them on a date.
    private static void dealerBookings(HttpExchange exchange, JsonObject request) throws IOException {
        JsonObject dealer = dealer(request);
        LocalDate date = date(request, "date");
        if (dealer == null || date == null) {
            send(exchange, 400, status(400));
            return;
        }
        if (isClosed(dealer, date)) {
            send(exchange, 200, status(407));
            return;
        }
        JsonArray taken = new JsonArray();
        for (JsonObject booking : bookings) {
            if (isActive(booking, text(dealer, "dealerCode"), date.toString())) {
                JsonObject slot = slot(text(booking, "appointTime"), text(booking, "appointTimeEnd"), text(booking, "bay"));
                slot.add("bookingNumber", booking.get("bookingNumber"));
                taken.add(slot);
            }
        }
        JsonObject answer = status(200);
        answer.add("bays", dealer.getAsJsonArray("bays"));
        answer.add("timeslots", taken);
        send(exchange, 200, answer);
    }

    private static void surveyResult(HttpExchange exchange, JsonObject result) throws IOException {
        if (result.size() == 0) {
            send(exchange, 400, status(400));
            return;
        }
        surveyResults.add(result);
        LOG.info("survey result: " + result);
        send(exchange, 200, status(200));
    }

    // Records the notification and answers as OneSignal does: the new notification's id and the
    // number of devices it was addressed to.
    private static void push(HttpExchange exchange, JsonObject notification) throws IOException {
        if (isEmpty(text(notification, "app_id"))) {
            JsonObject refused = new JsonObject();
            JsonArray errors = new JsonArray();
            errors.add("app_id not found");
            refused.add("errors", errors);
            send(exchange, 400, refused);
            return;
        }
        String id = UUID.randomUUID().toString();
        notification.addProperty("id", id);
        pushes.add(notification);
        LOG.info("push: " + notification);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        JsonElement devices = notification.get("include_player_ids");
        answer.addProperty("recipients", devices != null && devices.isJsonArray() ? devices.getAsJsonArray().size() : 0);
        send(exchange, 200, answer);
    }

    // A PDF link from the app's assets, served from the file the data names for its path.
    private static void pdf(HttpExchange exchange, String path) throws IOException {
        JsonObject pdfs = data.getAsJsonObject("pdfs");
        if (!pdfs.has(path)) {
            send(exchange, 404, status(404));
            return;
        }
        byte[] file = resource("pdf/" + pdfs.get(path).getAsString());
        pdfsServed.add(path);
        exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        exchange.sendResponseHeaders(200, file.length);
        OutputStream out = exchange.getResponseBody();
        out.write(file);
        out.close();
    }

    private static void addBooking(JsonObject booking) {
        lastBookingNumber++;
        booking.addProperty("bookingNumber", String.format(Locale.ROOT, "BK%06d", lastBookingNumber));
        booking.addProperty("isCancel", false);
        bookings.add(booking);
        LOG.info("booking: " + booking);
    }

    // The app's copy of a booking: the request's fields, with the appointment under the names
    // the app reads, the user, the number and isCancel.
    private static void storeBooking(JsonObject booking) {
        final Map<String, Object> document = new HashMap<>();
        for (Map.Entry<String, JsonElement> field : booking.entrySet()) {
            document.put(field.getKey(), field.getValue().getAsJsonPrimitive().isBoolean()
                    ? field.getValue().getAsBoolean() : field.getValue().getAsString());
        }
        document.put("appointmentDate", document.remove("appointDate"));
        document.put("appointmentDisplayDate", document.remove("appointDisplayDate"));
        document.put("appointmentStartTime", document.remove("appointTime"));
        document.put("appointmentEndTime", document.remove("appointTimeEnd"));
        new Handler(Looper.getMainLooper()).post(() -> FirebaseFirestore.getInstance()
                .collection("ServiceBookingThailand").document(text(booking, "bookingNumber")).set(document));
    }

    private static boolean isActive(JsonObject booking, String dealerCode, String date) {
        return !booking.get("isCancel").getAsBoolean() && dealerCode.equals(text(booking, "dealerCode"))
                && date.equals(text(booking, "appointDate"));
    }

    private static boolean isFree(String dealerCode, String date, String bay, int start, int end) {
        for (JsonObject booking : bookings) {
            if (isActive(booking, dealerCode, date) && bay.equals(text(booking, "bay"))
                    && start < minutes(text(booking, "appointTimeEnd")) && minutes(text(booking, "appointTime")) < end) {
                return false;
            }
        }
        return true;
    }

    private static boolean isClosed(JsonObject dealer, LocalDate date) {
        DayOfWeek day = date.getDayOfWeek();
        for (JsonElement closed : dealer.getAsJsonArray("closedDays")) {
            if (closed.getAsString().equals(day.name())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject dealer(JsonObject request) {
        String code = text(request, "dealerCode");
        for (JsonElement dealer : data.getAsJsonArray("dealers")) {
            if (text(dealer.getAsJsonObject(), "dealerCode").equals(code)) {
                return dealer.getAsJsonObject();
            }
        }
        return null;
    }

    private static LocalDate date(JsonObject request, String key) {
        String date = text(request, key);
        try {
            return date == null ? null : LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static JsonObject slot(String startTime, String endTime, String bay) {
        JsonObject slot = new JsonObject();
        slot.addProperty("startTime", startTime);
        slot.addProperty("endTime", endTime);
        slot.addProperty("bay", bay);
        return slot;
    }

    private static JsonObject status(int code) {
        JsonObject status = new JsonObject();
        status.addProperty("status", code);
        return status;
    }

    private static JsonObject statusCode(String code) {
        JsonObject row = new JsonObject();
        row.addProperty("STATUS_CODE", code);
        return row;
    }

    /** "HH:mm" to minutes after midnight; -1 when it is not such a time. */
    private static int minutes(String time) {
        if (time == null || !time.matches("\\d{2}:\\d{2}")) {
            return -1;
        }
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
    }

    private static String time(int minutes) {
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The body as a JSON object; an empty one when it is not, so every check on it fails. */
    private static JsonObject json(byte[] body) {
        try {
            JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, JsonElement answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] resource(String name) throws IOException {
        InputStream in = LocalServices.class.getClassLoader().getResourceAsStream("localservices/" + name);
        if (in == null) {
            throw new IOException("missing resource localservices/" + name);
        }
        return readAll(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }
}
