/*
 * Request body for the book task: a booking plus the patient's details, with every value held as a
 * string. Callers fill it either through one of the two long positional constructors or through
 * setters. certificate, request_code and date can only be set through setters. The constructors
 * differ only in whether service_id is filled. toString prints every field for logging.
 */
package com.draverio.doctorandroidapp.webservices;

import android.content.Context;

import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

public class RestfulEditBookingAndPatient implements RequestTemplateInterface{
    private String certificate;
    private String request_code;
    private String name;
    private String from;
    private String to;
    private String national_code;
    private String tell;
    private String cell;
    private String desk;
    private String date;
    private String gender;
    private String book_id;
    private String book_status;
    private String force;
    private String center_id;
    private String user_center_id;
    private String center_tell;
    private String patient_id;
    /**
     * Explicitly null, so it stays null unless the longer constructor or setService_id supplies a
     * value.
     */
    private String service_id = null;


    /**
     * Leaves every field null, for callers that populate the object through setters.
     */
    public RestfulEditBookingAndPatient() {

    }

    /**
     * Fills 15 fields; certificate, request_code, date and service_id stay null. The parameter
     * order is not the field order: gender follows name here. Because every argument is a String,
     * swapped positions still compile and silently land in the wrong fields.
     */
    public RestfulEditBookingAndPatient(Context context, String unused, String name, String gender, String from, String to, String national_code, String tell, String cell, String desk, String book_id, String book_status, String force, String center_id, String user_center_id, String center_tell, String patient_id) {
        this.name = name;
        this.gender = gender;
        this.from = from;
        this.to = to;
        this.national_code = national_code;
        this.tell = tell;
        this.cell = cell;
        this.desk = desk;
        this.book_id = book_id;
        this.book_status = book_status;
        this.force = force;
        this.center_id = center_id;
        this.user_center_id = user_center_id;
        this.center_tell = center_tell;
        this.patient_id = patient_id;
    }

    /**
     * Same as the 17-argument form, plus service_id as the last argument, which fills 16 fields.
     * certificate, request_code and date still need setters.
     */
    public RestfulEditBookingAndPatient(Context context, String unused, String name, String gender, String from, String to, String national_code, String tell, String cell, String desk, String book_id, String book_status, String force, String center_id, String user_center_id, String center_tell, String patient_id, String service_id) {
        this.name = name;
        this.gender = gender;
        this.from = from;
        this.to = to;
        this.national_code = national_code;
        this.tell = tell;
        this.cell = cell;
        this.desk = desk;
        this.book_id = book_id;
        this.book_status = book_status;
        this.force = force;
        this.center_id = center_id;
        this.user_center_id = user_center_id;
        this.center_tell = center_tell;
        this.patient_id = patient_id;
        this.service_id = service_id;
    }

    /**
     * Task name this request reports through RequestTemplateInterface.
     */
    @Override
    public String getTask() {
        return "book";
    }

    public String getBook_id() {
        return book_id;
    }

    public String getBook_status() {
        return book_status;
    }

    public String getCell() {
        return cell;
    }

    public String getCenter_id() {
        return center_id;
    }

    public String getCenter_tell() {
        return center_tell;
    }

    /**
     * Not set by either constructor; it is null until setCertificate is called.
     */
    public String getCertificate() {
        return certificate;
    }

    /**
     * Only setDate fills this, since neither constructor takes a date.
     */
    public String getDate() {
        return date;
    }

    public String getDesk() {
        return desk;
    }

    public String getForce() {
        return force;
    }

    public String getFrom() {
        return from;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getNational_code() {
        return national_code;
    }

    public String getPatient_id() {
        return patient_id;
    }

    /**
     * Only setRequest_code fills this; both constructors leave it null.
     */
    public String getRequest_code() {
        return request_code;
    }

    public String getService_id() {
        return service_id;
    }

    public String getTell() {
        return tell;
    }

    public String getTo() {
        return to;
    }

    public String getUser_center_id() {
        return user_center_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBook_status(String book_status) {
        this.book_status = book_status;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public void setCenter_tell(String center_tell) {
        this.center_tell = center_tell;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNational_code(String national_code) {
        this.national_code = national_code;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setRequest_code(String request_code) {
        this.request_code = request_code;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setTell(String tell) {
        this.tell = tell;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setUser_center_id(String user_center_id) {
        this.user_center_id = user_center_id;
    }

    /**
     * Prints all 19 fields in declaration order, each wrapped in single quotes. A field never set
     * prints as service_id='null', using the literal text null. Personal fields such as
     * national_code and cell are included, so anything that logs this output receives them.
     */
    @Override
    public String toString() {
        return "RestfulEditBookingAndPatient{" +
                "certificate='" + certificate + '\'' +
                ", request_code='" + request_code + '\'' +
                ", name='" + name + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", national_code='" + national_code + '\'' +
                ", tell='" + tell + '\'' +
                ", cell='" + cell + '\'' +
                ", desk='" + desk + '\'' +
                ", date='" + date + '\'' +
                ", gender='" + gender + '\'' +
                ", book_id='" + book_id + '\'' +
                ", book_status='" + book_status + '\'' +
                ", force='" + force + '\'' +
                ", center_id='" + center_id + '\'' +
                ", user_center_id='" + user_center_id + '\'' +
                ", center_tell='" + center_tell + '\'' +
                ", patient_id='" + patient_id + '\'' +
                ", service_id='" + service_id + '\'' +
                '}';
    }
}
