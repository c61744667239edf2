/*
 * Holds a reply that pairs a status code and messages with date, time and from/to strings, bound
 * by Jackson from the JSON key in each @JsonProperty. The accessors only store and return values.
 * toString is the only method with logic, and it renders every field.
 */
package com.draverio.doctorandroidapp.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Keys the class does not declare are skipped while reading, so the reply can carry more fields
 * than these ten.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class FirstFreeTurnResponse {

    /**
     * Because this is a primitive int, an absent status reads as 0.
     */
    @JsonProperty("status")
	private int status;

    @JsonProperty("message")
	private String message;

    @JsonProperty("error_message")
	private String error_message;

    /**
     * Because this is a primitive long, an absent timestamp reads as 0.
     */
    @JsonProperty("timestamp")
	private long timestamp;

    @JsonProperty("date")
	private String date;

    @JsonProperty("time")
	private String time;

    @JsonProperty("request_code")
	private String request_code;

    @JsonProperty("from")
	private String from;

    @JsonProperty("to")
	private String to;

    @JsonProperty("spent_time")
	private String spent_time;

    public String getDate() {
        return date;
    }

    public String getError_message() {
        return error_message;
    }

    public String getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }

    public String getRequest_code() {
        return request_code;
    }

    public String getSpent_time() {
        return spent_time;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTo() {
        return to;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequest_code(String request_code) {
        this.request_code = request_code;
    }

    public void setSpent_time(String spent_time) {
        this.spent_time = spent_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTo(String to) {
        this.to = to;
    }

    @Override
    public String toString() {
        // Builds a one-line text of all ten fields. String fields are wrapped in single quotes,
        // but status and timestamp are not. So a null message prints as message='null', and a
        // reply with status 200 and no timestamp shows status=200 and timestamp=0.
        return "FirstFreeTurnResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", error_message='" + error_message + '\'' +
                ", timestamp=" + timestamp +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", request_code='" + request_code + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", spent_time='" + spent_time + '\'' +
                '}';
    }
}
