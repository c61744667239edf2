/*
 * Holds one turn record that Jackson fills from JSON: patient, center, timing, status and service
 * fields, plus nested Books and Service objects. Keys are bound by @JsonProperty, unknown keys are
 * ignored, and keys missing from the JSON leave each field's initial value. The long from value is
 * the sort key for compareTo and the source of getDateInFrom, which turns it into a Date cut to
 * the minute. The other members are plain accessors, except setService_id, which passes the
 * incoming value to Assist.logInfo before storing it.
 */
package com.draverio.doctorandroidapp.response.parts;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draverio.doctorandroidapp.assist.Assist;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Keys in the JSON that match no property are skipped instead of making deserialization throw, so
 * extra server fields do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTurnsItem implements Comparable<GetTurnsItem>{

    /**
     * Stays false when the JSON has no is_freeTurn key.
     */
    @JsonProperty("is_freeTurn")
    private boolean is_freeTurn = false;

    /**
     * book_id and bookId are separate fields: this one reads the "book_id" key and the next reads
     * the plain "id" key. Nothing here copies one into the other.
     */
    @JsonProperty("book_id")
    private String book_id;

    @JsonProperty("id")
    private String bookId;

    /**
     * getDateInFrom passes this to new Date(long), so it is read as milliseconds since the epoch.
     * It is also the only key compareTo uses. It is 0 when the key is absent.
     */
    @JsonProperty("from")
    private long from = 0;

    /**
     * Not used by compareTo or getDateInFrom; it is 0 when absent.
     */
    @JsonProperty("to")
    private long to = 0;

    @JsonProperty("patient_id")
    private String patient_id;

    @JsonProperty("patient_name")
    private String patient_name;

    @JsonProperty("patient_family")
    private String patient_family;

    /**
     * Held as an int here, while Provider keeps gender as a String. It is 0 when absent.
     */
    @JsonProperty("gender")
    private int gender = 0;

    @JsonProperty("start")
    private String start;

    @JsonProperty("end")
    private String end;

    @JsonProperty("date")
    private String date;

    @JsonProperty("national_code")
    private String national_code;

    @JsonProperty("patientNCode")
    private String patientNCode;

    /**
     * Has no initializer, so an absent key leaves the Java default of 0.
     */
    @JsonProperty("book_type_id")
    private int bookTypeId;

    /**
     * The JSON key is "status", stored under the name status_book.
     */
    @JsonProperty("status")
    private int status_book = 0;

    @JsonProperty("patient_tell")
    private String patient_tell;

    @JsonProperty("patient_cell")
    private String patient_cell;

    @JsonProperty("user_center_id")
    private String user_center_id;

    @JsonProperty("center_id")
    private String center_id;

    @JsonProperty("center_tell")
    private String center_tell;

    @JsonProperty("description")
    private String description;

    @JsonProperty("insurance_number")
    private String insurance_number;

    /**
     * The JSON key "user_center_service_id" lands in the field named service_id.
     */
    @JsonProperty("user_center_service_id")
    private String service_id;

    /**
     * Stays null when the JSON has no "book" object, and toString then prints book=null.
     */
    @JsonProperty("book")
    private Books book = null;

    @JsonProperty("service_object")
    private Service service_object = null;

    public Books getBook() {
        return book;
    }

    public String getBookId() {
        return bookId;
    }

    public int getBookTypeId() {
        return bookTypeId;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getCenter_id() {
        return center_id;
    }

    public String getCenter_tell() {
        return center_tell;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns from as a Date truncated to the minute. It formats from with the pattern dd/MM/yyyy
     * hh:mm a, then parses that text back, so seconds and milliseconds are lost: 12:34:56.789
     * comes back as 12:34:00.000. The hh pattern needs the a marker, or the round trip could not
     * tell morning from afternoon. A from of 0 yields the epoch instant, truncated the same way.
     */
    public Date getDateInFrom(){
        // The default zone from Calendar is used for both format and parse, so the round trip adds
        // no offset shift.
        TimeZone tz = Calendar.getInstance().getTimeZone();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        df.setTimeZone(tz);
        // new Date(long) treats from as epoch milliseconds.
        String DateStr=df.format(new Date(getFrom()));

        // This is the value returned when parse throws: the current time, not from.
        Date settingDate=new Date();
        try {
            settingDate=df.parse(DateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  settingDate;
    }

    public String getDescription() {
        return description;
    }

    public String getEnd() {
        return end;
    }

    public long getFrom() {
        return from;
    }

    public int getGender() {
        return gender;
    }

    public String getInsurance_number() {
        return insurance_number;
    }

    public String getNational_code() {
        return national_code;
    }

    public String getPatientNCode() {
        return patientNCode;
    }

    public String getPatient_cell() {
        return patient_cell;
    }

    public String getPatient_family() {
        return patient_family;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_tell() {
        return patient_tell;
    }

    public String getService_id() {
        return service_id;
    }

    public Service getService_object() {
        return service_object;
    }

    public String getStart() {
        return start;
    }

    public int getStatus_book() {
        return status_book;
    }

    public long getTo() {
        return to;
    }

    public String getUser_center_id() {
        return user_center_id;
    }

    public boolean isIs_freeTurn() {
        return is_freeTurn;
    }

    public void setBook(Books book) {
        this.book = book;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookTypeId(int bookTypeId) {
        this.bookTypeId = bookTypeId;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public void setCenter_tell(String center_tell) {
        this.center_tell = center_tell;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setInsurance_number(String insurance_number) {
        this.insurance_number = insurance_number;
    }

    public void setIs_freeTurn(boolean is_freeTurn) {
        this.is_freeTurn = is_freeTurn;
    }

    public void setNational_code(String national_code) {
        this.national_code = national_code;
    }

    public void setPatientNCode(String patientNCode) {
        this.patientNCode = patientNCode;
    }

    public void setPatient_cell(String patient_cell) {
        this.patient_cell = patient_cell;
    }

    public void setPatient_family(String patient_family) {
        this.patient_family = patient_family;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_tell(String patient_tell) {
        this.patient_tell = patient_tell;
    }

    /**
     * The value goes to Assist.logInfo with a "GetTurnsItem-service_id=> " prefix and is then
     * stored unchanged, null included.
     */
    public void setService_id(String service_id) {
        Assist.logInfo("GetTurnsItem-service_id=> "+service_id);
        this.service_id = service_id;
    }

    public void setService_object(Service service_object) {
        this.service_object = service_object;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStatus_book(int status_book) {
        this.status_book = status_book;
    }

    public void setTo(long to) {
        this.to = to;
    }

    public void setUser_center_id(String user_center_id) {
        this.user_center_id = user_center_id;
    }

    @Override
    public int compareTo(@NonNull GetTurnsItem other) {
        int returnInt = 0;

        if (this.getFrom() > other.getFrom()) {
            returnInt = 1;
        } else if (this.getFrom() < other.getFrom()) {
            returnInt = -1;
        }
        return returnInt;
    }

    @Override
    public String toString() {
        return "GetTurnsItem{" +
                "is_freeTurn=" + is_freeTurn +
                ", book_id='" + book_id + '\'' +
                ", bookId='" + bookId + '\'' +
                ", from=" + from +
                ", to=" + to +
                ", patient_id='" + patient_id + '\'' +
                ", patient_name='" + patient_name + '\'' +
                ", patient_family='" + patient_family + '\'' +
                ", gender=" + gender +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                ", date='" + date + '\'' +
                ", national_code='" + national_code + '\'' +
                ", patientNCode='" + patientNCode + '\'' +
                ", bookTypeId=" + bookTypeId +
                ", status_book=" + status_book +
                ", patient_tell='" + patient_tell + '\'' +
                ", patient_cell='" + patient_cell + '\'' +
                ", user_center_id='" + user_center_id + '\'' +
                ", center_id='" + center_id + '\'' +
                ", center_tell='" + center_tell + '\'' +
                ", description='" + description + '\'' +
                ", insurance_number='" + insurance_number + '\'' +
                ", service_id='" + service_id + '\'' +
                ", book=" + book +
                ", service_object=" + service_object +
                '}';
    }
}
