/*
 * Holds one queue entry read from JSON by Jackson, using the same keys as CurrentQueueItem from id
 * through present but none of its remaining-count, lock-list, priority or queue-name keys. Here
 * the id-like keys and is_lock are ints, so a JSON value that is not numeric cannot be read into
 * them. Each getter and setter just reads or writes its field, and absent keys stay 0 or null.
 */
package com.draverio.doctorandroidapp.classes.SocketObject;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ignoreUnknown matters here because this class maps fewer keys: any of the extra keys
 * CurrentQueueItem reads would otherwise fail the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrevQueueItem {
    /**
     * id, queue_id, book_id and center_id are ints, so a missing key and a real value of 0 look
     * the same to callers.
     */
    @JsonProperty("id")
    private int id;
    @JsonProperty("queue_id")
    private int queue_id;
    @JsonProperty("book_id")
    private int book_id;
    @JsonProperty("center_id")
    private int center_id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("no")
    private int no;
    /**
     * Read as long, matching CurrentQueueItem and QueueItemBean, so values can be copied between
     * them without narrowing.
     */
    @JsonProperty("at")
    private long at;
    @JsonProperty("active")
    private int active;
    @JsonProperty("is_reserved")
    private int is_reserved;
    /**
     * An int here but a String in CurrentQueueItem, so moving user_id between the two classes
     * needs a conversion.
     */
    @JsonProperty("user_id")
    private int user_id;
    @JsonProperty("ip")
    private String ip;
    @JsonProperty("prints")
    private int prints;
    /**
     * is_lock is an int here and a String in CurrentQueueItem, so code that copies or compares it
     * across the two must convert it.
     */
    @JsonProperty("is_lock")
    private int is_lock;
    @JsonProperty("present")
    private int present;

    public int getActive() {
        return active;
    }

    public long getAt() {
        return at;
    }

    public int getBook_id() {
        return book_id;
    }

    public int getCenter_id() {
        return center_id;
    }

    public int getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public int getIs_reserved() {
        return is_reserved;
    }

    public int getNo() {
        return no;
    }

    public int getPresent() {
        return present;
    }

    public int getPrints() {
        return prints;
    }

    public int getQueue_id() {
        return queue_id;
    }

    public String getTitle() {
        return title;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setAt(long at) {
        this.at = at;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public void setCenter_id(int center_id) {
        this.center_id = center_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public void setIs_reserved(int is_reserved) {
        this.is_reserved = is_reserved;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public void setPrints(int prints) {
        this.prints = prints;
    }

    public void setQueue_id(int queue_id) {
        this.queue_id = queue_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * Only title and ip are quoted, because every other field is numeric, and any numeric key that
     * was absent prints as 0.
     */
    @Override
    public String toString() {
        return "PrevQueueItem{" +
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
            ", is_lock=" + is_lock +
            ", present=" + present +
            '}';
    }
}
