/*
 * Maps one JSON record that pairs a service_id with an insurance_id and carries an insurance share
 * and a patient share as ints. Jackson fills it by key, ignores unknown keys and leaves the
 * initial values for absent keys. It has only getters and setters, so nothing here derives one
 * value from another.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InsuranceService {

    /**
     * Defaults to the string "0", like Insurance, so an absent key gives "0", not null.
     */
    @JsonProperty("id")
    private String id = "0";

    /**
     * service_id and insurance_id are kept as Strings and hold whatever the JSON sends; nothing
     * here looks them up or checks them.
     */
    @JsonProperty("service_id")
    private String service_id = null;

    @JsonProperty("insurance_id")
    private String insurance_id = null;

    /**
     * The two contribution fields are stored independently as ints starting at 0. Neither is
     * computed from the other, and their sum is not checked.
     */
    @JsonProperty("insurance_contribution")
    private int insurance_contribution = 0;

    @JsonProperty("patient_contribution")
    private int patient_contribution = 0;

    /**
     * insert_at and last_update are ints starting at 0, matching Insurance rather than the String
     * form used in PaymentType.
     */
    @JsonProperty("insert_at")
    private int insert_at = 0;

    @JsonProperty("last_update")
    private int last_update = 0;

    @JsonProperty("center_id")
    private String center_id = null;

    @JsonProperty("name")
    private String name = null;

    /**
     * Starts at 0 and changes only through deserialization or setAction.
     */
    @JsonProperty("action")
    private int action = 0;

    public int getAction() {
        return action;
    }

    public String getCenter_id() {
        return center_id;
    }

    public String getId() {
        return id;
    }

    public int getInsert_at() {
        return insert_at;
    }

    public int getInsurance_contribution() {
        return insurance_contribution;
    }

    public String getInsurance_id() {
        return insurance_id;
    }

    public int getLast_update() {
        return last_update;
    }

    public String getName() {
        return name;
    }

    public int getPatient_contribution() {
        return patient_contribution;
    }

    public String getService_id() {
        return service_id;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsert_at(int insert_at) {
        this.insert_at = insert_at;
    }

    public void setInsurance_contribution(int insurance_contribution) {
        this.insurance_contribution = insurance_contribution;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }

    public void setLast_update(int last_update) {
        this.last_update = last_update;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatient_contribution(int patient_contribution) {
        this.patient_contribution = patient_contribution;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }
}
