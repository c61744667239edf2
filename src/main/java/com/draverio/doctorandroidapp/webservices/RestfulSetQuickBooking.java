/*
 * Carries the fields of a "Book" request, which are a patient's details plus booking values, all
 * held as strings. Two constructors fill the request in one call and differ only in service_id.
 * The no-argument constructor together with the setters lets the request be filled piece by piece
 * instead. getTask is the RequestTemplateInterface member and returns a fixed name. The Context
 * parameter taken by both constructors is not kept in any field.
 */
package com.draverio.doctorandroidapp.webservices;

import android.content.Context;

import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

public class RestfulSetQuickBooking implements RequestTemplateInterface {

    private String certificate;
    /**
     * date is never assigned by either constructor; only setDate gives it a value.
     */
    private String date;
    private String name;
    private String gender;
    private String from;
    private String to;
    private String national_code;
    private String tell;
    private String cell;
    private String desk;
    private String force;
    private String insurance_number;
    /**
     * service_id is set only by the longer constructor or by setService_id.
     */
    private String service_id;


    /**
     * Leaves all thirteen fields null, so every value must come through the setters.
     */
    public RestfulSetQuickBooking() {

    }

    /**
     * Sets eleven fields from the arguments. date and service_id stay null, so getDate and
     * getService_id return null on an object built here until their setters run.
     */
    public RestfulSetQuickBooking(Context context,
                           String certificate,
                           String name,
                           String gender,
                           String from,
                           String to,
                           String national_code,
                           String tell,
                           String cell,
                           String desk,
                           String force,
                           String insurance_number
    ) {
        this.certificate = certificate;
        this.name = name;
        this.gender = gender;
        this.from = from;
        this.to = to;
        this.national_code = national_code;
        this.tell = tell;
        this.cell = cell;
        this.desk = desk;
        this.force = force;
        this.insurance_number = insurance_number;
    }

    /**
     * Makes the same assignments as the shorter constructor and also sets service_id, which is
     * appended as the last parameter. A call passing eleven strings after the Context selects the
     * shorter overload, and a call passing twelve selects this one.
     */
    public RestfulSetQuickBooking(Context context,
                           String certificate,
                           String name,
                           String gender,
                           String from,
                           String to,
                           String national_code,
                           String tell,
                           String cell,
                           String desk,
                           String force,
                           String insurance_number,
                           String service_id
    ) {
        this.certificate = certificate;
        this.name = name;
        this.gender = gender;
        this.from = from;
        this.to = to;
        this.national_code = national_code;
        this.tell = tell;
        this.cell = cell;
        this.desk = desk;
        this.force = force;
        this.insurance_number = insurance_number;
        this.service_id = service_id;
    }

    @Override
    public String getTask() {
        return "Book";
    }


    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getDesk() {
        return desk;
    }

    public void setDesk(String desk) {
        this.desk = desk;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getInsurance_number() {
        return insurance_number;
    }

    public void setInsurance_number(String insurance_number) {
        this.insurance_number = insurance_number;
    }

    public String getNational_code() {
        return national_code;
    }

    public void setNational_code(String national_code) {
        this.national_code = national_code;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getTell() {
        return tell;
    }

    public void setTell(String tell) {
        this.tell = tell;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
