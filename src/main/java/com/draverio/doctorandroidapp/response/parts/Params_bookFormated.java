package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "params" object of a formatted book; no field is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Params_bookFormated {
}
