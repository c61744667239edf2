/*
 * Binds queue rows by joining each queue from queues with the first entry in listQueueItems and in
 * queueInfoBeans whose queue id matches, and with one currentQueueItem pushed through
 * setCurrentQueueItem. Each row shows the queue title, its range, its current number and two
 * waiting counts, and wires six click targets that forward the row's position, queue and matched
 * entries to the CustomButtonInterface. The setters for queues, list items, info beans and current
 * item replace the stored reference and call notifyDataSetChanged, so every visible row is
 * rebound; setPrevQueueItem only stores its value. Rows are recycled through a Holder kept in the
 * view tag.
 */
package com.draverio.doctorandroidapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.classes.SocketObject.CurrentQueueItem;
import com.draverio.doctorandroidapp.classes.SocketObject.PrevQueueItem;
import com.draverio.doctorandroidapp.classes.SocketObject.QueueInfoBean;
import com.draverio.doctorandroidapp.classes.SocketObject.QueueObject;
import com.draverio.doctorandroidapp.classes.interfaces.CustomButtonInterface;
import com.draverio.doctorandroidapp.response.parts.QueuesQueueObject;

import java.util.ArrayList;

public class ListQueueAdapter extends BaseAdapter
{

    /**
     * Rows come from this list alone: getCount and getItem read it, while the other two lists are
     * only searched by queue id.
     */
    private ArrayList<QueuesQueueObject> queues = new ArrayList<QueuesQueueObject>();
    private ArrayList<CurrentQueueItem> listQueueItems = new ArrayList<>();
    private ArrayList<QueueInfoBean> queueInfoBeans = new ArrayList<>();
    private ArrayList<QueueObject> queueObjects = new ArrayList<>();
    /**
     * A single item that overrides the numbers of the row with its queue id; set through
     * setCurrentQueueItem and read through getCurrentQueueItem in getView.
     */
    private CurrentQueueItem currentQueueItem;
    private PrevQueueItem prevQueueItem;
    private LayoutInflater mInflater;
    private Context context;
    private CustomButtonInterface customButtonListener;
    /**
     * When false, the current-number text is cleared on every bind unless the current item
     * overrides it later in getView.
     */
    private boolean refresh_active;

