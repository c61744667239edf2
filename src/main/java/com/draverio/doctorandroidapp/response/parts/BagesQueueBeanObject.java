/*
 * Maps one JSON object into a mutable bean that carries a name, a title, a center_id and a
 * files_to_play value along with its id, delete and timestamp fields. Jackson writes the private
 * fields through their JsonProperty keys and skips unknown keys. Callers then read the fields
 * through the getters or rebuild an instance with the setters, and toString lists every field.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys are ignored, so an object with extra fields still parses, and only the eight mapped
 * keys are kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BagesQueueBeanObject {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("title")
    private String title;

    /**
     * center_id is plain text like id, so matching it against another record's value needs equals
     * rather than ==.
     */
    @JsonProperty("center_id")
    private String center_id ;

    /**
     * files_to_play is kept as one raw String, and this class does no splitting or parsing of its
     * content.
     */
    @JsonProperty("files_to_play")
    private String files_to_play;

    @JsonProperty("delete")
    private String delete;

    @JsonProperty("last_update")
    private String last_update;

    @JsonProperty("insert_at")
    private String insert_at;

    public String getCenter_id() {
        return center_id;
    }

    public String getDelete() {
        return delete;
    }

    public String getFiles_to_play() {
        return files_to_play;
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

    public String getTitle() {
        return title;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public void setFiles_to_play(String files_to_play) {
        this.files_to_play = files_to_play;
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

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Fields that were absent in the JSON stay null and show up as the text null inside the
     * quotes, for example title='null'.
     */
    @Override
    public String toString() {
        return "BagesQueueBeanObject{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", center_id='" + center_id + '\'' +
                ", files_to_play='" + files_to_play + '\'' +
                ", delete='" + delete + '\'' +
                ", last_update='" + last_update + '\'' +
                ", insert_at='" + insert_at + '\'' +
                '}';
    }
}
