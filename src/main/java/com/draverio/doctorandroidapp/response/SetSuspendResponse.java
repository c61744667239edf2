package com.draverio.doctorandroidapp.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of "setSuspend"; on status 0 the result is the request code that holds the slot.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SetSuspendResponse {

    @JsonProperty("status")
    private int status;

    @JsonProperty("result")
    private String result;

    public int getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
