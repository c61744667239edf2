/*
 * Maps a provider record from JSON through Jackson, or builds one directly with the eight-argument
 * constructor. Unknown keys are ignored, and absent keys leave user_id as "0", the other strings
 * null and action 0. There is no logic beyond the two constructors and the accessors.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Provider {

    /**
     * Defaults to "0", but only when the no-argument constructor is used. The full constructor
     * overwrites it with its argument, even null.
     */
    @JsonProperty("user_id")
    private String user_id = "0";

    @JsonProperty("name")
    private String name = null;

    @JsonProperty("user_center_id")
    private String user_center_id = null;

    @JsonProperty("center_id")
    private String center_id = null;

    /**
     * gender is a String here, while GetTurnsItem holds it as an int.
     */
    @JsonProperty("gender")
    private String gender = null;

    @JsonProperty("medical_code")
    private String medical_code = null;

    @JsonProperty("priority")
    private String priority = null;

    @JsonProperty("desk")
    private String desk = null;

    /**
     * Neither constructor sets action, so it starts at 0 until deserialization or setAction
     * changes it.
     */
    @JsonProperty("action")
    private int action = 0;

    /**
     * The no-argument constructor lets Jackson create the object before filling fields, and it
     * keeps every initializer.
     */
    public Provider() {
    }

    /**
     * Sets every field except action from the arguments, in declaration order. Arguments are
     * stored as given, with no null or format checks, so a null argument replaces the field's
     * initializer.
     */
    public Provider(String user_id, String name, String user_center_id, String center_id, String gender, String medical_code, String priority, String desk) {
        this.user_id = user_id;
        this.name = name;
        this.user_center_id = user_center_id;
        this.center_id = center_id;
        this.gender = gender;
        this.medical_code = medical_code;
        this.priority = priority;
        this.desk = desk;
    }

    public int getAction() {
        return action;
    }

    public String getCenter_id() {
        return center_id;
    }

    public String getDesk() {
        return desk;
    }

    public String getGender() {
        return gender;
    }

    public String getMedical_code() {
        return medical_code;
    }

    public String getName() {
        return name;
    }

    public String getPriority() {
        return priority;
    }

    public String getUser_center_id() {
        return user_center_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMedical_code(String medical_code) {
        this.medical_code = medical_code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setUser_center_id(String user_center_id) {
        this.user_center_id = user_center_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
