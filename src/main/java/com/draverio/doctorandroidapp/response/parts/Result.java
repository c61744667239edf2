/*
 * Collects the main payload of a JSON response: lists of books, centers, providers, insurance,
 * payment types, services, insurance services and banks, plus one User and a last_update stamp.
 * Jackson fills it through the no-argument constructor and setters. Because every list and the
 * user start non-null, a response that leaves a key out still yields usable empty values. The
 * getters return the stored lists directly.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Unknown top-level keys are ignored, so new sections added to the response do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Result {
    public ArrayList<Bank> getBanks() {
        return banks;
    }

    public ArrayList<Books> getBooks() {
        return books;
    }

    public ArrayList<Center> getCenters() {
        return centers;
    }

    public ArrayList<Insurance> getInsurance() {
        return insurance;
    }

    public ArrayList<InsuranceService> getInsurance_service() {
        return insurance_service;
    }

    /**
     * A long, so values past the int range, which would overflow Refresh.last_update, still fit
     * here.
     */
    public long getLast_update() {
        return last_update;
    }

    public ArrayList<PaymentType> getPayment_types() {
        return payment_types;
    }

    public ArrayList<Provider> getProviders() {
        return providers;
    }

    public ArrayList<Service> getServices() {
        return services;
    }

    public User getUser() {
        return user;
    }

    public void setBanks(ArrayList<Bank> banks) {
        this.banks = banks;
    }

    public void setBooks(ArrayList<Books> books) {
        this.books = books;
    }

    public void setCenters(ArrayList<Center> centers) {
        this.centers = centers;
    }

    public void setInsurance(ArrayList<Insurance> insurance) {
        this.insurance = insurance;
    }

    public void setInsurance_service(ArrayList<InsuranceService> insurance_service) {
        this.insurance_service = insurance_service;
    }

    public void setLast_update(long last_update) {
        this.last_update = last_update;
    }

    public void setPayment_types(ArrayList<PaymentType> payment_types) {
        this.payment_types = payment_types;
    }

    public void setProviders(ArrayList<Provider> providers) {
        this.providers = providers;
    }

    public void setServices(ArrayList<Service> services) {
        this.services = services;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Prints each list through ArrayList.toString, which calls every element's own toString,
        // so a large response produces a very long string.
        return "Result{" +
                "books=" + books +
                ", centers=" + centers +
                ", providers=" + providers +
                ", insurance=" + insurance +
                ", payment_types=" + payment_types +
                ", services=" + services +
                ", insurance_service=" + insurance_service +
                ", user=" + user +
                ", last_update=" + last_update +
                ", banks=" + banks +
                '}';
    }

    /**
     * Each list starts empty. If a key is missing, getBooks and the other list getters return an
     * empty list rather than null; only an explicit JSON null gives null.
     */
    @JsonProperty("books") private ArrayList<Books> books = new ArrayList<>();
    @JsonProperty("centers") private ArrayList<Center> centers = new ArrayList<>();
    @JsonProperty("providers") private ArrayList<Provider> providers = new ArrayList<>();
    @JsonProperty("insurance") private ArrayList<Insurance> insurance = new ArrayList<>();
    @JsonProperty("payment_types") private ArrayList<PaymentType> payment_types = new ArrayList<>();
    @JsonProperty("services") private ArrayList<Service> services = new ArrayList<>();
    @JsonProperty("insurance_service") private ArrayList<InsuranceService> insurance_service = new ArrayList<>();
    /**
     * A fresh User is created up front, so getUser is non-null even when the response has no
     * "user" key; its contents are then whatever User's own defaults are.
     */
    @JsonProperty("user") private User user = new User();
    @JsonProperty("last_update") private long last_update;
    @JsonProperty("banks") private ArrayList<Bank> banks = new ArrayList<>();
}
