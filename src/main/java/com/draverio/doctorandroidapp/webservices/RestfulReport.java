/*
 * Request body for the report task: a date plus optional filters such as cell, national_code,
 * ref_id, type_id, name, book_status and the center identifiers. There are three constructors,
 * taking nothing, the date alone, or nine filters. certificate is never set by a constructor, only
 * through setCertificate. Every field left unset stays null.
 */
package com.draverio.doctorandroidapp.webservices;

import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

public class RestfulReport implements RequestTemplateInterface{
    private String certificate;
    private String date;
    private String user_center_id;
    private String center_id;
    private String cell;
    private String national_code;
    private String ref_id;
    private String type_id;
    private String name;
    private String book_status;

    public RestfulReport() {

    }

    /**
     * Only the date is set; every filter stays null.
     */
    public RestfulReport(String date) {
        this.date = date;
    }

    /**
     * The nine arguments follow a different order from the field declarations, with name and
     * book_status ahead of user_center_id and center_id. All are strings, so an argument passed in
     * the wrong slot compiles and fills the wrong filter. certificate remains null.
     */
    public RestfulReport(String date, String cell, String national_code, String ref_id, String type_id,String name,String book_status, String user_center_id,String center_id) {
        this.date = date;
        this.cell = cell;
        this.national_code = national_code;
        this.ref_id = ref_id;
        this.type_id = type_id;
        this.name = name;
        this.book_status = book_status;
        this.user_center_id = user_center_id;
        this.center_id = center_id;
    }

    /**
     * Task name reported to the REST layer for this request.
     */
    @Override
    public String getTask() {
        return "report";
    }

    public String getBook_status() {
        return book_status;
    }

    public String getCell() {
        return cell;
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

    public String getName() {
        return name;
    }

    public String getNational_code() {
        return national_code;
    }

    public String getRef_id() {
        return ref_id;
    }

    public String getType_id() {
        return type_id;
    }

    public String getUser_center_id() {
        return user_center_id;
    }

    public void setBook_status(String book_status) {
        this.book_status = book_status;
    }

    public void setCell(String cell) {
        this.cell = cell;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setNational_code(String national_code) {
        this.national_code = national_code;
    }

    public void setRef_id(String ref_id) {
        this.ref_id = ref_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setUser_center_id(String user_center_id) {
        this.user_center_id = user_center_id;
    }
}
