/*
 * Jackson fills status, message and result from the keys of the same names and skips any others. A
 * missing key leaves 0 or null, and the getters only read.
 */
package com.draverio.doctorandroidapp.response;

import com.draverio.doctorandroidapp.response.parts.LoginResult;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of "login"; status 0 means the result holds the certificate.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponse {

    @JsonProperty("status")
    private int status;

    @JsonProperty("message")
    private String message;

    @JsonProperty("result")
    private LoginResult result;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LoginResult getResult() {
        return result;
    }
}
