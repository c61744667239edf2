/*
 * Jackson bean for one record that carries its own id plus a user_center_id and a service_id, all
 * kept as strings. Each field is bound to the JSON key of the same snake_case name through
 * JsonProperty. The setters let Jackson, or a caller, fill the object in any order.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extra keys in the incoming JSON are skipped rather than failing the whole read. This lets the
 * server add fields without breaking parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenterService {

    @JsonProperty("id")
    private String id;

    @JsonProperty("user_center_id")
    private String user_center_id;

    @JsonProperty("service_id")
    private String service_id;

    public String getId() {
        return id;
    }

    public String getService_id() {
        return service_id;
    }

    public String getUser_center_id() {
        return user_center_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setUser_center_id(String user_center_id) {
        this.user_center_id = user_center_id;
    }
}
