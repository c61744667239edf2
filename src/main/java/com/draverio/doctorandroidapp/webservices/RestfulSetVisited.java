/*
 * Describes a "book" request for a visit, holding patient details, booking id and status, and
 * insurance and desk values. A short constructor sets only the booking, insurance and desk values,
 * and a long one also adds the patient details and center_id. Two private helpers turn the visit
 * and payment items held in the static Shared.visitedObject into ServicesRequest and
 * PaymentsRequest lists. Their output therefore depends on that shared state at the moment they
 * run, not on this object's fields. getTask returns a fixed name.
 */
package com.draverio.doctorandroidapp.webservices;

import android.content.Context;

import com.draverio.doctorandroidapp.classes.Shared;
import com.draverio.doctorandroidapp.request.PaymentsRequest;
import com.draverio.doctorandroidapp.request.ServicesRequest;
import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplateInterface;

import java.util.ArrayList;

public class RestfulSetVisited implements RequestTemplateInterface {

    private String name;
    private String gender;
    private String national_code;
    private String tell;
    private String cell;
    /**
     * Unlike the string fields, book_status is an int and book_id a long, so when they are unset
     * they read as 0 rather than null.
     */
    private int book_status;
    private String date;
    private long book_id;
    private String from;
    private String to;
    private String force;
    private String insurance_id;
    private String insurance_number;
    private String desk;


    private String center_id;
    private String certificate;


    /**
     * No-argument constructor that leaves the strings null and sets book_id and book_status to 0.
     */
    public RestfulSetVisited() {

    }

    /**
     * Short form that sets book_id, book_status, desk, insurance_id and insurance_number. The
     * patient fields, center_id, date, from, to and force keep their defaults.
     */
    public RestfulSetVisited(Context context,
                      String certificate,
                      long book_id,
                      int book_status,
                      String insurance_id,
                      String insurance_number,
                      String desk
                      ) {

        this.book_id = book_id;
        this.book_status = book_status;
        this.desk = desk;
        this.insurance_id = insurance_id;
        this.insurance_number = insurance_number;


    }

    /**
     * Long form that adds name, gender, national_code, tell, cell and center_id to the short
     * form's fields. date, from, to and force are still left null.
     */
    public RestfulSetVisited(Context context,
                      String certificate,
                      long book_id,
                      int book_status,
                      String name,
                      String gender,
                      String national_code,
                      String tell,
                      String cell,
                      String desk,
                      String insurance_id,
                      String insurance_number,
                      String center_id
                      ) {

        this.name = name;
        this.gender = gender;
        this.national_code = national_code;
        this.tell = tell;
        this.cell = cell;
        this.desk = desk;
        this.book_id = book_id;
        this.book_status = book_status;
        this.insurance_id = insurance_id;
        this.insurance_number = insurance_number;
        this.center_id = center_id;
    }

    /**
     * Builds one ServicesRequest per visit item of Shared.visitedObject and keeps the source
     * order. Shared.visitedObject must be non-null before this runs, or the first call on it
     * throws NullPointerException. For example, two visit items give a two-entry list, each entry
     * holding its own item's service id, cost and discount.
     */
    private ArrayList<ServicesRequest> fetchServices(){

        ArrayList<ServicesRequest> servicesRequests = new ArrayList<>();

        // A null item list yields an empty list rather than an exception, so the caller always
        // gets a list back.
        if (Shared.visitedObject.getVisitItems() != null){

            for (Shared.VisitItem visitItem : Shared.visitedObject.getVisitItems()){

                ServicesRequest servicesRequest = new ServicesRequest();
                // Every entry gets id "0", whatever the item held.
                servicesRequest.setId("0");
                servicesRequest.setService_id(visitItem.getService_id());
                servicesRequest.setCost(visitItem.getCost());
                servicesRequest.setDiscount(visitItem.getDiscount());

                servicesRequests.add(servicesRequest);
            }
        }

        return servicesRequests;
    }

    /**
     * Follows the same pattern for payments. For each payment item it copies the date, cost, type
     * id, number and bank id into a new PaymentsRequest with id "0", in source order. It returns
     * an empty list when getPaymentItems() is null, and it needs a non-null Shared.visitedObject
     * just as fetchServices does.
     */
    private ArrayList<PaymentsRequest> fetchPayments(){

        ArrayList<PaymentsRequest>  paymentsRequests = new ArrayList<>();

        if (Shared.visitedObject.getPaymentItems() != null){

            for (Shared.PaymentItem paymentItem : Shared.visitedObject.getPaymentItems()){

                PaymentsRequest paymentsRequest = new PaymentsRequest();
                paymentsRequest.setId("0");
                paymentsRequest.setDate(paymentItem.getDate());
                paymentsRequest.setCost(paymentItem.getCost());
                paymentsRequest.setType_id(paymentItem.getType_id());
                paymentsRequest.setNum(paymentItem.getNum());
                paymentsRequest.setBank_id(paymentItem.getBank_id());

                paymentsRequests.add(paymentsRequest);
            }
        }

        return paymentsRequests;
    }

    @Override
    public String getTask() {
        return "book";
    }


    public long getBook_id() {
        return book_id;
    }

    public void setBook_id(long book_id) {
        this.book_id = book_id;
    }

    public String getCenter_id() {
        return center_id;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public int getBook_status() {
        return book_status;
    }

    public void setBook_status(int book_status) {
        this.book_status = book_status;
    }

    public String getTell() {
        return tell;
    }

    public void setTell(String tell) {
        this.tell = tell;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getDesk() {
        return desk;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public String getNational_code() {
        return national_code;
    }

    public void setNational_code(String national_code) {
        this.national_code = national_code;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getInsurance_number() {
        return insurance_number;
    }

    public void setInsurance_number(String insurance_number) {
        this.insurance_number = insurance_number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getInsurance_id() {
        return insurance_id;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }
}
