package com.draverio.doctorandroidapp.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Reply of "unSuspend"; callers only check that it parses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UnSuspendResponse {
}
