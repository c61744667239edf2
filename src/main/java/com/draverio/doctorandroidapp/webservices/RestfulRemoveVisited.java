/*
 * Request body for the deviceBook task, identifying a booking by book_id along with a book_status.
 * The two-argument constructor sets those two. certificate and force stay null until their setters
 * are called.
 */
package com.draverio.doctorandroidapp.webservices;

import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

public class RestfulRemoveVisited implements RequestTemplateInterface{
    private String book_id;
    private String book_status;
    private String certificate;
    private String force;

    public RestfulRemoveVisited() {

    }

    /**
     * Both arguments are strings, so swapping book_id and book_status compiles without complaint.
     */
    public RestfulRemoveVisited(String book_id, String book_status) {
        this.book_id = book_id;
        this.book_status = book_status;
    }

    /**
     * Task name reported to the REST layer.
     */
    @Override
    public String getTask() {
        return "deviceBook";
    }

    public String getBook_id() {
        return book_id;
    }

    public String getBook_status() {
        return book_status;
    }

    public String getCertificate() {
        return certificate;
    }

    /**
     * Only setForce fills this; neither constructor sets it.
     */
    public String getForce() {
        return force;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBook_status(String book_status) {
        this.book_status = book_status;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setForce(String force) {
        this.force = force;
    }
}
