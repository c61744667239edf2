/*
 * Builds one list row view for a visit service, showing its name and cost with delete and view
 * buttons. init must run first, because it sets the static context, inflater and formatter that
 * every call reuses; only the context is checked.
 */
package com.draverio.doctorandroidapp.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.assist.Assist;

import java.text.NumberFormat;
import java.util.Locale;

public class ServicesItem {
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    private static LayoutInflater inflater;
    private static NumberFormat numberFormat;

    public static View createWithVisitItem(
            Shared.VisitItem visitItem,
            boolean create,
            View.OnClickListener deleteListener,
            View.OnClickListener viewListener
    ) throws Exception {
        if (mContext == null){
            throw  new Exception("Context is NULL. Call init before");
        }

        // Inflated without a parent, so the caller decides where the row goes and the root's
        // layout params are dropped.
        View rowView = inflater.inflate(R.layout.row_visit_type, null);
        TextView visitNameBox = rowView.findViewById(R.id.rvtVisit);
        visitNameBox.setText(visitItem.getServiceName());

        TextView finalPrice = rowView.findViewById(R.id.rvtFinalPrice);
        // Shows the full cost without subtracting the item's discount; for example, cost 200000
        // with discount 20000 still shows 200,000.
        finalPrice.setText(numberFormat.format(visitItem.getCost()));

        Button deleteBtn = rowView.findViewById(R.id.rvtDelete);
        deleteBtn.setVisibility(create ? View.VISIBLE : View.GONE);
        deleteBtn.setOnClickListener(deleteListener);
        // The service id tag lets a shared listener read which row was tapped, and it is the same
        // key that removeVisitItemByServiceId and serviceExist look up.
        deleteBtn.setTag(visitItem.getService_id());

        Button viewBtn = rowView.findViewById(R.id.rvtView);
        viewBtn.setTag(visitItem.getService_id());
        viewBtn.setOnClickListener(viewListener);

        Assist.overrideFonts(mContext, rowView, "IRANSansMobile(FaNum).ttf");

        return rowView;
    }

    public static void init(Context context){
        mContext = context;
        inflater = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
    }
}
