/*
 * Holds one JSON record that ties a queue_id to a bage_id, with its own id, delete and timestamp
 * fields. Jackson fills the private fields by their annotated keys, the plain accessors expose
 * them, and toString prints them for logging.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * JSON keys that match no field are skipped instead of making the whole deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AssociatedBagesQueueBeanObject {

    @JsonProperty("id")
    private String id;

    /**
     * Every field is a String, so ids and timestamps keep the text Jackson reads, and callers must
     * compare them with equals.
     */
    @JsonProperty("queue_id")
    private String queue_id;

    @JsonProperty("bage_id")
    private String bage_id;

    @JsonProperty("delete")
    private String delete;

    @JsonProperty("last_update")
    private String last_update;

    @JsonProperty("insert_at")
    private String insert_at;

    public String getBage_id() {
        return bage_id;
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

    public String getQueue_id() {
        return queue_id;
    }

    public void setBage_id(String bage_id) {
        this.bage_id = bage_id;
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

    public void setQueue_id(String queue_id) {
        this.queue_id = queue_id;
    }

    /**
     * A key missing from the JSON leaves its field null, which prints as delete='null'.
     */
    @Override
    public String toString() {
        return "AssociatedBagesQueueBeanObject{" +
                "id='" + id + '\'' +
                ", queue_id='" + queue_id + '\'' +
                ", bage_id='" + bage_id + '\'' +
                ", delete='" + delete + '\'' +
                ", last_update='" + last_update + '\'' +
                ", insert_at='" + insert_at + '\'' +
                '}';
    }
}