    /**
     * Keeps the caller's lists rather than copying them, so caller and adapter share the same
     * ArrayList objects.
     */
    public ListQueueAdapter(Context context, CustomButtonInterface listener, ArrayList<QueuesQueueObject> queues, ArrayList<CurrentQueueItem> listQueueItems, ArrayList<QueueInfoBean> queueInfoBeans, boolean refresh_active)
    {
        this.context = context;
        this.queues = queues;
        this.customButtonListener = listener;
        this.listQueueItems = listQueueItems;
        this.queueInfoBeans = queueInfoBeans;
        this.refresh_active = refresh_active;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * listQueueItems and queueInfoBeans keep their empty initial lists and refresh_active stays
     * false, so rows show only title and range until the setters supply data.
     */
    public ListQueueAdapter(Context context, ArrayList<QueuesQueueObject> queues, CustomButtonInterface listener)
    {
        this.context = context;
        this.queues = queues;
        this.customButtonListener = listener;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * queues keeps its empty initial list, so getCount returns 0 until setQueues supplies rows;
     * refresh_active stays false.
     */
    public ListQueueAdapter(Context context, CustomButtonInterface listener, ArrayList<QueueObject> queueObject)
    {
        this.context = context;
        this.customButtonListener = listener;
        this.queueObjects = queueObject;

        mInflater = LayoutInflater.from(context);
    }


    private CurrentQueueItem getCurrentQueueItem() {
        return currentQueueItem;
    }

    @Override
    public int getCount() {
        return queues.size();
    }

    @Override
    public Object getItem(int position) {
        return queues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Returns the live list, not a copy; changes made through it show only after a setter or
     * another notifyDataSetChanged.
     */
    public ArrayList<CurrentQueueItem> getListQueueItems() {
        return listQueueItems;
    }

    public PrevQueueItem getPrevQueueItem() {
        return prevQueueItem;
    }

    public ArrayList<QueueInfoBean> getQueueInfoBeans() {
        return queueInfoBeans;
    }

    public ArrayList<QueuesQueueObject> getQueues() {
        return queues;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        QueuesQueueObject queue = queues.get(position);

        Holder holder = null;

        // Inflation, the fifteen view lookups and the font override run only for a new row view;
        // recycled views reuse the Holder from their tag.
        if (null == convertView) {

            convertView = mInflater.inflate(R.layout.row_queue_page, null);

            holder = new Holder();
            holder.textTitleName = (TextView) convertView.findViewById(R.id.rowQueue_textViewTitle);
            holder.textRangeFrom = (TextView) convertView.findViewById(R.id.rowQueue_layTitle_textFrom);
            holder.textRangeTo = (TextView) convertView.findViewById(R.id.rowQueue_layTitle_textTo);
            holder.textCurrentNumber = (TextView) convertView.findViewById(R.id.rowQueueCell_textCurrentNumber);
            holder.relativeLayTitleCell = (RelativeLayout) convertView.findViewById(R.id.rowQueue_relativeLayTopCell);
            holder.relativeLayButtonsAction = (RelativeLayout) convertView.findViewById(R.id.rowQueue_relativeLayViewVisible);
            holder.relativeLayBtnRepeat = (RelativeLayout) convertView.findViewById(R.id.rowQueue_relativeLayBtnRepeat);
            holder.relativeBtnNextRight = (RelativeLayout) convertView.findViewById(R.id.rowQueue_relativeBtnNextOne);
            holder.relativeBtnPrevLeft = (RelativeLayout) convertView.findViewById(R.id.rowQueue_relativeBtnPrevOne);
            holder.imgeBtnInfoQueue = (ImageButton) convertView.findViewById(R.id.rowQueue_imgeBtnInfoQueue);
            holder.imgeBtnReload = (ImageButton) convertView.findViewById(R.id.rowQueue_imgeBtnReload);
            holder.imgeBtnEmptyTheQueue = (ImageButton) convertView.findViewById(R.id.rowQueue_imgeBtnEmptyTheQueue);
            holder.imgViewTitle = (ImageView) convertView.findViewById(R.id.rowQueue_imgViewTitle);
            holder.textWaitingRemainCameNumbers = (TextView) convertView.findViewById(R.id.rowQueue_layTitle_textFromWaitingNumberQueue);
            holder.textWaitingRemainNumbers = (TextView) convertView.findViewById(R.id.rowQueue_layTitle_textWaitingNumberTo);

            Assist.overrideFonts(context, convertView, "IRANSansMobile(FaNum).ttf");

            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        String title_name = null;
        String title_range_waiting_from = null;
        String title_range_waiting_to = null;

        QueueInfoBean queueInfoBeanSelected = null;
        CurrentQueueItem currentQueueItemSelected = null;

        // Linear search in which the first list item whose queue id equals this queue's id wins,
        // and a null queue id leaves no match. Example: queue id 7 against list items for 3 and 7
        // selects the second.
        if (queues.size() > 0 && queue.getId() != null)
        {
            for (int i = 0; i < listQueueItems.size(); i++) {
                if (queue.getId().equals(listQueueItems.get(i).getQueue_id())) {
                    currentQueueItemSelected = listQueueItems.get(i);
                    break;
                }
            }
        }

        // The same first-match search over the info beans; with no match, both waiting texts are
        // later set from null.
        if (queueInfoBeans.size() > 0) {
            for (int i = 0; i < queueInfoBeans.size(); i++) {
                if (queueInfoBeans.get(i).getQueue_id().equals(queue.getId())) {
                    queueInfoBeanSelected = queueInfoBeans.get(i);
                    break;
                }
            }
        }

        if (queue != null)
        {
            title_name = queue.getTitle();
        }

        if (queueInfoBeanSelected != null)
        {
            // The null check covers only the next assignment; title_range_waiting_to is set
            // whenever a bean matched.
            if (queueInfoBeanSelected.getRemain_came_numbers() != null)
            title_range_waiting_from = queueInfoBeanSelected.getRemain_came_numbers();
            title_range_waiting_to = queueInfoBeanSelected.getRemain_numbers();
        }


        // Every text is set on each bind, with null where nothing matched, so a recycled row never
        // keeps the previous queue's values.
        holder.textTitleName.setText(title_name);
        holder.textRangeFrom.setText(Assist.persianNumbers(queue != null ? queue.getRange_from() : null));
        holder.textRangeTo.setText(Assist.persianNumbers(queue != null ? queue.getRange_to() : null));
        // With refresh_active false the list's number is not shown, nor a recycled row's.
        if (refresh_active)
            holder.textCurrentNumber.setText(Assist.persianNumbers(currentQueueItemSelected != null ? String.valueOf(currentQueueItemSelected.getNo()) : null));
        else
            holder.textCurrentNumber.setText(null);
        holder.textWaitingRemainCameNumbers.setText(Assist.persianNumbers(queueInfoBeanSelected != null ? queueInfoBeanSelected.getRemain_came_numbers() : null));
        holder.textWaitingRemainNumbers.setText(Assist.persianNumbers(queueInfoBeanSelected != null ? queueInfoBeanSelected.getRemain_numbers() : null));

        // The single current item touches only the row with its queue id, and only its first
        // nonzero field among number, remaining-came count and remaining count is written.
        // Example: number 0, remaining-came 3 and remaining 5 put 3 in the came text and leave the
        // current number as the list lookup or refresh_active set it.
        if (getCurrentQueueItem() != null)
        {
            if (getCurrentQueueItem().getQueue_id().equals(queue.getId())) {
                if (getCurrentQueueItem().getNo() != 0)
                    holder.textCurrentNumber.setText(Assist.persianNumbers(String.valueOf(getCurrentQueueItem().getNo())));
                else if (getCurrentQueueItem().getRemain_came_numbers() != 0)
                    holder.textWaitingRemainCameNumbers.setText(Assist.persianNumbers(String.valueOf(getCurrentQueueItem().getRemain_came_numbers())));
                else if (getCurrentQueueItem().getRemain_numbers() != 0)
                    holder.textWaitingRemainNumbers.setText(Assist.persianNumbers(String.valueOf(getCurrentQueueItem().getRemain_numbers())));
            }
        }



        // Final copies, so the click lambdas below capture this bind's matches; the listeners are
        // registered again on every bind, so a recycled view reports its new position and queue.
        final CurrentQueueItem currentQueueItemListener = currentQueueItemSelected;
        final QueueInfoBean queueInfoBeanListener = queueInfoBeanSelected;

        final Animation inAnim = AnimationUtils.loadAnimation(context,R.anim.current_to_bottom);
        final Animation outAnim = AnimationUtils.loadAnimation(context,R.anim.bottom_to_current);

        // Each handler gets the same values: position, queue id, queue, matched info bean and
        // matched current item, and either of the last two may be null.
        holder.relativeLayBtnRepeat.setOnClickListener(v -> customButtonListener.onRepeatQueueBtnClickListener(position, queue.getId(), queue, queueInfoBeanListener, currentQueueItemListener));

        // The row's own queue id, which a row with no current item has too.
        holder.relativeLayTitleCell.setOnClickListener(v -> customButtonListener.onItemListClicked(String.valueOf(queue.getId()), queue, currentQueueItemListener));

        holder.relativeBtnNextRight.setOnClickListener(v -> customButtonListener.onNextBtnClickListener(position, queue.getId(), queue, queueInfoBeanListener, currentQueueItemListener));

        holder.relativeBtnPrevLeft.setOnClickListener(v -> customButtonListener.onPrevLeftBtnClickListener(position, queue.getId(), queue, queueInfoBeanListener, currentQueueItemListener));

        holder.imgeBtnInfoQueue.setOnClickListener(v -> customButtonListener.onInfoQueueBtnClickListener(position, queue.getId(), queue, queueInfoBeanListener, currentQueueItemListener));

        holder.imgeBtnReload.setOnClickListener(v -> customButtonListener.onReloadQueueBtnClickListener(position, queue.getId(), queue, queueInfoBeanListener, currentQueueItemListener));

        holder.imgeBtnEmptyTheQueue.setOnClickListener(v -> customButtonListener.onEmptyTheQueueBtnClickListener(position, queue.getId(), queue, queueInfoBeanListener, currentQueueItemListener));

        return convertView;
    }

    /**
     * Triggers a full rebind so the matching row picks up the new override.
     */
    public void setCurrentQueueItem(CurrentQueueItem currentQueueItem) {
        this.currentQueueItem = currentQueueItem;
        notifyDataSetChanged();
    }

    public void setListQueueItems(ArrayList<CurrentQueueItem> listQueueItems) {
        this.listQueueItems = listQueueItems;
        notifyDataSetChanged();
    }

    /**
     * Unlike the other setters, this one does not call notifyDataSetChanged, so no row is redrawn
     * by it.
     */
    public void setPrevQueueItem(PrevQueueItem prevQueueItem) {
        this.prevQueueItem = prevQueueItem;
    }

    public void setQueueInfoBeans(ArrayList<QueueInfoBean> queueInfoBeans) {
        this.queueInfoBeans = queueInfoBeans;
        notifyDataSetChanged();
    }

    /**
     * Replaces the row source by reference; getCount and getItem follow the new list from here on.
     */
    public void setQueues(ArrayList<QueuesQueueObject> queues) {
        this.queues = queues;
        notifyDataSetChanged();
    }

    /**
     * View references found once per inflated row and reused on each later bind.
     */
    private class Holder
    {
        private TextView textTitleName;
        private TextView textRangeFrom;
        private TextView textRangeTo;
        private TextView textCurrentNumber;
        private RelativeLayout relativeLayTitleCell;
        private RelativeLayout relativeLayButtonsAction;
        private RelativeLayout relativeLayBtnRepeat;
        private RelativeLayout relativeBtnNextRight;
        private RelativeLayout relativeBtnPrevLeft;
        private ImageButton imgeBtnInfoQueue;
        private ImageButton imgeBtnReload;
        private ImageView imgViewTitle;
        private ImageButton imgeBtnEmptyTheQueue;
        private TextView textWaitingRemainCameNumbers;
        private TextView textWaitingRemainNumbers;
    }

}
