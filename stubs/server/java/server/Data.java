package server;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement of the app's server, for local runs and tests (stubs/server): its state,
 * seeded from stubs/server/data.json and kept in memory. Booking days in the file are offsets from
 * today, so today's list is never empty; times are read in this machine's time zone, as the app
 * shows them.
 */
public class Data {
    /** Absent rather than null fields: the app's org.json reads would store the text "null". */
    static final ObjectMapper JSON = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);
    static final ZoneId ZONE = ZoneId.systemDefault();
    /** A hold (setSuspend, free-turn) lasts as long as the app's countdown. */
    static final long HOLD_SECONDS = 300;

    public static class App {
        public int min_version = 1;
        public int last_version = 20;
        public String link = "";
    }

    public static class User {
        public String id, username, password, name, family, cell, national_code;
        public int gender;
    }

    public static class Hours {
        /** Java DayOfWeek names: SATURDAY, SUNDAY, ... */
        public List<String> days = new ArrayList<>();
        public String from, to;
    }

    public static class Service {
        /** One id per doctor's service: the app uses it both as the row id and as service_id. */
        public String id, name;
        public int duration = 15, cost, is_default;
    }

    public static class Doctor {
        public String user_id, user_center_id, name, gender, medical_code, priority;
        public boolean active = true;
        public List<Hours> hours = new ArrayList<>();
        public List<Service> services = new ArrayList<>();
    }

    public static class Patient {
        public String id, name, family, national_code, cell, tell, email, insurance_id, insurance_number;
        public int gender;
    }

    public static class Booking {
        public String id, user_center_id, patient_id, service_id, desk = "", insurance_id, insurance_number, ref_id, setter;
        /** In the file: a day offset from today and "HH:mm" times. */
        public int day;
        public String from, to;
        public int book_status = 1, book_type_id = 3;
        /** In memory: epoch seconds. */
        public long start, end, insert_at, last_update;
        public boolean deleted;
    }

    public static class Hold {
        public String code, user_center_id, service_id;
        public long start, end, expires;
    }

    public static class Queue {
        public String id, title, name, range_from, range_to, priority = "1";
        /** Seconds that must pass after a call before the queue's next number may be called. */
        public String delay_for_paging = "0";
        public List<String> boards = new ArrayList<>(), bages = new ArrayList<>(), speakers = new ArrayList<>();
        public List<QueueItem> items = new ArrayList<>();
    }

    public static class QueueItem {
        public String id, book_id, user_id;
        public int no, present = 1;
        /** 0 waiting, 1 current, 2 called. */
        public int active;
        public long at;
    }

    public App app = new App();
    public Map<String, Object> center = new LinkedHashMap<>();
    public List<User> users = new ArrayList<>();
    public List<Doctor> doctors = new ArrayList<>();
    public List<Map<String, Object>> insurances = new ArrayList<>(), insurance_services = new ArrayList<>(),
            payment_types = new ArrayList<>(), banks = new ArrayList<>(), boards = new ArrayList<>(),
            speakers = new ArrayList<>(), bages = new ArrayList<>();
    public List<Patient> patients = new ArrayList<>();
    public List<Booking> bookings = new ArrayList<>();
    public List<Queue> queues = new ArrayList<>();

    /** Runtime state: certificates issued by login, holds, and the last announcement per board or speaker. */
    final Map<String, User> certificates = new HashMap<>();
    final List<Hold> holds = new ArrayList<>();
    public final Map<String, Object> announced = new HashMap<>();
    /** When the reference data was loaded: its insert and update time for refresh. */
    long loadedAt;
    /** When the reference data last changed after loading (see {@link #changed()}): its update time for refresh. */
    long changedAt;
    private long sequence = 1000;

    static Data load(Path file) throws IOException {
        Data data = JSON.readValue(file.toFile(), Data.class);
        data.loadedAt = now();
        LocalDate today = LocalDate.now(ZONE);
        for (Booking b : data.bookings) {
            LocalDate day = today.plusDays(b.day);
            b.start = epoch(day, LocalTime.parse(b.from));
            b.end = epoch(day, LocalTime.parse(b.to));
            b.insert_at = b.last_update = data.loadedAt;
            if (b.ref_id == null)
                b.ref_id = String.valueOf(7000000 + Long.parseLong(b.id));
        }
        for (Booking b : data.bookings)
            data.sequence = Math.max(data.sequence, Long.parseLong(b.id));
        for (Patient p : data.patients)
            data.sequence = Math.max(data.sequence, Long.parseLong(p.id));
        return data;
    }

    /** Marks a change made to the center, doctors, services or lists, so the next refresh sends them as updates. */
    public void changed() {
        changedAt = now();
    }

    static long now() {
        return Instant.now().getEpochSecond();
    }

    static long epoch(LocalDate day, LocalTime time) {
        return day.atTime(time).atZone(ZONE).toEpochSecond();
    }

    static LocalDate dayOf(long epoch) {
        return Instant.ofEpochSecond(epoch).atZone(ZONE).toLocalDate();
    }

    String nextId() {
        return String.valueOf(++sequence);
    }

    Doctor doctor(String userCenterId) {
        for (Doctor d : doctors)
            if (d.user_center_id.equals(userCenterId))
                return d;
        return null;
    }

    /** The doctor's service with that id, else the default one, else the first. */
    static Service service(Doctor doctor, String serviceId) {
        Service found = null;
        for (Service s : doctor.services)
            if (s.id.equals(serviceId))
                return s;
            else if (found == null || s.is_default == 1 && found.is_default != 1)
                found = s;
        return found;
    }

    Patient patient(String id) {
        for (Patient p : patients)
            if (p.id.equals(id))
                return p;
        return null;
    }

    Booking booking(String id) {
        for (Booking b : bookings)
            if (b.id.equals(id))
                return b;
        return null;
    }

    /** The holds not yet expired. */
    List<Hold> liveHolds() {
        holds.removeIf(h -> h.expires < now());
        return holds;
    }

    Hold hold(String code) {
        for (Hold h : liveHolds())
            if (h.code.equals(code))
                return h;
        return null;
    }

    /** The doctor's working ranges on that day, as {start, end} epoch seconds. */
    static List<long[]> workRanges(Doctor doctor, LocalDate day) {
        List<long[]> ranges = new ArrayList<>();
        for (Hours h : doctor.hours)
            if (h.days.contains(day.getDayOfWeek().name()))
                ranges.add(new long[]{epoch(day, LocalTime.parse(h.from)), epoch(day, LocalTime.parse(h.to))});
        return ranges;
    }

    static boolean inHours(Doctor doctor, long start, long end) {
        for (long[] r : workRanges(doctor, dayOf(start)))
            if (start >= r[0] && end <= r[1])
                return true;
        return false;
    }

    /** Whether a live booking of the doctor, other than that one, or a live hold under another code overlaps. */
    boolean busy(String userCenterId, long start, long end, String exceptBookId, String exceptCode) {
        for (Booking b : bookings)
            if (!b.deleted && b.user_center_id.equals(userCenterId) && !b.id.equals(exceptBookId) && b.start < end && start < b.end)
                return true;
        for (Hold h : liveHolds())
            if (h.user_center_id.equals(userCenterId) && !h.code.equals(exceptCode) && h.start < end && start < h.end)
                return true;
        return false;
    }

    /** The doctor's free slots of the service's length on that day. */
    List<long[]> freeSlots(Doctor doctor, LocalDate day, Service service) {
        List<long[]> slots = new ArrayList<>();
        long length = (service == null ? 15 : service.duration) * 60L;
        for (long[] r : workRanges(doctor, day))
            for (long t = r[0]; t + length <= r[1]; t += length)
                if (!busy(doctor.user_center_id, t, t + length, null, null))
                    slots.add(new long[]{t, t + length});
        return slots;
    }
}
