/*
 * Stand-in for the Persian date-time picker library's DatePickerDialog, written from the app's
 * calls: a framework DialogFragment with year, month (shown 1 to 12) and day NumberPickers for a
 * Jalali date. Its OK button hands the picked date to the listener, the month zero-based.
 */
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.draverio.doctorandroidapp.classes.util.PersianCalendarUtils;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, month, day;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        // The library shows a Material calendar view; this stub offers three NumberPickers
        // instead, with years only from 100 before to 100 after the start year.
        final NumberPicker yearPicker = picker(context, year - 100, year + 100, year);
        final NumberPicker monthPicker = picker(context, 1, 12, month + 1);
        final NumberPicker dayPicker = picker(context, 1, 31, day);
        // The first six months have 31 days, the next five 30, Esfand 30 in a leap year, else 29.
        NumberPicker.OnValueChangeListener monthLength = (p, oldValue, newValue) -> dayPicker.setMaxValue(
                monthPicker.getValue() <= 6 ? 31
                        : monthPicker.getValue() < 12 || PersianCalendarUtils.isPersianLeapYear(yearPicker.getValue()) ? 30 : 29);
        monthLength.onValueChange(null, 0, 0);
        yearPicker.setOnValueChangedListener(monthLength);
        monthPicker.setOnValueChangedListener(monthLength);

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(yearPicker);
        layout.addView(monthPicker);
        layout.addView(dayPicker);
        return new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null)
                        listener.onDateSet(this, yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static NumberPicker picker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }
}
