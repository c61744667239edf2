/*
 * Holds the values of one "deviceBook" request as plain string fields, with a getter and setter
 * for each. The request can be filled in one constructor call or field by field through the
 * setters. getTask is the only member that comes from RequestTemplateInterface, and it always
 * returns the same name.
 */
package com.draverio.doctorandroidapp.webservices;

import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

public class RestfulSetBooking implements RequestTemplateInterface {

    private String request_code;
    private String certificate;
    private String book_id;
    private String from;
    private String to;
    private String patient_id;
    private String book_status;
    private String force;

    /**
     * No-argument constructor that leaves every field null; the request is then filled through the
     * setters.
     */
    public RestfulSetBooking() {

    }

    /**
     * Assigns six of the eight fields, while request_code and certificate keep their null default
     * until their setters run. The argument order differs from the field order, since book_id
     * comes after patient_id here, so positional calls must follow this list.
     */
    public RestfulSetBooking(String from,
                             String to,
                             String patient_id,
                             String book_id,
                             String book_status,
                             String force) {
        this.from = from;
        this.to = to;
        this.patient_id = patient_id;
        this.book_id = book_id;
        this.book_status = book_status;
        this.force = force;
    }

    @Override
    public String getTask() {
        return "deviceBook";
    }


    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getBook_status() {
        return book_status;
    }

    public void setBook_status(String book_status) {
        this.book_status = book_status;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getRequest_code() {
        return request_code;
    }

    public void setRequest_code(String request_code) {
        this.request_code = request_code;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
