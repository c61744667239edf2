/*
 * Shows a list of CenterInfo entries with one name per row. The text depends on run type: LOCAL
 * and P24COM rows show the center's own name, while CLOUD and any other value show the
 * cloud_name_address string. Rows reuse views through a Holder stored in the tag, and
 * setCentersArray swaps the whole list and refreshes it.
 */
package com.draverio.doctorandroidapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.response.parts.CenterInfo;

import java.util.ArrayList;

public class ListCentersInfoAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CenterInfo> centersArray = new ArrayList<>();

    public ListCentersInfoAdapter(Context context, ArrayList<CenterInfo> arrayList) {
        this.context = context;
        // The caller's list replaces the empty default and is used directly, so it must not be
        // null.
        this.centersArray = arrayList;
    }

    @Override
    public int getCount() {
        return centersArray.size();
    }

    @Override
    public Object getItem(int i) {
        return centersArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        Holder holder;
        CenterInfo centerInfo = centersArray.get(i);
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_popup_list_doctor, null);
            holder = new Holder();
            holder.nameText = convertView.findViewById(R.id.cellPopupListDr_textViewDrName);
            Assist.overrideFonts(parent.getContext(), convertView, "IRANSansMobile(FaNum).ttf");
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // getRun_type() must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (centerInfo.getRun_type()) {
            case "CLOUD":
                holder.nameText.setText(context.getResources().getString(R.string.cloud_name_address));
                break;

            // P24COM has no body of its own and falls through to LOCAL, so both show the center's
            // name.
            case "P24COM":

            case "LOCAL":
                holder.nameText.setText(centerInfo.getName());
                break;

            default:
                holder.nameText.setText(context.getResources().getString(R.string.cloud_name_address));
                break;
        }
        // Set on every bind. A TextView with marquee ellipsizing scrolls only while it is
        // selected.
        holder.nameText.setSelected(true);
        return convertView;
    }

    public void setCentersArray(ArrayList<CenterInfo> centersArray) {
        // The list is replaced by reference, not merged, and the whole view is redrawn.
        this.centersArray = centersArray;
        notifyDataSetChanged();
    }

    private class Holder {
        TextView nameText;
    }
}
