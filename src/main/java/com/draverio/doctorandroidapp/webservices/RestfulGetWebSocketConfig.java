/*
 * Request body for the websockets/configs task. It carries only a certificate, whose JSON key is
 * fixed to certificate by JsonProperty. The certificate comes from the one-argument constructor or
 * the setter.
 */
package com.draverio.doctorandroidapp.webservices;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

public class RestfulGetWebSocketConfig implements RequestTemplateInterface {

    @JsonProperty("certificate")
    private String certificate;

    /**
     * Leaves certificate null until setCertificate is called.
     */
    public RestfulGetWebSocketConfig() {
    }

    public RestfulGetWebSocketConfig( String certificate) {
        this.certificate = certificate;
    }

    @Override
    public String getTask() {
        return "websockets/configs";
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }
}
