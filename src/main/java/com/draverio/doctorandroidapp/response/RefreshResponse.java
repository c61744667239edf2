package com.draverio.doctorandroidapp.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Content of the "refresh" reply as RefreshService asks for it: the reply as RefreshApiSaveToDb
 * reads it (status, message and the result's sections), handed on as JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RefreshResponse {

    @JsonProperty("status")
    private String status;

    @JsonProperty("message")
    private String message;

    @JsonProperty("result")
    private Map<String, Object> result;
}
