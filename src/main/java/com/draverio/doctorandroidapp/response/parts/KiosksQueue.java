/*
 * Maps a kiosk queue record from JSON with Jackson, with every field a String that has no
 * initializer, so any key missing from the response leaves null. Unknown keys are ignored. Apart
 * from the accessors, the only behavior is toString, which prints all fields for logging or
 * debugging. Values such as timestamps, the delete flag, queue_sets and options stay as raw text;
 * this class parses none of them.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class KiosksQueue {
    /**
     * The delete key is a String here, not an int as in Insurance, so it holds whatever text the
     * JSON gives and is null when absent.
     */
    @JsonProperty("delete")
    private String delete;

    @JsonProperty("desk")
    private String desk;

    @JsonProperty("id")
    private String id;

    @JsonProperty("center_id")
    private String center_id;

    /**
     * insert_at and last_update stay as raw strings; no date parsing happens in this class.
     */
    @JsonProperty("insert_at")
    private String insert_at;

    @JsonProperty("last_update")
    private String last_update;

    @JsonProperty("name")
    private String name;

    @JsonProperty("page")
    private String page;

    @JsonProperty("printer_id")
    private String printer_id;

    @JsonProperty("title")
    private String title;

    /**
     * queue_sets and options are plain Strings. Any structure inside them is not parsed here and
     * is left to the caller.
     */
    @JsonProperty("queue_sets")
    private String queue_sets;

    @JsonProperty("options")
    private String options;

    /**
     * associated_ip and url are stored as given, with no format check.
     */
    @JsonProperty("associated_ip")
    private String associated_ip;

    @JsonProperty("url")
    private String url;

    public String getAssociated_ip() {
        return associated_ip;
    }

    public String getCenter_id() {
        return center_id;
    }

    public String getDelete() {
        return delete;
    }

    public String getDesk() {
        return desk;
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

    public String getOptions() {
        return options;
    }

    public String getPage() {
        return page;
    }

    public String getPrinter_id() {
        return printer_id;
    }

    public String getQueue_sets() {
        return queue_sets;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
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

    public void setDesk(String desk) {
        this.desk = desk;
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

    public void setOptions(String options) {
        this.options = options;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPrinter_id(String printer_id) {
        this.printer_id = printer_id;
    }

    public void setQueue_sets(String queue_sets) {
        this.queue_sets = queue_sets;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "KiosksQueue{" +
                "id='" + id + '\'' +
                ", page='" + page + '\'' +
                ", title='" + title + '\'' +
                ", center_id='" + center_id + '\'' +
                ", queue_sets='" + queue_sets + '\'' +
                ", name='" + name + '\'' +
                ", delete='" + delete + '\'' +
                ", last_update='" + last_update + '\'' +
                ", insert_at='" + insert_at + '\'' +
                ", printer_id='" + printer_id + '\'' +
                ", desk='" + desk + '\'' +
                ", options='" + options + '\'' +
                ", associated_ip='" + associated_ip + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
