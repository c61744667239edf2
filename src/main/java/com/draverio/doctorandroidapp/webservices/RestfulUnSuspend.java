/*
 * Request object for the "unSuspend" task with three string fields. The class has no explicit
 * constructor, so the default one leaves the fields null and the setters are the only way to fill
 * them.
 */
package com.draverio.doctorandroidapp.webservices;

import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

public class RestfulUnSuspend implements RequestTemplateInterface {

    private String certificate;
    private String center_id;
    private String request_code;

    @Override
    public String getTask() {
        return "unSuspend";
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCenter_id() {
        return center_id;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public String getRequest_code() {
        return request_code;
    }

    public void setRequest_code(String request_code) {
        this.request_code = request_code;
    }
}
