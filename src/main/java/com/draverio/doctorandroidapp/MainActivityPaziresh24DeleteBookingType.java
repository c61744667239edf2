/*
 * Jackson TypeReference subclass that fixes the target type to DeleteBookingResponse, for reuse.
 */
package com.draverio.doctorandroidapp;

import com.fasterxml.jackson.core.type.TypeReference;
import com.draverio.doctorandroidapp.response.DeleteBookingResponse;

class MainActivityPaziresh24DeleteBookingType extends TypeReference<DeleteBookingResponse> {
}
