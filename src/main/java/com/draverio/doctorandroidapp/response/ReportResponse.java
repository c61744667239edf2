/*
 * Holds a status, a message and a list of Books entries that Jackson reads from status, message
 * and result, exposed through plain accessors.
 */
package com.draverio.doctorandroidapp.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draverio.doctorandroidapp.response.parts.Books;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)

public class ReportResponse {

    /**
     * The field itself is named status here, so its accessors are getStatus and setStatus rather
     * than getState.
     */
    @JsonProperty("status")
	private int status;

    @JsonProperty("message")
	private String message;

    /**
     * Empty by default, so a missing result gives an empty list rather than null.
     */
    @JsonProperty("result")
	private ArrayList<Books> result = new ArrayList<>();

    public String getMessage() {
        return message;
    }

    public ArrayList<Books> getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ArrayList<Books> result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
