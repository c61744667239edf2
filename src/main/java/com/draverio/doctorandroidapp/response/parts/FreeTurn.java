/*
 * Describes one open appointment slot read from JSON: a numeric timestamp alongside display date
 * and time strings and a request_code, with unknown keys skipped and a toString for logging.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FreeTurn {

    /**
     * A long, so it reads as 0 when the key is absent and holds values beyond the int range; date
     * and time are kept as separate text and are not derived from it.
     */
    @JsonProperty("timestamp")
    private long timestamp;

    @JsonProperty("date")
    private String date;

    @JsonProperty("time")
    private String time;

    @JsonProperty("request_code")
    private String request_code;

    public String getDate() {
        return date;
    }

    public String getRequest_code() {
        return request_code;
    }

    public String getTime() {
        return time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRequest_code(String request_code) {
        this.request_code = request_code;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "FreeTurn{" +
                "timestamp=" + timestamp +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", request_code='" + request_code + '\'' +
                '}';
    }
}
