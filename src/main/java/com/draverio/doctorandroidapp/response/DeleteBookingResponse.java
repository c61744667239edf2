/*
 * Holds a parsed booking-deletion reply: Jackson fills both fields from the JSON, skipping unknown
 * keys, and callers read them through the getters.
 */
package com.draverio.doctorandroidapp.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of "deleteTurn".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteBookingResponse {

    /**
     * The JSON key "status" fills the field named state; if the key is absent, the int stays 0.
     */
    @JsonProperty("status")
    private int state;

    @JsonProperty("message")
    private String message;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
