/*
 * Request template with no fields whose only content is the task name getCenterInfo.
 */
package com.draverio.doctorandroidapp.webservices;

import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

public class RestfulGetCentersInfo implements RequestTemplateInterface {

    @Override
    public String getTask() {
        return "getCenterInfo";
    }
}
