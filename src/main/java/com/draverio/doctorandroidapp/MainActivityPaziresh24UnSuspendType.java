/*
 * Jackson TypeReference subclass fixing the target type to UnSuspendResponse, for reuse.
 */
package com.draverio.doctorandroidapp;

import com.fasterxml.jackson.core.type.TypeReference;
import com.draverio.doctorandroidapp.response.UnSuspendResponse;

class MainActivityPaziresh24UnSuspendType extends TypeReference<UnSuspendResponse> {
}
