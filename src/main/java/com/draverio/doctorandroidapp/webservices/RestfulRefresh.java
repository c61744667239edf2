/*
 * Request body for the refresh task, with every JSON key fixed by JsonProperty. last_update is a
 * primitive long and is_created a primitive boolean, so unset values send 0 and false rather than
 * null. RefreshService fills certificate and last_update from shared preferences and sets
 * exception to an empty string. user_id and is_created can only be set through setters.
 */
package com.draverio.doctorandroidapp.webservices;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

public class RestfulRefresh implements RequestTemplateInterface{

    @JsonProperty("certificate")
    private  String certificate;

    /**
     * A long, matching the getLong value RefreshService reads from preferences; with nothing
     * stored there it is 0.
     */
    @JsonProperty("last_update")
    private  long last_update;

    @JsonProperty("is_created")
    private boolean is_created;

    @JsonProperty("exception")
    private String exception;
    
    @JsonProperty("user_id")
    private String user_id;

    @Override
    public String getTask() {
        return "refresh";
    }

    public String getCertificate() {
        return certificate;
    }

    public String getException() {
        return exception;
    }

    public long getLast_update() {
        return last_update;
    }

    /**
     * The getter takes the is prefix on top of the field name. The JsonProperty on the field still
     * fixes the JSON key as is_created.
     */
    public boolean isIs_created() {
        return is_created;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public void setLast_update(long last_update) {
        this.last_update = last_update;
    }

    public void setIs_created(boolean is_created) {
        this.is_created = is_created;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public RestfulRefresh() {
    }

    /**
     * Sets no fields; certificate and exception stay null, last_update 0, is_created false.
     */
    public RestfulRefresh(Context context, String unused) {
    }

    /**
     * Fills certificate and last_update; exception stays null unless set later.
     */
    public RestfulRefresh(Context context, String unused, String certificate, long last_update) {
        this.certificate = certificate;
        this.last_update = last_update;
    }

    /**
     * Also fills exception, equivalent to what RefreshService does through setters.
     */
    public RestfulRefresh(Context context, String unused, String certificate, long last_update, String exception) {
        this.certificate = certificate;
        this.last_update = last_update;
        this.exception = exception;
    }
}
