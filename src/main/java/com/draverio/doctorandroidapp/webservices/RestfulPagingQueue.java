/*
 * Request body for the paging task. It carries a string named json and a certificate, filled by
 * the two-argument constructor or the setters. Its task name, /paging, is the only task name in
 * these request classes with a leading slash.
 */
package com.draverio.doctorandroidapp.webservices;

import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

public class RestfulPagingQueue implements RequestTemplateInterface {

    private String json;
    private String certificate;
    public RestfulPagingQueue() {

    }
    /**
     * Argument order is json first, then certificate. Both are strings, so reversing them still
     * compiles.
     */
    public RestfulPagingQueue(String json,String certificate) {
        this.json = json;
        this.certificate = certificate;
    }
    @Override
    public String getTask() {
        return "/paging";
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
