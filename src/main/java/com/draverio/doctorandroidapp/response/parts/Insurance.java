/*
 * Maps one insurance record from JSON into fields through Jackson and has only getters and
 * setters, with no logic. Unknown keys are ignored. Keys missing from the JSON leave the initial
 * values: id as "0", the other strings null and the int fields 0.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Insurance {

    /**
     * Defaults to the string "0" rather than null, so getId returns a non-null value when the key
     * is absent, unless setId stores null.
     */
    @JsonProperty("id")
    private String id = "0";

    @JsonProperty("name")
    private String name = null;

    @JsonProperty("center_id")
    private String center_id = null;

    /**
     * insert_at and last_update are ints here, while PaymentType and KiosksQueue keep the same
     * keys as Strings.
     */
    @JsonProperty("insert_at")
    private int insert_at = 0;

    @JsonProperty("last_update")
    private int last_update = 0;

    /**
     * The JSON key "delete" is held as an int that starts at 0.
     */
    @JsonProperty("delete")
    private int delete = 0;

    @JsonProperty("desk")
    private String desk = null;

    @JsonProperty("center")
    private String center = null;

    /**
     * Starts at 0 and is only changed by deserialization or setAction.
     */
    @JsonProperty("action")
    private int action = 0;

    public int getAction() {
        return action;
    }

    public String getCenter() {
        return center;
    }

    public String getCenter_id() {
        return center_id;
    }

    public int getDelete() {
        return delete;
    }

    public String getDesk() {
        return desk;
    }

    public String getId() {
        return id;
    }

    public int getInsert_at() {
        return insert_at;
    }

    public int getLast_update() {
        return last_update;
    }

    public String getName() {
        return name;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsert_at(int insert_at) {
        this.insert_at = insert_at;
    }

    public void setLast_update(int last_update) {
        this.last_update = last_update;
    }

    public void setName(String name) {
        this.name = name;
    }
}
