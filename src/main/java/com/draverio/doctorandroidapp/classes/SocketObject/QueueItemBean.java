/*
 * Holds one queue entry in a smaller shape than CurrentQueueItem, with Jackson filling each field
 * from the key in its @JsonProperty and skipping unknown keys. The types differ from the other
 * item classes: queue_id is a String but book_id an int, and is_reserved, prints and present are
 * Strings where CurrentQueueItem uses int. The fields are plain storage with matching getters and
 * setters, and toString lists every field.
 */
package com.draverio.doctorandroidapp.classes.SocketObject;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QueueItemBean {
    /**
     * id and book_id are ints while queue_id is a String, so a missing id or book_id reads as 0
     * but a missing queue_id reads as null.
     */
    @JsonProperty("id")
    private int id;
    @JsonProperty("queue_id")
    private String queue_id;
    @JsonProperty("book_id")
    private int book_id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("no")
    private int no;
    @JsonProperty("at")
    private long at;
    @JsonProperty("active")
    private int active;
    /**
     * is_reserved, prints and present are Strings here, so callers must compare them as text or
     * parse them, and each is null rather than 0 when the key is absent.
     */
    @JsonProperty("is_reserved")
    private String is_reserved;
    @JsonProperty("prints")
    private String prints;
    @JsonProperty("present")
    private String present;
    /**
     * queue_name, priority, dependent_number and count are also Strings in CurrentQueueItem, so
     * values can be copied between the two classes without conversion.
     */
    @JsonProperty("queue_name")
    private String queue_name;
    @JsonProperty("priority")
    private String priority;
    @JsonProperty("dependent_number")
    private String dependent_number;
    @JsonProperty("count")
    private String count;

    /**
     * No getter or setter converts or checks anything; getIs_reserved, getPrints and getPresent
     * return the String exactly as it was read.
     */
    public int getActive() {
        return active;
    }

    public long getAt() {
        return at;
    }

    public int getBook_id() {
        return book_id;
    }

    public String getCount() {
        return count;
    }

    public String getDependent_number() {
        return dependent_number;
    }

    public int getId() {
        return id;
    }

    public String getIs_reserved() {
        return is_reserved;
    }

    public int getNo() {
        return no;
    }

    public String getPresent() {
        return present;
    }

    public String getPrints() {
        return prints;
    }

    public String getPriority() {
        return priority;
    }

    public String getQueue_id() {
        return queue_id;
    }

    public String getQueue_name() {
        return queue_name;
    }

    public String getTitle() {
        return title;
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

    public void setCount(String count) {
        this.count = count;
    }

    public void setDependent_number(String dependent_number) {
        this.dependent_number = dependent_number;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_reserved(String is_reserved) {
        this.is_reserved = is_reserved;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public void setPrints(String prints) {
        this.prints = prints;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setQueue_id(String queue_id) {
        this.queue_id = queue_id;
    }

    public void setQueue_name(String queue_name) {
        this.queue_name = queue_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * String fields are quoted and numeric ones bare, so a null String prints as 'null' in quotes
     * while an absent number prints as 0.
     */
    @Override
    public String toString() {
        return "QueueItemBean{" +
                "id=" + id +
                ", queue_id='" + queue_id + '\'' +
                ", book_id=" + book_id +
                ", title='" + title + '\'' +
                ", no=" + no +
                ", at=" + at +
                ", active=" + active +
                ", is_reserved='" + is_reserved + '\'' +
                ", prints='" + prints + '\'' +
                ", present='" + present + '\'' +
                ", queue_name='" + queue_name + '\'' +
                ", priority='" + priority + '\'' +
                ", dependent_number='" + dependent_number + '\'' +
                ", count='" + count + '\'' +
                '}';
    }
}
