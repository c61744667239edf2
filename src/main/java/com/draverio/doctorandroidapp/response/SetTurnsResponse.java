/*
 * Holds a status, a message, a plain-text result, a Books record, a reference code and a
 * FormattedBook. All are bound by Jackson to the JSON keys in their @JsonProperty. Here result is
 * a String, not a list as in ReportResponse, even though both classes carry Books. The accessors
 * store and return values as given, and toString renders all six.
 */
package com.draverio.doctorandroidapp.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draverio.doctorandroidapp.response.parts.Books;
import com.draverio.doctorandroidapp.response.parts.FormattedBook;

@JsonIgnoreProperties(ignoreUnknown = true)

public class SetTurnsResponse {

    /**
     * Read from the key status into state.
     */
    @JsonProperty("status")
	private int state;

    @JsonProperty("message")
	private String message;

    @JsonProperty("result")
	private String result;

    /**
     * book and formatted_book are not pre-built, so each getter returns null when its key is
     * missing.
     */
    @JsonProperty("book")
	private Books book;

    /**
     * Only the key spelled refrence_code fills this field. Any other key is dropped as unknown.
     */
    @JsonProperty("refrence_code")
	private String refrence_code;

    @JsonProperty("formatted_book")
	private FormattedBook formatted_book;

    public Books getBook() {
        return book;
    }

    public FormattedBook getFormatted_book() {
        return formatted_book;
    }

    public String getMessage() {
        return message;
    }

    public String getRefrence_code() {
        return refrence_code;
    }

    public String getResult() {
        return result;
    }

    public int getState() {
        return state;
    }

    public void setBook(Books book) {
        this.book = book;
    }

    public void setFormatted_book(FormattedBook formatted_book) {
        this.formatted_book = formatted_book;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRefrence_code(String refrence_code) {
        this.refrence_code = refrence_code;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // String fields appear in single quotes, while book and formatted_book use their own
        // toString. A null object prints as book=null.
        return "SetTurnsResponse{" +
                "state=" + state +
                ", message='" + message + '\'' +
                ", result='" + result + '\'' +
                ", book=" + book +
                ", refrence_code='" + refrence_code + '\'' +
                ", formatted_book=" + formatted_book +
                '}';
    }
}
