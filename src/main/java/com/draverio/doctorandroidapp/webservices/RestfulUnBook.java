/*
 * Holds the values of a "deleteTurn" request as string fields: a booking id, national code, center
 * id and certificate. The constructor fills three of these fields. Getters and setters exist for
 * book_id, national_code and certificate.
 */
package com.draverio.doctorandroidapp.webservices;

import android.content.Context;

import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

public class RestfulUnBook implements RequestTemplateInterface {

    private String book_id;
    private String center_id;
    private String national_code;
    private String certificate;

    /**
     * No-argument constructor that leaves all four fields null.
     */
    public RestfulUnBook() {

    }

    /**
     * Stores book_id, national_code and center_id. center_id has no getter or setter, so this
     * constructor is the only way to give it a value.
     */
    public RestfulUnBook(Context context, String certificate, String book_id, String national_code, String center_id) {

        this.book_id = book_id;
        this.national_code = national_code;
        this.center_id = center_id;
    }

    @Override
    public String getTask() {
        return "deleteTurn";
    }


    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getNational_code() {
        return national_code;
    }

    public void setNational_code(String national_code) {
        this.national_code = national_code;
    }

}
