/*
 * Models one service line read from JSON by Jackson: ids as Strings, money and flags as ints, and
 * duration and name as Strings. Every field is either initialized or a primitive. A Service built
 * with no JSON therefore reads id "0", zero numbers and null text. toString prints all fourteen
 * fields.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys are ignored, so extra server-side fields do not stop a service from being parsed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Service {
    public int getAction() {
        return action;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getCenter_id() {
        return center_id;
    }

    public int getCost() {
        return cost;
    }

    public int getDelete() {
        return delete;
    }

    public int getDiscount() {
        return discount;
    }

    public String getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public int getInsert_at() {
        return insert_at;
    }

    public int getIs_default() {
        return is_default;
    }

    public int getLast_update() {
        return last_update;
    }

    public String getName() {
        return name;
    }

    public String getService_id() {
        return service_id;
    }

    public String getUser_center_id() {
        return user_center_id;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsert_at(int insert_at) {
        this.insert_at = insert_at;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setLast_update(int last_update) {
        this.last_update = last_update;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setUser_center_id(String user_center_id) {
        this.user_center_id = user_center_id;
    }

    @Override
    public String toString() {
        // Ids and numbers print without quotes but duration and name are quoted. A default object
        // therefore begins Service{id=0, book_id=null, user_center_id=null, service_id=null,
        // duration='null', cost=0.
        return "Service{" +
                "id=" + id +
                ", book_id=" + book_id +
                ", user_center_id=" + user_center_id +
                ", service_id=" + service_id +
                ", duration='" + duration + '\'' +
                ", cost=" + cost +
                ", discount=" + discount +
                ", is_default=" + is_default +
                ", insert_at=" + insert_at +
                ", last_update=" + last_update +
                ", delete=" + delete +
                ", name='" + name + '\'' +
                ", center_id=" + center_id +
                ", action=" + action +
                '}';
    }

    /**
     * No initializer, so both take Java's int default of 0 when the JSON leaves them out.
     */
    @JsonProperty("action") private int action;
    @JsonProperty("delete") private int delete;
    /**
     * Starts as the text "0" rather than null, so an object whose JSON omits id still returns a
     * non-null id, and it reads as "0".
     */
    @JsonProperty("id") private String id = "0";
    @JsonProperty("book_id") private String book_id = null;
    @JsonProperty("user_center_id") private String user_center_id = null;
    @JsonProperty("service_id") private String service_id = null;
    @JsonProperty("duration") private String duration = null;
    /**
     * Cost and discount are whole ints with no currency or unit stored here. A value such as 12.5
     * cannot be represented and would need Jackson to coerce or reject it.
     */
    @JsonProperty("cost") private int cost = 0;
    @JsonProperty("discount") private int discount = 0;
    @JsonProperty("is_default") private int is_default = 0;
    @JsonProperty("insert_at") private int insert_at = 0;
    @JsonProperty("last_update") private int last_update = 0;
    @JsonProperty("name") private String name = null;
    @JsonProperty("center_id") private String center_id = null;
}
