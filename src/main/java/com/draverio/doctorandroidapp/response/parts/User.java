/*
 * Jackson binds the user object from its keys; names such as national_code match the JSON keys
 * exactly, so the accessors keep the underscore. Unknown keys are skipped, and missing ones leave
 * null for strings and 0 for gender and action. Every field can be set, and all but action can be
 * read back.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The signed-in user of the refresh reply.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("family")
    private String family;

    @JsonProperty("national_code")
    private String national_code;

    /**
     * Held as an int, so a missing gender reads as 0.
     */
    @JsonProperty("gender")
    private int gender;

    @JsonProperty("cell")
    private String cell;

    @JsonProperty("action")
    private int action;

    public String getCell() {
        return cell;
    }

    public String getFamily() {
        return family;
    }

    public int getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNational_code() {
        return national_code;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCell(String cell) {
        this.cell = cell;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setNational_code(String national_code) {
        this.national_code = national_code;
    }
}
