/*
 * Reads the JSON text of a refresh response and copies its records into local database tables, one
 * DAO per record kind, then marks the refresh done in the default SharedPreferences.
 * setDataRefreshToDataBase patches empty-string arrays, parses the envelope, saves the user when
 * the status passes, then walks centers, banks, insurance, insurance services, payment types,
 * services, providers and books in that fixed order. Most kinds carry an action code that picks
 * create, update or delete, while user and banks pick by the CREATE_TBL flag, which is set true
 * after a fully parsed run. A JSONException outside the bank block ends the run but keeps rows
 * already written.
 */
package com.draverio.doctorandroidapp.classes;

import android.content.ContentValues;
import android.content.Context;

import androidx.preference.PreferenceManager;

import com.draverio.doctorandroidapp.DAO.BankDAO;
import com.draverio.doctorandroidapp.DAO.BookDAO;
import com.draverio.doctorandroidapp.DAO.CenterDAO;
import com.draverio.doctorandroidapp.DAO.InsuranceDAO;
import com.draverio.doctorandroidapp.DAO.InsuranceServiceDAO;
import com.draverio.doctorandroidapp.DAO.PaymentTypeDAO;
import com.draverio.doctorandroidapp.DAO.ProviderDAO;
import com.draverio.doctorandroidapp.DAO.ServiceDAO;
import com.draverio.doctorandroidapp.DAO.UserDAO;
import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.CustomToast;
import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.request.PaymentsRequest;
import com.draverio.doctorandroidapp.response.parts.Bank;
import com.draverio.doctorandroidapp.response.parts.Books;
import com.draverio.doctorandroidapp.response.parts.Center;
import com.draverio.doctorandroidapp.response.parts.Insurance;
import com.draverio.doctorandroidapp.response.parts.InsuranceService;
import com.draverio.doctorandroidapp.response.parts.Numbers;
import com.draverio.doctorandroidapp.response.parts.PaymentType;
import com.draverio.doctorandroidapp.response.parts.Provider;
import com.draverio.doctorandroidapp.response.parts.Service;
import com.draverio.doctorandroidapp.response.parts.User;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-call state in instance fields; every field used by the method is reassigned at the
 * start of or during setDataRefreshToDataBase, so a reused instance carries nothing between calls
 * except what was written to preferences and the database.
 */
public class RefreshApiSaveToDb {
    /**
     * Database manager created anew on each call; every DAO call below receives its
     * getWritableDatabase() result rather than holding its own handle.
     */
    private DbManager dbMgr;
    /**
     * Copy of the CREATE_TBL preference taken at the start of the call; true means an earlier run
     * finished parsing, so the user and bank rows are updated instead of created.
     */
    private boolean is_created;
    /**
     * Epoch seconds of the last finished refresh, set only at the end of a run that threw no
     * JSONException and mirrored into the KEY_USER_LAST_UPDATE preference.
     */
    private long last_update;

