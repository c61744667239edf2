/*
 * Bundles the values for a "setSuspend" request as string fields, each with a getter and setter.
 * These are a from and to pair plus center, service and user-center ids. The full constructor
 * assigns those five fields in one call, and the no-argument constructor leaves the setters to do
 * it. getTask returns a fixed task name that does not depend on any field.
 */
package com.draverio.doctorandroidapp.webservices;

import android.content.Context;

import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

public class RestfulSetSuspend implements RequestTemplateInterface {

    private DbManager dbMgr;


    private String certificate;
    private String from;
    private String to;
    private String center_id;
    private String service_id;
    private String user_center_id;


    /**
     * No-argument constructor; every field stays null until its setter is called.
     */
    public RestfulSetSuspend() {

    }

    /**
     * Stores from, to, center_id, service_id and user_center_id in that order. The Context
     * argument is not kept.
     */
    public RestfulSetSuspend(Context context,
                      String certificate,
                      String from,
                      String to,
                      String center_id,
                      String service_id,
                      String user_center_id) {

        this.from = from;
        this.to = to;
        this.center_id = center_id;
        this.service_id = service_id;
        this.user_center_id = user_center_id;

    }

    @Override
    public String getTask() {
        return "setSuspend";
    }


    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getCenter_id() {
        return center_id;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getUser_center_id() {
        return user_center_id;
    }

    public void setUser_center_id(String user_center_id) {
        this.user_center_id = user_center_id;
    }
}
