/*
 * Binds a list of appointment slots (GetTurnsItem) to cards in a RecyclerView. Each card shows
 * either a free slot with an add button, or a booked slot with the patient's name, phone, service,
 * visit status and booking-type icon. On every bind it runs the SQLS.GET_SERVICE query into the
 * services list and matches the row's service id against it, keeping the match for that row's
 * click handlers. Clicking a free slot, or its add button, opens SetBookingActivity with the slot
 * times. Clicking a booked slot opens BookingActivity, and the visited and edit buttons pass the
 * item to callbacks given at construction. The list can be appended to or replaced, and it is
 * re-sorted by the items' natural order each time.
 */
package com.draverio.doctorandroidapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.intrusoft.squint.DiagonalView;
import com.draverio.doctorandroidapp.BookingActivity;
import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.SetBookingActivity;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.assist.SQLS;
import com.draverio.doctorandroidapp.classes.interfaces.ButtonEditBookClicked;
import com.draverio.doctorandroidapp.classes.interfaces.VisitedBookClicked;
import com.draverio.doctorandroidapp.response.parts.GetTurnsItem;
import com.draverio.doctorandroidapp.response.parts.Service;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.Mapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class BookingTimeListRecyclerAdapter extends RecyclerView.Adapter<BookingTimeListRecyclerAdapter.CustomViewHolder> {

    /**
     * Used to load strings, colors and fonts, to open the database and to start the booking
     * activities from click handlers.
     */
    private Context context;
    /**
     * This is the caller's own list object, not a copy. The setters add into it and sort it in
     * place, so the caller sees the same contents.
     */
    private ArrayList<GetTurnsItem> freeTurnsArray;
    private VisitedBookClicked visitedBookClicked;
    private ButtonEditBookClicked buttonEditBookClicked;
    /**
     * Day label passed unchanged as the "keyNameDayText" extra when a free slot is opened.
     */
    private String persianDayName;
    /**
     * Fallback service id set through setService_id. A row's clicks send it when no entry in
     * services matches the row's service id.
     */
    private String service_id;
    /**
     * A new DbManager is created on each call to getListServicesFromDataBase, which happens once
     * per bound row.
     */
    private DbManager dbManager;
    /**
     * Shared by all rows, but onBindViewHolder overwrites it for each non-null item before reading
     * it. It carries no meaning from one row to the next.
     */
    private boolean is_freeTurn = false;
    /**
     * Starts empty and may be replaced through setServices. The bind loops check for null and
     * empty before matching against it.
     */
    private ArrayList<Service> services = new ArrayList<>();

    /**
     * dayText becomes persianDayName. arrayBook is stored by reference as the backing list, so it
     * must not be null, because getItemCount reads its size.
     */
    public BookingTimeListRecyclerAdapter(final Context context,
                                          String dayText,
                                          ArrayList<GetTurnsItem> arrayBook,
                                          VisitedBookClicked visitedBookClicked,
                                          ButtonEditBookClicked buttonEditBookClicked
    ) {
        Assist.logInfo("BookingTimeListRecyclerAdapter->arrayBook: " + arrayBook);
        this.context = context;
        this.persianDayName = dayText;
        this.freeTurnsArray = arrayBook;
        this.visitedBookClicked = visitedBookClicked;
        this.buttonEditBookClicked = buttonEditBookClicked;

    }

    /**
     * Runs SQLS.GET_SERVICE and adds one Service per result row, reading each column by name. An
     * empty result leaves services as it was. It adds to the existing list rather than replacing
     * it, so any services supplied through setServices stay in front of the loaded ones.
     */
    private void getListServicesFromDataBase() {
        dbManager = new DbManager(context);

        SQLiteDatabase myDataBase = dbManager.getReadableDatabase();
        String query = String.format(Locale.US, SQLS.GET_SERVICE);
        Cursor cursor = myDataBase.rawQuery(query, null);
        cursor.moveToNext();

        if (cursor.getCount() > 0) {

            // Rewinds to the first row after the earlier moveToNext, so the loop reads every row,
            // starting from the first.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Service service = new Service();
                service.setId(cursor.getString(cursor.getColumnIndex("service_id")));
                service.setName(cursor.getString(cursor.getColumnIndex("name")));
                service.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                // The free_price column fills the cost field. The other columns map to the setter
                // of the same name, and delete_ fills the delete flag.
                service.setCost(cursor.getInt(cursor.getColumnIndex("free_price")));
                service.setIs_default(cursor.getInt(cursor.getColumnIndex("is_default")));
                service.setCenter_id(cursor.getString(cursor.getColumnIndex("center_id")));
                service.setLast_update(cursor.getInt(cursor.getColumnIndex("last_update")));
                service.setInsert_at(cursor.getInt(cursor.getColumnIndex("insert_at")));
                service.setDelete(cursor.getInt(cursor.getColumnIndex("delete_")));

                services.add(service);
                cursor.moveToNext();
            }
        }
        cursor.close();
    }

    /**
     * Returns the live backing list. Changes made through it reach the screen only after the
     * adapter is notified.
     */
    public ArrayList<GetTurnsItem> getFreeTurnsArray() {
        return freeTurnsArray;
    }

    @Override
    public int getItemCount() {
        // The row count follows the backing list directly, so it changes as soon as the setters
        // add or clear items.
        return freeTurnsArray.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder customViewHolder, int i) {
        // A null item skips the whole display block and leaves the recycled views as they were.
        // Both click listeners check for null before acting.
        final GetTurnsItem getTurnsItem = freeTurnsArray.get(i);
        // The service this row's clicks send: the row's own, else none and the id the caller set.
        Service rowService = null;
        // Starts as the caller's fallback id and is replaced only when a service match is found
        // below.
        String rowServiceId = service_id;

            if (getTurnsItem != null) {
                // The service list is reloaded from the database for every bound row, before
                // matching.
                getListServicesFromDataBase();

                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormatForTime = new SimpleDateFormat("HH:mm");
                // getFrom is in epoch seconds and Date expects milliseconds, hence the factor of
                // 1000. For example, 1700000000 becomes Date(1700000000000). It is formatted as
                // HH:mm in the device time zone and then passed through Assist.persianNumbers.
                customViewHolder.patientIcon.setText(Assist.persianNumbers(simpleDateFormatForTime.format(new Date(getTurnsItem.getFrom() * 1000L))));
                if (services == null) {
                } else {
                    Assist.logInfo("BookingTimeAdapter-services: " + services.toString());
                }
                is_freeTurn = getTurnsItem.isIs_freeTurn();
                // Free slots match against the item's own service_id. Booked slots, further down,
                // use the service_id of the nested book object.
                if (is_freeTurn) {
                    if (services != null && !services.isEmpty()) {
                        // The last matching service wins; it is kept for this row alone.
                        for (Service service : services) {
                            // A null or empty service id on the item matches nothing, so the row
                            // keeps the fallback id and a null service.
                            if (getTurnsItem.getService_id() != null && !getTurnsItem.getService_id().isEmpty()) {
                                if (getTurnsItem.getService_id().equals(service.getId())) {
                                    rowService = service;
                                    rowServiceId = service.getId();
                                }
                            }
                        }
                    }
                    //show add_book buttons and hide other panels and places in the row
                    customViewHolder.freeTurnText.setVisibility(View.VISIBLE);
                    // Holders are recycled between free and booked rows. The free branch must
                    // therefore hide every view the booked branch shows and clear patientNCode, or
                    // a reused card would keep the previous patient's details.
                    customViewHolder.freeTurnText.setText(context.getResources().getString(R.string.no_book_title));
                    customViewHolder.patientNCode.setText("");
                    customViewHolder.addBookButton.setVisibility(View.VISIBLE);
                    customViewHolder.bookingTypeImage.setVisibility(View.GONE);
                    customViewHolder.expiredLayout.setVisibility(View.GONE);
                    customViewHolder.patientName.setVisibility(View.GONE);
                    customViewHolder.patientNameLabel.setVisibility(View.GONE);
                    customViewHolder.refIdLabel.setVisibility(View.GONE);
                    customViewHolder.tellTitle.setVisibility(View.GONE);
                    customViewHolder.tellText.setVisibility(View.GONE);
                    customViewHolder.editBookButton.setVisibility(View.GONE);
                    customViewHolder.visitedButton.setVisibility(View.GONE);
                    //set card background color blue
                    customViewHolder.turnItemCard.setCardBackgroundColor(context.getResources().getColor(R.color.blue_100));
                    // Service name views are hidden only for free slots. The booked branch makes
                    // them visible again.
                    customViewHolder.serviceNameLabel.setVisibility(View.GONE);
                    customViewHolder.serviceNameText.setVisibility(View.GONE);

                } else {

                    // Booked slot: everything the free branch hid is shown again, and the patient,
                    // service, phone, status and type fields are filled.
                    Assist.logInfo("No Free Turn");
                    //hide add_book button and show other panels and places in the row
                    customViewHolder.addBookButton.setVisibility(View.GONE);
                    // Each visibility set here reverses one set in the free branch, because a
                    // holder last used for a free slot may now show a booked one.
                    customViewHolder.bookingTypeImage.setVisibility(View.VISIBLE);
                    customViewHolder.freeTurnText.setVisibility(View.GONE);
                    customViewHolder.patientName.setVisibility(View.VISIBLE);
                    //set card background color white
                    customViewHolder.turnItemCard.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                    //show other views if they were hidden
                    customViewHolder.refIdLabel.setVisibility(View.VISIBLE);
                    customViewHolder.patientNameLabel.setVisibility(View.VISIBLE);
                    customViewHolder.tellTitle.setVisibility(View.VISIBLE);
                    customViewHolder.tellText.setVisibility(View.VISIBLE);
                    customViewHolder.editBookButton.setVisibility(View.VISIBLE);
                    customViewHolder.visitedButton.setVisibility(View.VISIBLE);
                    customViewHolder.serviceNameLabel.setVisibility(View.VISIBLE);
                    customViewHolder.serviceNameText.setVisibility(View.VISIBLE);

                    // checks patient name and family are null or not !

                    if (getTurnsItem.getPatient_name() == null && getTurnsItem.getPatient_family() == null) {
                        //display national code
                        if (getTurnsItem.getNational_code() != null) {
                                // The national code is used only when both name and family are
                                // null. If it is null too, patientName keeps the text from the
                                // view's previous binding.
                                customViewHolder.patientName.setText(getTurnsItem.getNational_code());
                        }
                    } else {
                        customViewHolder.patientName.setText(getTurnsItem.getPatient_name() + " " + getTurnsItem.getPatient_family());
                    }

                    if (services != null && !services.isEmpty()) {
                        for (Service service : services) {
                            // Booked rows take the service id from getBook(), so the nested book
                            // object has to be present for any booked item bound while services is
                            // non-empty.
                            if (getTurnsItem.getBook().getService_id() != null && !getTurnsItem.getBook().getService_id().isEmpty()) {
                                if (getTurnsItem.getBook().getService_id().equals(service.getId())) {
                                    rowService = service;
                                    rowServiceId = service.getId();
                                    //set service_name on the panel
                                    customViewHolder.serviceNameText.setText(service.getName());


                                }
                            }
                        }
                    }

                    // check tell and cellPhone are null or not !
                    if (getTurnsItem.getPatient_cell() != null) {
                        // Phone priority: the cell number first, then the landline, then a dotted
                        // placeholder when both are null.
                        customViewHolder.tellText.setText(Assist.persianNumbers(getTurnsItem.getPatient_cell()));
                    } else if (getTurnsItem.getPatient_tell() == null) {
                        customViewHolder.tellText.setText(".......................");
                    } else {
                        customViewHolder.tellText.setText(Assist.persianNumbers(getTurnsItem.getPatient_tell()));
                    }

                    // A number that is present but empty also ends up as the dotted placeholder,
                    // because the text is checked after it has been set.
                    if (customViewHolder.tellText.getText().toString().isEmpty())
                        customViewHolder.tellText.setText(".......................");

                    //         *************** set book status icon  *************** //
                    int book_status;
                    //book_status parameter is:
                    // 1 == not visited
                    // 2 == visited
                    book_status = getTurnsItem.getStatus_book();
                    // fall back to the status of the book object
                    if ((book_status == 0) && (getTurnsItem.getBook().getBook_status() != 0)) {
                        // Zero on the item means no status, so the book object's status is used
                        // instead. For example, item status 0 and book status 2 gives 2, which
                        // shows the visited icon.
                        book_status = getTurnsItem.getBook().getBook_status();
                    }
                    // When both sources are 0, the visited icon, the expired banner and the
                    // diagonal keep the state of the view's previous binding.
                    if (book_status != 0) {
                        if (book_status == 1) {
                            customViewHolder.visitedButton.setImageResource(R.mipmap.no_visited_icon);
                        } else if (book_status == 2) {
                            customViewHolder.visitedButton.setImageResource(R.mipmap.visited_icon);
                        }
                        // Both values are in epoch seconds. currentTimeMillis is divided by 1000
                        // so the two can be compared.
                        long dateFrom = getTurnsItem.getFrom();
                        long currentTime = System.currentTimeMillis() / 1000L;
                        //if book date was earlier than current date mark it as expired
                        if ((dateFrom < currentTime) && (getTurnsItem.getStatus_book() == 1)) {
                            customViewHolder.expiredLayout.setVisibility(View.VISIBLE);
                        } else {
                            customViewHolder.expiredLayout.setVisibility(View.GONE);
                        }

                        customViewHolder.diagonalExpired.setAngle(35);
                    }

                    // *************** set booking type icon ***************//
                    int bookTypeId = getTurnsItem.getBookTypeId();
                    // Type ids 1 to 4 each have their own icon, and ids 7 to 10 share the clinic
                    // icon. Any other id leaves the background from the previous binding.
                    if (bookTypeId == 1) {
                        customViewHolder.bookingTypeImage.setBackgroundResource(R.mipmap.ic_type_internet);
                    } else if (bookTypeId == 2) {
                        customViewHolder.bookingTypeImage.setBackgroundResource(R.mipmap.ic_type_tell);
                    } else if (bookTypeId == 3) {
                        customViewHolder.bookingTypeImage.setBackgroundResource(R.mipmap.ic_type_person);

                    } else if (bookTypeId == 4) {
                        customViewHolder.bookingTypeImage.setBackgroundResource(R.mipmap.ic_type_application_patient);

                    } else if ((bookTypeId == 7) || (bookTypeId == 8) || (bookTypeId == 9) || (bookTypeId == 10)) {
                        customViewHolder.bookingTypeImage.setBackgroundResource(R.mipmap.clinick_icon);

                    }
                    //---*** set NCode in the panel ***---//
                    //if patient national code not null set it on the view
                    if (getTurnsItem.getPatientNCode() != null) {
                        // The patient's national code comes first, then the book's ref id. When
                        // both are null, the previous text stays.
                        customViewHolder.patientNCode.setText(Assist.persianNumbers(getTurnsItem.getPatientNCode()));

                        // if book object ref id not null set it on view
                    } else if (getTurnsItem.getBook().getRef_id() != null) {
                        customViewHolder.patientNCode.setText(Assist.persianNumbers(getTurnsItem.getBook().getRef_id()));

                    }

                } // end if not freeTurn

            }// end if(getTurnsItem!=null)

        // Final copies let the lambdas capture this row's service. The listeners are reassigned on
        // every bind, so a recycled holder sends its current row's service, not an older one.
        final Service clickService = rowService;
        final String clickServiceId = rowServiceId;
        //set clickableItem
        customViewHolder.turnItemPanel.setOnClickListener(view -> {
            if (getTurnsItem != null) {

                Intent intent;
                // The free flag is read again when clicked, not taken from the is_freeTurn field,
                // which by then may hold another row's value.
                if (getTurnsItem.isIs_freeTurn()) {

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    // Long.valueOf boxes the seconds value before the same seconds-to-milliseconds
                    // conversion. The end time comes from getTo here, while booked rows send
                    // getEnd as BOOK_TO.
                    String startTime = simpleDateFormat.format(new Date(Long.valueOf(getTurnsItem.getFrom()) * 1000L));
                    String endTime = simpleDateFormat.format(new Date(Long.valueOf(getTurnsItem.getTo()) * 1000L));

                    // These extras match the ones built by the add button below, so both paths
                    // open SetBookingActivity the same way.
                    intent = new Intent(context, SetBookingActivity.class);
                    intent.putExtra("DATE", getTurnsItem.getDate());
                    intent.putExtra("Time_FROM", startTime);//HH:MM
                    intent.putExtra("TIME_TO", endTime);//HH:MM
                    intent.putExtra("keyNameDayText", persianDayName);
                    intent.putExtra("key_timestamp_from_start", getTurnsItem.getFrom());
                    intent.putExtra("key_timestamp_to_end_time", getTurnsItem.getTo());
                } else {
                    Assist.logInfo("\n ************************************\nBookingTimeList-Adapter - getTurnsItem: \n " + getTurnsItem.toString() + "\n ***************************************** \n ");
                    //convert unix date to YYYY-MM-DD
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                    Date date = new Date(getTurnsItem.getFrom() * 1000L);
                    intent = new Intent(context, BookingActivity.class);
                    intent.putExtra("BOOKING_ID", getTurnsItem.getBookId());
                    intent.putExtra("BOOK_DATE", simpleDateFormat.format(date));
                    intent.putExtra("BOOK_FROM", getTurnsItem.getFrom());
                    intent.putExtra("BOOK_TO", getTurnsItem.getEnd());

                }
                // clickService is null when nothing matched. In that case clickServiceId is the
                // caller's fallback id, and the null service is handed to Mapper as is.
                intent.putExtra("service_id", clickServiceId);
                intent.putExtra("service_object_json", Mapper.createJsonBeanString(clickService, false));
                context.startActivity(intent);

            }

        });

        // onClick listener for visitedButton
        customViewHolder.visitedButton.setOnClickListener(view -> visitedBookClicked.buttonVisitedClicked(getTurnsItem));
        // onClick listener for edit button
        customViewHolder.editBookButton.setOnClickListener(view -> buttonEditBookClicked.buttonEditClicked(getTurnsItem));
        // Builds the same SetBookingActivity intent as a click on a free slot's panel, and also
        // logs the service id and its JSON.
        customViewHolder.addBookButton.setOnClickListener(view -> {
            if (getTurnsItem != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                String startTime = simpleDateFormat.format(new Date(getTurnsItem.getFrom() * 1000L));
                String endTime = simpleDateFormat.format(new Date(getTurnsItem.getTo() * 1000L));

                Intent intent = new Intent(context, SetBookingActivity.class);
                intent.putExtra("DATE", getTurnsItem.getDate());
                intent.putExtra("Time_FROM", startTime);//HH:MM
                intent.putExtra("TIME_TO", endTime);//HH:MM
                intent.putExtra("keyNameDayText", persianDayName);
                intent.putExtra("key_timestamp_from_start", getTurnsItem.getFrom());
                intent.putExtra("key_timestamp_to_end_time", getTurnsItem.getTo());
                intent.putExtra("service_id", clickServiceId);
                String service_json = Mapper.createJsonBeanString(clickService, false);
                intent.putExtra("service_object_json", service_json);

                Assist.logInfo("bookingTimeAdapter-service_d: " + clickServiceId);
                Assist.logInfo("bookingTimeAdapter-service_json: " + service_json);
                Assist.logInfo("bookingTimeAdapter-service: " + clickService);

                context.startActivity(intent);
            }
        });

    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent so layout params resolve, but not attached; RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_patient_booking, viewGroup, false);
        // The font is applied once per created view, not on each bind, because the view is reused
        // afterwards.
        Assist.overrideFonts(context, view, "IRANSansMobile(FaNum).ttf");
        return new CustomViewHolder(view);

    }

    /**
     * Adds to the existing items, then sorts the whole list with GetTurnsItem's compareTo.
     * Duplicates are kept, so passing the same slots twice shows each slot twice.
     */
    public void setFreeTurnsArray(ArrayList<GetTurnsItem> getTurnsItems, String dayText) {
        this.persianDayName = dayText;
        freeTurnsArray.addAll(getTurnsItems);//add recycler view booking items
        //sorting by date in array
        Collections.sort(freeTurnsArray);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object, so the result contains only the given items,
     * sorted.
     */
    public void setFreeTurnsArrayForSearch(ArrayList<GetTurnsItem> getTurnsItems, String dayText) {
        this.persianDayName = dayText;
        freeTurnsArray.clear();
        freeTurnsArray.addAll(getTurnsItems);//add recycler view booking items
        //sorting by date in array
        Collections.sort(freeTurnsArray);
        notifyDataSetChanged();
    }

    /**
     * No notify is sent, so only rows bound after this call use the new fallback id.
     */
    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    /**
     * The given list is stored, not copied. Each later bind adds database rows into it, so the
     * caller's list grows too.
     */
    public void setServices(ArrayList<Service> services) {
        this.services = services;
    }


    /**
     * Looks up every row view once when the holder is created. onBindViewHolder then only sets
     * text, visibility and listeners.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        protected TextView patientIcon;
        protected TextView patientName;
        protected TextView patientNCode;
        protected TextView patientNameLabel;
        protected ImageView bookingTypeImage;
        protected RelativeLayout expiredLayout;
        protected DiagonalView diagonalExpired;
        protected TextView freeTurnText;
        protected TextView refIdLabel;
        protected CardView turnItemCard;
        protected RelativeLayout turnItemPanel;
        protected TextView tellTitle;
        protected TextView tellText;
        protected Button editBookButton;
        protected Button addBookButton;
        protected ImageButton visitedButton;
        protected TextView serviceNameText;
        protected TextView serviceNameLabel;


        public CustomViewHolder(View convertView) {
            super(convertView);
            patientIcon = convertView.findViewById(R.id.rowPatienticon);
            patientName = convertView.findViewById(R.id.rowPatientNameTextView);
            patientNCode = convertView.findViewById(R.id.rowResultPatientNCodeTextView);
            patientNameLabel = convertView.findViewById(R.id.rowPatientNameLable);
            bookingTypeImage = convertView.findViewById(R.id.rowPatientBookingTypeImageView);
            expiredLayout = convertView.findViewById(R.id.expired_relative_layout);
            diagonalExpired = convertView.findViewById(R.id.diagonal_expired);
            freeTurnText = convertView.findViewById(R.id.rowPatient_textViewFreeTurn);
            refIdLabel = convertView.findViewById(R.id.rowPatientRefIdLable);
            turnItemCard = convertView.findViewById(R.id.row_turnItemList_cardView);
            turnItemPanel = convertView.findViewById(R.id.row_turnItemListPanel);
            tellTitle = convertView.findViewById(R.id.cellPatient_tellTitle);
            tellText = convertView.findViewById(R.id.cellPatientList_textViewTell);
            editBookButton = convertView.findViewById(R.id.cellPatient_btnEditBook);
            addBookButton = convertView.findViewById(R.id.cellPatients_btnAddBook);
            visitedButton = convertView.findViewById(R.id.cellPatient_imgBtnVisitedOrNoVisited);
            serviceNameText = convertView.findViewById(R.id.rowResultServiceNameTextView);
            serviceNameLabel = convertView.findViewById(R.id.rowServiceNameLable);

        }
    }
}
