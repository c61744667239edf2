package com.draverio.doctorandroidapp;

import android.view.View;
import android.widget.TextView;

import com.draverio.doctorandroidapp.classes.views.CustomET;
import com.draverio.doctorandroidapp.classes.views.CustomTV;
import com.draverio.doctorandroidapp.response.parts.GetTurnsItem;

/**
 * Save button of MainActivityPaziresh24NoDB's edit popup. It keeps the popup's views and the
 * one-element holders, so submitEditTurn reads what they hold at the moment of the click.
 */
public class EditTurnSaveListener implements View.OnClickListener {

    private final MainActivityPaziresh24NoDB activity;
    private final CustomET editTextNamePatient, editTextPhonePatient, editTextNationalCodePatient,
            editTextInsuranceNumber, editTextDescription;
    private final GetTurnsItem item;
    private final String[] genderSelected, selectedServiceId;
    private final CustomTV tvTimeStart, tvTimeEnd;
    private final TextView tvDate;

    public EditTurnSaveListener(MainActivityPaziresh24NoDB activity, CustomET editTextNamePatient, CustomET editTextPhonePatient,
                                GetTurnsItem item, CustomET editTextNationalCodePatient, CustomET editTextInsuranceNumber,
                                CustomET editTextDescription, String[] genderSelected, CustomTV tvTimeStart, CustomTV tvTimeEnd,
                                TextView tvDate, String[] selectedServiceId) {
        this.activity = activity;
        this.editTextNamePatient = editTextNamePatient;
        this.editTextPhonePatient = editTextPhonePatient;
        this.item = item;
        this.editTextNationalCodePatient = editTextNationalCodePatient;
        this.editTextInsuranceNumber = editTextInsuranceNumber;
        this.editTextDescription = editTextDescription;
        this.genderSelected = genderSelected;
        this.tvTimeStart = tvTimeStart;
        this.tvTimeEnd = tvTimeEnd;
        this.tvDate = tvDate;
        this.selectedServiceId = selectedServiceId;
    }

    @Override
    public void onClick(View v) {
        activity.submitEditTurn(editTextNamePatient, editTextPhonePatient, item, editTextNationalCodePatient,
                editTextInsuranceNumber, editTextDescription, genderSelected, tvTimeStart, tvTimeEnd, tvDate,
                selectedServiceId, v);
    }
}
