/*
 * Shows booking records as rows with a time, a Persian-calendar date, a patient label, a reference
 * id, a status-coloured background and an icon for how the booking was made. Items enter through
 * appendItems, which replaces the whole list and refreshes it. getView then derives every shown
 * value from the item at that position, parsing its start as Unix seconds. Row views are recycled
 * through a Holder kept in each view's tag.
 */
package com.draverio.doctorandroidapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.SolarCalendar;
import com.draverio.doctorandroidapp.classes.views.CustomTV;
import com.draverio.doctorandroidapp.response.parts.Books;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ReportResultAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private SimpleDateFormat sdf;
    private Calendar calendar;
    private SolarCalendar solarCalendar;
    private ArrayList<Books> items = new ArrayList<Books>();

    private class Holder {
        CustomTV dateText, timeText, patientName, refId;
        RelativeLayout rowLayout;
        ImageView bookingTypeIcon;
    }

    public ReportResultAdapter(Context context) {
        this.mContext = context;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ReportResultAdapter(Context context, ArrayList<Books> items) {
        this(context);
        appendItems(items);
    }

    /**
     * Converts a Gregorian year, a 1-based month and a day with a fresh SolarCalendar, then swaps
     * each "-" in its string form for "/".
     */
    private String persianDate(int year, int month, int day) {
        solarCalendar = new SolarCalendar();
        solarCalendar.GregorianToPersian(year, month, day);
        return solarCalendar.toString().replace("-", "/");
    }

    /**
     * Replaces the list rather than extending it: existing items are cleared before the new ones
     * are added, then every row rebinds. A null argument throws in addAll.
     */
    public void appendItems(ArrayList<Books> items) {
        if (this.items.size() > 0)
            this.items.clear();

        this.items.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns 0 for every position.
     */
    @Override
    public long getItemId(int itemId) {
        return 0;
    }

    // getters
    public ArrayList<Books> getItems() {
        return items;
    }

    @SuppressLint({"SimpleDateFormat", "SetTextI18n", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Fonts are overridden only when a row is first inflated; a recycled row keeps them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_patient_booking2, null);

            holder = new Holder();
            holder.timeText = (CustomTV) convertView.findViewById(R.id.rowPatientTimeTextView);
            holder.patientName = (CustomTV) convertView.findViewById(R.id.rowPatientNameTextView);
            holder.refId = (CustomTV) convertView.findViewById(R.id.rowResultPatientNCodeTextView);
            holder.dateText = (CustomTV) convertView.findViewById(R.id.rowPatienticon);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rowPaitentrl);
            holder.bookingTypeIcon = (ImageView) convertView.findViewById(R.id.rowPatientBookingTypeImageView);
            convertView.setTag(holder);

            Assist.overrideFonts(this.mContext, convertView, "IRANSansMobile(FaNum).ttf");
        } else
            holder = (Holder) convertView.getTag();

        // getFrom must hold whole seconds as a decimal string, or parseLong throws. The value is
        // scaled by 1000 to milliseconds and shown as 24-hour HH:mm in the device's default time
        // zone.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        long timestamp = Long.parseLong(items.get(position).getFrom());
        holder.timeText.setText(timeFormat.format(new java.util.Date(timestamp * 1000)));

        // Status 1 gives a green background and status 2 a dark green one.
        if (items.get(position).getBook_status() == 1)
        {
            holder.rowLayout.setBackgroundResource(R.drawable.circle_green_panel);
        } else if (items.get(position).getBook_status() == 2)
        {
            holder.rowLayout.setBackgroundResource(R.drawable.circle_dark_green_panel);
        }

        // Checked after the status, so a deleted booking shows red whatever its status; getDelete
        // must be non-null.
        if (items.get(position).getDelete().equals("1")) // Deleted
        {
            holder.rowLayout.setBackgroundResource(R.drawable.circle_red_panel);
        }

        // The patient label falls back in this order: name with family when both exist, name
        // alone, temporary name, cell, temporary cell, then national code.
        if (items.get(position).getPatient_name() != null) {
            if (items.get(position).getPatient_family() != null) {
                holder.patientName.setText(items.get(position).getPatient_name() + " " + items.get(position).getPatient_family());
            } else {
                holder.patientName.setText(items.get(position).getPatient_name());
            }
        } else if (items.get(position).getPatient_temp_name() != null) {
            holder.patientName.setText(items.get(position).getPatient_temp_name());
        } else if (items.get(position).getPatient_cell() != null) {
            holder.patientName.setText(items.get(position).getPatient_cell());
        } else if (items.get(position).getPatient_temp_cell() != null) {
            holder.patientName.setText(items.get(position).getPatient_temp_cell());
        } else {
            holder.patientName.setText(items.get(position).getPatient_national_code());
        }

        holder.refId.setText(items.get(position).getRef_id());

        // book_type_id must parse as an integer, or parseInt throws. It picks an icon for 1, 2, 3
        // and for 7 to 10.
        if (Integer.parseInt(items.get(position).getBook_type_id()) == 1) // Web
        {
            holder.bookingTypeIcon.setBackgroundResource(R.mipmap.ic_web);
        } else if (Integer.parseInt(items.get(position).getBook_type_id()) == 2) // Api
        {
            holder.bookingTypeIcon.setBackgroundResource(R.mipmap.ic_api);
        } else if (Integer.parseInt(items.get(position).getBook_type_id()) == 3) // Verbal
        {
            holder.bookingTypeIcon.setBackgroundResource(R.mipmap.ic_verbal);
        } else if (Integer.parseInt(items.get(position).getBook_type_id()) == 7
                || Integer.parseInt(items.get(position).getBook_type_id()) == 8
                || Integer.parseInt(items.get(position).getBook_type_id()) == 9
                || Integer.parseInt(items.get(position).getBook_type_id()) == 10) // Clinic
        {
            holder.bookingTypeIcon.setBackgroundResource(R.mipmap.clinick_icon);
        }

        // The calendar is set to the same start instant and read back through sdf. Calendar.MONTH
        // counts from 0, so one is added before the call; a month field of 0 goes in as 1.
        sdf = new SimpleDateFormat("MM-dd");
        calendar = new GregorianCalendar();
        calendar.setTimeInMillis(Long.parseLong(items.get(position).getFrom()) * 1000);
        sdf.setCalendar(calendar);
        String dateFrom = persianDate(sdf.getCalendar().get(Calendar.YEAR), sdf.getCalendar().get(Calendar.MONTH) + 1, sdf.getCalendar().get(Calendar.DAY_OF_MONTH));
        Assist.logInfo("ReportResultAdapter-Date=> " + dateFrom);
        holder.dateText.setText(dateFrom);

        return convertView;
    }
}
