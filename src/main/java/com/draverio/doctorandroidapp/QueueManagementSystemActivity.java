/*
 * Runs a paging screen where staff call patients from queues and send each call to display boards
 * and speakers. onCreate starts fetchQueueInfoPaging, a Volley POST whose reply, a
 * QueuePagingResponse, gives the Socket.IO server's ip and port and the queues, speakers, boards
 * and bages. connectWebSocket then opens the socket and registers its listeners. The server's
 * "introduce" starts fetch_queue_items, whose reply drives one refresh_queue_info per item, and
 * each refresh_queue_info reply rebuilds the RecyclerView. Row buttons reach this activity through
 * CustomButtonInterface and emit queue_next, queue_prev or delete_queue_items; queue_next and
 * queue_prev replies update currentQueueItem and currentQueueItemsArray and run announce, which
 * emits announce_boards and announce_speakers.
 */
package com.draverio.doctorandroidapp;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draverio.doctorandroidapp.adapter.ListPopupPatientAdapter;
import com.draverio.doctorandroidapp.adapter.RecyclerListQueueAdapter;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.CustomToast;
import com.draverio.doctorandroidapp.classes.RecyclerTouchListener;
import com.draverio.doctorandroidapp.classes.SocketObject.CurrentQueueItem;
import com.draverio.doctorandroidapp.classes.SocketObject.PrevQueueItem;
import com.draverio.doctorandroidapp.classes.SocketObject.QueueInfoBean;
import com.draverio.doctorandroidapp.classes.SocketObject.QueueObject;
import com.draverio.doctorandroidapp.classes.interfaces.CustomButtonInterface;
import com.draverio.doctorandroidapp.response.QueuePagingResponse;
import com.draverio.doctorandroidapp.response.parts.BagesQueueBeanObject;
import com.draverio.doctorandroidapp.response.parts.BoardsQueue;
import com.draverio.doctorandroidapp.response.parts.QueuesQueueObject;
import com.draverio.doctorandroidapp.response.parts.SpeakersQueueBeanObject;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.Mapper;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CustomButtonInterface so that RecyclerListQueueAdapter, which is given this activity
 * as its listener in fetchDataToListView, can report row button presses here. Socket listeners run
 * on the socket library's own thread, so every view change below is posted through runOnUiThread,
 * and the fields they share are read from both threads.
 */
public class QueueManagementSystemActivity extends AppCompatActivity implements CustomButtonInterface {


    private RecyclerView recyclerViewQueue;
    private TextView textListQueueEmpty;
    private CustomToast customToast;
    /**
     * Null until the first paging reply; each later fetch replaces it. The socket handlers and
     * button callbacks read its queues, speakers and boards lists, so none of them can run
     * usefully before the first reply.
     */
    private QueuePagingResponse queuePagingResponse;
    private RelativeLayout layLoading;
    /**
     * Confirmation popup for emptying a queue, built once in onCreate and reused; the other two
     * popups are rebuilt on each button press.
     */
    private PopupWindow popupCustomDialog;
    private PopupWindow popupListPatient;
    private PopupWindow popupInfoQueue;
    /**
     * Replaced by a new adapter on every refresh_queue_info reply, and given the latest call
     * through setCurrentQueueItem after each queue_next or queue_prev.
     */
    private RecyclerListQueueAdapter adapter;
    /**
     * Stays null until a paging reply opens the first connection, so any code that runs earlier
     * must check it.
     */
    private Socket socket;
    /**
     * Read from default preferences under "USER_ID" and null when unset; sent as user_id with
     * every queue_next and queue_prev request.
     */
    private String user_id;
    /**
     * Starts true and is set to false by queue_prev_available, queue_next_available,
     * other_queue_next and other_queue_prev; no shown code sets it back to true.
     * refresh_queue_info passes it to the adapter it builds.
     */
    private boolean refresh_active = true;
    /**
     * The item most recently called or restored. queue_next, queue_prev and fetch_queue_items
     * replace it, and queue_next sets it to null while parsing, so readers on other threads may
     * see null.
     */
    private CurrentQueueItem currentQueueItem = new CurrentQueueItem();
    /**
     * Parsed from the reply's prev_item by queue_next; queue_prev fills it from queue_item.
     */
    private PrevQueueItem prevQueueItem = new PrevQueueItem();
    /**
     * The current item for each queue, with at most one entry per queue id: every writer first
     * removes the entry with the same queue id and then adds the new one, and all of them do it on
     * the UI thread.
     */
    private ArrayList<CurrentQueueItem> currentQueueItemsArray = new ArrayList<>();

    /**
     * Queue ids sent with fetch_queue_items. Neither this list nor queue_item_ids is cleared, so
     * each new paging fetch appends every id again and the request then carries them more than
     * once.
     */
    private ArrayList<String> queue_ids = new ArrayList<>();
    private ArrayList<String> queue_item_ids = new ArrayList<>();
    /**
     * Filled from every queue in each paging reply and never cleared; boards_ids and speakers_name
     * grow the same way on every fetch.
     */
    private ArrayList<String> speakers_ids = new ArrayList<>();
    public ArrayList<String> boards_ids = new ArrayList<>();
    public ArrayList<String> speakers_name = new ArrayList<>();
    /**
     * Every item the server returned in its last fetch_queue_items reply, across all queues; it is
     * also the source for the patient list popup and the lock check in queue_next.
     */
    private ArrayList<CurrentQueueItem> listQueueItems = new ArrayList<>();
    /**
     * Per-queue information from the latest refresh_queue_info reply, passed as it stands to the
     * adapter.
     */
    private ArrayList<QueueInfoBean> listQueueInfo = new ArrayList<>();
    private ArrayList<QueueObject> queueObjects = new ArrayList<>();

    /**
     * The queue the user last picked: set by a row click, by onItemListClicked and by
     * onRepeatQueueBtnClickListener. The delete popup and the queue_*_available handlers send this
     * value.
     */
    private String queue_id;
    /**
     * The paged queue that matches the last call in queue_next or queue_prev; it keeps its old
     * value when no queue matches.
     */
    private QueuesQueueObject queueObject;
    private int current_number_queue;
    private String current_id_queueId;

