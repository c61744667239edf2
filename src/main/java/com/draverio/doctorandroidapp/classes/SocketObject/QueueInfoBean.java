/*
 * Carries a short queue summary read from JSON, with every value kept as a String, including
 * counts that CurrentQueueItem reads as int under the same remain_ key names. Implementing
 * Serializable lets an instance go through Java serialization, which works because every field is
 * a String.
 */
package com.draverio.doctorandroidapp.classes.SocketObject;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QueueInfoBean implements Serializable {
    @JsonProperty("queue_id")
    private String queue_id;
    @JsonProperty("active_number")
    private String active_number;
    /**
     * Kept as Strings, so comparing or summing these counts needs Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text.
     */
    @JsonProperty("remain_came_numbers")
    private String remain_came_numbers;
    @JsonProperty("remain_numbers")
    private String remain_numbers;

    public String getActive_number() {
        return active_number;
    }

    public String getQueue_id() {
        return queue_id;
    }

    public String getRemain_came_numbers() {
        return remain_came_numbers;
    }

    public String getRemain_numbers() {
        return remain_numbers;
    }

    public void setActive_number(String active_number) {
        this.active_number = active_number;
    }

    public void setQueue_id(String queue_id) {
        this.queue_id = queue_id;
    }

    public void setRemain_came_numbers(String remain_came_numbers) {
        this.remain_came_numbers = remain_came_numbers;
    }

    public void setRemain_numbers(String remain_numbers) {
        this.remain_numbers = remain_numbers;
    }

    /**
     * All four values are quoted, so a null field prints as 'null' inside quotes, the same as the
     * text null would.
     */
    @Override
    public String toString() {
        return "QueueInfoBean{" +
            "queue_id='" + queue_id + '\'' +
            ", active_number='" + active_number + '\'' +
            ", remain_came_numbers='" + remain_came_numbers + '\'' +
            ", remain_numbers='" + remain_numbers + '\'' +
            '}';
    }
}
