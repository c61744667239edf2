/*
 * Request body for the login task. Its six string fields are each bound by JsonProperty to a JSON
 * key of the same name. The two-argument constructor sets only the credentials. version, platform,
 * device_id and model must be filled through setters, or they stay null.
 */
package com.draverio.doctorandroidapp.webservices;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

public class RestfulLogin implements RequestTemplateInterface{

    @JsonProperty("username")
    private String username;

    @JsonProperty("password")
    private String password;

    @JsonProperty("version")
    private String version;

    @JsonProperty("platform")
    private String platform;

    @JsonProperty("device_id")
    private String device_id;

    @JsonProperty("model")
    private String model;

    private DbManager dbMgr;

    public RestfulLogin() {
    }

    /**
     * Sets username and password only; the four device and version fields remain null.
     */
    public RestfulLogin(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Task name reported to the REST layer.
     */
    @Override
    public String getTask() {
        return "login";
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getModel() {
        return model;
    }

    public String getPassword() {
        return password;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUsername() {
        return username;
    }

    public String getVersion() {
        return version;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
