/*
 * Builds one list row view for a payment item, showing its type name and formatted cost with
 * delete and view buttons. The static context, inflater and formatter are shared by every call and
 * are set together by init, which must run first.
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

public class PaymentsItem {
    /**
     * Whatever Context init received stays referenced here until init replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    private static LayoutInflater inflater;
    private static NumberFormat numberFormat;

    public static View createWithPaymentItem(
            Shared.PaymentItem paymentItem,
            boolean create,
            View.OnClickListener deleteListener,
            View.OnClickListener viewListener
    ) throws Exception {

        if (mContext == null){
            throw  new Exception("Context is NULL. Call init before");
        }

        // With a null parent the root's layout params are ignored, and the caller adds the row to
        // its container.
        View rowView = inflater.inflate(R.layout.row_payment_type, null);

        TextView paymentName = rowView.findViewById(R.id.rpName);
        TextView paymentAmount = rowView.findViewById(R.id.rpPrice);

        paymentName.setText(paymentItem.getType_name());
        paymentAmount.setText(numberFormat.format(paymentItem.getCost()));

        Button deleteBtn = rowView.findViewById(R.id.rpDelete);
        deleteBtn.setVisibility(create ? View.VISIBLE : View.GONE);
        deleteBtn.setOnClickListener(deleteListener);
        // Both buttons carry the item's type id as their tag, so one listener shared by all rows
        // can tell which payment was clicked.
        deleteBtn.setTag(paymentItem.getType_id());

        Button viewBtn = rowView.findViewById(R.id.rpView);
        viewBtn.setTag(paymentItem.getType_id());
        viewBtn.setOnClickListener(viewListener);

        Assist.overrideFonts(mContext, rowView, "IRANSansMobile(FaNum).ttf");

        return rowView;
    }

    public static void init(Context context){
        mContext = context;
        inflater = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // The English locale gives Western digits with comma grouping; for example, 1500000 is
        // shown as 1,500,000.
        numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
    }
}
