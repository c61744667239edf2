/*
 * Maps a JSON object with a name, alias_name, center_id, template, associated_ip and url into a
 * mutable bean, alongside id, delete and two timestamp fields. Jackson sets the ten private fields
 * by their JsonProperty keys and drops any key it does not know. The getters and setters pass
 * values through unchanged, and toString prints all ten fields in declaration order for logs.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ignoreUnknown keeps parsing working when the JSON carries keys that this class does not declare.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BoardsQueue {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    /**
     * The JsonProperty annotation fixes the wire key, so the JSON name stays alias_name even if
     * the Java field is renamed.
     */
    @JsonProperty("alias_name")
    private String alias_name ;

    @JsonProperty("center_id")
    private String center_id;

    @JsonProperty("template")
    private String template;

    @JsonProperty("delete")
    private String delete;

    @JsonProperty("last_update")
    private String last_update;

    @JsonProperty("insert_at")
    private String insert_at;

    /**
     * associated_ip and url are stored as unchecked text, and nothing here validates their format
     * or whether they are present.
     */
    @JsonProperty("associated_ip")
    private String associated_ip;

    @JsonProperty("url")
    private String url;

    public String getAlias_name() {
        return alias_name;
    }

    public String getAssociated_ip() {
        return associated_ip;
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

    public String getTemplate() {
        return template;
    }

    public String getUrl() {
        return url;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public void setAssociated_ip(String associated_ip) {
        this.associated_ip = associated_ip;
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

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A null field prints as url='null', so an unset value can't be told apart from the literal
     * string null in this output.
     */
    @Override
    public String toString() {
        return "BoardsQueue{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", alias_name='" + alias_name + '\'' +
                ", center_id='" + center_id + '\'' +
                ", template='" + template + '\'' +
                ", delete='" + delete + '\'' +
                ", last_update='" + last_update + '\'' +
                ", insert_at='" + insert_at + '\'' +
                ", associated_ip='" + associated_ip + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
