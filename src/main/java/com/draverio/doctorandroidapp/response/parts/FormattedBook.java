/*
 * Represents a booking as the server returns it, with patient details, cost fields, the booked
 * slot and nested params and book objects, all bound by Jackson from snake_case JSON keys; keys
 * not declared here are dropped on read. The field declarations sit in two blocks, one before the
 * accessors and one after toString, and Jackson binds both in the same way. center_id, from, to,
 * service_id, action, user_center_id, user_id and setter are ints that read as 0 when absent;
 * every other scalar field is a String that reads as null. Accessors only read and replace fields.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FormattedBook {


    /**
     * Unlike center_id below, the booking id is text, so compare it with equals rather than ==.
     */
    @JsonProperty("id")
    private String id;
    /**
     * An int: a missing center_id and a real center 0 both read as 0, so the value 0 cannot tell
     * them apart.
     */
    @JsonProperty("center_id")
    private int center_id;
    /**
     * patient_id is a String while user_id and user_center_id further down are ints, so any
     * comparison between them needs a conversion by the caller.
     */
    @JsonProperty("patient_id")
    private String patient_id;

    @JsonProperty("patient_gender")
    private String patient_gender;
    @JsonProperty("patient_name")
    private String patient_name;
    @JsonProperty("patient_family")
    private String patient_family;

    @JsonProperty("patient_tell")
    private String patient_tell;
    @JsonProperty("patient_cell")
    private String patient_cell;
    @JsonProperty("patient_email")
    private String patient_email;

    @JsonProperty("ref_id")
    private String ref_id;
    @JsonProperty("book_desk")
    private String book_desk;
    @JsonProperty("book_status")
    private String book_status;
    @JsonProperty("book_type_id")
    private String book_type_id;
    /**
     * The three cost fields keep the server's text; arithmetic on them needs parsing first, and
     * any of them may be null if its key is absent.
     */
    @JsonProperty("service_cost")
    private String service_cost;
    @JsonProperty("booking_cost")
    private String booking_cost;
    @JsonProperty("payable_cost")
    private String payable_cost;
    /**
     * expired and delete are Strings, not booleans, so a check has to compare against the exact
     * text the server sends.
     */
    @JsonProperty("expired")
    private String expired;
    /**
     * date and time are separate strings with no parsing; the timestamp field further down is also
     * a String here, unlike the long timestamp in FreeTurn.
     */
    @JsonProperty("date")
    private String date;
    @JsonProperty("time")
    private String time;
    /**
     * from and to are ints read straight from the JSON keys of the same name; no ordering between
     * them is enforced in this class, so callers that need from <= to must check it.
     */
    @JsonProperty("from")
    private int from;
    @JsonProperty("to")
    private int to;
    @JsonProperty("service_id")
    private int service_id;
    @JsonProperty("delete")
    private String delete;
    @JsonProperty("action")
    private int action;
    /**
     * Starts as an empty list so a booking without a services key still yields a list; Jackson
     * sets it from the services key through the annotated private field.
     */
    @JsonProperty("services")
    private ArrayList<Service> services = new ArrayList<>();
    /**
     * The JSON key is spelled refrence_code, so the annotation and the accessors keep that
     * spelling; changing the key text would stop the value from binding.
     */
    @JsonProperty("refrence_code")
    private String refrence_code;


    public int getAction() {
        return action;
    }

    public Books getBook() {
        return book;
    }

    public String getBook_desk() {
        return book_desk;
    }

    public String getBook_status() {
        return book_status;
    }

    public String getBook_type_id() {
        return book_type_id;
    }

    public String getBooking_cost() {
        return booking_cost;
    }

    public int getCenter_id() {
        return center_id;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getDelete() {
        return delete;
    }

    public String getExpired() {
        return expired;
    }

    public int getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public String getInsert_at() {
        return insert_at;
    }

    public String getInsurance_id() {
        return insurance_id;
    }

    public String getInsurance_number() {
        return insurance_number;
    }

    /**
     * Returns the nested params object as Jackson built it, or null when the params key is absent.
     */
    public Params_bookFormated getParams() {
        return params;
    }

    public String getPatient_cell() {
        return patient_cell;
    }

    public String getPatient_email() {
        return patient_email;
    }

    public String getPatient_family() {
        return patient_family;
    }

    public String getPatient_gender() {
        return patient_gender;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getPatient_insert_at() {
        return patient_insert_at;
    }

    public String getPatient_insurance() {
        return patient_insurance;
    }

    public String getPatient_last_update() {
        return patient_last_update;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_national_code() {
        return patient_national_code;
    }

    public String getPatient_tell() {
        return patient_tell;
    }

    public String getPatient_temp_id() {
        return patient_temp_id;
    }

    public String getPayable_cost() {
        return payable_cost;
    }

    /**
     * payments is held as one String, so the caller parses any structure inside it.
     */
    public String getPayments() {
        return payments;
    }

    public String getRef_id() {
        return ref_id;
    }

    public String getRef_max_time() {
        return ref_max_time;
    }

    public String getRef_min_time() {
        return ref_min_time;
    }

    public String getRefrence_code() {
        return refrence_code;
    }

    public String getService_cost() {
        return service_cost;
    }

    public int getService_id() {
        return service_id;
    }

    /**
     * setter is an ordinary mapped int field; getSetter and setSetter read and write it like every
     * other accessor pair here.
     */
    public int getSetter() {
        return setter;
    }

    public String getTime() {
        return time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getTo() {
        return to;
    }

    public int getUser_center_id() {
        return user_center_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setBook(Books book) {
        this.book = book;
    }

    public void setBook_desk(String book_desk) {
        this.book_desk = book_desk;
    }

    public void setBook_status(String book_status) {
        this.book_status = book_status;
    }

    public void setBook_type_id(String book_type_id) {
        this.book_type_id = book_type_id;
    }

    public void setBooking_cost(String booking_cost) {
        this.booking_cost = booking_cost;
    }

    public void setCenter_id(int center_id) {
        this.center_id = center_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsert_at(String insert_at) {
        this.insert_at = insert_at;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }

    public void setInsurance_number(String insurance_number) {
        this.insurance_number = insurance_number;
    }

    public void setParams(Params_bookFormated params) {
        this.params = params;
    }

    public void setPatient_cell(String patient_cell) {
        this.patient_cell = patient_cell;
    }

    public void setPatient_email(String patient_email) {
        this.patient_email = patient_email;
    }

    public void setPatient_family(String patient_family) {
        this.patient_family = patient_family;
    }

    public void setPatient_gender(String patient_gender) {
        this.patient_gender = patient_gender;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setPatient_insert_at(String patient_insert_at) {
        this.patient_insert_at = patient_insert_at;
    }

    public void setPatient_insurance(String patient_insurance) {
        this.patient_insurance = patient_insurance;
    }

    public void setPatient_last_update(String patient_last_update) {
        this.patient_last_update = patient_last_update;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_national_code(String patient_national_code) {
        this.patient_national_code = patient_national_code;
    }

    public void setPatient_tell(String patient_tell) {
        this.patient_tell = patient_tell;
    }

    public void setPatient_temp_id(String patient_temp_id) {
        this.patient_temp_id = patient_temp_id;
    }

    public void setPayable_cost(String payable_cost) {
        this.payable_cost = payable_cost;
    }

    public void setPayments(String payments) {
        this.payments = payments;
    }

    public void setRef_id(String ref_id) {
        this.ref_id = ref_id;
    }

    public void setRef_max_time(String ref_max_time) {
        this.ref_max_time = ref_max_time;
    }

    public void setRef_min_time(String ref_min_time) {
        this.ref_min_time = ref_min_time;
    }

    public void setRefrence_code(String refrence_code) {
        this.refrence_code = refrence_code;
    }

    public void setService_cost(String service_cost) {
        this.service_cost = service_cost;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public void setSetter(int setter) {
        this.setter = setter;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setUser_center_id(int user_center_id) {
        this.user_center_id = user_center_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Concatenates the fields into one line, ints bare and strings in single quotes; params is
        // appended in quotes and book bare, each through its own toString, and a null nested
        // object prints as null. The services list is not part of the output.
        return "FormattedBook{" +
                "id=" + id +
                ", center_id=" + center_id +
                ", user_center_id=" + user_center_id +
                ", user_id=" + user_id +
                ", setter=" + setter +
                ", from=" + from +
                ", to=" + to +
                ", patient_id='" + patient_id + '\'' +
                ", patient_temp_id='" + patient_temp_id + '\'' +
                ", patient_gender='" + patient_gender + '\'' +
                ", patient_name='" + patient_name + '\'' +
                ", patient_family='" + patient_family + '\'' +
                ", patient_tell='" + patient_tell + '\'' +
                ", patient_email='" + patient_email + '\'' +
                ", patient_cell='" + patient_cell + '\'' +
                ", patient_national_code='" + patient_national_code + '\'' +
                ", patient_insurance='" + patient_insurance + '\'' +
                ", insurance_id='" + insurance_id + '\'' +
                ", insurance_number='" + insurance_number + '\'' +
                ", patient_last_update='" + patient_last_update + '\'' +
                ", patient_insert_at='" + patient_insert_at + '\'' +
                ", ref_id='" + ref_id + '\'' +
                ", book_desk='" + book_desk + '\'' +
                ", comment='" + comment + '\'' +
                ", book_status='" + book_status + '\'' +
                ", book_type_id='" + book_type_id + '\'' +
                ", insert_at='" + insert_at + '\'' +
                ", service_cost='" + service_cost + '\'' +
                ", booking_cost='" + booking_cost + '\'' +
                ", payable_cost='" + payable_cost + '\'' +
                ", params='" + params + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", expired='" + expired + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", refrence_code='" + refrence_code + '\'' +
                ", book=" + book +
                ", ref_min_time='" + ref_min_time + '\'' +
                ", ref_max_time='" + ref_max_time + '\'' +
                ", service_id=" + service_id +
                ", payments='" + payments + '\'' +
                ", delete='" + delete + '\'' +
                ", action=" + action +
                '}';
    }

    /**
     * This second block of fields belongs to the same class; its place after toString has no
     * effect on how Jackson binds the keys.
     */
    @JsonProperty("user_center_id")
    private int user_center_id;

    @JsonProperty("user_id")
    private int user_id;


    @JsonProperty("setter")
    private int setter;

    @JsonProperty("comment")
    private String comment;


    @JsonProperty("patient_temp_id")
    private String patient_temp_id;

    @JsonProperty("patient_national_code")
    private String patient_national_code;

    @JsonProperty("patient_insurance")
    private String patient_insurance;

    @JsonProperty("insurance_id")
    private String insurance_id;

    @JsonProperty("insurance_number")
    private String insurance_number;

    @JsonProperty("patient_last_update")
    private String patient_last_update;

    @JsonProperty("patient_insert_at")
    private String patient_insert_at;

    @JsonProperty("insert_at")
    private String insert_at;

    /**
     * Nested object mapped from the params key; its own fields come from its class, not from this
     * one.
     */
    @JsonProperty("params")
    private Params_bookFormated params;

    /**
     * Kept as text here, so ordering bookings by it needs parsing rather than string comparison.
     */
    @JsonProperty("timestamp")
    private String timestamp;

    /**
     * ref_min_time and ref_max_time arrive as text; comparing them needs parsing, since string
     * order is not numeric order, for example "9" sorts after "10".
     */
    @JsonProperty("ref_min_time")
    private String ref_min_time;

    @JsonProperty("ref_max_time")
    private String ref_max_time;

    @JsonProperty("payments")
    private String payments;

    /**
     * Nested object under the book key; toString prints it bare through its own toString, so it
     * adds its whole dump to the log line.
     */
    @JsonProperty("book")
    private Books book;
}
