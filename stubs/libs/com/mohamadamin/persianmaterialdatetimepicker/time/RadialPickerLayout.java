/*
 * Stand-in for the Persian date-time picker library's RadialPickerLayout, written from the app's
 * calls: the time picker view inside TimePickerDialog, handed to its listener. A plain framework
 * TimePicker does the work.
 */
package com.mohamadamin.persianmaterialdatetimepicker.time;

import android.content.Context;
import android.widget.TimePicker;

public class RadialPickerLayout extends TimePicker {

    public RadialPickerLayout(Context context) {
        super(context);
    }
}
