/*
 * Holds one speaker entry from JSON: id, name, alias_name, center id, delete flag and timestamps,
 * all kept as Strings. Jackson fills it through setters, and toString prints every field.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped during parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpeakersQueueBeanObject {
    public String getAlias_name() {
        return alias_name;
    }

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

    public String getLast_update() {
        return last_update;
    }

    public String getName() {
        return name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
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

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Each value is single-quoted, so a missing alias_name shows as alias_name='null'.
        return "SpeakersQueueBeanObject{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", alias_name='" + alias_name + '\'' +
                ", center_id='" + center_id + '\'' +
                ", delete='" + delete + '\'' +
                ", last_update='" + last_update + '\'' +
                ", insert_at='" + insert_at + '\'' +
                '}';
    }

    /**
     * No defaults are set, so any key missing from the JSON leaves its field null, including
     * delete and the timestamps.
     */
    @JsonProperty("id") private String id;
    @JsonProperty("name") private String name;
    @JsonProperty("alias_name") private String alias_name;
    @JsonProperty("center_id") private String center_id;
    @JsonProperty("delete") private String delete;
    @JsonProperty("last_update") private String last_update;
    @JsonProperty("insert_at") private String insert_at;
}
