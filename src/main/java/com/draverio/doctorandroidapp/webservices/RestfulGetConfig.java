/*
 * Request template for the config task carrying a certificate and a from/to pair of strings. There
 * is no explicit constructor, so all three start null and are set only through the setters.
 */
package com.draverio.doctorandroidapp.webservices;

import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

public class RestfulGetConfig implements RequestTemplateInterface {
    private String certificate;
    private String from;
    private String to;

    @Override
    public String getTask() {
        return "config";
    }

    public String getCertificate() {
        return certificate;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
