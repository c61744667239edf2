/*
 * Holds the same sixteen queue scalars as QueuesQueueObject, read from JSON by Jackson, but
 * without the boards, bages, speakers and associated_bages lists. Jackson creates it with the
 * implicit no-argument constructor and fills fields through the setters. No field has an initial
 * value, so any key absent from the JSON leaves its field null. toString prints every field for
 * logging.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys are skipped, so a JSON object that also carries the queue lists still parses into
 * this narrower type; those lists are simply dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Ref_queuesQueueObject {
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

    /**
     * Returns null when the JSON had no "id" key, because the field has no default; callers that
     * key on id must handle that.
     */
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

    public String getTimeout() {
        return timeout;
    }

    public String getTitle() {
        return title;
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

    /**
     * Stores the bound exactly as given. Nothing in this class checks that range_from is at most
     * range_to or that either one is numeric.
     */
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

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints every field in single quotes, so a missing value shows as 'null'. For example, an
        // empty object starts with Ref_queuesQueueObject{id='null', name='null'.
        return "Ref_queuesQueueObject{" +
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
                '}';
    }

    /**
     * All values are Strings, even numeric-looking ones such as priority, timeout and
     * dependent_number, so callers must parse them before doing arithmetic.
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
}
