/*
 * Holds a status, a message and a list of GetTurnsItem entries that Jackson reads from status,
 * message and result. toString prints all three.
 */
package com.draverio.doctorandroidapp.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draverio.doctorandroidapp.response.parts.GetTurnsItem;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)

public class GetTurnResponse {

    /**
     * Read from the JSON key status but exposed as getState and setState.
     */
    @JsonProperty("status")
	private int state;

    @JsonProperty("message")
	private String message;

    /**
     * Empty by default, so a missing result leaves an empty list rather than null.
     */
    @JsonProperty("result")
	private ArrayList<GetTurnsItem> result = new ArrayList<>();

    public String getMessage() {
        return message;
    }

    public ArrayList<GetTurnsItem> getResult() {
        return result;
    }

    public int getState() {
        return state;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ArrayList<GetTurnsItem> result) {
        this.result = result;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // The list part uses ArrayList's own rendering. It prints result=[] when the list is
        // empty, and otherwise each item's toString, separated by commas inside brackets.
        return "GetTurnResponse{" +
                "state=" + state +
                ", message='" + message + '\'' +
                ", result=" + result +
                '}';
    }
}
