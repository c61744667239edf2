/*
 * Holds a status, a message and a list of CenterInfo entries. Jackson reads these from the keys
 * status, message and result, and plain accessors expose them.
 */
package com.draverio.doctorandroidapp.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draverio.doctorandroidapp.response.parts.CenterInfo;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)

public class GetCenterInfoResponse {

    @JsonProperty("status")
	private int status;

    @JsonProperty("message")
	private String message;

    /**
     * Starts as an empty list, so when result is absent from the JSON, getResult returns an empty
     * list rather than null. The getter hands back this same list, so changes made by the caller
     * alter this object.
     */
    @JsonProperty("result")
	private ArrayList<CenterInfo> result = new ArrayList<>();

    public String getMessage() {
        return message;
    }

    public ArrayList<CenterInfo> getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ArrayList<CenterInfo> result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
