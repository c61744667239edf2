/*
 * Maps one payment type record from JSON through Jackson and has only getters and setters. Unknown
 * keys are ignored. Absent keys leave id as "0", the other strings null and action 0.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentType {

    @JsonProperty("id")
    private String id = "0";

    @JsonProperty("desk")
    private String desk = null;

    /**
     * The delete key is a String here, null by default. Insurance reads the same key as an int.
     */
    @JsonProperty("delete")
    private String delete = null;

    /**
     * last_update and insert_at are raw Strings here, unlike the int versions in Insurance and
     * InsuranceService. Nothing parses them.
     */
    @JsonProperty("last_update")
    private String last_update = null;

    @JsonProperty("insert_at")
    private String insert_at = null;

    @JsonProperty("action")
    private int action = 0;

    /**
     * Held as a String and null when the key is absent.
     */
    @JsonProperty("system_payment")
    private String system_payment = null;

    public int getAction() {
        return action;
    }

    public String getDelete() {
        return delete;
    }

    public String getDesk() {
        return desk;
    }

    public String getId() {
        return id;
    }

    public String getInsert_at() {
        return insert_at;
    }

    public String getLast_update() {
        return last_update;
    }

    public String getSystem_payment() {
        return system_payment;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsert_at(String insert_at) {
        this.insert_at = insert_at;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public void setSystem_payment(String system_payment) {
        this.system_payment = system_payment;
    }
}
