/*
 * Lists payment rows, each showing a label and a formatted price, with a delete button and a view
 * button per row. Callers fill the list through addPaymentItem or empty it with clearItems.
 * getView then binds items by position onto recycled row views through a Holder tag. Delete asks
 * for confirmation in a dialog, then drops the item at that position, tells the registered remove
 * listener and refreshes the list. View builds a focusable popup from that row's fields and shows
 * it centred; the popup field is shared and holds whichever popup was built last.
 */
package com.draverio.doctorandroidapp.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.classes.RotationAnimator;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PaymentTypeListAdapter extends BaseAdapter
{
	/**
	 * Caches a row's views in the row's tag so a recycled view skips the findViewById lookups.
	 */
	public class Holder
	{
		TextView itemName, priceText;
		Button deleteButton, viewButton;
	}

	/**
	 * Plain data for one payment row; getView and the view button's popup read its fields
	 * directly.
	 */
	private class PaymentTypeTypeItemHolder
	{
		public PaymentTypeTypeItemHolder()
		{
		}

		public PaymentTypeTypeItemHolder(int id, String label, int price, String number, String bankName, String paymentType)
		{
			this.id = id;
			this.label = label;
			this.number = number;
			this.price = price;
			this.bankName = bankName;
			this.paymentType = paymentType;
		}

		int id;
		String label, number, bankName, paymentType;
		int price;
	}

	private Context				mContext;
	private LayoutInflater		li;
	private ArrayList<PaymentTypeTypeItemHolder>	items	= new ArrayList<PaymentTypeListAdapter.PaymentTypeTypeItemHolder>();
	public interface OnPaymentRemoveClickListener
	{
		void onRemoveButtonClicked(View view);
	}

	private OnPaymentRemoveClickListener	onRemoveListener;
	/**
	 * Built once with Locale.ENGLISH, so prices get comma grouping, e.g. 1500000 is shown as
	 * 1,500,000.
	 */
	private NumberFormat				numberFormat;
	private PopupWindow				popup;
	private RotationAnimator			animator;

	public PaymentTypeListAdapter(Context context)
	{
		mContext = context;
		li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
	}

	@TargetApi(17)
	private void createPopupLayout(int price, String number, String bankName, String paymentType, String label)
	{
		// Replaces the single shared popup field; each view button builds its own row's popup
		// when tapped and shows it at once.
		popup = new PopupWindow(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View customView = inflater.inflate(R.layout.content_preview_payments, null);
		Assist.overrideFonts(mContext, customView, "IRANSansMobile(FaNum).ttf");

		// Forces left-to-right layout for the popup content whatever the app's direction;
		// setLayoutDirection needs API 17, which the TargetApi annotation marks.
		customView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		popup.setContentView(customView);

		TextView paymentTypeTextView = (TextView) customView.findViewById(R.id.activityPreviewPaymentType);
		paymentTypeTextView.setText(paymentType);
		TextView priceTextView = (TextView) customView.findViewById(R.id.activityPreviewPaymentPrice);
		priceTextView.setText(numberFormat.format(price));
		TextView numberTextView = (TextView) customView.findViewById(R.id.activityPreviewPaymentNumber);
		numberTextView.setText(number);
		TextView bankNameTextView = (TextView) customView.findViewById(R.id.activityPreviewPaymentBank);
		bankNameTextView.setText(bankName);
		TextView dateTextView = (TextView) customView.findViewById(R.id.activityPreviewPaymentDate);
		dateTextView.setText(label);
		// Wrap-content sizing makes the popup take the size of the inflated layout; focusable lets
		// it receive key events such as back.
		popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);

	}

	/**
	 * Appends without refreshing, so the caller must call notifyDataSetChanged afterwards for the
	 * new row to appear; clearItems works the same way.
	 */
	public void addPaymentItem(int id, String label, int price, String number, String bankName, String paymentType)
	{
		items.add(new PaymentTypeTypeItemHolder(id, label, price, number, bankName, paymentType));
	}

	public void clearItems()
	{
		items.clear();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	/**
	 * Returns 0 for every position; the item's own id is kept in its holder but not reported here.
	 */
	@Override
	public long getItemId(int itemId)
	{
		return 0;
	}

	public OnPaymentRemoveClickListener getOnRemoveListener()
	{
		return onRemoveListener;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		Holder holder;
		// A new row is inflated without a parent, which the SuppressLint allows, and its fonts are
		// overridden once; recycled rows reuse the cached Holder and keep that font.
		if(convertView == null)
		{
			convertView = li.inflate(R.layout.row_payment_type, null);

			holder = new Holder();
			holder.itemName = (TextView)convertView.findViewById(R.id.rpName);
			holder.priceText = (TextView)convertView.findViewById(R.id.rpPrice);
			holder.deleteButton = (Button) convertView.findViewById(R.id.rpDelete);
			holder.viewButton = (Button) convertView.findViewById(R.id.rpView);

			Assist.overrideFonts(this.mContext, convertView, "IRANSansMobile(FaNum).ttf");
			convertView.setTag(holder);
		}
		else
			holder = (Holder)convertView.getTag();

		// Both button listeners are reassigned on every bind, so a recycled row's buttons act on
		// the item now at this position.
		PaymentTypeTypeItemHolder item = items.get(position);

		holder.itemName.setText(item.label);
		holder.priceText.setText(numberFormat.format(item.price));
		int itemId = item.id;

		holder.deleteButton.setClickable(true);
		holder.deleteButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				// Non-cancelable, so only OK or Cancel closes the dialog, not back or a tap
				// outside it.
				builder.setMessage(mContext.getString(R.string.alert_delete_payment)).setCancelable(false).setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						// Opens a writable database through DbManager and closes it at once,
						// before the in-memory removal.
						DbManager dm = new DbManager(mContext);
						SQLiteDatabase db = dm.getWritableDatabase();
						db.close();

						// Removes by the position captured at bind time. The listener gets the
						// tapped delete button after the list already holds one item fewer, and
						// notifyDataSetChanged then rebinds the rows so later items shift down one
						// position.
						items.remove(position);
						if(onRemoveListener != null)
							onRemoveListener.onRemoveButtonClicked(v);

						notifyDataSetChanged();
					}
				}).setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		holder.viewButton.setClickable(true);
		holder.viewButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Built on the tap from this row's item, so each row shows its own payment.
				createPopupLayout(item.price, item.number, item.bankName, item.paymentType, item.label);
				// CENTER gravity with zero offsets places the popup in the middle of the window.
				popup.showAtLocation(popup.getContentView(), Gravity.CENTER, 0, 0);
			}
		});

		return convertView;
	}

	public void setOnRemoveListener(OnPaymentRemoveClickListener onRemoveListener)
	{
		this.onRemoveListener = onRemoveListener;
	}
}
