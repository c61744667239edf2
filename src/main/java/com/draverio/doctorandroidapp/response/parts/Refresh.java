/*
 * Carries three values read from a JSON response by Jackson: a certificate string, a user id and
 * an integer last_update.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Refresh {
    public String getCertificate() {
        return certificate;
    }

    public int getLast_update() {
        return last_update;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setLast_update(int last_update) {
        this.last_update = last_update;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @JsonProperty("certificate") private String certificate;
    /**
     * Declared as int, unlike the long last_update in Result. A JSON number above 2147483647
     * cannot fit and makes Jackson's numeric read fail.
     */
    @JsonProperty("last_update") private int last_update;
    @JsonProperty("user_id") private String user_id;
}
