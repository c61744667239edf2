/*
 * Receives a provider's lifecycle: onRestBegin when sending starts, then completion with the
 * mapped ResponseTemplate, or failure with its exception.
 */
package com.draverio.doctorandroidapp.webutiles.restful;

import com.draverio.doctorandroidapp.webutiles.restful.templates.ResponseTemplate;

public interface RestListener<RESP_T> {
    public void onRestBegin(RestProvider restProvider);

    public void onRestCompleted(RestProvider restProvider, ResponseTemplate<RESP_T> responseTemplate);

    public void onRestFailed(RestProvider restProvider, Exception err);
}
