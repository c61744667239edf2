/*
 * Request body for the FreeTurns task: the date, center and user-center to look up, plus an
 * optional service_id. Three positional constructors cover the common shapes. user_id is reachable
 * only through its setter. A field left unset stays null.
 */
package com.draverio.doctorandroidapp.webservices;

import android.content.Context;

import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

public class RestfulGetTurns implements RequestTemplateInterface {
    private String certificate;
    private String date;
    private String user_center_id;
    private String center_id;
    private String user_id;
    /**
     * Explicitly null, so only the seven-argument constructor or setService_id gives it a value.
     */
    private String service_id = null;

    public RestfulGetTurns() {}

    /**
     * Fills only date and center_id. Note the order: date comes first here, but last in the longer
     * constructors.
     */
    public RestfulGetTurns(Context context, String unused, String date, String center_id) {
        this.date = date;
        this.center_id = center_id;
    }

    /**
     * Fills four fields in the order user_center_id, certificate, center_id, date. All arguments
     * are strings, so a misplaced argument compiles and ends up in the wrong field.
     */
    public RestfulGetTurns(Context context, String unused, String user_center_id, String certificate, String center_id, String date) {
        this.user_center_id = user_center_id;
        this.certificate = certificate;
        this.center_id = center_id;
        this.date = date;
    }

    /**
     * Same as the six-argument form, with service_id inserted before user_center_id rather than
     * appended at the end.
     */
    public RestfulGetTurns(Context context, String unused, String service_id, String user_center_id, String certificate, String center_id, String date) {
        this.service_id = service_id;
        this.user_center_id = user_center_id;
        this.certificate = certificate;
        this.center_id = center_id;
        this.date = date;
    }

    /**
     * Task name reported to the REST layer for this request.
     */
    @Override
    public String getTask() {
        return "FreeTurns";
    }

    public String getCenter_id() {
        return center_id;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getDate() {
        return date;
    }

    public String getService_id() {
        return service_id;
    }

    public String getUser_center_id() {
        return user_center_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setUser_center_id(String user_center_id) {
        this.user_center_id = user_center_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
