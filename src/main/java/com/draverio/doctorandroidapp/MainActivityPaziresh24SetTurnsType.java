/*
 * Jackson TypeReference subclass fixing the target type to SetTurnsResponse, for reuse.
 */
package com.draverio.doctorandroidapp;

import com.fasterxml.jackson.core.type.TypeReference;
import com.draverio.doctorandroidapp.response.SetTurnsResponse;

class MainActivityPaziresh24SetTurnsType extends TypeReference<SetTurnsResponse> {
}
