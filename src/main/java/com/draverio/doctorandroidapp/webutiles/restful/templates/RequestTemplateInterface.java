/*
 * Marks request beans whose task name Jackson leaves out of JSON.
 */
package com.draverio.doctorandroidapp.webutiles.restful.templates;

import com.fasterxml.jackson.annotation.JsonIgnore;

public interface RequestTemplateInterface {

    @JsonIgnore
    public String getTask();

}
