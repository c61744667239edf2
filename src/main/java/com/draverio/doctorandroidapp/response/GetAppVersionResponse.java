/*
 * Jackson binds the getAppVersion reply into this object and skips keys it does not know; a
 * missing status stays 0 and a missing result stays null.
 */
package com.draverio.doctorandroidapp.response;

import com.draverio.doctorandroidapp.response.parts.GetAppVersionBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of "getAppVersion": the lowest allowed and the latest version code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAppVersionResponse {

    @JsonProperty("status")
    private int status;

    @JsonProperty("result")
    private GetAppVersionBean result;

    public int getStatus() {
        return status;
    }

    public GetAppVersionBean getResult() {
        return result;
    }
}
