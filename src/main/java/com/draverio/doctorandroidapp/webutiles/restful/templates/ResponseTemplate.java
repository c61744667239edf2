package com.draverio.doctorandroidapp.webutiles.restful.templates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A RestProvider reply: the status (0 = success), its message and the result of type T.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseTemplate<T> {

    @JsonProperty("status")
    private int status;

    @JsonProperty("message")
    private String message;

    @JsonProperty("result")
    private T result;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
