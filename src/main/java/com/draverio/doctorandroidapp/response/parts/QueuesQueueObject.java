/*
 * Holds one queue entry read from JSON by Jackson: sixteen text fields and four lists, one of them
 * holding AssociatedBagesQueueBeanObject entries. Jackson builds the object with the implicit
 * no-argument constructor and then fills each property through its setter or annotated field.
 * Fields missing from the JSON keep their initial values: null for the text fields and an empty
 * list for the lists. The getters and setters share the same fields with no copying, and toString
 * prints all twenty for logging.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Jackson skips JSON keys that have no matching property instead of throwing, so extra keys sent
 * by the server do not break parsing of a queue.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueuesQueueObject {
    /**
     * Returns the stored list itself rather than a copy, so adding to or clearing the result
     * changes this object's state as well.
     */
    public ArrayList<AssociatedBagesQueueBeanObject> getAssociated_bages() {
        return associated_bages;
    }

    public ArrayList<String> getBages() {
        return bages;
    }

    public ArrayList<String> getBoards() {
        return boards;
    }

    public String getCenter_id() {
        return center_id;
    }

    public String getDelay_for_paging() {
        return delay_for_paging;
    }

    public String getDelete() {
        return delete;
    }

    public String getDependent_number() {
        return dependent_number;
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

    public String getPriority() {
        return priority;
    }

    public String getRange_from() {
        return range_from;
    }

    public String getRange_to() {
        return range_to;
    }

    public String getReserved_numbers() {
        return reserved_numbers;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getSkip_dependency() {
        return skip_dependency;
    }

    public ArrayList<String> getSpeakers() {
        return speakers;
    }

    public String getTimeout() {
        return timeout;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Replaces the whole list reference; passing null is accepted, and from then on
     * getAssociated_bages returns null instead of an empty list.
     */
    public void setAssociated_bages(ArrayList<AssociatedBagesQueueBeanObject> associated_bages) {
        this.associated_bages = associated_bages;
    }

    public void setBages(ArrayList<String> bages) {
        this.bages = bages;
    }

    public void setBoards(ArrayList<String> boards) {
        this.boards = boards;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public void setDelay_for_paging(String delay_for_paging) {
        this.delay_for_paging = delay_for_paging;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public void setDependent_number(String dependent_number) {
        this.dependent_number = dependent_number;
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

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setRange_from(String range_from) {
        this.range_from = range_from;
    }

    public void setRange_to(String range_to) {
        this.range_to = range_to;
    }

    public void setReserved_numbers(String reserved_numbers) {
        this.reserved_numbers = reserved_numbers;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setSkip_dependency(String skip_dependency) {
        this.skip_dependency = skip_dependency;
    }

    public void setSpeakers(ArrayList<String> speakers) {
        this.speakers = speakers;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes and the lists use ArrayList.toString, so an
        // object fresh from the constructor prints as QueuesQueueObject{id='null', … , boards=[],
        // bages=[], speakers=[], associated_bages=[]}; each associated_bages element appears
        // through its own toString.
        return "QueuesQueueObject{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", server_id='" + server_id + '\'' +
                ", range_from='" + range_from + '\'' +
                ", range_to='" + range_to + '\'' +
                ", center_id='" + center_id + '\'' +
                ", reserved_numbers='" + reserved_numbers + '\'' +
                ", delete='" + delete + '\'' +
                ", last_update='" + last_update + '\'' +
                ", insert_at='" + insert_at + '\'' +
                ", priority='" + priority + '\'' +
                ", timeout='" + timeout + '\'' +
                ", skip_dependency='" + skip_dependency + '\'' +
                ", dependent_number='" + dependent_number + '\'' +
                ", delay_for_paging='" + delay_for_paging + '\'' +
                ", boards=" + boards +
                ", bages=" + bages +
                ", speakers=" + speakers +
                ", associated_bages=" + associated_bages +
                '}';
    }

    /**
     * Every scalar, including range bounds, priority and timeout, is kept as a String. Any numeric
     * use must parse it first, because comparing the text directly puts "10" before "9".
     */
    @JsonProperty("title") private String title;
    @JsonProperty("id") private String id;
    @JsonProperty("name") private String name;
    @JsonProperty("server_id") private String server_id;
    @JsonProperty("range_from") private String range_from;
    @JsonProperty("range_to") private String range_to;
    @JsonProperty("center_id") private String center_id;

    @JsonProperty("reserved_numbers") private String reserved_numbers;
    @JsonProperty("delete") private String delete;
    @JsonProperty("last_update") private String last_update;
    @JsonProperty("insert_at") private String insert_at;
    @JsonProperty("priority") private String priority;
    @JsonProperty("timeout") private String timeout;
    @JsonProperty("skip_dependency") private String skip_dependency;
    @JsonProperty("dependent_number") private String dependent_number;
    @JsonProperty("delay_for_paging") private String delay_for_paging;

    /**
     * These start as empty lists, so a JSON object without one of these keys still gives callers a
     * list to iterate. An explicit JSON null replaces the list with null under Jackson's default
     * null handling.
     */
    @JsonProperty("boards") private ArrayList<String> boards = new ArrayList<>();
    @JsonProperty("bages") private ArrayList<String> bages = new ArrayList<>();
    @JsonProperty("speakers") private ArrayList<String> speakers = new ArrayList<>();
    @JsonProperty("associated_bages") private ArrayList<AssociatedBagesQueueBeanObject> associated_bages = new ArrayList<>();

}
