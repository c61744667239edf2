/*
 * Shows booking rows from a database cursor as list items. newView inflates a row, caches its
 * child views in a Holder stored as the view's tag and starts an entrance animation. bindView then
 * fills that Holder from the cursor's current row: start time, status circle, expired overlay,
 * type icon, patient name and ref_id. A separate GetTurnsItem list is kept alongside the cursor
 * but is never read while binding.
 */
package com.draverio.doctorandroidapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.intrusoft.squint.DiagonalView;
import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.response.parts.GetTurnsItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BookingListAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    /**
     * Filled only through setFreeTurnsArray and returned by reference from getFreeTurnsArray, so
     * callers see and can change this same list.
     */
    private ArrayList<GetTurnsItem> freeTurnsArray = new ArrayList<>();

    public BookingListAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setFreeTurnsArray(ArrayList<GetTurnsItem> mFreeTurnsArray) {
        // New items are appended to those already held, not swapped in, so passing the same list
        // twice doubles its entries; a null argument makes addAll throw.
        freeTurnsArray.addAll(mFreeTurnsArray);
        notifyDataSetChanged();
    }

    public ArrayList<GetTurnsItem> getFreeTurnsArray() {
        return freeTurnsArray;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindView(View view, Context context, Cursor cursor) {
        // The Holder was attached in newView, so each view reaching bindView is expected to carry
        // one.
        final Holder holder = (Holder) view.getTag();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Long from = cursor.getLong(cursor.getColumnIndex("_from"));
        // _from holds seconds, multiplied by 1000 for the millisecond Date; for example, 3600
        // becomes 3,600,000 ms, which prints as 01:00 in UTC, and the format uses the device's
        // default time zone.
        holder.timeText.setText(simpleDateFormat.format(new Date(from * 1000)));


        // Status 1 gets a green circle and status 2 a dark green one. Any other status gets none,
        // as the layout has it, not the circle of the booking this view showed before.
        if (cursor.getInt(cursor.getColumnIndex("status")) == 1) {
            holder.timeText.setBackgroundResource(R.drawable.circle_green_panel);
        } else if (cursor.getInt(cursor.getColumnIndex("status")) == 2) {
            holder.timeText.setBackgroundResource(R.drawable.circle_dark_green_panel);
        } else {
            holder.timeText.setBackgroundResource(0);
        }

        Long dateTimeStamp = System.currentTimeMillis() / 1000;


        // a still-open booking whose time has passed is marked as expired
        if (from < dateTimeStamp && cursor.getInt(cursor.getColumnIndex("status")) == 1) {
            // For example, _from 1000 with a current time of 2000 and status 1 shows the overlay,
            // while status 2 at the same times hides it.
            holder.expiredLayout.setVisibility(View.VISIBLE);

        } else
            holder.expiredLayout.setVisibility(View.GONE);


        holder.diagonalView.setAngle(35);

        // type_id values 1 to 4 each have their own icon, and 7 to 10 share the clinic icon.
        if (cursor.getInt(cursor.getColumnIndex("type_id")) == 1) {
            holder.typeImage.setBackgroundResource(R.mipmap.ic_type_internet);
        } else if (cursor.getInt(cursor.getColumnIndex("type_id")) == 2) {
            holder.typeImage.setBackgroundResource(R.mipmap.ic_type_tell);
        } else if (cursor.getInt(cursor.getColumnIndex("type_id")) == 3) {
            holder.typeImage.setBackgroundResource(R.mipmap.ic_type_person);
        } else if (cursor.getInt(cursor.getColumnIndex("type_id")) == 4) {
            holder.typeImage.setBackgroundResource(R.mipmap.ic_type_application_patient);
        } else if (cursor.getInt(cursor.getColumnIndex("type_id")) == 7 ||
                cursor.getInt(cursor.getColumnIndex("type_id")) == 8 ||
                cursor.getInt(cursor.getColumnIndex("type_id")) == 9 ||
                cursor.getInt(cursor.getColumnIndex("type_id")) == 10) {
            holder.typeImage.setBackgroundResource(R.mipmap.clinick_icon);
        }
        // Without a patient name the national code is shown in its place; otherwise name and
        // family are joined with a space.
        if (cursor.getString(cursor.getColumnIndex("patient_name")) == null) {
            holder.nameText.setText(cursor.getString(cursor.getColumnIndex("patient_national_code")));
        } else
            holder.nameText.setText(cursor.getString(cursor.getColumnIndex("patient_name")) + " " + cursor.getString(cursor.getColumnIndex("patient_family")));
        holder.refIdText.setText(cursor.getString(cursor.getColumnIndex("ref_id")));
    }

    @Override
    public View newView(final Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_patient_booking, null);
        final Holder holder = new Holder();
        holder.timeText = view.findViewById(R.id.rowPatienticon);
        holder.nameText = view.findViewById(R.id.rowPatientNameTextView);
        holder.refIdText = view.findViewById(R.id.rowResultPatientNCodeTextView);
        holder.typeImage = view.findViewById(R.id.rowPatientBookingTypeImageView);
        holder.expiredLayout = view.findViewById(R.id.expired_relative_layout);
        holder.diagonalView = view.findViewById(R.id.diagonal_expired);


        // Stored on the view so bindView can reach the cached children without repeating the
        // findViewById lookups.
        view.setTag(holder);
        Assist.overrideFonts(context, view, "IRANSansMobile(FaNum).ttf");

        // The animation runs only when a row view is first created, not when an existing view is
        // rebound to another cursor row.
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.move_to_top));

        return view;
    }


    /**
     * Holds one row's child views so they are looked up once per inflated view.
     */
    private class Holder {

        private TextView timeText;
        private TextView nameText, refIdText;
        private ImageView typeImage;
        private RelativeLayout expiredLayout;
        private DiagonalView diagonalView;

    }
}
