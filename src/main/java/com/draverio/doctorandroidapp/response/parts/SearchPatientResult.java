/*
 * Represents one patient record returned by a search, read from JSON by Jackson. Contact details,
 * names, codes and ids are kept as Strings. The delete and gender flags are ints, which default to
 * 0 when absent. The class is plain getters and setters over those fields with no validation.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extra keys in each search hit are ignored rather than causing a parse failure.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchPatientResult {
    public String getCell() {
        return cell;
    }

    public String getCenter_id() {
        return center_id;
    }

    /**
     * An int that is 0 when the key is missing, so a missing value looks the same as an explicit
     * 0.
     */
    public int getDelete() {
        return delete;
    }

    public String getDesk() {
        return desk;
    }

    public String getEmail() {
        return email;
    }

    public String getFamily() {
        return family;
    }

    /**
     * Also an int defaulting to 0, so an absent gender reads as 0. Nothing here maps the number to
     * a label.
     */
    public int getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getInsurance_id() {
        return insurance_id;
    }

    public String getInsurance_number() {
        return insurance_number;
    }

    public String getName() {
        return name;
    }

    public String getNational_code() {
        return national_code;
    }

    public String getTell() {
        return tell;
    }

    public void setCell(String cell) {
        this.cell = cell;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }

    public void setInsurance_number(String insurance_number) {
        this.insurance_number = insurance_number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNational_code(String national_code) {
        this.national_code = national_code;
    }

    public void setTell(String tell) {
        this.tell = tell;
    }

    /**
     * Phone numbers, codes and ids are Strings, so leading zeros survive. For example, "0012"
     * stays "0012", whereas an int field would turn it into 12.
     */
    @JsonProperty("cell") private String cell;
    @JsonProperty("center_id") private String center_id;
    @JsonProperty("delete") private int delete;
    @JsonProperty("desk") private String desk;
    @JsonProperty("email") private String email;
    @JsonProperty("family") private String family;
    @JsonProperty("gender") private int gender;
    @JsonProperty("id") private String id;
    @JsonProperty("insurance_id") private String insurance_id;
    @JsonProperty("insurance_number") private String insurance_number;
    @JsonProperty("name") private String name;
    @JsonProperty("national_code") private String national_code;
    @JsonProperty("tell") private String tell;
}
