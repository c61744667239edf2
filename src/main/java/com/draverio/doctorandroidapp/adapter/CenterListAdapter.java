/*
 * Shows each row of a database Cursor as a list item by putting the row's "name" column into one
 * TextView of the row_patient_booking layout. newView inflates the layout, stores a Holder in the
 * view's tag and starts the move_to_top animation. bindView reads that tag back, so it works only
 * on views created by newView.
 */
package com.draverio.doctorandroidapp.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.assist.Assist;

public class CenterListAdapter extends CursorAdapter {
    private LayoutInflater inflater;

    public CenterListAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Holder holder = (Holder) view.getTag();
        // The cursor must contain a "name" column; getColumnIndex returns -1 when it is missing.
        holder.nameText.setText(cursor.getString(cursor.getColumnIndex("name")));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // Inflated without a parent, so no layout params from the list are applied.
        View view = inflater.inflate(R.layout.row_patient_booking, null);
        Holder holder = new Holder();
        holder.nameText = view.findViewById(R.id.rowPatienticon);
        view.setTag(holder);
        Assist.overrideFonts(context, view, "IRANSansMobile(FaNum).ttf");
        // mContext is the context kept by CursorAdapter. The animation plays only when a new view
        // is created, not when an existing one is rebound.
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.move_to_top));
        return view;
    }

    private class Holder {
        TextView nameText;
    }

}
