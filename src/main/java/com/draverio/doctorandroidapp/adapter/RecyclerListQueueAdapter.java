/*
 * Binds a list of queues to expandable rows that show each queue's title, number range, current
 * number and remaining counts, and forwards every row tap or button press to a
 * CustomButtonInterface. For each row it looks up the matching CurrentQueueItem and QueueInfoBean
 * by queue id in two separate lists. A single current item set from outside can override the shown
 * numbers for its own queue. The constructor copies the three lists it is given, while the setters
 * keep the caller's list and rebind every row.
 */
package com.draverio.doctorandroidapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.classes.SocketObject.CurrentQueueItem;
import com.draverio.doctorandroidapp.classes.SocketObject.PrevQueueItem;
import com.draverio.doctorandroidapp.classes.SocketObject.QueueInfoBean;
import com.draverio.doctorandroidapp.classes.SocketObject.QueueObject;
import com.draverio.doctorandroidapp.classes.interfaces.CustomButtonInterface;
import com.draverio.doctorandroidapp.response.parts.QueuesQueueObject;

import java.util.ArrayList;

public class RecyclerListQueueAdapter extends RecyclerView.Adapter<RecyclerListQueueAdapter.CustomViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList<QueuesQueueObject> queues = new ArrayList<QueuesQueueObject>();
    private ArrayList<CurrentQueueItem> listQueueItems = new ArrayList<CurrentQueueItem>();
    private ArrayList<QueueInfoBean> queueInfoBeans = new ArrayList<QueueInfoBean>();
    private ArrayList<QueueObject> queueObjects = new ArrayList<QueueObject>();
    private Context context;
    /**
     * Receives every tap from the rows and is called without a null check, so it must be non-null.
     */
    private CustomButtonInterface customButtonListener;

    /**
     * Looks up the row's views once per inflated row; the repeat, next and previous
     * RelativeLayouts act as buttons.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView title;
        protected TextView rangeFrom;
        protected TextView rangeTo;
        protected TextView currentNumber;
        protected RelativeLayout topCell;
        protected RelativeLayout detailsLayout;
        protected RelativeLayout repeatButton;
        protected RelativeLayout nextButton;
        protected RelativeLayout prevButton;
        protected ImageButton infoButton;
        protected ImageButton reloadButton;
        protected ImageButton emptyQueueButton;
        protected ImageView arrowIcon;
        protected TextView remainCameNumbers;
        protected TextView remainNumbers;
        protected ImageButton showPatientsButton;

        public CustomViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.rowQueue_textViewTitle);
            this.rangeFrom = (TextView) view.findViewById(R.id.rowQueue_layTitle_textFrom);
            this.rangeTo = (TextView) view.findViewById(R.id.rowQueue_layTitle_textTo);
            this.currentNumber = (TextView) view.findViewById(R.id.rowQueueCell_textCurrentNumber);
            this.topCell = (RelativeLayout) view.findViewById(R.id.rowQueue_relativeLayTopCell);
            this.detailsLayout = (RelativeLayout) view.findViewById(R.id.rowQueue_relativeLayViewVisible);
            this.repeatButton = (RelativeLayout) view.findViewById(R.id.rowQueue_relativeLayBtnRepeat);
            this.nextButton = (RelativeLayout) view.findViewById(R.id.rowQueue_relativeBtnNextOne);
            this.prevButton = (RelativeLayout) view.findViewById(R.id.rowQueue_relativeBtnPrevOne);
            this.infoButton = (ImageButton) view.findViewById(R.id.rowQueue_imgeBtnInfoQueue);
            this.reloadButton = (ImageButton) view.findViewById(R.id.rowQueue_imgeBtnReload);
            this.emptyQueueButton = (ImageButton) view.findViewById(R.id.rowQueue_imgeBtnEmptyTheQueue);
            this.arrowIcon = (ImageView) view.findViewById(R.id.rowQueue_imgViewTitle);
            this.remainCameNumbers = (TextView) view.findViewById(R.id.rowQueue_layTitle_textFromWaitingNumberQueue);
            this.remainNumbers = (TextView) view.findViewById(R.id.rowQueue_layTitle_textWaitingNumberTo);
            this.showPatientsButton = (ImageButton) view.findViewById(R.id.rowQueue_imgeBtnShowListPatient);
        }
    }

    public RecyclerListQueueAdapter(Context activity, CustomButtonInterface customButton, ArrayList<QueuesQueueObject> queues,
                                    ArrayList<CurrentQueueItem> listQueueItems, ArrayList<QueueInfoBean> queueInfoBeans, boolean refresh_active) {
        this.context = activity;
        // addAll copies the given lists' contents into the adapter's own lists, so later changes
        // to the caller's lists do not reach it; a null list throws here.
        this.queues.addAll(queues);
        this.customButtonListener = customButton;
        this.listQueueItems.addAll(listQueueItems);
        this.queueInfoBeans.addAll(queueInfoBeans);
        // Decides whether a row shows its matched current item's number; see onBindViewHolder.
        this.refresh_active = refresh_active;
    }

    private PrevQueueItem prevQueueItem;
    /**
     * Set through setCurrentQueueItem. It applies to whichever row has the same queue id, on top
     * of that row's own match.
     */
    private CurrentQueueItem currentQueueItem;

    private CurrentQueueItem getCurrentQueueItem() {
        return currentQueueItem;
    }

    @Override
    public int getItemCount() {
        return queues.size();
    }

    /**
     * The getters return the adapter's live lists, so changing one changes what rows bind to on
     * the next refresh.
     */
    public ArrayList<CurrentQueueItem> getListQueueItems() {
        return listQueueItems;
    }

    public ArrayList<QueueInfoBean> getQueueInfoBeans() {
        return queueInfoBeans;
    }

    public ArrayList<QueuesQueueObject> getQueues() {
        return queues;
    }

    private boolean refresh_active;

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, final int position) {
        Assist.logInfo("onBindViewHolder - queues.size=> " + queues.size());
        final QueuesQueueObject queue = queues.get(position);
        CurrentQueueItem currentQueueItem = null;
        QueueInfoBean queueInfoBean = null;

        // Linear search for the first current item whose queue id equals this queue's; a queue
        // with a null id gets none. With n queues and m items, rebinding every row costs O(n·m)
        // comparisons.
        if (queue.getId() != null) {
            String queue_id = queue.getId();
            for (int i = 0; i < listQueueItems.size(); i++) {
                if (queue_id.equals(listQueueItems.get(i).getQueue_id())) {
                    currentQueueItem = listQueueItems.get(i);
                    break;
                }
            }
        }

        // Same first-match search over the info beans. Each bean must carry a non-null queue id,
        // since equals is called on it.
        if (queueInfoBeans.size() > 0) {
            for (int i = 0; i < queueInfoBeans.size(); i++) {
                if (queueInfoBeans.get(i).getQueue_id().equals(queue.getId())) {
                    queueInfoBean = queueInfoBeans.get(i);
                    break;
                }
            }
        }

        holder.title.setText(queue.getTitle());
        // The range bounds, like every number on the row, pass through Assist.persianNumbers
        // before display.
        holder.rangeFrom.setText(Assist.persianNumbers(queue.getRange_from()));
        holder.rangeTo.setText(Assist.persianNumbers(queue.getRange_to()));

        // Without refresh_active the list's number is not shown, nor a recycled holder's.
        if (refresh_active)
            holder.currentNumber.setText(Assist.persianNumbers(currentQueueItem != null ? String.valueOf(currentQueueItem.getNo()) : null));
        else
            holder.currentNumber.setText(null);

        // Remain counts come from the matching bean; a row without one shows none, not a recycled
        // holder's.
        holder.remainCameNumbers.setText(null);
        holder.remainNumbers.setText(null);
        // The loop runs only when a matching bean was found. It scans all beans again, and if
        // several share the queue id, the last one's counts are shown.
        if (queueInfoBean != null)
            if (queueInfoBeans.size() > 0)
                for (QueueInfoBean infoBean : queueInfoBeans) {
                    if (queue.getId().equals(infoBean.getQueue_id())) {
                        holder.remainCameNumbers.setText(Assist.persianNumbers(infoBean.getRemain_came_numbers()));
                        holder.remainNumbers.setText(Assist.persianNumbers(infoBean.getRemain_numbers()));
                    }
                }

        // The externally set current item wins for its own queue whenever its number is non-zero,
        // even when refresh_active is false. For example, an item for queue "5" with number 12
        // makes that row show 12 plus the item's remain counts. A number of 0 leaves the row as
        // bound above.
        if (getCurrentQueueItem() != null && getCurrentQueueItem().getQueue_id().equals(queue.getId())) {
            if (getCurrentQueueItem().getNo() != 0) {
                Assist.logInfo("No=> " + getCurrentQueueItem().getNo());
                holder.currentNumber.setText(Assist.persianNumbers(String.valueOf(getCurrentQueueItem().getNo())));
                Assist.logInfo("Remain_came_numbers=> " + getCurrentQueueItem().getRemain_came_numbers());
                holder.remainCameNumbers.setText(Assist.persianNumbers(String.valueOf(getCurrentQueueItem().getRemain_came_numbers())));
                Assist.logInfo("Remain_numbers=> " + getCurrentQueueItem().getRemain_numbers());
                holder.remainNumbers.setText(Assist.persianNumbers(String.valueOf(getCurrentQueueItem().getRemain_numbers())));
            }
        }

        // Both animations are loaded on every bind and captured by the top-cell listener.
        final Animation TopToBottom = AnimationUtils.loadAnimation(context, R.anim.current_to_bottom);
        final Animation BottomToTop = AnimationUtils.loadAnimation(context, R.anim.bottom_to_current);
        // Copied into a final local so the lambdas capture this bind's match, which may be null.
        final CurrentQueueItem finalCurrentQueueItem = currentQueueItem;
        // The row's own queue id, which a row with no current item has too.
        holder.topCell.setOnClickListener(view -> {
            // The listener hears the tap before the details panel toggles.
            customButtonListener.onItemListClicked(queue.getId(), queue, finalCurrentQueueItem);

            // Expanding makes the panel visible before animating it in. Collapsing starts the
            // animation and hides the panel right after. In both cases the arrow icon swaps to
            // match.
            if (holder.detailsLayout.getVisibility() == View.GONE) {
                holder.detailsLayout.setVisibility(View.VISIBLE);
                holder.detailsLayout.startAnimation(BottomToTop);
                holder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.arrow_down_image));
            } else {
                holder.detailsLayout.startAnimation(TopToBottom);
                holder.detailsLayout.setVisibility(View.GONE);
                holder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.arrow_left_image));
            }
        });

        QueueInfoBean finalQueueInfoBean = queueInfoBean;
        // Every button passes the queue's own id; the matched current item may be null.
        holder.nextButton.setOnClickListener(view -> {
            // position is the one captured at this bind; each setter's notifyDataSetChanged
            // rebinds every row and so refreshes it.
            customButtonListener.onNextBtnClickListener(position, queue.getId(), queue, finalQueueInfoBean, finalCurrentQueueItem);
        });

        holder.prevButton.setOnClickListener(view -> {
            customButtonListener.onPrevLeftBtnClickListener(position, queue.getId(), queue, finalQueueInfoBean, finalCurrentQueueItem);
        });

        holder.infoButton.setOnClickListener(view -> {
            customButtonListener.onInfoQueueBtnClickListener(position, queue.getId(), queue, finalQueueInfoBean, finalCurrentQueueItem);
        });

        holder.reloadButton.setOnClickListener(view -> {
            customButtonListener.onReloadQueueBtnClickListener(position, queue.getId(), queue, finalQueueInfoBean, finalCurrentQueueItem);
        });

        holder.emptyQueueButton.setOnClickListener(view -> {
            customButtonListener.onEmptyTheQueueBtnClickListener(position, queue.getId(), queue, finalQueueInfoBean, finalCurrentQueueItem);
        });

        holder.repeatButton.setOnClickListener(view -> {
            customButtonListener.onRepeatQueueBtnClickListener(position, queue.getId(), queue, finalQueueInfoBean, finalCurrentQueueItem);
        });

        holder.showPatientsButton.setOnClickListener(view -> {
            customButtonListener.onImageBtnListPatientListener(position, queue.getId(), queue, finalQueueInfoBean, finalCurrentQueueItem);
        });
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for its layout params but not attached, as RecyclerView
        // requires. Fonts are applied once per holder, so binds need not repeat it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_queue_page, viewGroup, false);
        Assist.overrideFonts(context, view, "IRANSansMobile(FaNum).ttf");
        return new CustomViewHolder(view);
    }

    /**
     * Each setter rebinds every row through notifyDataSetChanged.
     */
    public void setCurrentQueueItem(CurrentQueueItem currentQueueItem) {
        this.currentQueueItem = currentQueueItem;
        notifyDataSetChanged();
    }

    /**
     * Unlike the constructor, this keeps the caller's list itself rather than a copy, so the
     * caller's later edits show on the next rebind.
     */
    public void setListQueueItems(ArrayList<CurrentQueueItem> listQueueItems) {
        this.listQueueItems = listQueueItems;
        notifyDataSetChanged();
    }

    public void setQueueInfoBeans(ArrayList<QueueInfoBean> queueInfoBeans) {
        this.queueInfoBeans = queueInfoBeans;
        notifyDataSetChanged();
    }

    /**
     * Replacing queues also changes getItemCount, so the row count follows the new list.
     */
    public void setQueues(ArrayList<QueuesQueueObject> queues) {
        this.queues = queues;
        notifyDataSetChanged();
    }
}
