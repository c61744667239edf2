/*
 * Describes a client device as a JSON-mapped bean: build number, OS version, model, imei, client
 * and alias, read and written through plain getters and setters, with unknown keys skipped.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Device {
    /**
     * The only numeric field; as an int it reads as 0 when the key is absent, while the String
     * fields read as null.
     */
    @JsonProperty("build")
    private int build;

    /**
     * The JSON key osVersion is camel case, unlike the snake_case keys used by the other classes
     * in this package, so it must be matched exactly.
     */
    @JsonProperty("osVersion")
    private String osVersion;

    @JsonProperty("model")
    private String model;

    @JsonProperty("imei")
    private String imei;

    @JsonProperty("client")
    private String client;

    @JsonProperty("alias")
    private String alias;

    public String getAlias() {
        return alias;
    }

    public int getBuild() {
        return build;
    }

    public String getClient() {
        return client;
    }

    public String getImei() {
        return imei;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBuild(int build) {
        this.build = build;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
