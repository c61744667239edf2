package com.draverio.doctorandroidapp.webutiles.restful.templates;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Wraps a request bean for RestProvider: the bean's task (when it has one) beside the bean
 * itself.
 */
public class RequestTemplate {

    @JsonProperty("task")
    private String task;

    @JsonProperty("data")
    private Object data;

    public RequestTemplate(Object data) {
        this.data = data;
        if (data instanceof RequestTemplateInterface)
            this.task = ((RequestTemplateInterface) data).getTask();
    }
}
