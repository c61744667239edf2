/*
 * Gathers a user_id, one ServerQueue and seven lists of queue-related parts into one object that
 * Jackson fills from the matching JSON keys. The lists are boards, kiosks, queues, ref_queues,
 * speakers, bages and presets. Unlike the status/message/result replies in this package, it has no
 * status or message field. Getters hand back the held objects themselves, setters replace them
 * outright, and toString prints everything.
 */
package com.draverio.doctorandroidapp.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draverio.doctorandroidapp.response.parts.BagesQueueBeanObject;
import com.draverio.doctorandroidapp.response.parts.BoardsQueue;
import com.draverio.doctorandroidapp.response.parts.KiosksQueue;
import com.draverio.doctorandroidapp.response.parts.PresetsQueueBeanObject;
import com.draverio.doctorandroidapp.response.parts.QueuesQueueObject;
import com.draverio.doctorandroidapp.response.parts.Ref_queuesQueueObject;
import com.draverio.doctorandroidapp.response.parts.ServerQueue;
import com.draverio.doctorandroidapp.response.parts.SpeakersQueueBeanObject;

import java.util.ArrayList;

/**
 * Unknown keys are skipped, so the input may include sections this class does not model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class QueuePagingResponse {

    @JsonProperty("user_id")
	private String user_id;

    /**
     * Unlike the lists, this is not pre-built, so getServer returns null when server is absent.
     */
    @JsonProperty("server")
	private ServerQueue server;

    /**
     * Each list field starts empty, so an absent key leaves an empty list. Getters return that
     * same instance, so a caller adding to getBoards() changes this object.
     */
    @JsonProperty("boards")
	private ArrayList<BoardsQueue> boards = new ArrayList<>();

    @JsonProperty("kiosks")
	private ArrayList<KiosksQueue> kiosks = new ArrayList<>();

    @JsonProperty("queues")
	private ArrayList<QueuesQueueObject> queues = new ArrayList<>();

    @JsonProperty("ref_queues")
	private ArrayList<Ref_queuesQueueObject> ref_queues = new ArrayList<>();

    @JsonProperty("speakers")
	private ArrayList<SpeakersQueueBeanObject> speakers = new ArrayList<>();

    @JsonProperty("bages")
	private ArrayList<BagesQueueBeanObject> bages = new ArrayList<>();

    @JsonProperty("presets")
	private ArrayList<PresetsQueueBeanObject> presets = new ArrayList<>();

    public ArrayList<BagesQueueBeanObject> getBages() {
        return bages;
    }

    public ArrayList<BoardsQueue> getBoards() {
        return boards;
    }

    public ArrayList<KiosksQueue> getKiosks() {
        return kiosks;
    }

    public ArrayList<PresetsQueueBeanObject> getPresets() {
        return presets;
    }

    public ArrayList<QueuesQueueObject> getQueues() {
        return queues;
    }

    public ArrayList<Ref_queuesQueueObject> getRef_queues() {
        return ref_queues;
    }

    public ServerQueue getServer() {
        return server;
    }

    public ArrayList<SpeakersQueueBeanObject> getSpeakers() {
        return speakers;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Each list setter replaces the reference. Passing null makes the matching getter return null
     * afterwards instead of an empty list.
     */
    public void setBages(ArrayList<BagesQueueBeanObject> bages) {
        this.bages = bages;
    }

    public void setBoards(ArrayList<BoardsQueue> boards) {
        this.boards = boards;
    }

    public void setKiosks(ArrayList<KiosksQueue> kiosks) {
        this.kiosks = kiosks;
    }

    public void setPresets(ArrayList<PresetsQueueBeanObject> presets) {
        this.presets = presets;
    }

    public void setQueues(ArrayList<QueuesQueueObject> queues) {
        this.queues = queues;
    }

    public void setRef_queues(ArrayList<Ref_queuesQueueObject> ref_queues) {
        this.ref_queues = ref_queues;
    }

    public void setServer(ServerQueue server) {
        this.server = server;
    }

    public void setSpeakers(ArrayList<SpeakersQueueBeanObject> speakers) {
        this.speakers = speakers;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // user_id is printed without quotes, so a null id shows as user_id=null. server uses
        // ServerQueue's own toString, and each list prints in ArrayList form, for example
        // boards=[] when empty.
        return "QueuePagingResponse{" +
                "user_id=" + user_id +
                ", server=" + server +
                ", boards=" + boards +
                ", kiosks=" + kiosks +
                ", queues=" + queues +
                ", ref_queues=" + ref_queues +
                ", speakers=" + speakers +
                ", bages=" + bages +
                ", presets=" + presets +
                '}';
    }
}
