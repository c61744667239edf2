/*
 * Wraps the list of GetTurnsItem entries that Jackson binds, through the getter and setter names,
 * to a "turns" key. Unknown keys are ignored.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTurnsResult {

    /**
     * Starts as an empty list, so a response without "turns" yields an empty list, not null.
     * setTurns can still store null, and getTurns returns this same list, so changes a caller
     * makes to it show up here.
     */
    private ArrayList<GetTurnsItem> turns = new ArrayList<>();

    public ArrayList<GetTurnsItem> getTurns() {
        return turns;
    }

    public void setTurns(ArrayList<GetTurnsItem> turns) {
        this.turns = turns;
    }
}
