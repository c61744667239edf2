/*
 * Groups one queue's data: a QueuesQueueObject, a list of CurrentQueueItem entries and a
 * QueueInfoBean summary. Its fields have no @JsonProperty, so Jackson names the properties from
 * the getters and setters as queuesQueueObject, queueItems and queueInfo.
 */
package com.draverio.doctorandroidapp.classes.SocketObject;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.draverio.doctorandroidapp.response.parts.QueuesQueueObject;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QueueObject {
    private QueuesQueueObject queuesQueueObject;
    /**
     * Starts as an empty ArrayList so callers can add to it at once; getQueueItems returns null
     * only after setQueueItems has been given null.
     */
    private ArrayList<CurrentQueueItem> queueItems = new ArrayList<>();
    private QueueInfoBean queueInfo;

    public QueueInfoBean getQueueInfo() {
        return queueInfo;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through it changes this object.
     */
    public ArrayList<CurrentQueueItem> getQueueItems() {
        return queueItems;
    }

    public QueuesQueueObject getQueuesQueueObject() {
        return queuesQueueObject;
    }

    public void setQueueInfo(QueueInfoBean queueInfo) {
        this.queueInfo = queueInfo;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show up here.
     */
    public void setQueueItems(ArrayList<CurrentQueueItem> queueItems) {
        this.queueItems = queueItems;
    }

    public void setQueuesQueueObject(QueuesQueueObject queuesQueueObject) {
        this.queuesQueueObject = queuesQueueObject;
    }


    /**
     * Each nested value prints through its own toString, so the items appear in CurrentQueueItem's
     * format and the summary in QueueInfoBean's.
     */
    @Override
    public String toString() {
        return "QueueObject{" +
                "queuesQueueObject=" + queuesQueueObject +
                ", queueItems=" + queueItems +
                ", queueInfo=" + queueInfo +
                '}';
    }
}
