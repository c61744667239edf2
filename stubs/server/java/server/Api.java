package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.DeflaterOutputStream;

/**
 * Part of the replacement of the app's server, for local runs and tests (stubs/server): the HTTP
 * API. Volley's form posts to /api/&lt;endpoint&gt; and /paging get JSON shaped as the app's
 * response classes read it, "status" 0 for success; RestProvider's form (one field holding the
 * request template's JSON) gets the same reply as Base64 of zlib-deflated JSON. Every reply is
 * computed from the state in {@link Data}.
 */
class Api implements HttpHandler {
    private static final String CONFLICT = "این زمان با نوبت دیگری تداخل دارد یا خارج از ساعت کاری است";
    /** Free text that keeps the digits the user typed; every other field gets Latin digits. */
    private static final Set<String> TEXT_FIELDS = Set.of("name", "desk", "username", "password");

    private final Data data;
    private final int socketPort;

    Api(Data data, int socketPort) {
        this.data = data;
        this.socketPort = socketPort;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            Object reply;
            if (form.size() == 1 && form.keySet().iterator().next().trim().startsWith("{")) {
                reply = template(form.keySet().iterator().next());
                type = "text/plain; charset=utf-8";
            } else {
                reply = call(path.startsWith("/api/") ? path.substring(5) : path.equals("/paging") ? "paging" : "", form);
            }
            if (reply == null) {
                code = path.equals("/paging") ? 401 : 404;
                reply = Map.of("status", code, "message", "not found: " + path);
            }
            out = reply instanceof String ? ((String) reply).getBytes(StandardCharsets.UTF_8) : Data.JSON.writeValueAsBytes(reply);
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(key, TEXT_FIELDS.contains(key) ? value.trim() : Jalali.latinDigits(value).trim());
        }
        return form;
    }

    /**
     * RestProvider's form: the field's name (and value) is the JSON of RequestTemplate, whose
     * "task" names the endpoint and whose "data" holds the request bean's fields. The reply is
     * ResponseTemplate's JSON (status, message, result = the endpoint's whole reply), deflated and
     * Base64-encoded as GZFactory.decompressPackage reads it.
     */
    private String template(String json) throws IOException {
        JsonNode request = Data.JSON.readTree(json);
        JsonNode bean = request.path("data").isObject() ? request.get("data") : request;
        Map<String, String> params = new HashMap<>();
        bean.fields().forEachRemaining(e -> params.put(e.getKey(),
                e.getValue().isNull() ? "" : e.getValue().isValueNode() ? Jalali.latinDigits(e.getValue().asText()) : e.getValue().toString()));
        Object reply = call(request.path("task").asText("").replaceFirst("^/+", ""), params);
        if (reply == null)
            reply = reply(404, "unknown task");
        Map<?, ?> inner = (Map<?, ?>) reply;
        Map<String, Object> template = new LinkedHashMap<>();
        template.put("status", inner.containsKey("status") ? inner.get("status") : 0);
        template.put("message", inner.containsKey("message") ? inner.get("message") : "");
        template.put("result", reply);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(bytes)) {
            deflater.write(Data.JSON.writeValueAsBytes(template));
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /** The reply of one endpoint; null for an unknown one (and for /paging without a valid certificate). */
    Object call(String endpoint, Map<String, String> p) {
        synchronized (data) {
            if (endpoint.equals("login"))
                return login(p);
            if (endpoint.equals("getAppVersion"))
                return reply(0, "").with("result", Map.of("app_min_version", data.app.min_version,
                        "app_last_version", data.app.last_version, "app_link", data.app.link));
            Data.User user = data.certificates.get(p.getOrDefault("certificate", ""));
            if (endpoint.equals("paging"))
                return user == null ? null : paging(user);
            if (user == null) {
                Reply invalid = reply(23, "اعتبار ورود شما تمام شده است؛ دوباره وارد شوید");
                // refresh reads "result" before it looks at the status
                return endpoint.equals("refresh") ? invalid.with("result", Map.of()) : invalid;
            }
            switch (endpoint) {
                case "refresh":
                    return refresh(p, user);
                case "fetchBooked":
                    return fetchBooked(p);
                case "FreeTurns":
                    return freeTurns(p);
                case "free-turn":
                    return freeTurn(p);
                case "setSuspend":
                    return setSuspend(p);
                case "unSuspend":
                    return data.liveHolds().removeIf(h -> h.code.equals(p.get("request_code")))
                            ? reply(0, "نوبت آزاد شد") : reply(0, "نوبتی در انتظار نبود");
                case "book":
                case "deviceBook":
                    return book(p, user);
                case "deleteTurn":
                    return deleteTurn(p);
                case "search":
                    return search(p);
                case "report":
                    return report(p);
                default:
                    return null;
            }
        }
    }

    /** A reply map that starts with status and message. */
    static class Reply extends LinkedHashMap<String, Object> {
        Reply with(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    static Reply reply(int status, String message) {
        return new Reply().with("status", status).with("message", message);
    }

    private static String text(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    private static String first(String... values) {
        for (String v : values)
            if (v != null && !v.isEmpty() && !v.equals("0"))
                return v;
        return null;
    }

    private static String hour(long epoch) {
        return LocalTime.ofInstant(Instant.ofEpochSecond(epoch), Data.ZONE).toString();
    }

    /** Epoch seconds of a "date HH:mm" (or bare "HH:mm") field; a missing date is the given day. */
    private static Long when(String text, LocalDate day) {
        LocalTime time = Jalali.parseTime(text);
        LocalDate date = Jalali.parseDate(text);
        if (date == null)
            date = day;
        return time == null || date == null ? null : Data.epoch(date, time);
    }

    private Reply login(Map<String, String> p) {
        for (Data.User u : data.users)
            if (u.username.equals(p.get("username")) && u.password.equals(p.get("password"))) {
                String certificate = Long.toHexString(ThreadLocalRandom.current().nextLong())
                        + Long.toHexString(ThreadLocalRandom.current().nextLong());
                data.certificates.put(certificate, u);
                return reply(0, "").with("result", Map.of("certificate", certificate, "user_id", u.id));
            }
        return reply(1, "نام کاربری یا رمز عبور اشتباه است");
    }

    // ---------------------------------------------------------------- refresh

    private Reply refresh(Map<String, String> p, Data.User user) {
        String digits = text(p, "last_update").replaceAll("\\D", "");
        long since = digits.isEmpty() ? 0 : Long.parseLong(digits);
        List<String> except = Arrays.asList(text(p, "exception").split(","));
        long loaded = data.loadedAt;
        boolean changed = since == 0 || Math.max(loaded, data.changedAt) >= since;
        int action = loaded > since ? 1 : 2;
        Reply result = new Reply().with("last_update", String.valueOf(Data.now()));
        result.with("user", new Reply().with("id", user.id).with("name", user.name).with("family", user.family)
                .with("national_code", user.national_code).with("gender", user.gender).with("cell", user.cell));
        if (changed) {
            Map<String, Object> center = new LinkedHashMap<>(data.center);
            center.put("action", action);
            result.with("centers", List.of(center));
            List<Object> providers = new ArrayList<>(), services = new ArrayList<>();
            for (Data.Doctor d : data.doctors) {
                providers.add(new Reply().with("user_id", d.user_id).with("name", d.name).with("desk", d.name)
                        .with("center_id", centerId()).with("priority", d.priority).with("medical_code", d.medical_code)
                        .with("gender", d.gender).with("user_center_id", d.user_center_id).with("action", action));
                for (Data.Service s : d.services)
                    services.add(new Reply().with("id", s.id).with("user_center_id", d.user_center_id).with("service_id", s.id)
                            .with("is_default", s.is_default).with("duration", String.valueOf(s.duration)).with("cost", s.cost)
                            .with("name", s.name).with("center_id", centerId()).with("action", action));
            }
            result.with("providers", providers).with("services", services);
            String[] sections = {"banks", "insurance", "insurance_service", "payment_types"};
            List<List<Map<String, Object>>> lists = List.of(data.banks, data.insurances, data.insurance_services, data.payment_types);
            for (int i = 0; i < sections.length; i++) {
                if (except.contains(sections[i]))
                    continue;
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> row : lists.get(i)) {
                    Map<String, Object> copy = new LinkedHashMap<>(row);
                    copy.put("center_id", centerId());
                    copy.put("insert_at", loaded);
                    copy.put("last_update", loaded);
                    copy.put("delete", 0);
                    copy.put("action", action);
                    rows.add(copy);
                }
                result.with(sections[i], rows);
            }
        }
        if (!except.contains("books")) {
            List<Object> books = new ArrayList<>();
            for (Data.Booking b : data.bookings)
                if (since == 0 || b.last_update >= since)
                    books.add(book(b).with("action", b.deleted ? 3 : b.insert_at > since ? 1 : 2));
            result.with("books", books);
        }
        return reply(0, "").with("result", result);
    }

    private String centerId() {
        return String.valueOf(data.center.get("id"));
    }

    // ---------------------------------------------------------------- bookings as the app reads them

    /** A booking as response.parts.Books. */
    private Reply book(Data.Booking b) {
        Data.Patient pt = data.patient(b.patient_id);
        if (pt == null)
            pt = new Data.Patient();
        Data.Doctor d = data.doctor(b.user_center_id);
        Data.Service s = d == null ? null : Data.service(d, b.service_id);
        String cost = s == null ? "0" : String.valueOf(s.cost);
        List<Object> services = new ArrayList<>();
        if (s != null)
            services.add(new Reply().with("id", b.id).with("book_id", b.id).with("service_id", s.id).with("cost", s.cost)
                    .with("discount", 0).with("name", s.name).with("duration", String.valueOf(s.duration))
                    .with("user_center_id", b.user_center_id).with("center_id", centerId()));
        String fullName = ((pt.name == null ? "" : pt.name) + " " + (pt.family == null ? "" : pt.family)).trim();
        return new Reply().with("id", b.id).with("patient_id", b.patient_id).with("from", String.valueOf(b.start))
                .with("to", String.valueOf(b.end)).with("from_hour", hour(b.start))
                .with("from_date", Jalali.format(Data.dayOf(b.start), '/')).with("center_id", centerId())
                .with("user_id", d == null ? null : d.user_id).with("user_center_id", b.user_center_id)
                .with("doctor", d == null ? null : d.name).with("setter", b.setter).with("book_type_id", String.valueOf(b.book_type_id))
                .with("insert_at", String.valueOf(b.insert_at)).with("ref_id", b.ref_id).with("last_update", String.valueOf(b.last_update))
                .with("comment", b.desk).with("book_desk", b.desk).with("book_status", b.book_status)
                .with("delete", b.deleted ? "1" : "0").with("center_name", data.center.get("name"))
                .with("center_address", data.center.get("address")).with("center_tell", centerTell())
                .with("patient_full_name", fullName).with("patient_name", pt.name).with("patient_family", pt.family)
                // cells without their leading 0, as the app's day search compares them
                .with("patient_tell", pt.tell).with("patient_cell", pt.cell == null ? null : pt.cell.replaceFirst("^0", ""))
                .with("patient_email", pt.email)
                .with("patient_gender", String.valueOf(pt.gender)).with("gender_name", pt.gender == 2 ? "زن" : "مرد")
                .with("patient_national_code", pt.national_code).with("patient_insurance_number", pt.insurance_number)
                .with("insurance_id", b.insurance_id).with("insurance_number", b.insurance_number)
                .with("service_id", b.service_id).with("user_center_service_id", b.service_id)
                .with("services_cost", cost).with("service_cost", cost).with("payable_cost", cost).with("booking_cost", "0")
                .with("services", services).with("payments", List.of());
    }

    /** A booking as response.parts.GetTurnsItem. */
    private Reply turn(Data.Booking b) {
        Reply book = book(b);
        Data.Patient pt = data.patient(b.patient_id);
        String nationalCode = pt == null || pt.national_code == null || pt.national_code.isEmpty() ? null : pt.national_code;
        return new Reply().with("id", b.id).with("book_id", b.id).with("from", b.start).with("to", b.end)
                .with("start", hour(b.start)).with("end", hour(b.end))
                .with("date", Jalali.format(Data.dayOf(b.start), '/')).with("patient_id", b.patient_id)
                .with("patient_name", book.get("patient_name")).with("patient_family", book.get("patient_family"))
                .with("gender", pt == null ? 0 : pt.gender).with("national_code", nationalCode).with("patientNCode", nationalCode)
                .with("book_type_id", b.book_type_id).with("status", b.book_status)
                .with("patient_tell", book.get("patient_tell")).with("patient_cell", book.get("patient_cell"))
                .with("user_center_id", b.user_center_id).with("center_id", centerId()).with("center_tell", centerTell())
                .with("description", b.desk).with("insurance_number", b.insurance_number)
                .with("user_center_service_id", b.service_id).with("book", book);
    }

    private Object centerTell() {
        Object numbers = data.center.get("numbers");
        return numbers instanceof List && !((List<?>) numbers).isEmpty() ? ((Map<?, ?>) ((List<?>) numbers).get(0)).get("number") : null;
    }

    private List<Data.Booking> byTime() {
        List<Data.Booking> sorted = new ArrayList<>(data.bookings);
        sorted.sort(Comparator.comparingLong(b -> b.start));
        return sorted;
    }

    private Reply fetchBooked(Map<String, String> p) {
        LocalDate from = Jalali.parseDate(p.get("book_date_from")), to = Jalali.parseDate(p.get("book_date_to"));
        if (from == null)
            return reply(1, "تاریخ نامعتبر است");
        LocalTime fromTime = Jalali.parseTime(p.get("book_time_from")), toTime = Jalali.parseTime(p.get("book_time_to"));
        long start = Data.epoch(from, fromTime == null ? LocalTime.MIN : fromTime);
        long end = Data.epoch(to == null ? from : to, toTime == null ? LocalTime.MAX : toTime.plusSeconds(59));
        String doctor = first(p.get("user_center_id"));
        List<Object> result = new ArrayList<>();
        for (Data.Booking b : byTime())
            if (!b.deleted && b.start >= start && b.start <= end && (doctor == null || doctor.equals(b.user_center_id)))
                result.add(turn(b));
        return reply(0, "").with("result", result);
    }

    // ---------------------------------------------------------------- free slots and holds

    private Reply freeTurns(Map<String, String> p) {
        Data.Doctor d = data.doctor(text(p, "user_center_id"));
        if (d == null || !d.active)
            return reply(38, "پزشک فعالی یافت نشد");
        LocalDate day = Jalali.parseDate(p.get("date"));
        if (day == null)
            return reply(1, "تاریخ نامعتبر است");
        Data.Service s = Data.service(d, p.get("service_id"));
        List<Object> result = new ArrayList<>();
        for (long[] slot : data.freeSlots(d, day, s))
            result.add(new Reply().with("is_freeTurn", true).with("from", slot[0]).with("to", slot[1])
                    .with("date", Jalali.format(day, '/')).with("user_center_id", d.user_center_id)
                    .with("center_id", centerId()).with("user_center_service_id", s == null ? null : s.id));
        return reply(0, "").with("result", result);
    }

    private Data.Hold hold(String code, String userCenterId, Data.Service service, long start, long end) {
        Data.Hold h = new Data.Hold();
        h.code = code != null && !code.isEmpty() ? code : String.valueOf(ThreadLocalRandom.current().nextLong(10000000L, 100000000L));
        h.user_center_id = userCenterId;
        h.service_id = service == null ? null : service.id;
        h.start = start;
        h.end = end;
        h.expires = Data.now() + Data.HOLD_SECONDS;
        data.holds.add(h);
        return h;
    }

    /** The first free slot from now (after the slot held under request_code, which is let go), held. */
    private Reply freeTurn(Map<String, String> p) {
        String code = text(p, "request_code");
        long after = Data.now();
        Data.Hold previous = code.isEmpty() ? null : data.hold(code);
        if (previous != null) {
            after = Math.max(after, previous.start + 1);
            data.holds.remove(previous);
        }
        String wanted = first(p.get("user_center_id"));
        List<Data.Doctor> doctors = new ArrayList<>();
        for (Data.Doctor d : data.doctors)
            if (d.active && (wanted == null || wanted.equals(d.user_center_id)))
                doctors.add(d);
        if (doctors.isEmpty())
            return reply(38, "پزشک فعالی برای نوبت‌دهی یافت نشد");
        LocalDate day = Data.dayOf(after);
        for (int i = 0; i < 60; i++, day = day.plusDays(1)) {
            long[] best = null;
            Data.Doctor bestDoctor = null;
            for (Data.Doctor d : doctors)
                for (long[] slot : data.freeSlots(d, day, Data.service(d, p.get("service_id"))))
                    if (slot[0] >= after && (best == null || slot[0] < best[0])) {
                        best = slot;
                        bestDoctor = d;
                    }
            if (best != null) {
                Data.Hold h = hold(code, bestDoctor.user_center_id, Data.service(bestDoctor, p.get("service_id")), best[0], best[1]);
                return reply(0, "").with("request_code", h.code).with("date", Jalali.format(day, '-'))
                        .with("time", hour(h.start)).with("from", String.valueOf(h.start)).with("to", String.valueOf(h.end))
                        .with("timestamp", h.start).with("user_center_id", h.user_center_id).with("center_id", centerId());
            }
        }
        return reply(34, "نوبت خالی یافت نشد");
    }

    private Reply setSuspend(Map<String, String> p) {
        Data.Doctor d = data.doctor(text(p, "user_center_id"));
        if (d == null)
            return reply(38, "پزشک یافت نشد");
        Long start = when(p.get("from"), null), end = when(p.get("to"), null);
        if (start == null || end == null || end <= start)
            return reply(1, "زمان نوبت نامعتبر است");
        for (Data.Hold h : data.liveHolds())
            if (h.user_center_id.equals(d.user_center_id) && h.start < end && start < h.end)
                return reply(99, "این نوبت توسط کاربر دیگر در حال دریافت است");
        return reply(0, "").with("result", hold(null, d.user_center_id, Data.service(d, p.get("service_id")), start, end).code);
    }

    // ---------------------------------------------------------------- booking changes

    /**
     * book and deviceBook: no book_id (or "0") creates, else updates the fields sent non-empty.
     * The doctor, day and service missing from the form come from the hold under request_code.
     */
    private Reply book(Map<String, String> p, Data.User user) {
        String id = text(p, "book_id"), code = text(p, "request_code");
        boolean force = "1".equals(p.get("force"));
        Data.Hold hold = code.isEmpty() ? null : data.hold(code);
        Data.Booking b;
        if (first(id) == null) {
            String doctorId = first(p.get("user_center_id"), hold == null ? null : hold.user_center_id,
                    data.doctors.isEmpty() ? null : data.doctors.get(0).user_center_id);
            Data.Doctor d = data.doctor(doctorId);
            if (d == null)
                return reply(38, "پزشک یافت نشد");
            Data.Service s = Data.service(d, first(p.get("service_id"), hold == null ? null : hold.service_id));
            LocalDate day = hold == null ? LocalDate.now(Data.ZONE) : Data.dayOf(hold.start);
            Long start = when(p.get("from"), day), end = when(p.get("to"), day);
            if (start == null && hold != null) {
                start = hold.start;
                end = hold.end;
            }
            if (start != null && end == null)
                end = start + (s == null ? 15 : s.duration) * 60L;
            if (start == null || end <= start)
                return reply(1, "زمان نوبت نامعتبر است");
            if (!force && (data.busy(d.user_center_id, start, end, null, code) || !Data.inHours(d, start, end)))
                return reply(19, CONFLICT);
            b = new Data.Booking();
            b.id = data.nextId();
            b.ref_id = String.valueOf(7000000 + Long.parseLong(b.id));
            b.user_center_id = d.user_center_id;
            b.service_id = s == null ? null : s.id;
            b.start = start;
            b.end = end;
            b.setter = user.id;
            b.insert_at = Data.now();
            b.book_type_id = Integer.parseInt(first(p.get("book_type_id"), "3"));
            b.patient_id = patient(p, null).id;
            data.bookings.add(b);
        } else {
            b = data.booking(id);
            if (b == null || b.deleted)
                return reply(1, "نوبت یافت نشد");
            LocalDate day = Data.dayOf(b.start);
            Long start = when(p.get("from"), day), end = when(p.get("to"), day);
            start = start == null ? b.start : start;
            end = end == null ? b.end : end;
            if (end <= start)
                return reply(1, "زمان نوبت نامعتبر است");
            Data.Doctor d = data.doctor(b.user_center_id);
            if ((start != b.start || end != b.end) && !force
                    && (data.busy(b.user_center_id, start, end, b.id, code) || d == null || !Data.inHours(d, start, end)))
                return reply(19, CONFLICT).with("book", book(b)); // the main screen reads the book before the status
            b.start = start;
            b.end = end;
            if (first(p.get("service_id")) != null)
                b.service_id = p.get("service_id");
            b.patient_id = patient(p, data.patient(b.patient_id)).id;
        }
        if (first(p.get("book_status")) != null)
            b.book_status = Integer.parseInt(p.get("book_status"));
        if (!text(p, "desk").isEmpty())
            b.desk = p.get("desk");
        if (!text(p, "insurance_id").isEmpty())
            b.insurance_id = p.get("insurance_id");
        if (!text(p, "insurance_number").isEmpty())
            b.insurance_number = p.get("insurance_number");
        b.last_update = Data.now();
        if (hold != null)
            data.holds.remove(hold);
        return reply(0, "نوبت با موفقیت ثبت شد").with("result", b.id).with("book", book(b)).with("refrence_code", b.ref_id);
    }

    /** The patient named by patient_id, else the current one, else the one with that national code, else a new one; updated with the fields sent. */
    private Data.Patient patient(Map<String, String> p, Data.Patient current) {
        Data.Patient pt = data.patient(text(p, "patient_id"));
        if (pt == null)
            pt = current;
        String nationalCode = text(p, "national_code");
        if (pt == null && !nationalCode.isEmpty())
            for (Data.Patient each : data.patients)
                if (nationalCode.equals(each.national_code))
                    pt = each;
        if (pt == null) {
            pt = new Data.Patient();
            pt.id = data.nextId();
            data.patients.add(pt);
        }
        String name = text(p, "name");
        if (!name.isEmpty()) {
            int space = name.indexOf(' ');
            pt.name = space < 0 ? name : name.substring(0, space);
            pt.family = space < 0 ? "" : name.substring(space + 1).trim();
        }
        if (first(p.get("gender")) != null)
            pt.gender = Integer.parseInt(p.get("gender"));
        if (!nationalCode.isEmpty())
            pt.national_code = nationalCode;
        if (!text(p, "cell").isEmpty())
            pt.cell = p.get("cell");
        if (!text(p, "tell").isEmpty())
            pt.tell = p.get("tell");
        if (!text(p, "insurance_id").isEmpty())
            pt.insurance_id = p.get("insurance_id");
        if (!text(p, "insurance_number").isEmpty())
            pt.insurance_number = p.get("insurance_number");
        return pt;
    }

    private Reply deleteTurn(Map<String, String> p) {
        Data.Booking b = data.booking(text(p, "book_id"));
        if (b == null || b.deleted)
            return reply(1, "نوبت یافت نشد");
        b.deleted = true;
        b.last_update = Data.now();
        return reply(0, "نوبت حذف شد");
    }

    // ---------------------------------------------------------------- search and report

    private static boolean has(String value, String part) {
        return part.isEmpty() || value != null && value.toLowerCase().contains(part.toLowerCase());
    }

    private Reply search(Map<String, String> p) {
        String text = text(p, "search_text");
        List<Object> result = new ArrayList<>();
        for (Data.Patient pt : data.patients)
            if (has(pt.name, text) || has(pt.family, text) || has(pt.name + " " + pt.family, text)
                    || has(pt.national_code, text) || has(pt.cell, text) || has(pt.tell, text))
                result.add(new Reply().with("id", pt.id).with("name", pt.name).with("family", pt.family)
                        .with("national_code", pt.national_code).with("gender", pt.gender).with("cell", pt.cell)
                        .with("tell", pt.tell).with("email", pt.email).with("insurance_id", pt.insurance_id)
                        .with("insurance_number", pt.insurance_number).with("center_id", centerId())
                        .with("delete", 0).with("desk", ""));
        return reply(0, "").with("result", result);
    }

    /** Bookings, deleted ones included, matching every filter sent non-empty. */
    private Reply report(Map<String, String> p) {
        LocalDate day = Jalali.parseDate(p.get("date"));
        List<String> types = Arrays.asList(text(p, "type_id").split(",")), statuses = Arrays.asList(text(p, "book_status").split(","));
        String doctor = text(p, "user_center_id"), center = text(p, "center_id");
        List<Object> result = new ArrayList<>();
        for (Data.Booking b : byTime()) {
            Data.Patient pt = data.patient(b.patient_id);
            if (pt == null)
                pt = new Data.Patient();
            if ((day == null || day.equals(Data.dayOf(b.start)))
                    && (doctor.isEmpty() || doctor.equals(b.user_center_id)) && (center.isEmpty() || center.equals(centerId()))
                    && has(pt.cell, text(p, "cell").replaceFirst("^0", "")) && has(pt.national_code, text(p, "national_code"))
                    && has(b.ref_id, text(p, "ref_id")) && has(pt.name + " " + pt.family, text(p, "name"))
                    && (text(p, "type_id").isEmpty() || types.contains(String.valueOf(b.book_type_id)))
                    && (text(p, "book_status").isEmpty() || statuses.contains(String.valueOf(b.book_status))))
                result.add(turn(b));
        }
        return reply(0, "").with("result", result);
    }

    // ---------------------------------------------------------------- queue setup

    /** The queue screen's setup, as response.QueuePagingResponse (no status wrapper). */
    private Reply paging(Data.User user) {
        String loaded = String.valueOf(data.loadedAt);
        List<Object> queues = new ArrayList<>();
        for (Data.Queue q : data.queues) {
            List<Object> associated = new ArrayList<>();
            for (String bage : q.bages)
                associated.add(new Reply().with("id", q.id + bage).with("queue_id", q.id).with("bage_id", bage)
                        .with("delete", "0").with("last_update", loaded).with("insert_at", loaded));
            queues.add(new Reply().with("id", q.id).with("title", q.title).with("name", q.name).with("server_id", "1")
                    .with("range_from", q.range_from).with("range_to", q.range_to).with("center_id", centerId())
                    .with("reserved_numbers", "0").with("delete", "0").with("last_update", loaded).with("insert_at", loaded)
                    .with("priority", q.priority).with("timeout", "0").with("skip_dependency", "0").with("dependent_number", "0")
                    .with("delay_for_paging", q.delay_for_paging).with("boards", q.boards).with("bages", q.bages).with("speakers", q.speakers)
                    .with("associated_bages", associated));
        }
        Reply server = new Reply().with("id", "1").with("ip", "127.0.0.1").with("port", String.valueOf(socketPort))
                .with("center_id", centerId()).with("truncate_time", "0").with("delete", "0")
                .with("last_update", loaded).with("insert_at", loaded);
        return new Reply().with("user_id", user.id).with("server", server).with("queues", queues)
                .with("boards", withCenter(data.boards)).with("speakers", withCenter(data.speakers))
                .with("bages", withCenter(data.bages)).with("kiosks", List.of()).with("ref_queues", List.of())
                .with("presets", List.of());
    }

    private List<Object> withCenter(List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> copy = new LinkedHashMap<>(row);
            copy.put("center_id", centerId());
            copy.put("delete", "0");
            out.add(copy);
        }
        return out;
    }
}
