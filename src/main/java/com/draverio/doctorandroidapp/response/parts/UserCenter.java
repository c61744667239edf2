/*
 * Links a user id to a center id under its own id, all three read from JSON as Strings through
 * Jackson.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter {

    public String getCenter_id() {
        return center_id;
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * No defaults; absent keys leave these fields null.
     */
    @JsonProperty("id") private String id;
    @JsonProperty("user_id") private String user_id;
    @JsonProperty("center_id") private String center_id;
}
