/*
 * Holds one booking record bound from JSON by Jackson. Each private field carries a @JsonProperty
 * key, so Jackson fills the fields through the no-arg constructor and the annotations, and writes
 * them back under the same keys on serialization. Nearly all values are kept as String, including
 * costs, dates and flags; book_status and action are ints, and params, services and payments are
 * lists. The getters and setters only read or replace a field, so no parsing, validation or
 * defaulting happens here beyond the field initializers. toString joins every field into one line.
 */
package com.draverio.doctorandroidapp.response.parts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draverio.doctorandroidapp.request.PaymentsRequest;

import java.util.ArrayList;

/**
 * Keys in incoming JSON that no field declares are skipped instead of raising an error, so a
 * payload with extra keys still parses. Those extra values are dropped, and they are not written
 * back when the object is serialized again.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Books {

    /**
     * Ids are held as String, so a numeric id in the JSON arrives in its text form. Code comparing
     * ids must use equals rather than ==.
     */
    @JsonProperty("id")
    private String id;

    /**
     * patient_id and the patient_temp_id below bind to separate keys. Nothing here requires either
     * one or links them, so either may be null after parsing.
     */
    @JsonProperty("patient_id")
    private String patient_id;

    @JsonProperty("patient_temp_id")
    private String patient_temp_id;

    /**
     * from, from_hour and from_date are filled independently from their own keys. This class never
     * derives one from another, so they can disagree if the payload does.
     */
    @JsonProperty("from")
    private String from;

    @JsonProperty("from_hour")
    private String from_hour;

    @JsonProperty("from_date")
    private String from_date;

    /**
     * Raw text like from; nothing here checks that to falls after from.
     */
    @JsonProperty("to")
    private String to;

    @JsonProperty("center_id")
    private String center_id;

    @JsonProperty("user_id")
    private String user_id;

    @JsonProperty("user_center_id")
    private String user_center_id;

    @JsonProperty("doctor")
    private String doctor;

    /**
     * setter_name is not derived from setter in this class; each holds only what its own key
     * supplied.
     */
    @JsonProperty("setter")
    private String setter;

    @JsonProperty("setter_name")
    private String setter_name;

    @JsonProperty("book_type_id")
    private String book_type_id;

    /**
     * Jackson creates instances through this public no-arg constructor and then assigns fields by
     * their annotations. If this constructor is removed while another constructor exists, Jackson
     * needs an explicit creator to build the object.
     */
    public Books() {
    }

    /**
     * insert_at, insert_hour and insert_date are three independent keys, like the from group, and
     * none is computed from the others here.
     */
    @JsonProperty("insert_at")
    private String insert_at;

    @JsonProperty("insert_hour")
    private String insert_hour;

    @JsonProperty("insert_date")
    private String insert_date;

    @JsonProperty("insert_with")
    private String insert_with;

    @JsonProperty("ref_id")
    private String ref_id;

    @JsonProperty("rebook")
    private String rebook;

    @JsonProperty("last_update")
    private String last_update;

    /**
     * The cost fields (services_cost, discount, services_cost_without_discount, booking_cost,
     * payable_cost, service_cost) are plain strings. No arithmetic or consistency check links
     * them, so a caller that adds or compares amounts must parse them itself and handle null or
     * non-numeric text.
     */
    @JsonProperty("services_cost")
    private String services_cost;

    @JsonProperty("discount")
    private String discount;

    @JsonProperty("services_cost_without_discount")
    private String services_cost_without_discount;

    @JsonProperty("booking_cost")
    private String booking_cost;

    @JsonProperty("comment")
    private String comment;

    /**
     * Starts at 0, so a payload without book_status leaves it 0. Under Jackson's default settings
     * a JSON null for a primitive int also yields 0, so 0 cannot be told apart from a missing
     * value.
     */
    @JsonProperty("book_status")
    private int book_status = 0;

    @JsonProperty("paziresh_status")
    private String paziresh_status;

    @JsonProperty("payment_status")
    private String payment_status;

    @JsonProperty("payable_cost")
    private String payable_cost;

    @JsonProperty("book_desk")
    private String book_desk;

    /**
     * The delete key is kept as text, not a boolean, and this class never interprets it;
     * center_delete below is a separate key handled the same way.
     */
    @JsonProperty("delete")
    private String delete;

    /**
     * Starts as an empty list, so a payload without params still gives getParams a non-null list.
     * An explicit JSON null or setParams(null) replaces it with null, and toString then prints
     * params='null'.
     */
    @JsonProperty("params")
    private ArrayList<String> params = new ArrayList<>();

    /**
     * Only stored text; nothing in this class updates it when other fields change.
     */
    @JsonProperty("synced_at")
    private String synced_at;

    @JsonProperty("center_name")
    private String center_name;

    @JsonProperty("center_address")
    private String center_address;

    @JsonProperty("center_tell")
    private String center_tell;

    @JsonProperty("display_number")
    private String display_number;

    @JsonProperty("center_delete")
    private String center_delete;

    @JsonProperty("center_shaba")
    private String center_shaba;

    /**
     * Kept as a String rather than a boolean; callers decide how to read its value.
     */
    @JsonProperty("in_workhour")
    private String in_workhour;

    /**
     * The patient_temp_* fields overlap the patient_* fields further down (name, tell, cell,
     * email, gender, national code, insurance number), but each group is filled from its own keys.
     * Nothing here picks one group over the other.
     */
    @JsonProperty("patient_temp_gender_name")
    private String patient_temp_gender_name;

    @JsonProperty("patient_temp_name")
    private String patient_temp_name;

    @JsonProperty("patient_temp_tell")
    private String patient_temp_tell;

    /**
     * Setters such as this one store the argument as given, with no trimming or null check. Where
     * fields and methods sit in the class body has no effect on Jackson binding.
     */
    public void setBook_type_id(String book_type_id) {
        this.book_type_id = book_type_id;
    }

    @JsonProperty("patient_temp_cell")
    private String patient_temp_cell;

    @JsonProperty("patient_temp_email")
    private String patient_temp_email;

    @JsonProperty("patient_temp_gender")
    private String patient_temp_gender;

    @JsonProperty("patient_temp_national_code")
    private String patient_temp_national_code;

    @JsonProperty("patient_temp_insurance_number")
    private String patient_temp_insurance_number;

    @JsonProperty("patient_temp_insurance_id")
    private String patient_temp_insurance_id;

    @JsonProperty("patient_temp_insert_at")
    private String patient_temp_insert_at;

    @JsonProperty("patient_temp_last_update")
    private String patient_temp_last_update;

    /**
     * patient_full_name is its own key; this class never builds it from patient_name and
     * patient_family, so it holds only what the JSON supplied.
     */
    @JsonProperty("patient_full_name")
    private String patient_full_name;

    @JsonProperty("patient_name")
    private String patient_name;

    @JsonProperty("patient_family")
    private String patient_family;

    @JsonProperty("patient_tell")
    private String patient_tell;

    @JsonProperty("patient_cell")
    private String patient_cell;

    @JsonProperty("patient_email")
    private String patient_email;

    @JsonProperty("patient_gender")
    private String patient_gender;

    @JsonProperty("gender_name")
    private String gender_name;

    @JsonProperty("patient_national_code")
    private String patient_national_code;

    @JsonProperty("patient_insurance_number")
    private String patient_insurance_number;

    /**
     * patient_insurance, insurance and insurance_id are three distinct keys, alongside two
     * separate insurance_number keys. Each field binds only to its exact annotated name, so
     * changing one annotation changes which key that field reads without affecting the others.
     */
    @JsonProperty("patient_insurance")
    private String patient_insurance;

    @JsonProperty("book_type")
    private String book_type;

    @JsonProperty("insurance")
    private String insurance;

    @JsonProperty("insurance_number")
    private String insurance_number;

    @JsonProperty("service_cost")
    private String service_cost;

    /**
     * ref_min_time and ref_max_time are independent strings; nothing here checks that the minimum
     * does not exceed the maximum.
     */
    @JsonProperty("ref_min_time")
    private String ref_min_time;

    @JsonProperty("ref_max_time")
    private String ref_max_time;

    @JsonProperty("medical_code")
    private String medical_code;

    @JsonProperty("service_id")
    private String service_id;

    @JsonProperty("doctor_expertise")
    private String doctor_expertise;

    @JsonProperty("insurance_id")
    private String insurance_id;

    /**
     * Jackson also sees this getter and setter pair and, by its naming rule, maps it to
     * payment_template_id, the same name as the field's annotation below. Both therefore bind to
     * one JSON key rather than two.
     */
    public String getPayment_template_id() {
        return payment_template_id;
    }

    public void setPayment_template_id(String payment_template_id) {
        this.payment_template_id = payment_template_id;
    }

    @JsonProperty("payment_template_id")
    private String payment_template_id;

    /**
     * Has no initializer, so it starts at 0 and stays 0 when the payload omits action. toString
     * prints it without quotes, unlike book_status.
     */
    @JsonProperty("action")
    private int action;

    /**
     * Holds the Service objects nested in each booking and starts empty. setServices replaces the
     * list reference rather than copying its elements, so a list passed in stays shared with the
     * caller.
     */
    @JsonProperty("services")
    private ArrayList<Service> services = new ArrayList<>();

    @JsonProperty("user_center_service_id")
    private String user_center_service_id;

    /**
     * Elements are PaymentsRequest, the same class BooksResult uses for its top-level payments
     * key, so nested and top-level payments share one shape.
     */
    @JsonProperty("payments")
    private ArrayList<PaymentsRequest> payments = new ArrayList<>();

    public String getPatient_temp_id() {
        return patient_temp_id;
    }

    public void setPatient_temp_id(String patient_temp_id) {
        this.patient_temp_id = patient_temp_id;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public void setPayable_cost(String payable_cost) {
        this.payable_cost = payable_cost;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setServices(ArrayList<Service> services) {
        this.services = services;
    }

    public void setUser_center_service_id(String user_center_service_id) {
        this.user_center_service_id = user_center_service_id;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }

    public String getId() {
        return id;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getFrom() {
        return from;
    }

    public String getFrom_hour() {
        return from_hour;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getTo() {
        return to;
    }

    public String getCenter_id() {
        return center_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_center_id() {
        return user_center_id;
    }

    public String getDoctor() {
        return doctor;
    }

    public String getSetter() {
        return setter;
    }

    public String getSetter_name() {
        return setter_name;
    }

    public String getInsert_at() {
        return insert_at;
    }

    public String getInsert_hour() {
        return insert_hour;
    }

    public String getInsert_date() {
        return insert_date;
    }

    public String getInsert_with() {
        return insert_with;
    }

    public String getRef_id() {
        return ref_id;
    }

    public String getRebook() {
        return rebook;
    }

    public String getLast_update() {
        return last_update;
    }

    public String getServices_cost() {
        return services_cost;
    }

    public String getDiscount() {
        return discount;
    }

    public String getServices_cost_without_discount() {
        return services_cost_without_discount;
    }

    public String getBooking_cost() {
        return booking_cost;
    }

    public String getComment() {
        return comment;
    }

    public int getBook_status() {
        return book_status;
    }

    public String getPaziresh_status() {
        return paziresh_status;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getPayable_cost() {
        return payable_cost;
    }

    public String getBook_desk() {
        return book_desk;
    }

    public String getDelete() {
        return delete;
    }

    /**
     * Returns the field itself, not a copy, so calling add or clear on the result changes this
     * object and later toString output. It returns null after setParams(null) or a JSON null.
     */
    public ArrayList<String> getParams() {
        return params;
    }

    public String getSynced_at() {
        return synced_at;
    }

    public String getCenter_name() {
        return center_name;
    }

    public String getCenter_address() {
        return center_address;
    }

    public String getCenter_tell() {
        return center_tell;
    }

    public String getDisplay_number() {
        return display_number;
    }

    public String getCenter_delete() {
        return center_delete;
    }

    public String getCenter_shaba() {
        return center_shaba;
    }

    public String getIn_workhour() {
        return in_workhour;
    }

    public String getPatient_temp_gender_name() {
        return patient_temp_gender_name;
    }

    public String getPatient_temp_name() {
        return patient_temp_name;
    }

    public String getPatient_temp_tell() {
        return patient_temp_tell;
    }

    public String getPatient_temp_cell() {
        return patient_temp_cell;
    }

    public String getPatient_temp_email() {
        return patient_temp_email;
    }

    public String getPatient_temp_gender() {
        return patient_temp_gender;
    }

    public String getPatient_temp_national_code() {
        return patient_temp_national_code;
    }

    public String getPatient_temp_insurance_number() {
        return patient_temp_insurance_number;
    }

    public String getPatient_temp_insurance_id() {
        return patient_temp_insurance_id;
    }

    public String getPatient_temp_insert_at() {
        return patient_temp_insert_at;
    }

    public String getPatient_temp_last_update() {
        return patient_temp_last_update;
    }

    public String getPatient_full_name() {
        return patient_full_name;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_family() {
        return patient_family;
    }

    public String getPatient_tell() {
        return patient_tell;
    }

    public String getPatient_cell() {
        return patient_cell;
    }

    public String getPatient_email() {
        return patient_email;
    }

    public String getPatient_gender() {
        return patient_gender;
    }

    public String getGender_name() {
        return gender_name;
    }

    public String getPatient_national_code() {
        return patient_national_code;
    }

    public String getPatient_insurance_number() {
        return patient_insurance_number;
    }

    public String getPatient_insurance() {
        return patient_insurance;
    }

    public String getBook_type() {
        return book_type;
    }

    public String getInsurance() {
        return insurance;
    }

    public String getInsurance_number() {
        return insurance_number;
    }

    public String getService_cost() {
        return service_cost;
    }

    public String getRef_min_time() {
        return ref_min_time;
    }

    public String getRef_max_time() {
        return ref_max_time;
    }

    public String getMedical_code() {
        return medical_code;
    }

    public String getService_id() {
        return service_id;
    }

    public String getDoctor_expertise() {
        return doctor_expertise;
    }

    public String getInsurance_id() {
        return insurance_id;
    }

    public int getAction() {
        return action;
    }

    /**
     * Like getParams, this returns the live list; it is null only if the list was replaced with
     * null.
     */
    public ArrayList<Service> getServices() {
        return services;
    }

    public String getUser_center_service_id() {
        return user_center_service_id;
    }

    /**
     * Pairs with setBook_type_id declared near the top; book_type_id and book_type are distinct
     * keys, and nothing here keeps them consistent.
     */
    public String getBook_type_id() {
        return book_type_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFrom_hour(String from_hour) {
        this.from_hour = from_hour;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_center_id(String user_center_id) {
        this.user_center_id = user_center_id;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public void setSetter(String setter) {
        this.setter = setter;
    }

    public void setSetter_name(String setter_name) {
        this.setter_name = setter_name;
    }

    public void setInsert_at(String insert_at) {
        this.insert_at = insert_at;
    }

    public void setInsert_hour(String insert_hour) {
        this.insert_hour = insert_hour;
    }

    public void setInsert_date(String insert_date) {
        this.insert_date = insert_date;
    }

    public void setInsert_with(String insert_with) {
        this.insert_with = insert_with;
    }

    public void setRef_id(String ref_id) {
        this.ref_id = ref_id;
    }

    public void setRebook(String rebook) {
        this.rebook = rebook;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public void setServices_cost(String services_cost) {
        this.services_cost = services_cost;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setServices_cost_without_discount(String services_cost_without_discount) {
        this.services_cost_without_discount = services_cost_without_discount;
    }

    public void setBooking_cost(String booking_cost) {
        this.booking_cost = booking_cost;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Accepts any int, including negatives; no range of statuses is enforced here.
     */
    public void setBook_status(int book_status) {
        this.book_status = book_status;
    }

    public void setPaziresh_status(String paziresh_status) {
        this.paziresh_status = paziresh_status;
    }

    public void setBook_desk(String book_desk) {
        this.book_desk = book_desk;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    /**
     * Keeps the caller's list instance, so later changes the caller makes to that list show
     * through getParams.
     */
    public void setParams(ArrayList<String> params) {
        this.params = params;
    }

    public void setSynced_at(String synced_at) {
        this.synced_at = synced_at;
    }

    public void setCenter_name(String center_name) {
        this.center_name = center_name;
    }

    public void setCenter_address(String center_address) {
        this.center_address = center_address;
    }

    public void setCenter_tell(String center_tell) {
        this.center_tell = center_tell;
    }

    public void setDisplay_number(String display_number) {
        this.display_number = display_number;
    }

    public void setCenter_delete(String center_delete) {
        this.center_delete = center_delete;
    }

    public void setCenter_shaba(String center_shaba) {
        this.center_shaba = center_shaba;
    }

    public void setIn_workhour(String in_workhour) {
        this.in_workhour = in_workhour;
    }

    public void setPatient_temp_gender_name(String patient_temp_gender_name) {
        this.patient_temp_gender_name = patient_temp_gender_name;
    }

    public void setPatient_temp_name(String patient_temp_name) {
        this.patient_temp_name = patient_temp_name;
    }

    public void setPatient_temp_tell(String patient_temp_tell) {
        this.patient_temp_tell = patient_temp_tell;
    }

    public void setPatient_temp_cell(String patient_temp_cell) {
        this.patient_temp_cell = patient_temp_cell;
    }

    public void setPatient_temp_email(String patient_temp_email) {
        this.patient_temp_email = patient_temp_email;
    }

    public void setPatient_temp_gender(String patient_temp_gender) {
        this.patient_temp_gender = patient_temp_gender;
    }

    public void setPatient_temp_national_code(String patient_temp_national_code) {
        this.patient_temp_national_code = patient_temp_national_code;
    }

    public void setPatient_temp_insurance_number(String patient_temp_insurance_number) {
        this.patient_temp_insurance_number = patient_temp_insurance_number;
    }

    public void setPatient_temp_insurance_id(String patient_temp_insurance_id) {
        this.patient_temp_insurance_id = patient_temp_insurance_id;
    }

    public void setPatient_temp_insert_at(String patient_temp_insert_at) {
        this.patient_temp_insert_at = patient_temp_insert_at;
    }

    public void setPatient_temp_last_update(String patient_temp_last_update) {
        this.patient_temp_last_update = patient_temp_last_update;
    }

    public void setPatient_full_name(String patient_full_name) {
        this.patient_full_name = patient_full_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_family(String patient_family) {
        this.patient_family = patient_family;
    }

    public void setPatient_tell(String patient_tell) {
        this.patient_tell = patient_tell;
    }

    public void setPatient_cell(String patient_cell) {
        this.patient_cell = patient_cell;
    }

    public void setPatient_email(String patient_email) {
        this.patient_email = patient_email;
    }

    public void setPatient_gender(String patient_gender) {
        this.patient_gender = patient_gender;
    }

    public void setGender_name(String gender_name) {
        this.gender_name = gender_name;
    }

    public void setPatient_national_code(String patient_national_code) {
        this.patient_national_code = patient_national_code;
    }

    public void setPatient_insurance_number(String patient_insurance_number) {
        this.patient_insurance_number = patient_insurance_number;
    }

    public void setPatient_insurance(String patient_insurance) {
        this.patient_insurance = patient_insurance;
    }

    public void setBook_type(String book_type) {
        this.book_type = book_type;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public void setInsurance_number(String insurance_number) {
        this.insurance_number = insurance_number;
    }

    public void setService_cost(String service_cost) {
        this.service_cost = service_cost;
    }

    public void setRef_min_time(String ref_min_time) {
        this.ref_min_time = ref_min_time;
    }

    public void setRef_max_time(String ref_max_time) {
        this.ref_max_time = ref_max_time;
    }

    public void setMedical_code(String medical_code) {
        this.medical_code = medical_code;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setDoctor_expertise(String doctor_expertise) {
        this.doctor_expertise = doctor_expertise;
    }

    /**
     * Like the other list accessors, this returns the stored list reference itself and the setter
     * below stores whatever reference it is given.
     */
    public ArrayList<PaymentsRequest> getPayments() {
        return payments;
    }

    public void setPayments(ArrayList<PaymentsRequest> payments) {
        this.payments = payments;
    }

    /**
     * Lists every field in a fixed order that differs from declaration order in places:
     * insurance_id, user_center_service_id and payment_template_id appear among the later
     * insurance and ref entries. The output includes patient contact details and national codes
     * verbatim.
     */
    @Override
    public String toString() {
        // Null fields print as the text null inside quotes, and book_status is quoted although it
        // is an int, while action, services and payments are unquoted. Lists print through
        // ArrayList.toString, which calls each element's toString. With id "12", book_status 3 and
        // empty params, the result starts Books{id='12' and contains book_status='3' and
        // params='[]'.
        return "Books{" +
                "id='" + id + '\'' +
                ", patient_id='" + patient_id + '\'' +
                ", patient_temp_id='" + patient_temp_id + '\'' +
                ", from='" + from + '\'' +
                ", from_hour='" + from_hour + '\'' +
                ", from_date='" + from_date + '\'' +
                ", to='" + to + '\'' +
                ", center_id='" + center_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", user_center_id='" + user_center_id + '\'' +
                ", doctor='" + doctor + '\'' +
                ", setter='" + setter + '\'' +
                ", setter_name='" + setter_name + '\'' +
                ", book_type_id='" + book_type_id + '\'' +
                ", insert_at='" + insert_at + '\'' +
                ", insert_hour='" + insert_hour + '\'' +
                ", insert_date='" + insert_date + '\'' +
                ", insert_with='" + insert_with + '\'' +
                ", ref_id='" + ref_id + '\'' +
                ", rebook='" + rebook + '\'' +
                ", last_update='" + last_update + '\'' +
                ", services_cost='" + services_cost + '\'' +
                ", discount='" + discount + '\'' +
                ", services_cost_without_discount='" + services_cost_without_discount + '\'' +
                ", booking_cost='" + booking_cost + '\'' +
                ", comment='" + comment + '\'' +
                ", book_status='" + book_status + '\'' +
                ", paziresh_status='" + paziresh_status + '\'' +
                ", payment_status='" + payment_status + '\'' +
                ", payable_cost='" + payable_cost + '\'' +
                ", book_desk='" + book_desk + '\'' +
                ", delete='" + delete + '\'' +
                ", params='" + params + '\'' +
                ", synced_at='" + synced_at + '\'' +
                ", center_name='" + center_name + '\'' +
                ", center_address='" + center_address + '\'' +
                ", center_tell='" + center_tell + '\'' +
                ", display_number='" + display_number + '\'' +
                ", center_delete='" + center_delete + '\'' +
                ", center_shaba='" + center_shaba + '\'' +
                ", in_workhour='" + in_workhour + '\'' +
                ", patient_temp_gender_name='" + patient_temp_gender_name + '\'' +
                ", patient_temp_name='" + patient_temp_name + '\'' +
                ", patient_temp_tell='" + patient_temp_tell + '\'' +
                ", patient_temp_cell='" + patient_temp_cell + '\'' +
                ", patient_temp_email='" + patient_temp_email + '\'' +
                ", patient_temp_gender='" + patient_temp_gender + '\'' +
                ", patient_temp_national_code='" + patient_temp_national_code + '\'' +
                ", patient_temp_insurance_number='" + patient_temp_insurance_number + '\'' +
                ", patient_temp_insurance_id='" + patient_temp_insurance_id + '\'' +
                ", patient_temp_insert_at='" + patient_temp_insert_at + '\'' +
                ", patient_temp_last_update='" + patient_temp_last_update + '\'' +
                ", patient_full_name='" + patient_full_name + '\'' +
                ", patient_name='" + patient_name + '\'' +
                ", patient_family='" + patient_family + '\'' +
                ", patient_tell='" + patient_tell + '\'' +
                ", patient_cell='" + patient_cell + '\'' +
                ", patient_email='" + patient_email + '\'' +
                ", patient_gender='" + patient_gender + '\'' +
                ", gender_name='" + gender_name + '\'' +
                ", patient_national_code='" + patient_national_code + '\'' +
                ", patient_insurance_number='" + patient_insurance_number + '\'' +
                ", patient_insurance='" + patient_insurance + '\'' +
                ", insurance_id='" + insurance_id + '\'' +
                ", book_type='" + book_type + '\'' +
                ", insurance='" + insurance + '\'' +
                ", user_center_service_id='" + user_center_service_id + '\'' +
                ", insurance_number='" + insurance_number + '\'' +
                ", service_cost='" + service_cost + '\'' +
                ", ref_min_time='" + ref_min_time + '\'' +
                ", ref_max_time='" + ref_max_time + '\'' +
                ", payment_template_id='" + payment_template_id + '\'' +
                ", medical_code='" + medical_code + '\'' +
                ", service_id='" + service_id + '\'' +
                ", doctor_expertise='" + doctor_expertise + '\'' +
                ", action=" + action +
                ", services=" + services +
                ", payments=" + payments +
                '}';
    }
}
