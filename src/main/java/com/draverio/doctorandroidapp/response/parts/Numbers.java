/*
 * Jackson binds one number object from its id and number keys and skips the rest; a missing key
 * leaves null. The setters let code fill one directly as well.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One phone number of a center.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Numbers {

    @JsonProperty("id")
    private String id;

    @JsonProperty("number")
    private String number;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
