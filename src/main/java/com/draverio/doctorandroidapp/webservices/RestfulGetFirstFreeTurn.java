/*
 * Request body for the free-turn task. It holds up to eight strings identifying the user-center,
 * the center, the request and, optionally, a service. The constructors fill three or four of them.
 * certificate, caller_id, secret and center_tell are reachable only through setters. A field left
 * unset stays null.
 */
package com.draverio.doctorandroidapp.webservices;

import android.content.Context;

import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

public class RestfulGetFirstFreeTurn implements RequestTemplateInterface {
    private String certificate;
    private String caller_id;
    private String secret;
    private String user_center_id;
    private String request_code;
    private String center_id;
    private String center_tell;
    private String service_id;

    /**
     * Every field starts null, for filling through setters.
     */
    public RestfulGetFirstFreeTurn() {}

    /**
     * Fills user_center_id, request_code and center_id only. service_id stays null, as do
     * certificate, caller_id, secret and center_tell.
     */
    public RestfulGetFirstFreeTurn(Context context, String unused, String user_center_id, String request_code, String center_id) {
        this.user_center_id = user_center_id;
        this.request_code = request_code;
        this.center_id = center_id;
    }

    /**
     * Same three fields as the shorter constructor, plus service_id as the final argument.
     */
    public RestfulGetFirstFreeTurn(Context context, String unused, String user_center_id, String request_code, String center_id, String service_id) {
        this.user_center_id = user_center_id;
        this.request_code = request_code;
        this.center_id = center_id;
        this.service_id = service_id;
    }

    /**
     * Task name reported to the REST layer.
     */
    @Override
    public String getTask() {
        return "free-turn";
    }

    public String getCaller_id() {
        return caller_id;
    }

    public String getCenter_id() {
        return center_id;
    }

    public String getCenter_tell() {
        return center_tell;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getRequest_code() {
        return request_code;
    }

    /**
     * Only setSecret fills this; no constructor takes it.
     */
    public String getSecret() {
        return secret;
    }

    public String getService_id() {
        return service_id;
    }

    public String getUser_center_id() {
        return user_center_id;
    }

    public void setCaller_id(String caller_id) {
        this.caller_id = caller_id;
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

    public void setRequest_code(String request_code) {
        this.request_code = request_code;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setUser_center_id(String user_center_id) {
        this.user_center_id = user_center_id;
    }
}
