/*
 * Binds a list of current queue items to popup rows, each showing the item's title, its number and
 * a card tinted by its active state. The adapter keeps the caller's list by reference, so changes
 * to that list show only when the host view redraws. Row views are recycled through a Holder
 * stored in the view tag, so inflation, view lookup and the font override happen once per row
 * view.
 */
package com.draverio.doctorandroidapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.classes.SocketObject.CurrentQueueItem;

import java.util.ArrayList;

public class ListPopupPatientAdapter extends BaseAdapter
{


    /**
     * Used only for its resources when picking card colours; inflation uses the parent's context
     * instead.
     */
    private Context context;
    private ArrayList<CurrentQueueItem> currentQueueItems = new ArrayList<CurrentQueueItem>();

    public ListPopupPatientAdapter(Context context,ArrayList<CurrentQueueItem> currentQueueItems )
    {
        this.context = context;
        // The caller's list replaces the empty initial one, so getCount and getView read whatever
        // the caller puts in it.
        this.currentQueueItems = currentQueueItems;

    }

    @Override
    public int getCount() {
        return currentQueueItems.size();
    }

    @Override
    public Object getItem(int position) {
        return currentQueueItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View newView = convertView;
        CurrentQueueItem queueItem = currentQueueItems.get(position);

        Holder holder = null;

        // A null convertView means no row view is available for reuse, so a new one is built and
        // its Holder is stored as the tag that the else branch reads back.
        if (null == convertView) {

            newView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_patient_list_popup_queue, null);

            holder = new Holder();
            holder.titleText = (TextView) newView.findViewById(R.id.rowPopupListPatient_textViewTitle);
            holder.currentNumberText = (TextView) newView.findViewById(R.id.rowPopupListPatient_textViewCurrentNumber);
            holder.cardView = (CardView) newView.findViewById(R.id.row_popupListPatient_cardView);



            Assist.overrideFonts(parent.getContext(), newView, "IRANSansMobile(FaNum).ttf");

            newView.setTag(holder);

        } else {
            holder = (ListPopupPatientAdapter.Holder) newView.getTag();
        }

        holder.titleText.setText(queueItem.getTitle());
        holder.currentNumberText.setText(Assist.persianNumbers(String.valueOf(queueItem.getNo())));

        // Example: active 0 gives the yellow card, 1 the green one, and any other value, such as 2
        // or -1, the grey one; every case sets a colour, so a recycled card never keeps the
        // previous row's tint.
        switch (queueItem.getActive())
        {
            case 0:
                holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.yellow_A100));
                break;
            case 1:
                holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.green_A200));
                break;
            default:
                holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.grey_200));

        }
        // Set on every bind, so a recycled title is selected as well.
        holder.titleText.setSelected(true);

        return newView;
    }

    private class Holder
    {
        TextView titleText;
        TextView currentNumberText;
        CardView cardView;
    }

}
