/*
 * Holds one payment record as a Jackson-bound bean. Each private field is filled from, or written
 * to, the JSON key named in its @JsonProperty. The getters and setters below store and return
 * values with no checking or conversion.
 */
package com.draverio.doctorandroidapp.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Keys that this class does not declare are skipped rather than failing deserialization, so extra
 * keys in the input do not stop it being read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class PaymentsRequest {

    @JsonProperty("bank_id")
	private String bank_id;

    @JsonProperty("book_id")
	private String book_id;

    /**
     * Holds a whole number in a primitive int. If the key is absent, the value stays at the Java
     * default of 0, so a cost of 0 cannot be told apart from a missing cost.
     */
    @JsonProperty("cost")
	private int cost;

    @JsonProperty("date")
	private String date;

    @JsonProperty("id")
	private String id;

    @JsonProperty("num")
	private String num;

    @JsonProperty("type_id")
	private String type_id;

    public String getBank_id() {
        return bank_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public int getCost() {
        return cost;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getType_id() {
        return type_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }
}
