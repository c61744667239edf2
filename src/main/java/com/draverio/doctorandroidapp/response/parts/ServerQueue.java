/*
 * Describes one queue server entry from a JSON response: id, ip, port, owning center,
 * truncate_time, delete flag and timestamps, all as Strings. Jackson fills it through setters, and
 * toString prints every field for logging.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys are skipped during Jackson parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerQueue {
    public String getCenter_id() {
        return center_id;
    }

    public String getDelete() {
        return delete;
    }

    public String getId() {
        return id;
    }

    public String getInsert_at() {
        return insert_at;
    }

    public String getIp() {
        return ip;
    }

    public String getLast_update() {
        return last_update;
    }

    /**
     * Returned as text. Opening a connection needs it parsed: Integer.parseInt("8080") gives 8080,
     * while a null or empty port throws instead.
     */
    public String getPort() {
        return port;
    }

    public String getTruncate_time() {
        return truncate_time;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsert_at(String insert_at) {
        this.insert_at = insert_at;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setTruncate_time(String truncate_time) {
        this.truncate_time = truncate_time;
    }

    @Override
    public String toString() {
        // Quotes every value, so an unset ip prints as ip='null' rather than an empty string.
        return "ServerQueue{" +
                "id='" + id + '\'' +
                ", ip='" + ip + '\'' +
                ", port='" + port + '\'' +
                ", center_id='" + center_id + '\'' +
                ", truncate_time='" + truncate_time + '\'' +
                ", delete='" + delete + '\'' +
                ", last_update='" + last_update + '\'' +
                ", insert_at='" + insert_at + '\'' +
                '}';
    }

    @JsonProperty("id") private String id;
    @JsonProperty("ip") private String ip;
    @JsonProperty("port") private String port;
    @JsonProperty("center_id") private String center_id;
    @JsonProperty("truncate_time") private String truncate_time;
    @JsonProperty("delete") private String delete;
    @JsonProperty("last_update") private String last_update;
    @JsonProperty("insert_at") private String insert_at;
}
