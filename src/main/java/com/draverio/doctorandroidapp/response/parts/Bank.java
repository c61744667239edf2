/*
 * Jackson binds one bank object from its id and desk keys and skips the rest; a missing key leaves
 * null. The setters let code fill one directly as well.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One bank of the refresh reply; desk is its name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Bank {

    @JsonProperty("id")
    private String id;

    @JsonProperty("desk")
    private String desk;

    public String getDesk() {
        return desk;
    }

    public String getId() {
        return id;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public void setId(String id) {
        this.id = id;
    }
}
