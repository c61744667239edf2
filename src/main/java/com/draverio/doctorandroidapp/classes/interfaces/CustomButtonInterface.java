/*
 * Callback contract a queue list uses to pass eight user actions to its host: seven button
 * handlers share one five-argument signature, and one row-click handler takes three. Every method
 * is abstract, so a method added here stops each implementer from compiling until it is written
 * there too.
 */
package com.draverio.doctorandroidapp.classes.interfaces;

import com.draverio.doctorandroidapp.classes.SocketObject.CurrentQueueItem;
import com.draverio.doctorandroidapp.classes.SocketObject.QueueInfoBean;
import com.draverio.doctorandroidapp.response.parts.QueuesQueueObject;

public interface CustomButtonInterface {

    /**
     * Each button callback receives the row's position, queue id, queue and its live queue
     * state.
     */
    public void onNextBtnClickListener(int position, String queueId, QueuesQueueObject queue, QueueInfoBean queueInfoBean, CurrentQueueItem currentQueueItem );

    public void onImageBtnListPatientListener(int position, String queueId, QueuesQueueObject queue, QueueInfoBean queueInfoBean, CurrentQueueItem currentQueueItem );

    public void onPrevLeftBtnClickListener(int position, String queueId, QueuesQueueObject queue, QueueInfoBean queueInfoBean, CurrentQueueItem currentQueueItem );

    public void onInfoQueueBtnClickListener(int position, String queueId, QueuesQueueObject queue, QueueInfoBean queueInfoBean, CurrentQueueItem currentQueueItem );

    public void onReloadQueueBtnClickListener(int position, String queueId, QueuesQueueObject queue, QueueInfoBean queueInfoBean, CurrentQueueItem currentQueueItem );

    public void onRepeatQueueBtnClickListener(int position, String queueId, QueuesQueueObject queue, QueueInfoBean queueInfoBean, CurrentQueueItem currentQueueItem );

    /**
     * Same arguments as the other buttons; what emptying does is left wholly to the implementer.
     */
    public void onEmptyTheQueueBtnClickListener(int position, String queueId, QueuesQueueObject queue, QueueInfoBean queueInfoBean, CurrentQueueItem currentQueueItem );

    /**
     * A row click passes neither the position nor a QueueInfoBean, so a handler needing either
     * must get it elsewhere.
     */
    public void onItemListClicked( String queueId, QueuesQueueObject queue, CurrentQueueItem currentQueueItem );
}
