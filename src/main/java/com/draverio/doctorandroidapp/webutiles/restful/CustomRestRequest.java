/*
 * Supplies parallel form field names and values that replace the provider's default single field.
 */
package com.draverio.doctorandroidapp.webutiles.restful;

public interface CustomRestRequest {
    public String[] getParameters();

    public String[] getValues();
}