    /**
     * Row click handler attached to the RecyclerView; it uses position as an index into
     * queuePagingResponse's full queue list and only records that queue's id.
     */
    private RecyclerTouchListener.ClickListener queueListAdapterListener = new RecyclerTouchListener.ClickListener() {

        @Override
        public void onClick(View view, int position) {

            QueuesQueueObject queuesQueueObject = queuePagingResponse.getQueues().get(position);

            queue_id = queuesQueueObject.getId();


        }

        @Override
        public void onLongClick(View view, int position) {
        }
    };

    /**
     * Wires the views, then starts the only network step that needs no earlier state, the paging
     * request; everything else follows from its reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue_management_system);
        layLoading = findViewById(R.id.queueManagementActivityLayoutProgressBar);
        recyclerViewQueue = findViewById(R.id.queueManagmentAct_ListViewQueue);
        textListQueueEmpty = findViewById(R.id.queueManagmentAct_textListQueueEmpty);


        RecyclerView.LayoutManager recyclerViewlayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerViewQueue.setLayoutManager(recyclerViewlayoutManager);

        customToast = new CustomToast(this);
        // The default is null, and null here goes on as a missing user_id key in later requests,
        // because Android's JSONObject.put removes the key when the value is null.
        user_id = PreferenceManager.getDefaultSharedPreferences(QueueManagementSystemActivity.this).getString("USER_ID", null);

        // Built before any fetch so the popup exists whenever the adapter calls
        // onEmptyTheQueueBtnClickListener.
        buildPopupCustomAlertDialog();

        fetchQueueInfoPaging();
    }

    private void connectWebSocket(String ip, String port) {
        String uri = ip + ":" + port;
        String url = "http://" + uri;
        Assist.logInfo("url=> " + url);


        // Queues with a null id are skipped, so their items are never requested.
        if (queuePagingResponse.getQueues().size() > 0) {
            for (int i = 0; i < queuePagingResponse.getQueues().size(); i++) {
                QueuesQueueObject item = queuePagingResponse.getQueues().get(i);
                String item_id = item.getId();
                if (item_id != null) {
                    queue_item_ids.add(item_id);
                }
            }
        }


        // Copies every id gathered so far, including ids from earlier fetches, into the list that
        // the introduce handler sends.
        if (queue_item_ids.size() > 0) {
            for (int i = 0; i < queue_item_ids.size(); i++) {
                String id = queue_item_ids.get(i);
                queue_ids.add(id);
            }
        }


        // A fetch again (refresh, new or deleted items) connects anew: the previous socket is
        // closed first, its listeners removed so that its own disconnect does not end the screen.
        if (socket != null) {
            socket.off();
            socket.close();
        }

        try {
            // When the URL does not parse, socket is not replaced: on the first connect it stays
            // null and the on() chain below throws NullPointerException.
            socket = IO.socket(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // Each on() returns the same socket, so the chain registers every handler on the one
        // connection before connect() is called at the end.
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                Gson gson = new Gson();
                String jsonTxt = gson.toJson(args);

            }

        }).on("event", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Gson gson = new Gson();
                String jsonTxt = gson.toJson(args);
                Assist.logInfo("Event Data=>  " + jsonTxt);

            }
        }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {

            // Disconnect, connect timeout, reconnect error and reconnect failed all end the same
            // way: a long error toast, the loader hidden, the socket closed and the screen
            // finished.
            @Override
            public void call(Object... args) {
                Gson gson = new Gson();
                String jsonTxt = gson.toJson(args);
                Assist.logInfo("Socket Disconnect args=>  " + jsonTxt);
                runOnUiThread(new Runnable() {


                    @Override
                    public void run() {

                        customToast.Error(getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
                        if (layLoading.getVisibility() == View.VISIBLE) {
                            layLoading.setVisibility(View.GONE);
                        }
                        socket.close();
                        finish();
                    }
                });
            }

        }).on(Socket.EVENT_CONNECT_TIMEOUT, new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                Gson gson = new Gson();
                String jsonTxt = gson.toJson(args);
                Assist.logInfo("connect_timeoutargs=> " + jsonTxt);

                runOnUiThread(new Runnable() {


                    @Override
                    public void run() {


                        customToast.Error(getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
                        if (layLoading.getVisibility() == View.VISIBLE) {
                            layLoading.setVisibility(View.GONE);
                        }
                        socket.close();
                        finish();

                    }
                });
            }

        }).on(Socket.EVENT_RECONNECT_ERROR, new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                Gson gson = new Gson();
                String jsonTxt = gson.toJson(args);
                Assist.logInfo("reconnect_errorargs=> " + jsonTxt);
                runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        customToast.Error(getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
                        if (layLoading.getVisibility() == View.VISIBLE) {
                            layLoading.setVisibility(View.GONE);
                        }
                        socket.close();
                        finish();

                    }
                });
            }

        }).on(Socket.EVENT_RECONNECT_FAILED, new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                Gson gson = new Gson();
                String jsonTxt = gson.toJson(args);
                Assist.logInfo("reconnect_failedargs=> " + jsonTxt);
                runOnUiThread(new Runnable() {


                    @Override
                    public void run() {

                        customToast.Error(getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
                        if (layLoading.getVisibility() == View.VISIBLE) {
                            layLoading.setVisibility(View.GONE);
                        }
                        socket.close();
                        finish();
                    }
                });
            }

        }).on("introduce", new Emitter.Listener() {

            // The server's introduce starts the data flow: the screen answers with its type as
            // "paging system" and then asks for the items of all collected queues.
            @Override
            public void call(Object... args) {

                JSONObject param = new JSONObject();

                try {
                    param.put("type", "paging system");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Assist.logInfo("error: " + e.getMessage());
                }
                socket.emit("introduce", param);
                emitFetchQueueItems(queue_ids);

            }

        }).on("queue_prev_available", new Emitter.Listener() {

            // Both availability events make the list build with refresh_active false from now on,
            // and ask for fresh info on the selected queue. If no queue has been picked yet,
            // queue_id is null and the request is sent without a queue_id key.
            @Override
            public void call(Object... args) {
                Gson gson = new Gson();
                String jsonTxt = gson.toJson(args);
                Assist.logInfo("queue_prev_available args=>  " + jsonTxt);

                refresh_active = false;
                emitRefreshQueueInfo(queue_id);

            }

        }).on("queue_next_available", new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                Gson gson = new Gson();
                String jsonTxt = gson.toJson(args);
                Assist.logInfo("queue_next_available args=>  " + jsonTxt);

                refresh_active = false;
                emitRefreshQueueInfo(queue_id);

            }

        }).on("queue_next", new Emitter.Listener() {

            // The reply to this screen's queue_next request. It parses the called item and
            // previous item, records the item per queue, refuses locked items, gathers the queue's
            // speakers and boards, announces the call and updates the adapter.
            @SuppressLint("SetTextI18n")
            @Override
            public void call(Object... args) {

                Gson gson = new Gson();
                JSONObject data = null;

                // Only the first argument is read, and it is expected to be a JSON object with
                // queue_item and prev_item strings.
                String jsonTxt = args[0].toString();


                try {

                    data = new JSONObject(jsonTxt);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Kept so that a locked item can be undone below and the previous call stays
                // current.
                CurrentQueueItem last_current_queue_item = currentQueueItem;
                // Cleared before parsing, so when queue_item is missing the getString call throws,
                // the field stays null, and the else branch shows the not-found toast.
                currentQueueItem = null;


                try {
                    String queue_item_json = data.getString("queue_item");
                    currentQueueItem = gson.fromJson(queue_item_json, new TypeToken<CurrentQueueItem>() {
                    }.getType());

                    String prev_item_json = data.getString("prev_item");
                    prevQueueItem = gson.fromJson(prev_item_json, new TypeToken<PrevQueueItem>() {
                    }.getType());


                } catch (JSONException e) {
                    e.printStackTrace();
                    Assist.logInfo("queueNext_try exception");
                }


                if (currentQueueItem != null && currentQueueItem.getId() != null) {
                    ArrayList<String> speakers_names = new ArrayList<>();
                    ArrayList<String> boards_ids = new ArrayList<>();

                    String id = currentQueueItem.getId();
                    String queue_id = currentQueueItem.getQueue_id();
                    int no = currentQueueItem.getNo();
                    current_number_queue = currentQueueItem.getNo();

                    current_id_queueId = currentQueueItem.getQueue_id();

                    // This runnable reads the currentQueueItem field when it runs, not when it is
                    // posted, so it adds whatever item the field holds at that time.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (CurrentQueueItem item : currentQueueItemsArray) {
                                if (item.getQueue_id().equals(currentQueueItem.getQueue_id())) {

                                    currentQueueItemsArray.remove(item);
                                    break;
                                }

                            }
                            currentQueueItemsArray.add(currentQueueItem);
                        }
                    });


                    // The first bage of the matching paged queue becomes the bage id for the
                    // announcement; with no matching queue, bages_id stays empty and queueObject
                    // keeps its earlier value.
                    String bages_id = "";
                    for (QueuesQueueObject queuesQueueObject : queuePagingResponse.getQueues()) {
                        if (queue_id.equals(queuesQueueObject.getId())) {
                            bages_id = queuesQueueObject.getBages().get(0);
                            queueObject = queuesQueueObject;
                            break;
                        }
                    }

                    // A locked queue is not announced: show the wait message and keep the previous current item
                    TextView txtMessage = null;
                    // The lock check runs only when at least one item from the last fetch belongs
                    // to the same queue, and the first such match decides.
                    for (CurrentQueueItem listedItem : listQueueItems) {
                        if (currentQueueItem.getQueue_id().equals(listedItem.getQueue_id())) {
                            // is_lock is a string here, and only the value 1 blocks the call; a
                            // value that is not a number throws NumberFormatException.
                            if (Integer.parseInt(currentQueueItem.getIs_lock()) == 1) {
                                txtMessage = new TextView(QueueManagementSystemActivity.this);

                                // The dialog text uses the seconds left to free when that count is
                                // not zero, and otherwise uses getPrequest_queues, each shown next
                                // to the item number.
                                if (currentQueueItem.getRemain_time_to_free() != 0) {
                                    txtMessage.setText(" شماره " + currentQueueItem.getNo() + " تا " + currentQueueItem.getRemain_time_to_free() + " ثانیه ایی دیگر آماده فراخوانی می باشد ");
                                } else {
                                    txtMessage.setText(" شماره " + currentQueueItem.getNo() + " در صف " + currentQueueItem.getPrequest_queues() + " منتظر فراخوانی می باشد ");
                                }
                                // The previous item becomes current again, and the return below
                                // skips announce and the adapter update, so a locked item is never
                                // sent to boards or speakers.
                                currentQueueItem = null;
                                currentQueueItem = last_current_queue_item;

                                TextView finalTxtMessage = txtMessage;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new AlertDialog.Builder(QueueManagementSystemActivity.this)
                                                .setTitle(getResources().getString(R.string.mainMenuQueueTitle))
                                                .setCancelable(true)
                                                .setIcon(android.R.drawable.ic_dialog_info)
                                                .setNegativeButton(getResources().getString(R.string.ok), null)
                                                .setView(finalTxtMessage)
                                                .create()
                                                .show();
                                    }
                                });
                                return;
                            }
                        }
                    }


                    // The called queue's speakers, each collected once, on its first match.
                    for (int i = 0; i < queuePagingResponse.getSpeakers().size(); i++) {
                        for (int j = 0; j < queueObject.getSpeakers().size(); j++) {
                            if (queuePagingResponse.getSpeakers().get(i).getId().equals(queueObject.getSpeakers().get(j))) {
                                speakers_names.add(queuePagingResponse.getSpeakers().get(i).getName());
                                break;
                            }
                        }
                    }


                    // The called queue's boards, the same way.
                    for (int i = 0; i < queuePagingResponse.getBoards().size(); i++) {
                        for (int j = 0; j < queueObject.getBoards().size(); j++) {
                            if (queuePagingResponse.getBoards().get(i).getId().equals(queueObject.getBoards().get(j))) {
                                boards_ids.add(queuePagingResponse.getBoards().get(i).getId());
                                break;
                            }
                        }
                    }


                    // Boards and speakers are told first; the adapter is updated afterwards on the
                    // UI thread with the field's value at that time.
                    announce(currentQueueItem, bages_id, boards_ids, speakers_names);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            adapter.setCurrentQueueItem(currentQueueItem);

                        }
                    });
                } else {
                    // Reached when queue_item did not parse or had no id; the user only sees a
                    // toast.
                    Assist.logInfo("********next-> currentQueueItem == null*********");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            customToast.Error("نوبتی برای فراخوانی یافت نشد!", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 50000);
                        }
                    });

                }
            }

        }).on("queue_prev", new Emitter.Listener() {

            // The reply to this screen's queue_prev request. It follows queue_next, but it checks
            // for a payload that is not JSON and does no lock check, so a locked item is still
            // announced.
            @Override
            public void call(Object... args) {
                Gson gson = new Gson();
                JSONObject data = null;

                String jsonTxt = args[0].toString();


                try {

                    data = new JSONObject(jsonTxt);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A payload that is not a JSON object has nothing to call: the toast says so.
                if(data == null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            customToast.Error("نوبتی برای فراخوانی یافت نشد!", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 50000);
                        }
                    });
                    return;
                }


                try {
                    String queue_item_json = data.getString("queue_item");
                    // A missing queue_item leaves currentQueueItem with its earlier value, because
                    // this handler does not clear it first the way queue_next does.
                    currentQueueItem = gson.fromJson(queue_item_json, new TypeToken<CurrentQueueItem>() {
                    }.getType());



                    String prev_queue_item_json = data.getString("queue_item");
                    prevQueueItem = gson.fromJson(prev_queue_item_json, new TypeToken<PrevQueueItem>() {
                    }.getType());


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (currentQueueItem != null && currentQueueItem.getId() != null) {
                    ArrayList<String> speakers_names = new ArrayList<>();
                    ArrayList<String> boards_ids = new ArrayList<>();

                    String id = currentQueueItem.getId();
                    String queue_id = currentQueueItem.getQueue_id();
                    int no = currentQueueItem.getNo();

                    current_number_queue = currentQueueItem.getNo();
                    current_id_queueId = currentQueueItem.getQueue_id();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (CurrentQueueItem item : currentQueueItemsArray) {
                                if (item.getQueue_id().equals(currentQueueItem.getQueue_id())) {
                                    currentQueueItemsArray.remove(item);
                                    break;
                                }
                            }
                            currentQueueItemsArray.add(currentQueueItem);
                        }
                    });

                    // The bage and queue lookup is the same as in queue_next: it takes the first
                    // bage of the matching queue and leaves bages_id empty when no queue matches.
                    String bages_id = "";
                    for (QueuesQueueObject queuesQueueObject : queuePagingResponse.getQueues()) {
                        if (queue_id.equals(queuesQueueObject.getId())) {
                            bages_id = queuesQueueObject.getBages().get(0);
                            queueObject = queuesQueueObject;
                            break;
                        }
                    }

                    // The called queue's speakers as in queue_next, but with no break, so a
                    // speaker whose id appears twice in the queue is added twice.
                    for (int i = 0; i < queuePagingResponse.getSpeakers().size(); i++) {
                        for (int j = 0; j < queueObject.getSpeakers().size(); j++) {
                            if (queuePagingResponse.getSpeakers().get(i).getId().equals(queueObject.getSpeakers().get(j))) {
                                speakers_names.add(queuePagingResponse.getSpeakers().get(i).getName());
                            }
                        }
                    }

                    // Boards are collected once per board, as in queue_next.
                    for (int i = 0; i < queuePagingResponse.getBoards().size(); i++) {
                        for (int j = 0; j < queueObject.getBoards().size(); j++) {
                            if (queuePagingResponse.getBoards().get(i).getId().equals(queueObject.getBoards().get(j))) {
                                boards_ids.add(queuePagingResponse.getBoards().get(i).getId());
                                break;
                            }
                        }
                    }
                    announce(currentQueueItem, bages_id, boards_ids, speakers_names);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            adapter.setCurrentQueueItem(currentQueueItem);

                        }
                    });

                } else {
                    Assist.logInfo("********next-> currentQueueItem == null*********");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            customToast.Error("نوبتی برای فراخوانی یافت نشد!", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 50000);
                        }
                    });

                }
            }

        }).on("fetch_queue_items", new Emitter.Listener() {


            // Reply to emitFetchQueueItems. Each argument is parsed, and listQueueItems is
            // replaced by the queue_items of each one in turn, so with several arguments only the
            // last one's items remain.
            @Override
            public void call(Object... args) {

                Gson gson = new Gson();

                for (int i = 0; i < args.length; i++) {

                    Object object = args[i];

                    JSONObject data = null;

                    String jsonTxt = object.toString();


                    try {

                        data = new JSONObject(jsonTxt);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        String queueItems_json = data.getString("queue_items");
                        listQueueItems = gson.fromJson(queueItems_json, new TypeToken<ArrayList<CurrentQueueItem>>() {
                        }.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                // When the list is empty the screen closes. There is no return, so the code below
                // still runs: its loops do nothing and its runnable only logs.
                if (listQueueItems.size() == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            customToast.Error("هیچ موردی برای فراخوانی یافت نشد", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 50000);
                            socket.disconnect();
                            socket.close();
                            finish();
                        }
                    });
                }

                // Only active items that have a book id become current. When several qualify, the
                // last one in the list ends up as currentQueueItem. The tracked list is changed on
                // the UI thread, one entry per queue, as queue_next and queue_prev change it.
                for (CurrentQueueItem item : listQueueItems) {
                    if (item.getBook_id() != null) {
                        if (item.getActive() == 1) {
                            Assist.logInfo("fetch_queue_items.getActive=> " + item.toString());
                            runOnUiThread(() -> {
                                for (CurrentQueueItem tracked : currentQueueItemsArray) {
                                    if (tracked.getQueue_id().equals(item.getQueue_id())) {
                                        currentQueueItemsArray.remove(tracked);
                                        break;
                                    }
                                }
                                currentQueueItemsArray.add(item);
                            });
                            currentQueueItem = item;
                        }
                    }
                }

                // One refresh_queue_info request is sent per item with an id, not per queue. For
                // example, three items in one queue and one in another send four requests, and
                // each reply rebuilds the list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (listQueueItems.size() > 0) {
                            for (int i = 0; i < listQueueItems.size(); i++) {
                                if (listQueueItems.get(i).getId() != null) {
                                    String queue_id = String.valueOf(listQueueItems.get(i).getQueue_id());
                                    emitRefreshQueueInfo(queue_id);
                                } else {
                                    Assist.logInfo("////// ***item_id == null*** ///////");
                                }
                            }

                        } else {
                            Assist.logInfo("**************Queues is null***************");

                        }
                    }
                });
            }

        }).on("deleted_queue_items", new Emitter.Listener() {

            // A deletion reported by the server, including one this screen asked for, runs the
            // whole flow again from the paging request.
            @Override
            public void call(Object... args) {
                Gson gson = new Gson();
                String jsonTxt = gson.toJson(args);
                Assist.logInfo("deleted_queue_items object=> " + jsonTxt);
                runOnUiThread(() -> {
                    fetchQueueInfoPaging();
                });


            }

        }).on("refresh_queue_info", new Emitter.Listener() {


            // Parses result into listQueueInfo, then rebuilds the list from the paging queues, the
            // last fetched items and this info.
            @Override
            public void call(Object... args) {
                Gson gson = new Gson();
                String jsonTxt = args[0].toString();
                Assist.logInfo("refresh_queue_info - Data=> " + jsonTxt);
                JSONObject data = null;


                try {
                    data = new JSONObject(jsonTxt);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // A missing result key throws JSONException, which is caught, and
                    // listQueueInfo keeps its previous contents.
                    String result = data.getString("result");
                    listQueueInfo = gson.fromJson(result, new TypeToken<ArrayList<QueueInfoBean>>() {
                    }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Assist.logInfo("on-refresh_queue_info---\n " + "---listQueueInfo=> " + listQueueInfo.toString());


                // Queues without an id are removed from the paging response itself, so every later
                // index into getQueues, including the row click handler, uses the shorter list.
                for (int i = 0; i < queuePagingResponse.getQueues().size(); i++) {
                    QueuesQueueObject item = queuePagingResponse.getQueues().get(i);
                    if (item.getId() == null) {
                        queuePagingResponse.getQueues().remove(i);
                    }
                }
                if (refresh_active) {
                    fetchDataToListView(queuePagingResponse.getQueues(), listQueueInfo, listQueueItems, true);
                } else {
                    fetchDataToListView(queuePagingResponse.getQueues(), listQueueInfo, listQueueItems, false);
                }
            }

        }).on("new_queue_item", new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                runOnUiThread(() -> {
                    fetchQueueInfoPaging();
                });
            }

        }).on("other_queue_next", new Emitter.Listener() {

            // Another client's call only changes the refresh_active flag; nothing is requested and
            // the list is not rebuilt here.
            @Override
            public void call(Object... args) {
                Gson gson = new Gson();
                String jsonTxt = gson.toJson(args);
                Assist.logInfo("other_queue_next args=>  " + jsonTxt);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        refresh_active = false;
                    }
                });
            }

        }).on("other_queue_prev", new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                Gson gson = new Gson();
                String jsonTxt = gson.toJson(args);
                Assist.logInfo("other_queue_prev args=>  " + jsonTxt);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        refresh_active = false;
                    }
                });
            }

        }).on("empty_queue_callback", new Emitter.Listener() {

            // Only logs; an empty queue reported by the server changes nothing on screen.
            @Override
            public void call(Object... args) {

                Gson gson = new Gson();
                String jsonTxt = gson.toJson(args);
                Assist.logInfo("empty_queue_callback args=>" + jsonTxt);
            }

        });

        // The introduce emitted right after connect() is queued by the Socket.IO client until the
        // connection opens.
        socket.connect();
        socket.emit("introduce", "");

    }

    /**
     * Sends all queue ids in one request, for example ids a and b give {"queue_ids":["a","b"]}.
     * The server answers with fetch_queue_items.
     */
    private void emitFetchQueueItems(ArrayList<String> queue_ids) {
        JSONArray queuesIds = new JSONArray();
        for (int i = 0; i < queue_ids.size(); i++) {
            queuesIds.put(queue_ids.get(i));
        }
        JSONObject param = new JSONObject();

        try {
            param.putOpt("queue_ids", queuesIds);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emit("fetch_queue_items", param);
    }

    /**
     * Asks for one queue's info, as {"queue_id": id}; a null id drops the key. The server answers
     * with refresh_queue_info.
     */
    private void emitRefreshQueueInfo(String queue_id) {
        JSONObject param = new JSONObject();

        try {
            param.put("queue_id", queue_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emit("refresh_queue_info", param);
    }

    /**
     * Shows only the queues that have at least one fetched item, in paging order and each at most
     * once. For example, queues A, B and C with items in A, A and C give the rows A and C. Called
     * from the socket thread, so only the view work is posted to the UI thread.
     */
    private void fetchDataToListView(ArrayList<QueuesQueueObject> QueuesQueueObjects, ArrayList<QueueInfoBean> listQueueInfo, ArrayList<CurrentQueueItem> items, boolean refresh_active) {

        ArrayList<QueuesQueueObject> list_q = new ArrayList<>();

        // When both lists are empty the adapter is not replaced and the loader stays as it is.
        if (items.size() > 0 || QueuesQueueObjects.size() > 0) {
            for (QueuesQueueObject queuesQueueObject : QueuesQueueObjects) {
                if (queuesQueueObject != null) {
                    if (queuesQueueObject.getId() != null) {
                        if (items.size() > 0) {
                            for (CurrentQueueItem currentQueueItem : items) {
                                if (currentQueueItem.getQueue_id().equals(queuesQueueObject.getId())) {
                                    list_q.add(queuesQueueObject);
                                    break;
                                }
                            }
                        }
                    } else {
                        Assist.logInfo("queuesQueueObject == null");
                    }
                }

            }

            // Built from the whole items list, not only list_q, together with the info list and
            // the flag.
            adapter = new RecyclerListQueueAdapter(this, this, list_q, items, listQueueInfo, refresh_active);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerViewQueue.setAdapter(adapter);

                    recyclerViewQueue.addOnItemTouchListener(
                            new RecyclerTouchListener(QueueManagementSystemActivity.this, recyclerViewQueue, queueListAdapterListener));


                    // adapter has just been assigned above, so this takes the first branch: the
                    // list is shown and the empty text hidden, even when list_q has no rows.
                    if (adapter != null) {
                        textListQueueEmpty.setVisibility(View.GONE);
                        recyclerViewQueue.setVisibility(View.VISIBLE);
                    } else {
                        textListQueueEmpty.setVisibility(View.VISIBLE);
                        recyclerViewQueue.setVisibility(View.GONE);
                    }
                    if (layLoading.getVisibility() == View.VISIBLE) {
                        layLoading.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    /**
     * Fetches the paging setup over HTTP. The server is the stored CGI_URL_CENTER with every
     * "/api/" removed, so a value ending in /api/ becomes its base, and the POST goes to that base
     * plus /paging. With no network only a toast is shown and the loader is left as it was.
     */
    private void fetchQueueInfoPaging() {

        if (!Assist.isNetworkConnected(QueueManagementSystemActivity.this)) {
            customToast.Error(getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
            return;
        }
        String server = "";
        String certificate = "";
        String cgi_url;

        // A missing certificate becomes an empty string, which is then sent as the form field.
        certificate = PreferenceManager.getDefaultSharedPreferences(QueueManagementSystemActivity.this).getString("USER_CERTIFICATE", "");
        cgi_url = PreferenceManager.getDefaultSharedPreferences(QueueManagementSystemActivity.this).getString("CGI_URL_CENTER", "https://panel.clinic-service.example/api/");

        if (cgi_url != null) {
            server = cgi_url.replace("/api/", "");
        } else {
            server = "";
        }

        Assist.logInfo("QueueManagement-fetchQueueInfoPaging->URL:  " + server + "/paging");
        // Shown here and hidden by both the success and the error callback.
        layLoading.setVisibility(View.VISIBLE);
        String finalCertificate = certificate;

        StringRequest pagingRequest = new StringRequest(Request.Method.POST, server + "/paging",
                result -> {
                    // A reply to a screen already left opens no socket for it.
                    if (isDestroyed()) {
                        return;
                    }
                    layLoading.setVisibility(View.GONE);
                    // Jackson maps the body through Mapper; a null result counts as failure and
                    // closes the screen.
                    queuePagingResponse = Mapper.createJsonBeanObject(String.valueOf(result), new TypeReference<QueuePagingResponse>() {
                    });


                    if (queuePagingResponse != null) {

                        // Each successful reply opens a new connection, so a refresh, a new item
                        // or a deletion replaces the socket and all its listeners.
                        connectWebSocket(queuePagingResponse.getServer().getIp(), queuePagingResponse.getServer().getPort());

                        // Speaker and board ids from all queues are added without removing
                        // repeats. A speaker used by two queues is listed twice, so its name is
                        // added to speakers_name twice.
                        for (QueuesQueueObject item : queuePagingResponse.getQueues()) {
                            speakers_ids.addAll(item.getSpeakers());
                            boards_ids.addAll(item.getBoards());
                        }

                        for (int i = 0; i < queuePagingResponse.getSpeakers().size(); i++) {
                            for (int j = 0; j < speakers_ids.size(); j++) {
                                if (queuePagingResponse.getSpeakers().get(i).getId().equals(speakers_ids.get(j))) {
                                    speakers_name.add(queuePagingResponse.getSpeakers().get(i).getName());
                                }
                            }

                        }

                    } else {
                        customToast.Error(getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
                        finish();
                    }
                },
                error -> {
                    layLoading.setVisibility(View.GONE);
                    customToast.Error(getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
                    finish();
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("certificate", finalCertificate == null ? "" : finalCertificate);
                params.put("json", "true");
                return params;
            }

        };
        // A new Volley RequestQueue is created for every fetch.
        RequestQueue queue = Volley.newRequestQueue(QueueManagementSystemActivity.this);

        int socketTimeout = 20000;
        // Zero retries with a 20000 ms timeout: one attempt that fails after 20 seconds without a
        // reply.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        pagingRequest.setRetryPolicy(policy);


        queue.add(pagingRequest);
    }

    /**
     * Sends one call to two audiences: boards get {"boards": ids, "message": item} and speakers
     * get {"speakers": names, "play": item}. Speakers are addressed by name, boards by id. A null
     * item or an item without an id sends nothing.
     */
    private void announce(CurrentQueueItem queue_item, String bage_id, ArrayList<String> board_ids, ArrayList<String> speakers) {
        JSONArray jsonBoardsArray = new JSONArray();

        for (int i = 0; i < board_ids.size(); i++) {
            jsonBoardsArray.put(board_ids.get(i));
        }


        if (queue_item != null && queue_item.getId() != null) {
            // Writes the bage id onto the object it is given, which is usually the same object
            // held in currentQueueItem and currentQueueItemsArray, so the change shows in those
            // too.
            queue_item.setBage_id(bage_id);

            Gson gson = new Gson();
            // Gson turns the item into a string and org.json parses it back, so the message sent
            // is a JSON object, not a quoted string.
            String jsonQueueItem = gson.toJson(queue_item);

            JSONObject jsonObjectQueueItem = null;

            try {

                jsonObjectQueueItem = new JSONObject(jsonQueueItem);


            } catch (JSONException e) {

                e.printStackTrace();

            }

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("boards", jsonBoardsArray);
                jsonObject.put("message", jsonObjectQueueItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Both emits carry the same item object, so boards and speakers get the same bage id.
            socket.emit("announce_boards", jsonObject);


            //Announce Speakers
            JSONObject jsonObject2 = new JSONObject();

            JSONArray jsonSpeakersArray = new JSONArray();

            for (int i = 0; i < speakers.size(); i++) {
                jsonSpeakersArray.put(speakers.get(i));
            }

            try {
                jsonObject2.put("speakers", jsonSpeakersArray);
                jsonObject2.put("play", jsonObjectQueueItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            socket.emit("announce_speakers", jsonObject2);


        }


    }

    /**
     * Finishing the screen leads to onDestroy, which closes the socket.
     */
    public void btnImageBackToolbar(View view) {
        this.finish();
    }

    /**
     * Builds the full-screen confirmation used to empty a queue. Its OK button asks the server to
     * delete the items of the queue in the queue_id field.
     */
    private void buildPopupCustomAlertDialog() {

        popupCustomDialog = new PopupWindow(this);
        final View viewCustomDialog = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_dialog, null);
        Assist.overrideFonts(this, viewCustomDialog, "IRANSansMobile(FaNum).ttf");
        popupCustomDialog.setContentView(viewCustomDialog);
        popupCustomDialog.setAnimationStyle(R.style.popupWebViewStyle);
        popupCustomDialog.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.mdtp_neutral_pressed)));
        Button btnOk = viewCustomDialog.findViewById(R.id.alertDialog_btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject param = new JSONObject();

                try {
                    // queue_id is read when OK is pressed, so the request targets the queue most
                    // recently picked, not necessarily the row whose empty button opened the
                    // popup.
                    param.put("queue_id", queue_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The server's deleted_queue_items reply reloads everything through
                // fetchQueueInfoPaging.
                socket.emit("delete_queue_items", param);

                popupCustomDialog.dismiss();
            }
        });

        Button btnCancel = viewCustomDialog.findViewById(R.id.alertDialog_btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupCustomDialog.dismiss();
            }
        });
        popupCustomDialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupCustomDialog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupCustomDialog.setFocusable(true);
    }

    @Override
    public void onEmptyTheQueueBtnClickListener(final int position, String queue_id, QueuesQueueObject queuesQueueObject, QueueInfoBean queueInfoBean, CurrentQueueItem currentQueueItem) {
        // The queue_id parameter is not stored, so the deletion uses the queue_id field set by an
        // earlier row click or onItemListClicked.
        popupCustomDialog.showAtLocation(popupCustomDialog.getContentView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onImageBtnListPatientListener(int position, String queue_id, QueuesQueueObject queuesQueueObject, QueueInfoBean queueInfoBean, CurrentQueueItem currentQueueItem) {
        // Rebuilt on every press so that it lists the items of the given queue from the latest
        // fetch.
        buildPopupListPatientTheQueue(queue_id, listQueueItems);
        popupListPatient.showAtLocation(popupListPatient.getContentView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onInfoQueueBtnClickListener(int position, String queue_id, QueuesQueueObject
            queuesQueueObject, QueueInfoBean queueInfoBean, CurrentQueueItem currentQueueItem) {

        // Only the first board, speaker and bage of the queue are shown; an empty list gives an
        // empty id that matches no entry.
        String boards_id = queuesQueueObject.getBoards().size() > 0 ? queuesQueueObject.getBoards().get(0) : "";
        String speakers_id = queuesQueueObject.getSpeakers().size() > 0 ? queuesQueueObject.getSpeakers().get(0) : "";
        String bages_id = queuesQueueObject.getBages().size() > 0 ? queuesQueueObject.getBages().get(0) : "";

        openPopupInfoQueue(boards_id, queuePagingResponse.getBoards(), bages_id, queuePagingResponse.getBages(), speakers_id, queuePagingResponse.getSpeakers());

        popupInfoQueue.showAtLocation(popupInfoQueue.getContentView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onItemListClicked(String queue_id, QueuesQueueObject queuesQueueObject, CurrentQueueItem currentQueueItem) {
        this.queue_id = queue_id;
        Assist.logInfo("onItemListClicked ---" + " queue_id=>" + queue_id);
    }

    /**
     * Asks the server for the next item of a queue, giving the id of the item that is current now.
     * The server's queue_next reply does the calling and announcing.
     */
    @Override
    public void onNextBtnClickListener(int position, String queue_id, QueuesQueueObject queuesQueueObject, QueueInfoBean queueInfoBean, CurrentQueueItem currentQueueItem) {
        String current_item_id = null;

        // The tracked entry for this queue is preferred. If the list has entries but none for this
        // queue, current_item_id stays null and the key is left out. The row's own
        // currentQueueItem is used only when nothing at all is tracked.
        if (currentQueueItemsArray.size() > 0) {
            for (CurrentQueueItem item : currentQueueItemsArray) {
                Assist.logInfo("onNextBtnClickListener---currentItem.id=> " + item.getId());
                if (item.getQueue_id().equals(queue_id)) {
                    current_item_id = item.getId();
                    break;
                }
            }
        } else {
            current_item_id = currentQueueItem != null ? currentQueueItem.getId() : null;
        }

        JSONObject param = new JSONObject();


        try {
            param.put("user_id", user_id);
            param.put("queue_id", queue_id);
            param.put("present", true);
            param.put("current_item_id", current_item_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emit("queue_next", param);
    }

    /**
     * Unlike next, this always sends the row's currentQueueItem id and does not consult the
     * tracked list.
     */
    @Override
    public void onPrevLeftBtnClickListener(int position, String queue_id, QueuesQueueObject
            queuesQueueObject, QueueInfoBean queueInfoBean, CurrentQueueItem currentQueueItem) {

        JSONObject param = new JSONObject();

        try {
            param.put("user_id", user_id);
            param.put("queue_id", queue_id);
            param.put("present", true);
            param.put("current_item_id", currentQueueItem != null ? currentQueueItem.getId() : null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emit("queue_prev", param);

    }

    @Override
    public void onReloadQueueBtnClickListener(int position, String queue_id, QueuesQueueObject
            queuesQueueObject, QueueInfoBean queueInfoBean, CurrentQueueItem currentQueueItem) {
    }


    /**
     * Announces the current item of the row's queue again, without asking the server for a new
     * one.
     */
    @Override
    public void onRepeatQueueBtnClickListener(int position, String queue_id, QueuesQueueObject
            queuesQueueObject, QueueInfoBean queueInfoBean, CurrentQueueItem currentQueueItem) {

        // Checks the field and the tracked list, not this row's parameter. One call in any queue
        // is enough to pass this check, even when this row's queue has none.
        if (this.currentQueueItem == null || this.currentQueueItem.getId() == null || currentQueueItemsArray.size() == 0) {
            customToast.Error("نوبتی برای فراخوانی مجدد یافت نشد", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 50000);
            return;
        }

        ArrayList<String> speakers_names = new ArrayList<>();
        ArrayList<String> boards_ids = new ArrayList<>();


        // The row's own queue, which a row without a current item has too.
        queue_id = queuesQueueObject.getId();
        CurrentQueueItem item = null;
        // With no tracked entry for this queue, item stays null and announce sends nothing, so the
        // repeat is silently dropped.
        for (CurrentQueueItem queue_item : currentQueueItemsArray) {
            if (queue_item.getQueue_id().equals(queue_id)) {
                item = queue_item;
            }
        }


        // Throws IndexOutOfBoundsException when the matching queue has no bages, because get(0) is
        // called on an empty list.
        String bages_id = "";
        for (QueuesQueueObject pagedQueue : queuePagingResponse.getQueues()) {
            if (queue_id.equals(pagedQueue.getId())) {
                bages_id = pagedQueue.getBages().get(0);
                break;
            }
        }


        // No break here, so a speaker whose id appears twice in the queue is added twice, and each
        // name goes to announce_speakers.
        for (int i = 0; i < queuePagingResponse.getSpeakers().size(); i++) {
            for (int j = 0; j < queuesQueueObject.getSpeakers().size(); j++) {
                if (queuePagingResponse.getSpeakers().get(i).getId().equals(queuesQueueObject.getSpeakers().get(j))) {
                    speakers_names.add(queuePagingResponse.getSpeakers().get(i).getName());
                }
            }
        }


        for (int i = 0; i < queuePagingResponse.getBoards().size(); i++) {
            for (int j = 0; j < queuesQueueObject.getBoards().size(); j++) {
                if (queuePagingResponse.getBoards().get(i).getId().equals(queuesQueueObject.getBoards().get(j))) {
                    boards_ids.add(queuePagingResponse.getBoards().get(i).getId());
                    break;
                }
            }
        }


        announce(item, bages_id, boards_ids, speakers_names);

    }


    /**
     * Builds the patient list popup from the items in listQueueItems whose queue id equals
     * queue_id, in their fetched order. The search field and its icon are hidden, and the list is
     * not filtered further.
     */
    private void buildPopupListPatientTheQueue(String queue_id, ArrayList<CurrentQueueItem> listQueueItems) {
        popupListPatient = new PopupWindow(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View viewListPatient = inflater.inflate(R.layout.popup_list_dr_layout_view, null);
        Assist.overrideFonts(this, viewListPatient, "IRANSansMobile(FaNum).ttf");

        popupListPatient.setAnimationStyle(R.style.popupWebViewStyle);
        popupListPatient.setContentView(viewListPatient);

        popupListPatient.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupListPatient.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupListPatient.setFocusable(true);
        popupListPatient.setOutsideTouchable(false);

        EditText editText = viewListPatient.findViewById(R.id.popupListCenters_textSearch);
        ImageView imageView = viewListPatient.findViewById(R.id.popupListCenters_imageViewSearch);
        ListView listView = viewListPatient.findViewById(R.id.popupListCenters_listView);
        ArrayList<CurrentQueueItem> list = new ArrayList<>();


        editText.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);


        popupListPatient.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.mdtp_neutral_pressed)));
        for (CurrentQueueItem item : listQueueItems) {
            if (item.getQueue_id().equals(queue_id)) {
                list.add(item);
            }
        }

        listView.setAdapter(new ListPopupPatientAdapter(QueueManagementSystemActivity.this, list));

        popupListPatient.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupListPatient.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupListPatient.setFocusable(true);

    }

    /**
     * Fills the queue info popup: each text view gets the title or alias of every entry whose id
     * matches the given id. A newline follows each title when the whole list has more than one
     * entry, whatever the number of matches; for example, two bages with one match give that title
     * and then "\n".
     */
    private void openPopupInfoQueue(String boards_id, ArrayList<BoardsQueue> boards, String bages_id, ArrayList<BagesQueueBeanObject> bages, String speakers_id, ArrayList<SpeakersQueueBeanObject> speakers) {
        popupInfoQueue = new PopupWindow(this);
        final View relativeLayoutViewInfoQueue = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_info_queue, null);
        Assist.overrideFonts(this, relativeLayoutViewInfoQueue, "IRANSansMobile(FaNum).ttf");
        popupInfoQueue.setContentView(relativeLayoutViewInfoQueue);
        popupInfoQueue.setAnimationStyle(R.style.popupWebViewStyle);
        popupInfoQueue.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.mdtp_neutral_pressed)));
        Button btnClose = relativeLayoutViewInfoQueue.findViewById(R.id.queueInfo_btnClose);

        TextView textBageTitles = relativeLayoutViewInfoQueue.findViewById(R.id.infoQueue_titleBageText);
        TextView textBoardsTitles = relativeLayoutViewInfoQueue.findViewById(R.id.infoQueue_titleBoardsText);
        TextView textSpeakersTitles = relativeLayoutViewInfoQueue.findViewById(R.id.infoQueue_titleSpeakersText);

        textBageTitles.setText("");
        for (int i = 0; i < bages.size(); i++) {
            if (bages_id.equals(bages.get(i).getId())) {
                textBageTitles.append(bages.size() > 1 ? bages.get(i).getTitle() + "\n" : bages.get(i).getTitle());
            }
        }

        textSpeakersTitles.setText("");
        for (int i = 0; i < speakers.size(); i++) {
            if (speakers_id.equals(speakers.get(i).getId())) {
                textSpeakersTitles.append(speakers.size() > 1 ? speakers.get(i).getAlias_name() + "\n" : speakers.get(i).getAlias_name());
            }
        }

        textBoardsTitles.setText("");
        for (int i = 0; i < boards.size(); i++) {
            if (boards_id.equals(boards.get(i).getId())) {
                textBoardsTitles.append(boards.size() > 1 ? boards.get(i).getAlias_name() + "\n" : boards.get(i).getAlias_name());
            }
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupInfoQueue.dismiss();
            }
        });
        popupInfoQueue.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupInfoQueue.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupInfoQueue.setFocusable(true);
    }

    /**
     * Disconnects first if connected, then closes; super then finishes the screen, and onDestroy
     * runs the same cleanup again.
     */
    @Override
    public void onBackPressed() {
        // socket is set only after a successful paging fetch; before that there is none to close.
        if (socket != null) {
            if (socket.connected()) {
                socket.disconnect();
            }
            socket.close();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // However the screen is left (back, the toolbar's back, an error), its socket is closed,
        // its listeners removed first so that its own disconnect shows no error.
        if (socket != null) {
            socket.off();
            socket.close();
        }
        super.onDestroy();
    }


    /**
     * Reloads from the paging request, which also opens a new socket connection.
     */
    public void refreshQueue(View view) {
        fetchQueueInfoPaging();
    }
}
