/*
 * Holds the app version data read from JSON: a minimum version, a latest version and a download
 * link, with unknown keys skipped.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAppVersionBean {

    /**
     * The JSON keys app_min_version, app_last_version and app_link are bound to fields with
     * different names; both version numbers are ints that read as 0 when absent.
     */
    @JsonProperty("app_min_version")
    private int min_version;

    @JsonProperty("app_last_version")
    private  int last_version;

    @JsonProperty("app_link")
    private String link_download;



public  int getMin_version(){
    return min_version;
}

    public int getLast_version() {
        return last_version;
    }

    public String getLink_download() {
        return link_download;
    }

    public void setLast_version(int last_version) {
        this.last_version = last_version;
    }

    public void setLink_download(String link_download) {
        this.link_download = link_download;
    }

    public void setMin_version(int min_version) {
        this.min_version = min_version;
    }

    @Override
    public String toString() {
        // The text begins with GetAppVersionResponse rather than this class's own name, and that
        // label is what appears in logs.
        return "GetAppVersionResponse{" +
                "min_version=" + min_version +
                ", last_version=" + last_version +
                ", link_download='" + link_download + '\'' +
                '}';
    }
}
