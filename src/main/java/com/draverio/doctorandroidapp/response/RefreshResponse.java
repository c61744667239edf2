package com.draverio.doctorandroidapp.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Content type of the "refresh" reply as RefreshService asks for it; no field is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RefreshResponse {
}