    /**
     * Parses one refresh response and applies it to the local tables in section order; a null
     * response shows an error toast and writes nothing, and a malformed response stops at the
     * first failing read with only a log entry, so callers get no return value or exception to
     * tell success from failure.
     */
    public void setDataRefreshToDataBase(Context context, String responseRefresh) {
        // Read before any write so the whole call uses one consistent mode; the flag is only
        // flipped to true at the very end, so a run that fails midway repeats create mode for the
        // user and banks next time.
        is_created = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("CREATE_TBL", false);
        dbMgr = new DbManager(context);
        // Null is the only input rejected up front; an empty or non-JSON string passes here and
        // fails later in the JSONObject constructor, landing in the outer catch.
        if (responseRefresh != null) {


            // replaceAll takes a regex, but this pattern has no special characters, so it matches
            // the literal text. An empty string where an array is expected, as in "services":"",
            // becomes "services":[] so getJSONArray, which throws on a non-array value, yields an
            // empty loop instead. The replacement hits both the top-level services key and the
            // services key nested inside each book.
            responseRefresh = responseRefresh.replaceAll("\"services\":\"\"", "\"services\":[]");
            // Same patch for the payments key, which only appears nested inside book objects;
            // without it a book with "payments":"" would throw and abort every later book.
            responseRefresh = responseRefresh.replaceAll("\"payments\":\"\"", "\"payments\":[]");

        } else {
            // Null response path: logs, shows a toast and returns before any parsing, so neither
            // preference nor any table changes.
            Assist.logInfo("ERROR - (data == null) setDataRefreshToDataBase");

            // The duration argument works out to 50 * 1000 = 50000 in whatever unit CustomToast
            // uses; CENTER positions it.
            new CustomToast(context).Error(
                    context.getString(R.string.error_in_fetching_data),
                    CustomToast.CENTER,
                    50 * 1000
            );

            // Returning here keeps CREATE_TBL and KEY_USER_LAST_UPDATE untouched, so the next call
            // behaves exactly as this one would have.
            return;
        }
        // One try covers every section except banks, so the first JSONException anywhere skips all
        // remaining sections and the final preference writes; tables already changed by earlier
        // sections are not rolled back.
        try {
            // The constructor throws JSONException for text that is not a JSON object, sending
            // control straight to the outer catch.
            JSONObject jsonObject = new JSONObject(responseRefresh);

                // status, message, result and last_update are all required: getString and
                // getJSONObject throw when a key is absent, so a response missing any of them
                // writes nothing at all.
                String STATE = jsonObject.getString("status");
                // Read only for its presence check; the returned text is discarded, but a missing
                // message key still aborts the refresh here.
                jsonObject.getString("message");
                // Every record section below reads from this nested object, not from the top-level
                // envelope.
                JSONObject result = jsonObject.getJSONObject("result");
            // Declared outside the status check but only assigned and used inside the user branch.
            JSONObject userObject;

                Assist.logInfo("RefreshApiSaveToDb->result: " + result);


                // Read before the status test, so a result lacking last_update throws even when
                // the status would have skipped the user branch.
                String resultLastUpdate = result.getString("last_update");
                // contains matches the character anywhere in the text, so "0" and "10" both pass
                // while "1" does not. Only the tbl_refresh write and the user save sit inside this
                // branch; centers and every later section run whatever the status is.
                if (STATE.contains("0")) {

                    // Stores the server's last_update text as given; this is separate from the
                    // client-side epoch seconds saved at the end of the method.
                    ContentValues values = new ContentValues();
                    values.put("last_update", resultLastUpdate);

                    // The where clause is passed as the literal text "_id = certificate" with no
                    // bound arguments, and update reports the number of matched rows, which this
                    // code does not check.
                    dbMgr.getWritableDatabase().update(
                            "tbl_refresh", values,
                            String.format(Locale.CANADA, "%s = %s", "_id", "certificate"), null
                    );

                    // A missing user key simply skips the user save; USER_ID and the user row keep
                    // their previous values.
                    if (result.has("user")) {

                        userObject = result.getJSONObject("user");

                        // USER_ID is written before the User model is built, so it is stored even
                        // if a later field read, such as getInt on gender, throws and aborts the
                        // save.
                        if (userObject.has("id")) {
                            PreferenceManager.getDefaultSharedPreferences(context)
                                    .edit().putString("USER_ID", userObject.getString("id")).apply();
                        }
                        // Each field is copied only when present, so absent keys leave the model's
                        // defaults in place and never throw; only type mismatches in getInt can
                        // throw.
                        User user = new User();

                        if (userObject.has("id")) {
                            user.setId(userObject.getString("id"));
                        }
                        if (userObject.has("name")) {
                            user.setName(userObject.getString("name"));
                        }
                        if (userObject.has("family")) {
                            user.setFamily(userObject.getString("family"));
                        }
                        if (userObject.has("national_code")) {
                            user.setNational_code(userObject.getString("national_code"));
                        }
                        if (userObject.has("gender")) {
                            // getInt accepts a number or numeric text such as "2" and throws for
                            // anything else, unlike getString which turns any non-null value into
                            // text.
                            user.setGender(userObject.getInt("gender"));
                        }
                        if (userObject.has("cell")) {
                            user.setCell(userObject.getString("cell"));
                        }
                        if (userObject.has("action")) {
                            // The user's action value is copied into the model but does not steer
                            // the save; is_created below does.
                            user.setAction(userObject.getInt("action"));
                        }
                        UserDAO userDAO = new UserDAO();

                        // Chooses by the saved flag rather than by action: on the first complete
                        // run the user is inserted, and on every later run the same object goes
                        // through update.
                        if (is_created)
                            userDAO.update(context, dbMgr.getWritableDatabase(), user);
                        else userDAO.create(context, dbMgr.getWritableDatabase(), user);
                    }

                }
                // Runs regardless of the status test above; an absent centers key skips the
                // section without error.
                if (result.has("centers")) {

                    JSONArray centersArray = result.getJSONArray("centers");
                    CenterDAO centerDAO = new CenterDAO();

                    // Each center is built and written before the next one is read, so a failure
                    // partway through leaves earlier centers applied.
                    for (int i = 0; i < centersArray.length(); i++) {

                        JSONObject object = centersArray.getJSONObject(i);

                        Center center = new Center();

                        if (object.has("id")) {
                            center.setId(object.getString("id"));
                        }
                        if (object.has("name")) {
                            center.setName(object.getString("name"));
                        }
                        if (object.has("address")) {
                            center.setAddress(object.getString("address"));
                        }
                        if (object.has("tell")) {
                            center.setTell(object.getString("tell"));
                        }
                        if (object.has("subdomain")) {
                            center.setSubdomain(object.getString("subdomain"));
                        }
                        if (object.has("desk")) {
                            center.setDesk(object.getString("desk"));
                        }
                        if (object.has("action")) {
                            center.setAction(object.getInt("action"));
                        }

                        // Phone numbers are nested inside the center and passed along as one list
                        // on the model; the center DAO receives them together with the center in
                        // the create or update call below.
                        if (object.has("numbers")) {
                            JSONArray jsonArray = object.getJSONArray("numbers");
                            ArrayList<Numbers> numbersArrayList = new ArrayList<>();

                            // An empty numbers array still sets an empty list on the center, which
                            // differs from a missing key, where setNumbers is never called.
                            for (int o = 0; o < jsonArray.length(); o++) {
                                JSONObject numberObject = jsonArray.getJSONObject(o);

                                Numbers numbers = new Numbers();

                                if (numberObject.has("id")) {
                                    numbers.setId(numberObject.getString("id"));
                                }
                                if (numberObject.has("number")) {
                                    numbers.setNumber(numberObject.getString("number"));
                                }

                                numbersArrayList.add(numbers);
                            }

                            center.setNumbers(numbersArrayList);
                        }

                        // action is read again here with getInt rather than from the model, so a
                        // center without an action key throws JSONException and ends the whole
                        // refresh, skipping banks and everything after.
                        int action = object.getInt("action");
                        // Codes 1, 2 and 3 map to create, update and delete; any other value
                        // matches no case and the center is skipped silently.
                        switch (action) {
                            case 1:
                                centerDAO.create(context, dbMgr.getWritableDatabase(), center);
                                break;

                            case 2:
                                centerDAO.update(context, dbMgr.getWritableDatabase(), center);
                                break;

                            case 3:
                                // Delete needs only the id, so for action 3 the other copied
                                // fields are unused.
                                centerDAO.delete(context, dbMgr.getWritableDatabase(), center.getId());
                                break;
                        }

                    }
                }

                // Created outside the inner try so the object exists before any bank data is read;
                // the DAO itself is reused for every bank.
                BankDAO bankDAO = new BankDAO();

                // This inner try isolates bank errors: a malformed banks entry is logged and
                // printed, then control continues with insurance instead of aborting the refresh.
                try {

                    // Bank entries carry no action code and only id and desk are copied, so every
                    // listed bank is written on each run.
                    if (result.has("banks")) {

                        JSONArray jsonArray = result.getJSONArray("banks");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject object = jsonArray.getJSONObject(i);

                            // Banks processed before a failing entry stay written, since each one
                            // is saved inside the loop before the next is read.
                            Bank bank = new Bank();

                            if (object.has("id")) {
                                bank.setId(object.getString("id"));
                            }

                            if (object.has("desk")) {
                                bank.setDesk(object.getString("desk"));
                            }

                            // Same create-or-update choice as the user: create only before the
                            // first fully parsed run, update after it.
                            if (is_created)
                                bankDAO.update(context, dbMgr.getWritableDatabase(), bank);
                            else
                                bankDAO.create(context, dbMgr.getWritableDatabase(), bank);
                        }
                    }
                } catch (JSONException e) {
                    // Swallows the bank JSONException so later sections still run; the outer flow
                    // cannot tell that bank data was incomplete.
                    Assist.logInfo("Handler 4 --- JSONException: Handled");
                    e.printStackTrace();
                }

                // From here each section follows one pattern: copy present fields, then pick
                // create, update or delete from the action value stored on the model.
                InsuranceDAO insuranceDAO = new InsuranceDAO();
                if (result.has("insurance")) {

                    JSONArray jsonArray = result.getJSONArray("insurance");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);

                        Insurance insurance = new Insurance();

                        if (object.has("id")) {
                            insurance.setId(object.getString("id"));
                        }

                        // Unlike the center section, action is optional here; when absent, the
                        // switch below sees whatever getAction returns for an unset model.
                        if (object.has("action")) {
                            insurance.setAction(object.getInt("action"));
                        }

                        if (object.has("name")) {
                            insurance.setName(object.getString("name"));
                        }

                        if (object.has("center")) {
                            insurance.setCenter(object.getString("center"));
                        }

                        if (object.has("center_id")) {
                            insurance.setCenter_id(object.getString("center_id"));
                        }

                        if (object.has("desk")) {
                            insurance.setDesk(object.getString("desk"));
                        }

                        if (object.has("last_update")) {
                            // last_update, delete and insert_at are read as integers here, so a
                            // non-numeric value throws and aborts the refresh, while the payment
                            // types section reads same-named keys as text.
                            insurance.setLast_update(object.getInt("last_update"));
                        }

                        if (object.has("delete")) {
                            insurance.setDelete(object.getInt("delete"));
                        }

                        if (object.has("insert_at")) {
                            insurance.setInsert_at(object.getInt("insert_at"));
                        }

                        // Taken from the model instead of the JSON, so the switch works even when
                        // the action key was missing and throws nothing at this point.
                        int action = insurance.getAction();
                        // Only 1, 2 and 3 have cases; other values leave the insurance row
                        // untouched.
                        switch (action) {
                            case 1:
                                insuranceDAO.create(context, dbMgr.getWritableDatabase(), insurance);
                                break;

                            case 2:
                                insuranceDAO.update(context, dbMgr.getWritableDatabase(), insurance);
                                break;
                            case 3:
                                // Rows are removed by their id alone, matching what the create and
                                // update branches stored as the id.
                                insuranceDAO.delete(context, dbMgr.getWritableDatabase(), insurance.getId());
                                break;
                        }



                    }
                }


                // Insurance-service links carry both service_id and insurance_id plus the split of
                // cost between patient and insurer.
                InsuranceServiceDAO insuranceServiceDAO = new InsuranceServiceDAO();
                if (result.has("insurance_service")) {

                    JSONArray jsonArray = result.getJSONArray("insurance_service");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);

                        InsuranceService insuranceService = new InsuranceService();

                        if (object.has("id")) {
                            insuranceService.setId(object.getString("id"));
                        }

                        if (object.has("service_id")) {
                            insuranceService.setService_id(object.getString("service_id"));
                        }

                        if (object.has("insurance_id")) {
                            insuranceService.setInsurance_id(object.getString("insurance_id"));
                        }

                        if (object.has("patient_contribution")) {
                            // Both contribution values must be numeric or numeric text; getInt
                            // throws otherwise, ending the refresh from this entry on.
                            insuranceService.setPatient_contribution(object.getInt("patient_contribution"));
                        }

                        if (object.has("insurance_contribution")) {
                            insuranceService.setInsurance_contribution(object.getInt("insurance_contribution"));
                        }

                        if (object.has("insert_at")) {
                            insuranceService.setInsert_at(object.getInt("insert_at"));
                        }

                        if (object.has("last_update")) {
                            insuranceService.setLast_update(object.getInt("last_update"));
                        }

                        if (object.has("center_id")) {
                            insuranceService.setCenter_id(object.getString("center_id"));
                        }


                        if (object.has("name")) {
                            insuranceService.setName(object.getString("name"));
                        }

                        if (object.has("action")) {
                            insuranceService.setAction(object.getInt("action"));
                        }

                        // Same dispatch as the other sections: create for 1, update for 2, delete
                        // by id for 3, nothing for any other value.
                        int action = insuranceService.getAction();
                        switch (action) {
                            case 1:
                                insuranceServiceDAO.create(context, dbMgr.getWritableDatabase(), insuranceService);
                                break;

                            case 2:
                                insuranceServiceDAO.update(context, dbMgr.getWritableDatabase(), insuranceService);
                                break;
                            case 3:
                                insuranceServiceDAO.delete(context, dbMgr.getWritableDatabase(), insuranceService.getId());
                                break;
                        }

                    }
                }


                // Payment types are written per entry with the same action dispatch; no entry
                // depends on another, so partial progress survives a later failure.
                PaymentTypeDAO paymentTypeDAO = new PaymentTypeDAO();
                if (result.has("payment_types")) {

                    JSONArray jsonArray = result.getJSONArray("payment_types");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);

                        PaymentType payment_type = new PaymentType();

                        if (object.has("id")) {
                            payment_type.setId(object.getString("id"));
                        }

                        if (object.has("desk")) {
                            payment_type.setDesk(object.getString("desk"));
                        }

                        if (object.has("last_update")) {
                            // Read as text with getString, which also turns a numeric JSON value
                            // into its text, so these keys accept numbers or strings without
                            // throwing.
                            payment_type.setLast_update(object.getString("last_update"));
                        }

                        if (object.has("insert_at")) {
                            payment_type.setInsert_at(object.getString("insert_at"));
                        }

                        if (object.has("delete")) {
                            payment_type.setDelete(object.getString("delete"));
                        }

                        if (object.has("system_payment")) {
                            payment_type.setSystem_payment(object.getString("system_payment"));
                        }


                        if (object.has("action")) {
                            payment_type.setAction(object.getInt("action"));
                        }

                        // An unset action falls through all cases, so payment types without an
                        // action key are parsed but never saved.
                        int action = payment_type.getAction();
                        switch (action) {
                            case 1:
                                paymentTypeDAO.create(context, dbMgr.getWritableDatabase(), payment_type);
                                break;

                            case 2:
                                paymentTypeDAO.update(context, dbMgr.getWritableDatabase(), payment_type);
                                break;
                            case 3:
                                paymentTypeDAO.delete(context, dbMgr.getWritableDatabase(), payment_type.getId());
                                break;
                        }

                    }
                }


                ServiceDAO serviceDAO = new ServiceDAO();
                // Depends on the earlier replacement: a response with "services":"" now holds an
                // empty array here instead of throwing in getJSONArray.
                if (result.has("services")) {

                    JSONArray jsonArray = result.getJSONArray("services");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);

                        Service service = new Service();

                        if (object.has("id")) {
                            service.setId(object.getString("id"));
                        }

                        if (object.has("user_center_id")) {
                            service.setUser_center_id(object.getString("user_center_id"));
                        }

                        if (object.has("service_id")) {
                            service.setService_id(object.getString("service_id"));
                        }

                        if (object.has("is_default")) {
                            service.setIs_default(object.getInt("is_default"));
                        }

                        if (object.has("duration")) {
                            // duration is kept as text while cost below is parsed as an integer,
                            // so only cost can throw on a non-numeric value.
                            service.setDuration(object.getString("duration"));
                        }

                        if (object.has("cost")) {
                            service.setCost(object.getInt("cost"));
                        }

                        if (object.has("name")) {
                            service.setName(object.getString("name"));
                        }

                        if (object.has("center_id")) {
                            service.setCenter_id(object.getString("center_id"));
                        }

                        if (object.has("action")) {
                            service.setAction(object.getInt("action"));
                        }

                        // Services follow the same action-based create, update or delete as
                        // insurance and payment types.
                        int action = service.getAction();
                        switch (action) {
                            case 1:
                                serviceDAO.create(context, dbMgr.getWritableDatabase(), service);
                                break;

                            case 2:
                                serviceDAO.update(context, dbMgr.getWritableDatabase(), service);
                                break;
                            case 3:
                                serviceDAO.delete(context, dbMgr.getWritableDatabase(), service.getId());
                                break;
                        }

                    }
                }


                // Providers have no id key; user_center_id serves as their identity for removal.
                ProviderDAO providerDAO = new ProviderDAO();
                if (result.has("providers")) {

                    JSONArray jsonArray = result.getJSONArray("providers");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);

                        Provider provider = new Provider();

                        if (object.has("user_id")) {
                            provider.setUser_id(object.getString("user_id"));
                        }

                        if (object.has("name")) {
                            provider.setName(object.getString("name"));
                        }

                        if (object.has("desk")) {
                            provider.setDesk(object.getString("desk"));
                        }

                        if (object.has("center_id")) {
                            provider.setCenter_id(object.getString("center_id"));
                        }

                        // priority, medical_code and gender are all copied as text, so numeric
                        // values arrive as their string form.
                        if (object.has("priority")) {
                            provider.setPriority(object.getString("priority"));
                        }

                        if (object.has("medical_code")) {
                            provider.setMedical_code(object.getString("medical_code"));
                        }

                        if (object.has("gender")) {
                            provider.setGender(object.getString("gender"));
                        }

                        if (object.has("user_center_id")) {
                            provider.setUser_center_id(object.getString("user_center_id"));
                        }


                        if (object.has("action")) {
                            provider.setAction(object.getInt("action"));
                        }

                        // The provider's action comes from the model, defaulting to whatever
                        // getAction returns when the key is absent.
                        int action = provider.getAction();
                        switch (action) {
                            case 1:
                                providerDAO.create(context, dbMgr.getWritableDatabase(), provider);
                                break;

                            case 2:
                                providerDAO.update(context, dbMgr.getWritableDatabase(), provider);
                                break;
                            case 3:
                                // Delete uses user_center_id, not user_id, so a provider entry
                                // with action 3 must carry user_center_id for the right row to be
                                // removed.
                                providerDAO.delete(context, dbMgr.getWritableDatabase(), provider.getUser_center_id());
                                break;
                        }


                    }
                }


                // Books are processed last; each one is built from many optional text fields plus
                // nested services and payments before the DAO call.
                BookDAO bookDAO = new BookDAO();
                if (result.has("books")) {

                    JSONArray jsonArray = result.getJSONArray("books");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);

                        // Fields absent from the entry keep the model's defaults; only book_status
                        // and action are parsed as integers, so they are the only flat fields that
                        // can throw on a type mismatch.
                        Books books = new Books();

                        if (object.has("id")) {
                            books.setId(object.getString("id"));
                        }
                        if (object.has("center_id")) {
                            books.setCenter_id(object.getString("center_id"));
                        }
                        if (object.has("user_center_id")) {
                            books.setUser_center_id(object.getString("user_center_id"));
                        }
                        if (object.has("doctor")) {
                            books.setDoctor(object.getString("doctor"));
                        }
                        if (object.has("user_id")) {
                            books.setUser_id(object.getString("user_id"));
                        }
                        if (object.has("setter")) {
                            books.setSetter(object.getString("setter"));
                        }
                        if (object.has("setter_name")) {
                            books.setSetter_name(object.getString("setter_name"));
                        }
                        if (object.has("from")) {
                            books.setFrom(object.getString("from"));
                        }
                        if (object.has("from_hour")) {
                            books.setFrom_hour(object.getString("from_hour"));
                        }
                        if (object.has("from_date")) {
                            books.setFrom_date(object.getString("from_date"));
                        }
                        if (object.has("to")) {
                            books.setTo(object.getString("to"));
                        }
                        if (object.has("patient_id")) {
                            books.setPatient_id(object.getString("patient_id"));
                        }
                        if (object.has("patient_temp_id")) {
                            books.setPatient_temp_id(object.getString("patient_temp_id"));
                        }
                        if (object.has("patient_gender")) {
                            books.setPatient_gender(object.getString("patient_gender"));
                        }
                        if (object.has("gender_name")) {
                            books.setGender_name(object.getString("gender_name"));
                        }
                        if (object.has("patient_name")) {
                            books.setPatient_name(object.getString("patient_name"));
                        }
                        if (object.has("patient_family")) {
                            books.setPatient_family(object.getString("patient_family"));
                        }
                        if (object.has("patient_cell")) {
                            books.setPatient_cell(object.getString("patient_cell"));
                        }
                        if (object.has("patient_email")) {
                            books.setPatient_email(object.getString("patient_email"));
                        }
                        if (object.has("patient_national_code")) {
                            books.setPatient_national_code(object.getString("patient_national_code"));
                        }
                        if (object.has("patient_insurance")) {
                            books.setPatient_insurance(object.getString("patient_insurance"));
                        }
                        if (object.has("insurance_id")) {
                            books.setInsurance_id(object.getString("insurance_id"));
                        }
                        if (object.has("patient_insurance_number")) {
                            books.setPatient_insurance_number(object.getString("patient_insurance_number"));
                        }
                        if (object.has("insurance_number")) {
                            books.setInsurance_number(object.getString("insurance_number"));
                        }
                        if (object.has("ref_id")) {
                            books.setRef_id(object.getString("ref_id"));
                        }
                        if (object.has("rebook")) {
                            books.setRebook(object.getString("rebook"));
                        }
                        if (object.has("book_type")) {
                            books.setBook_type(object.getString("book_type"));
                        }
                        if (object.has("last_update")) {
                            books.setLast_update(object.getString("last_update"));
                        }
                        if (object.has("services_cost")) {
                            books.setServices_cost(object.getString("services_cost"));
                        }
                        if (object.has("user_center_service_id")) {
                            books.setUser_center_service_id(object.getString("user_center_service_id"));
                        }
                        if (object.has("book_desk")) {
                            books.setBook_desk(object.getString("book_desk"));
                        }
                        if (object.has("comment")) {
                            books.setComment(object.getString("comment"));
                        }
                        if (object.has("book_status")) {
                            // book_status must be numeric or numeric text, while the similar
                            // payment_status below is kept as plain text.
                            books.setBook_status(object.getInt("book_status"));
                        }
                        if (object.has("book_type_id")) {
                            books.setBook_type_id(object.getString("book_type_id"));
                        }
                        if (object.has("insert_at")) {
                            books.setInsert_at(object.getString("insert_at"));
                        }
                        if (object.has("insert_hour")) {
                            books.setInsert_hour(object.getString("insert_hour"));
                        }
                        if (object.has("insert_date")) {
                            books.setInsert_date(object.getString("insert_date"));
                        }
                        if (object.has("insert_with")) {
                            books.setInsert_with(object.getString("insert_with"));
                        }
                        if (object.has("service_cost")) {
                            books.setService_cost(object.getString("service_cost"));
                        }
                        if (object.has("ref_min_time")) {
                            books.setRef_min_time(object.getString("ref_min_time"));
                        }
                        if (object.has("ref_max_time")) {
                            books.setRef_max_time(object.getString("ref_max_time"));
                        }
                        if (object.has("booking_cost")) {
                            books.setBooking_cost(object.getString("booking_cost"));
                        }
                        if (object.has("payable_cost")) {
                            books.setPayable_cost(object.getString("payable_cost"));
                        }
                        if (object.has("payment_status")) {
                            books.setPayment_status(object.getString("payment_status"));
                        }
                        if (object.has("synced_at")) {
                            books.setSynced_at(object.getString("synced_at"));
                        }
                        if (object.has("center_tell")) {
                            books.setCenter_tell(object.getString("center_tell"));
                        }
                        if (object.has("center_delete")) {
                            books.setCenter_delete(object.getString("center_delete"));
                        }
                        if (object.has("in_workhour")) {
                            books.setIn_workhour(object.getString("in_workhour"));
                        }
                        if (object.has("patient_temp_gender_name")) {
                            books.setPatient_temp_gender_name(object.getString("patient_temp_gender_name"));
                        }
                        if (object.has("patient_temp_name")) {
                            books.setPatient_temp_name(object.getString("patient_temp_name"));
                        }
                        if (object.has("patient_temp_tell")) {
                            books.setPatient_temp_tell(object.getString("patient_temp_tell"));
                        }
                        if (object.has("patient_temp_cell")) {
                            books.setPatient_temp_cell(object.getString("patient_temp_cell"));
                        }
                        if (object.has("patient_temp_email")) {
                            books.setPatient_temp_email(object.getString("patient_temp_email"));
                        }
                        if (object.has("patient_temp_gender")) {
                            books.setPatient_temp_gender(object.getString("patient_temp_gender"));
                        }
                        if (object.has("patient_temp_national_code")) {
                            books.setPatient_temp_national_code(object.getString("patient_temp_national_code"));
                        }
                        if (object.has("patient_temp_insurance_number")) {
                            books.setPatient_temp_insurance_number(object.getString("patient_temp_insurance_number"));
                        }
                        if (object.has("patient_temp_insurance_id")) {
                            books.setPatient_temp_insurance_id(object.getString("patient_temp_insurance_id"));
                        }
                        if (object.has("patient_temp_insert_at")) {
                            books.setPatient_temp_insert_at(object.getString("patient_temp_insert_at"));
                        }
                        if (object.has("patient_temp_last_update")) {
                            books.setPatient_temp_last_update(object.getString("patient_temp_last_update"));
                        }
                        if (object.has("patient_full_name")) {
                            books.setPatient_full_name(object.getString("patient_full_name"));
                        }
                        if (object.has("delete")) {
                            books.setDelete(object.getString("delete"));
                        }
                        if (object.has("action")) {
                            books.setAction(object.getInt("action"));
                        }
                        if (object.has("center_name")) {
                            books.setCenter_name(object.getString("center_name"));
                        }

                        // Nested service lines are per booking and carry book_id and discount,
                        // fields not read for top-level services; they reuse the Service model but
                        // are not saved through ServiceDAO here, only attached to the book.
                        if (object.has("services")) {
                            JSONArray servicesArray = object.getJSONArray("services");
                            ArrayList<Service> bookServices = new ArrayList<>();

                            for (int j = 0; j < servicesArray.length(); j++) {
                                JSONObject serviceObject = servicesArray.getJSONObject(j);

                                // Each service line gets its own model so the list holds distinct
                                // objects, one per JSON entry.
                                Service bookService = new Service();

                                if (serviceObject.has("id")) {
                                    bookService.setId(serviceObject.getString("id"));
                                }

                                if (serviceObject.has("service_id")) {
                                    bookService.setService_id(serviceObject.getString("service_id"));
                                }

                                if (serviceObject.has("book_id")) {
                                    bookService.setBook_id(serviceObject.getString("book_id"));
                                }

                                if (serviceObject.has("cost")) {
                                    // cost and discount must be numeric; a bad value in one line
                                    // aborts this book and every later one.
                                    bookService.setCost(serviceObject.getInt("cost"));
                                }

                                if (serviceObject.has("discount")) {
                                    bookService.setDiscount(serviceObject.getInt("discount"));
                                }

                                bookServices.add(bookService);
                            }

                            // The whole list is attached at once; with an empty array the book
                            // still gets an empty list, unlike a missing key.
                            books.setServices(bookServices);

                        }


                        // Payments can arrive as an empty string, which the earlier replacement
                        // turned into an empty array before parsing.
                        if (object.has("payments")) {

                            JSONArray paymentsArray = object.getJSONArray("payments");

                            ArrayList<PaymentsRequest> paymentsArrayList = new ArrayList<>();

                            for (int o = 0; o < paymentsArray.length(); o++) {
                                JSONObject paymentObject = paymentsArray.getJSONObject(o);

                                // Payments are held as PaymentsRequest objects on the book, so the
                                // book DAO receives them along with the book itself.
                                PaymentsRequest payments = new PaymentsRequest();

                                if (paymentObject.has("id")) {
                                    payments.setId(paymentObject.getString("id"));
                                }

                                if (paymentObject.has("book_id")) {
                                    payments.setBook_id(paymentObject.getString("book_id"));
                                }

                                if (paymentObject.has("bank_id")) {
                                    payments.setBank_id(paymentObject.getString("bank_id"));
                                }

                                if (paymentObject.has("cost")) {
                                    // cost is the only integer field in a payment; date, num and
                                    // the ids stay as text.
                                    payments.setCost(paymentObject.getInt("cost"));
                                }

                                if (paymentObject.has("date")) {
                                    payments.setDate(paymentObject.getString("date"));
                                }

                                if (paymentObject.has("num")) {
                                    payments.setNum(paymentObject.getString("num"));
                                }

                                if (paymentObject.has("type_id")) {
                                    payments.setType_id(paymentObject.getString("type_id"));
                                }

                                paymentsArrayList.add(payments);
                            }

                            books.setPayments(paymentsArrayList);
                        }


                        // Books use the same 1, 2, 3 dispatch, with a log line per branch; any
                        // other action value neither saves nor logs the book.
                        int action = books.getAction();
                        switch (action) {
                            case 1:
                                bookDAO.create(context, dbMgr.getWritableDatabase(), books);
                                // The log appends the book's toString output, which shows whatever
                                // that class prints for each saved booking.
                                Assist.logInfo("RefreshApi-NEW-books-> " + books);
                                break;

                            case 2:
                                bookDAO.update(context, dbMgr.getWritableDatabase(), books);
                                Assist.logInfo("RefreshApi-UPGRADE-books-> " + books);
                                break;
                            case 3:
                                // Removal is by the book's id; nested services and payments read
                                // for this entry are not used on this branch.
                                bookDAO.delete(context, dbMgr.getWritableDatabase(), books.getId());
                                Assist.logInfo("RefreshApi-REMOVE-books-> " + books);
                                break;
                        }

                    }
                }


                // Reached only when no JSONException escaped the sections above; integer division
                // drops milliseconds, so 12345678 ms becomes 12345 s.
                last_update = System.currentTimeMillis() / 1000;
                // Two separate edits and apply calls; apply writes asynchronously, so a reader
                // right after this method may still see the old values briefly.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putLong("KEY_USER_LAST_UPDATE", last_update).apply();

                // From now on is_created reads true, switching the user and bank saves to update
                // mode on the next call; a run that failed earlier leaves the flag as it was.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putBoolean("CREATE_TBL", true).apply();


        } catch (JSONException e) {
            // Any parse or type error outside the bank block lands here: the stack trace is
            // printed and the message logged, while the preferences keep their old values and rows
            // written before the failure stay in the tables.
            e.printStackTrace();
            Assist.logError("RefreshApiSave-ERROR: " + e.getMessage());
        }
    }
}
