/*
 * Holds one queue entry read from JSON by Jackson, with one private field for each key named in
 * its @JsonProperty, a plain getter and setter per field, and a toString that lists every field.
 * The class-level ignoreUnknown setting lets a payload carry extra keys without failing the read.
 * A key that is absent leaves its field at the Java default, null for String and 0 for int or
 * long. No field is checked, converted or derived, so each value is exactly what was last
 * deserialized or set.
 */
package com.draverio.doctorandroidapp.classes.SocketObject;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Without ignoreUnknown, any JSON key with no matching field here would make Jackson throw
 * UnrecognizedPropertyException and fail the whole read instead of skipping that key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CurrentQueueItem {
    @JsonProperty("id")
    private String id;
    /**
     * queue_id, book_id, center_id and user_id are Strings here, while PrevQueueItem reads the
     * same keys as int, so code comparing the two classes must convert one side first.
     */
    @JsonProperty("queue_id")
    private String queue_id;
    @JsonProperty("book_id")
    private String book_id;
    @JsonProperty("center_id")
    private String center_id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("no")
    private int no;
    /**
     * Declared long rather than int, so values above 2147483647 still fit; PrevQueueItem and
     * QueueItemBean also read this key as long.
     */
    @JsonProperty("at")
    private long at;
    /**
     * Flags such as active, is_reserved, present and has_not_come are ints, so callers test them
     * by number. An absent key reads as 0, which cannot be told apart from an explicit 0.
     */
    @JsonProperty("active")
    private int active;
    @JsonProperty("is_reserved")
    private int is_reserved;
    @JsonProperty("user_id")
    private String user_id;
    @JsonProperty("ip")
    private String ip;
    @JsonProperty("prints")
    private int prints;
    /**
     * is_lock is a String here but an int in PrevQueueItem, so it must be tested as text in this
     * class, and it is null rather than 0 when absent.
     */
    @JsonProperty("is_lock")
    private String is_lock;
    @JsonProperty("present")
    private int present;
    @JsonProperty("queue_action")
    private String queue_action;
    @JsonProperty("q_id")
    private String q_id;
    /**
     * remain_time_to_free, remain_numbers and remain_came_numbers are ints here, while
     * QueueInfoBean reads remain_numbers and remain_came_numbers under the same key names as
     * Strings.
     */
    @JsonProperty("remain_time_to_free")
    private int remain_time_to_free;
    @JsonProperty("has_not_come")
    private int has_not_come;
    @JsonProperty("remain_numbers")
    private int remain_numbers;
    @JsonProperty("remain_came_numbers")
    private int remain_came_numbers;
    /**
     * first_reserved, prequest_queues and locked_numbers are held as String and never split or
     * parsed in this class, so any structure inside them is left to the caller.
     */
    @JsonProperty("first_reserved")
    private String first_reserved;
    @JsonProperty("prequest_queues")
    private String prequest_queues;
    @JsonProperty("locked_numbers")
    private String locked_numbers;
    @JsonProperty("bage_id")
    private String bage_id;
    @JsonProperty("queue_name")
    private String queue_name;
    @JsonProperty("priority")
    private String priority;
    @JsonProperty("dependent_number")
    private String dependent_number;
    /**
     * count is a String, so a numeric count has to be parsed by the caller. A null here means the
     * key was absent or sent as null.
     */
    @JsonProperty("count")
    private String count;

    /**
     * Getters and setters only read and write the field, with no validation or conversion, so a
     * setter can store null in any String field.
     */
    public int getActive() {
        return active;
    }

    public long getAt() {
        return at;
    }

    public String getBage_id() {
        return bage_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getCenter_id() {
        return center_id;
    }

    public String getCount() {
        return count;
    }

    public String getDependent_number() {
        return dependent_number;
    }

    public String getFirst_reserved() {
        return first_reserved;
    }

    public int getHas_not_come() {
        return has_not_come;
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public int getIs_reserved() {
        return is_reserved;
    }

    public String getLocked_numbers() {
        return locked_numbers;
    }

    public int getNo() {
        return no;
    }

    public String getPrequest_queues() {
        return prequest_queues;
    }

    public int getPresent() {
        return present;
    }

    public int getPrints() {
        return prints;
    }

    public String getPriority() {
        return priority;
    }

    public String getQ_id() {
        return q_id;
    }

    public String getQueue_action() {
        return queue_action;
    }

    public String getQueue_id() {
        return queue_id;
    }

    public String getQueue_name() {
        return queue_name;
    }

    public int getRemain_came_numbers() {
        return remain_came_numbers;
    }

    public int getRemain_numbers() {
        return remain_numbers;
    }

    public int getRemain_time_to_free() {
        return remain_time_to_free;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setAt(long at) {
        this.at = at;
    }

    public void setBage_id(String bage_id) {
        this.bage_id = bage_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDependent_number(String dependent_number) {
        this.dependent_number = dependent_number;
    }

    public void setFirst_reserved(String first_reserved) {
        this.first_reserved = first_reserved;
    }

    public void setHas_not_come(int has_not_come) {
        this.has_not_come = has_not_come;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public void setIs_reserved(int is_reserved) {
        this.is_reserved = is_reserved;
    }

    public void setLocked_numbers(String locked_numbers) {
        this.locked_numbers = locked_numbers;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setPrequest_queues(String prequest_queues) {
        this.prequest_queues = prequest_queues;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public void setPrints(int prints) {
        this.prints = prints;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public void setQueue_action(String queue_action) {
        this.queue_action = queue_action;
    }

    public void setQueue_id(String queue_id) {
        this.queue_id = queue_id;
    }

    public void setQueue_name(String queue_name) {
        this.queue_name = queue_name;
    }

    public void setRemain_came_numbers(int remain_came_numbers) {
        this.remain_came_numbers = remain_came_numbers;
    }

    public void setRemain_numbers(int remain_numbers) {
        this.remain_numbers = remain_numbers;
    }

    public void setRemain_time_to_free(int remain_time_to_free) {
        this.remain_time_to_free = remain_time_to_free;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * int and long fields print as bare numbers, so an absent key shows as 0. Most String fields
     * are wrapped in single quotes, but id, queue_id, book_id, center_id, user_id and q_id are
     * printed bare, so a null there shows as null with no quotes.
     */
    @Override
    public String toString() {
        return "CurrentQueueItem{" +
            "id=" + id +
            ", queue_id=" + queue_id +
            ", book_id=" + book_id +
            ", center_id=" + center_id +
            ", title='" + title + '\'' +
            ", no=" + no +
            ", at=" + at +
            ", active=" + active +
            ", is_reserved=" + is_reserved +
            ", user_id=" + user_id +
            ", ip='" + ip + '\'' +
            ", prints=" + prints +
            ", is_lock='" + is_lock + '\'' +
            ", present=" + present +
            ", queue_action='" + queue_action + '\'' +
            ", q_id=" + q_id +
            ", remain_time_to_free=" + remain_time_to_free +
            ", has_not_come=" + has_not_come +
            ", remain_numbers=" + remain_numbers +
            ", remain_came_numbers=" + remain_came_numbers +
            ", first_reserved='" + first_reserved + '\'' +
            ", prequest_queues='" + prequest_queues + '\'' +
            ", locked_numbers='" + locked_numbers + '\'' +
            ", bage_id='" + bage_id + '\'' +
            ", queue_name='" + queue_name + '\'' +
            ", priority='" + priority + '\'' +
            ", dependent_number='" + dependent_number + '\'' +
            ", count='" + count + '\'' +
            '}';
    }
}
