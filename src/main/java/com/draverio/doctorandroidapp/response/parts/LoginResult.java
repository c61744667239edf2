/*
 * Maps the JSON result of a login to its certificate and user_id keys through Jackson, ignoring
 * any other keys. Both fields are null until they are set.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResult {

    @JsonProperty(value = "certificate")
    private String certificate;

    @JsonProperty(value = "user_id")
    private String user_id;

    public String getCertificate() {
        return certificate;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "certificate='" + certificate + '\'' +
                ", user_id=" + user_id +
                '}';
    }
}
