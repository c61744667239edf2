/*
 * Holds one center record as Jackson maps it from JSON: each field is bound to the key named in
 * its @JsonProperty, and keys not listed are skipped rather than failing the read. Plain getters
 * and setters expose the fields with no checks or conversion.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Center {


    @JsonProperty("id")
    private String id = "0";

    @JsonProperty("name")
    private String name = null;

    @JsonProperty("tell")
    private String tell = null;

    @JsonProperty("address")
    private String address = null;

    /**
     * A primitive int, so it reads as 0 when the action key is absent.
     */
    @JsonProperty("action")
    private int action;

    /**
     * Starts as an empty list rather than null, so a record without a numbers key still gives a
     * list to iterate.
     */
    @JsonProperty("numbers")
    private ArrayList<Numbers> numbers = new ArrayList<Numbers>();

    @JsonProperty("subdomain")
    private String subdomain = null;

    @JsonProperty("desk")
    private String desk = null;

    public int getAction() {
        return action;
    }

    public String getAddress() {
        return address;
    }

    public String getDesk() {
        return desk;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * record.
     */
    public ArrayList<Numbers> getNumbers() {
        return numbers;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public String getTell() {
        return tell;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumbers(ArrayList<Numbers> numbers) {
        this.numbers = numbers;
    }

    public void setSubdomain(String subdomain) {
        this.subdomain = subdomain;
    }

    public void setTell(String tell) {
        this.tell = tell;
    }


}
