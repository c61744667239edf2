/*
 * Wraps a status, a message and a single Config object. Jackson reads these from the keys status,
 * message and result.
 */
package com.draverio.doctorandroidapp.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draverio.doctorandroidapp.response.parts.Config;

@JsonIgnoreProperties(ignoreUnknown = true)

public class GetConfigResponse {

    /**
     * The JSON key status is bound to the field state. The accessors are therefore getState and
     * setState, while the JSON name stays status.
     */
    @JsonProperty("status")
	private int state;

    @JsonProperty("message")
	private String message;

    /**
     * Pre-built, so getResult is not null when result is missing from the input.
     */
    @JsonProperty("result")
	private Config result = new Config();

    public String getMessage() {
        return message;
    }

    public Config getResult() {
        return result;
    }

    public int getState() {
        return state;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(Config result) {
        this.result = result;
    }

    public void setState(int state) {
        this.state = state;
    }
}
