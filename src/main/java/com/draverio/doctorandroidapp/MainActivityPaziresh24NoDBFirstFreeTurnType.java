/*
 * Jackson TypeReference subclass that fixes the target type to FirstFreeTurnResponse, for reuse.
 */
package com.draverio.doctorandroidapp;

import com.fasterxml.jackson.core.type.TypeReference;
import com.draverio.doctorandroidapp.response.FirstFreeTurnResponse;

class MainActivityPaziresh24NoDBFirstFreeTurnType extends TypeReference<FirstFreeTurnResponse> {
}
