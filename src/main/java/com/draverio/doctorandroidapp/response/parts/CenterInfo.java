/*
 * Carries the full profile of a center read from JSON by Jackson: contact details, location,
 * social links and network settings, each stored exactly as the text the server sent. Every one of
 * the 24 fields is a String with no default, so any key missing from the payload leaves its field
 * null, and unknown keys are ignored. The accessors only read or replace a single field; toString
 * is the one place that combines them, for logging.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CenterInfo {

    @JsonProperty("desk")
   private String desk;

    @JsonProperty("addr")
    private String addr;

    @JsonProperty("google_plus")
    private String google_plus;

    @JsonProperty("twitter")
    private String twitter;

    @JsonProperty("telegram")
    private String telegram;

    @JsonProperty("run_type")
    private String run_type;

    /**
     * Unlike Center, whose id starts as "0", this id has no default and stays null when the key is
     * absent.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("linkedin")
    private String linkedin;

    @JsonProperty("display_number")
    private String display_number;

    @JsonProperty("instagram")
    private String instagram;

    @JsonProperty("city")
    private String city;

    @JsonProperty("subdomain")
    private String subdomain;

    @JsonProperty("aparat")
    private String aparat;


    /**
     * Coordinates arrive as strings, so callers must parse lon and lat into numbers themselves and
     * handle null or non-numeric text before using them as a position.
     */
    @JsonProperty("lon")
    private String lon;

    @JsonProperty("tell")
    private String tell;

    @JsonProperty("youtube")
    private String youtube;

    /**
     * Each coordinate key is optional on its own, so lat can be null while lon holds a value, or
     * the reverse.
     */
    @JsonProperty("lat")
    private String lat;

    @JsonProperty("province")
    private String province;

    /**
     * ip_local and ip_valid are plain strings with no format check; any address value is kept
     * exactly as received.
     */
    @JsonProperty("ip_local")
    private String ip_local;

    @JsonProperty("facebook")
    private String facebook;

    @JsonProperty("website")
    private String website;

    @JsonProperty("ip_valid")
    private String ip_valid;

    @JsonProperty("name")
    private String name;

    /**
     * A port kept as text; Integer.parseInt throws NumberFormatException for null or non-digit
     * input, so guard the value before converting it.
     */
    @JsonProperty("http_port")
    private String http_port;


    public String getAddr() {
        return addr;
    }

    public String getAparat() {
        return aparat;
    }

    public String getCity() {
        return city;
    }

    public String getDesk() {
        return desk;
    }

    /**
     * Getter names keep the underscores of the JSON keys, so the property name Jackson derives
     * from getDisplay_number is display_number, the same name the field's annotation gives.
     */
    public String getDisplay_number() {
        return display_number;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getGoogle_plus() {
        return google_plus;
    }

    public String getHttp_port() {
        return http_port;
    }

    public String getId() {
        return id;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getIp_local() {
        return ip_local;
    }

    public String getIp_valid() {
        return ip_valid;
    }

    public String getLat() {
        return lat;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getRun_type() {
        return run_type;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public String getTelegram() {
        return telegram;
    }

    public String getTell() {
        return tell;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getWebsite() {
        return website;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAparat(String aparat) {
        this.aparat = aparat;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public void setDisplay_number(String display_number) {
        this.display_number = display_number;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setGoogle_plus(String google_plus) {
        this.google_plus = google_plus;
    }

    public void setHttp_port(String http_port) {
        this.http_port = http_port;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public void setIp_local(String ip_local) {
        this.ip_local = ip_local;
    }

    public void setIp_valid(String ip_valid) {
        this.ip_valid = ip_valid;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRun_type(String run_type) {
        this.run_type = run_type;
    }

    public void setSubdomain(String subdomain) {
        this.subdomain = subdomain;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
    }

    public void setTell(String tell) {
        this.tell = tell;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    @Override
    public String toString() {
        // Builds a one-line dump in a fixed order that differs from declaration order; id is
        // printed bare and every other field in single quotes, and a null field appears as the
        // word null, for example an absent name gives name='null'.
        return "CenterInfo{" +
                "id=" + id +
                ", subdomain='" + subdomain + '\'' +
                ", display_number='" + display_number + '\'' +
                ", name='" + name + '\'' +
                ", tell='" + tell + '\'' +
                ", website='" + website + '\'' +
                ", addr='" + addr + '\'' +
                ", desk='" + desk + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", instagram='" + instagram + '\'' +
                ", telegram='" + telegram + '\'' +
                ", linkedin='" + linkedin + '\'' +
                ", youtube='" + youtube + '\'' +
                ", twitter='" + twitter + '\'' +
                ", google_plus='" + google_plus + '\'' +
                ", facebook='" + facebook + '\'' +
                ", aparat='" + aparat + '\'' +
                ", run_type='" + run_type + '\'' +
                ", http_port='" + http_port + '\'' +
                ", ip_valid='" + ip_valid + '\'' +
                ", ip_local='" + ip_local + '\'' +
                '}';
    }
}
