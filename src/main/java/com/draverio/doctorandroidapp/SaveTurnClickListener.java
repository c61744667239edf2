package com.draverio.doctorandroidapp;

import android.view.View;
import android.widget.TextView;

import com.draverio.doctorandroidapp.classes.views.CustomET;
import com.draverio.doctorandroidapp.classes.views.CustomTV;
import com.draverio.doctorandroidapp.response.parts.GetTurnsItem;

/**
 * Save button of MainActivityDraverio's edit popup. It keeps the popup's views and the
 * one-element holders, so validateAndSaveEditedTurn reads what they hold at the moment of the
 * click.
 */
public class SaveTurnClickListener implements View.OnClickListener {

    private final MainActivityDraverio activity;
    private final CustomET editTextNamePatient, editTextPhonePatient, editTextNationalCodePatient, editInsurance,
            editDescription;
    private final GetTurnsItem book;
    private final String[] gender, service_item;
    private final CustomTV textViewStartTimePreview, textViewEndTimePreview;
    private final TextView textViewDatePreview;

    public SaveTurnClickListener(MainActivityDraverio activity, CustomET editTextNamePatient, CustomET editTextPhonePatient,
                                 GetTurnsItem book, CustomET editTextNationalCodePatient, CustomET editInsurance,
                                 CustomET editDescription, String[] gender, CustomTV textViewStartTimePreview,
                                 CustomTV textViewEndTimePreview, TextView textViewDatePreview, String[] service_item) {
        this.activity = activity;
        this.editTextNamePatient = editTextNamePatient;
        this.editTextPhonePatient = editTextPhonePatient;
        this.book = book;
        this.editTextNationalCodePatient = editTextNationalCodePatient;
        this.editInsurance = editInsurance;
        this.editDescription = editDescription;
        this.gender = gender;
        this.textViewStartTimePreview = textViewStartTimePreview;
        this.textViewEndTimePreview = textViewEndTimePreview;
        this.textViewDatePreview = textViewDatePreview;
        this.service_item = service_item;
    }

    @Override
    public void onClick(View v) {
        activity.validateAndSaveEditedTurn(editTextNamePatient, editTextPhonePatient, book, editTextNationalCodePatient,
                editInsurance, editDescription, gender, textViewStartTimePreview, textViewEndTimePreview,
                textViewDatePreview, service_item, v);
    }
}
