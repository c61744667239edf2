/*
 * Carries one service entry, linked by book_id and service_id, as a Jackson-bound bean. Each field
 * maps to the JSON key in its @JsonProperty, and the accessors do no validation.
 */
package com.draverio.doctorandroidapp.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Undeclared keys in the input JSON are ignored rather than raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class ServicesRequest {

    @JsonProperty("book_id")
	private String book_id;

    @JsonProperty("cost")
	private int cost;

    /**
     * Like cost, this is a primitive int that stays 0 when the key is absent. Nothing here links
     * it to cost, so any use of the two together is left to the caller.
     */
    @JsonProperty("discount")
	private int discount;

    @JsonProperty("id")
	private String id;

    @JsonProperty("service_id")
	private String service_id;

    public String getBook_id() {
        return book_id;
    }

    public int getCost() {
        return cost;
    }

    public int getDiscount() {
        return discount;
    }

    public String getId() {
        return id;
    }

    public String getService_id() {
        return service_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }
}
