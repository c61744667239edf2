/*
 * Request body for the search task: a certificate and the search_text to look up. Both start null
 * and are filled only through setters.
 */
package com.draverio.doctorandroidapp.webservices;

import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

public class RestfulPatient implements RequestTemplateInterface{

    private String certificate;
    private String search_text;

    @Override
    public String getTask() {
        return "search";
    }

    public String getCertificate() {
        return certificate;
    }

    public String getSearch_text() {
        return search_text;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setSearch_text(String search_text) {
        this.search_text = search_text;
    }

}
