/*
 * Holds connection settings read from JSON: a host, a server port and a topics value, all kept as
 * Strings, with unknown keys ignored.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Config {

    @JsonProperty("host")
    private String host;

    /**
     * Text rather than a number, so callers convert it before opening a connection and must handle
     * null when the key is absent.
     */
    @JsonProperty("server_port")
    private String server_port;

    @JsonProperty("topics")
    private String topics;

    public String getHost() {
        return host;
    }

    public String getServer_port() {
        return server_port;
    }

    public String getTopics() {
        return topics;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setServer_port(String server_port) {
        this.server_port = server_port;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }
}
