/*
 * Maps a JSON record that ties a user_id and queue_id to bage, board, printer and speaker ids
 * within a center. Jackson fills it by key, and unknown keys are ignored. Every field is a String
 * with no initializer, so any absent key leaves null. Besides the accessors, only toString does
 * anything: it prints all twelve fields.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PresetsQueueBeanObject {

    /**
     * All ids here are kept as Strings, so a numeric id from the JSON is read as text and nothing
     * compares or converts it.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("user_id")
    private String user_id;

    @JsonProperty("queue_id")
    private String queue_id;

    /**
     * The key is spelled "bage_id" in both the JSON and the field, so a response must use that
     * exact spelling for this value to be filled.
     */
    @JsonProperty("bage_id")
    private String bage_id;

    @JsonProperty("board_id")
    private String board_id;

    @JsonProperty("printer_id")
    private String printer_id;

    @JsonProperty("speaker_id")
    private String speaker_id;

    @JsonProperty("user_center_id")
    private String user_center_id;

    @JsonProperty("center_id")
    private String center_id;

    /**
     * delete, last_update and insert_at are raw Strings with no parsing, null when absent.
     */
    @JsonProperty("delete")
    private String delete;

    @JsonProperty("last_update")
    private String last_update;

    @JsonProperty("insert_at")
    private String insert_at;

    public String getBage_id() {
        return bage_id;
    }

    public String getBoard_id() {
        return board_id;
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

    public String getPrinter_id() {
        return printer_id;
    }

    public String getQueue_id() {
        return queue_id;
    }

    public String getSpeaker_id() {
        return speaker_id;
    }

    public String getUser_center_id() {
        return user_center_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBage_id(String bage_id) {
        this.bage_id = bage_id;
    }

    public void setBoard_id(String board_id) {
        this.board_id = board_id;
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

    public void setPrinter_id(String printer_id) {
        this.printer_id = printer_id;
    }

    public void setQueue_id(String queue_id) {
        this.queue_id = queue_id;
    }

    public void setSpeaker_id(String speaker_id) {
        this.speaker_id = speaker_id;
    }

    public void setUser_center_id(String user_center_id) {
        this.user_center_id = user_center_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "PresetsQueueBeanObject{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", queue_id='" + queue_id + '\'' +
                ", bage_id='" + bage_id + '\'' +
                ", board_id='" + board_id + '\'' +
                ", speaker_id='" + speaker_id + '\'' +
                ", user_center_id='" + user_center_id + '\'' +
                ", center_id='" + center_id + '\'' +
                ", delete='" + delete + '\'' +
                ", last_update='" + last_update + '\'' +
                ", insert_at='" + insert_at + '\'' +
                ", printer_id='" + printer_id + '\'' +
                '}';
    }
}
