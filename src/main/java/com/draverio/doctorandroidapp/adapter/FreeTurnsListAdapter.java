/*
 * Shows appointment slots in a BaseAdapter list, one row per item holding its start time as HH:mm.
 * Items live in an internal list: appendItems grows it and removeItems empties it, each followed
 * by notifyDataSetChanged. getView inflates a row only when no recycled view is given and keeps a
 * Holder in the tag. It plays the move_to_top animation on every call.
 */
package com.draverio.doctorandroidapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.response.parts.GetTurnsItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FreeTurnsListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Kept separate from any list passed in. The two-argument constructor adds that list's
     * elements here, so later changes to the caller's list are not shown.
     */
    private ArrayList<GetTurnsItem> items = new ArrayList<>();
    private Context mContext;

    /**
     * Returns the live list. Changes made through it show only after the adapter is notified.
     */
    public ArrayList<GetTurnsItem> getItems() {
        return items;
    }

    public FreeTurnsListAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    public FreeTurnsListAdapter(Context context, ArrayList<GetTurnsItem> items) {
        // Delegating first sets the context and inflater before appendItems notifies.
        this(context);
        appendItems(items);
    }

    public void appendItems(ArrayList<GetTurnsItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.row_free_time_paziresh, null);
            holder = new Holder();
            holder.timeText = convertView.findViewById(R.id.rowFreeTimeText);
            convertView.setTag(holder);
            Assist.overrideFonts(mContext, convertView, "IRANSansMobile(FaNum).ttf");
        } else {
            holder = (Holder) convertView.getTag();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        // getFrom is in epoch seconds, so it is multiplied by 1000 for Date and formatted in the
        // device time zone.
        holder.timeText.setText(simpleDateFormat.format(new Date(items.get(i).getFrom() * 1000L)));
        // Runs on every getView, including for recycled rows.
        convertView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.move_to_top));

        return convertView;
    }

    public void removeItems() {
        items.clear();
        notifyDataSetChanged();
    }

    private class Holder {
        TextView timeText;
    }
}
