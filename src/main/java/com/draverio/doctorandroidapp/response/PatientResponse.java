/*
 * Holds a status, a message and a list of SearchPatientResult entries, bound by Jackson to status,
 * message and result. It has no logic beyond its accessors.
 */
package com.draverio.doctorandroidapp.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draverio.doctorandroidapp.response.parts.SearchPatientResult;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)

public class PatientResponse {

    /**
     * The JSON status value lands in state and is read back with getState.
     */
    @JsonProperty("status")
	private int state;

    @JsonProperty("message")
	private String message;

    /**
     * Initialised empty, so input without a result key yields an empty list rather than null.
     */
    @JsonProperty("result")
	private ArrayList<SearchPatientResult> result = new ArrayList<>();

    public String getMessage() {
        return message;
    }

    public ArrayList<SearchPatientResult> getResult() {
        return result;
    }

    public int getState() {
        return state;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ArrayList<SearchPatientResult> result) {
        this.result = result;
    }

    public void setState(int state) {
        this.state = state;
    }
}
