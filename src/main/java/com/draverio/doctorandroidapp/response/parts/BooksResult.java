/*
 * Wraps a response holding three parallel JSON arrays under book, services and payments. Jackson
 * binds each array into a list that starts empty, so a missing key yields an empty list rather
 * than null.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draverio.doctorandroidapp.request.PaymentsRequest;
import com.draverio.doctorandroidapp.request.ServicesRequest;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BooksResult {

    @JsonProperty("book")
    private ArrayList<Books> book = new ArrayList<>();

    public ArrayList<Books> getBook() {
        return book;
    }

    /**
     * These are ServicesRequest objects, a different type from the Service elements nested inside
     * each Books entry.
     */
    @JsonProperty("services")
    private ArrayList<ServicesRequest> services = new ArrayList<>();

    /**
     * The JSON key payments binds to a field named payment, so the Java accessors use the singular
     * getPayment and setPayment while the key stays plural.
     */
    @JsonProperty("payments")
    private ArrayList<PaymentsRequest> payment = new ArrayList<>();

    public ArrayList<PaymentsRequest> getPayment() {
        return payment;
    }

    public ArrayList<ServicesRequest> getServices() {
        return services;
    }

    public void setBook(ArrayList<Books> book) {
        this.book = book;
    }

    public void setPayment(ArrayList<PaymentsRequest> payment) {
        this.payment = payment;
    }

    public void setServices(ArrayList<ServicesRequest> services) {
        this.services = services;
    }
}
