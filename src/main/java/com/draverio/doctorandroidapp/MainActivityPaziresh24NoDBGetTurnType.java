/*
 * Jackson TypeReference subclass fixing the target type to GetTurnResponse, for reuse.
 */
package com.draverio.doctorandroidapp;

import com.fasterxml.jackson.core.type.TypeReference;
import com.draverio.doctorandroidapp.response.GetTurnResponse;

class MainActivityPaziresh24NoDBGetTurnType extends TypeReference<GetTurnResponse> {
}
