/*
 * Holds app-wide static state for one visit being recorded. A VisitedObject groups header data
 * with lists of service items and payment items, and the static fields keep the current objects
 * where any screen can reach them. VisitedObject totals the lists and finds or removes entries by
 * service or payment type id. All static fields start null until some code assigns them.
 */
package com.draverio.doctorandroidapp.classes;

import java.util.ArrayList;

public class Shared {
    public static VisitedObject visitedObject;
    public static PaymentItem paymentItem;
    public static VisitItem visitItem;
    public static MainUtils mainUtils;

    public static class MainUtils {
        private String name;
        private String description;
        private String BookId;
        private String insuranceId;
        private String insuranceNumber;
        private int bookStatus;
        private int total;

        /**
         * The defaults are an empty name and insurance number, "-1" for BookId and insuranceId, -1
         * for bookStatus and a zero total; description stays null.
         */
        public MainUtils() {
            this.name = "";
            this.BookId = "-1";
            this.insuranceNumber = "";
            this.insuranceId = "-1";
            this.bookStatus = -1;
            this.total = 0;
        }

        public String getBookId() {
            return BookId;
        }

        public int getBookStatus() {
            return bookStatus;
        }

        public String getDescription() {
            return description;
        }

        public String getInsuranceId() {
            return insuranceId;
        }

        public String getInsuranceNumber() {
            return insuranceNumber;
        }

        public String getName() {
            return name;
        }

        public int getTotal() {
            return total;
        }

        public void setBookId(String bookId) {
            BookId = bookId;
        }

        public void setBookStatus(int bookStatus) {
            this.bookStatus = bookStatus;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setInsuranceId(String insuranceId) {
            this.insuranceId = insuranceId;
        }

        public void setInsuranceNumber(String insuranceNumber) {
            this.insuranceNumber = insuranceNumber;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
    public static class PaymentItem {
        private String id;
        private String book_id;
        private String type_id;
        private String Type_name;
        private int cost;
        private String num;
        private String bank_id;
        private String bank_name;
        private String date;

        /**
         * Leaves every string null and cost zero, so the fields are filled through the setters.
         */
        public PaymentItem(){}
        /**
         * The arguments come in a different order from the fields (id, date, num, cost, bank_id,
         * type_id, book_id, bank_name, type_name), so callers must follow this list.
         */
        public PaymentItem(
                String id,
                String date,
                String num,
                int cost,
                String bank_id,
                String type_id,
                String book_id,
                String bank_name,
                String type_name
        ){
            this.id = id;
            this.date = date;
            this.num = num;
            this.cost = cost;
            this.bank_id = bank_id;
            this.type_id = type_id;
            this.book_id = book_id;
            this.bank_name = bank_name;
            Type_name = type_name;
        }

        public String getBank_id() {
            return bank_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBook_id() {
            return book_id;
        }

        public int getCost() {
            return cost;
        }

        public String getDate() {
            return date;
        }

        public String getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return Type_name;
        }

        public void setBank_id(String bank_id) {
            this.bank_id = bank_id;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public void setType_name(String type_name) {
            Type_name = type_name;
        }
    }
    public static class VisitItem {
        private String id;
        private String book_id;
        private String service_id;
        private String serviceName;
        private int cost;
        private int discount;

        public VisitItem(){}
        /**
         * Sets every field except id, which stays null until setId is called.
         */
        public VisitItem(
                String bookId,
                String serviceId,
                String serviceName,
                int cost,
                int discount
        ){
            this.serviceName = serviceName;
            this.book_id = bookId;
            this.service_id = serviceId;
            this.cost = cost;
            this.discount = discount;
        }

        public String getBook_id() {
            return book_id;
        }

        public int getCost() {
            return cost;
        }

        public int getDiscount() {
            return discount;
        }

        public String getId() {
            return id;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getService_id() {
            return service_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }
    }
    public static class VisitedObject {
        private MainUtils mainUtils;
        private ArrayList<VisitItem> visitItems;
        private ArrayList<PaymentItem> paymentItems;

        /**
         * Starts with empty lists and its own MainUtils, separate from the static
         * Shared.mainUtils.
         */
        public VisitedObject() {
            mainUtils = new MainUtils();
            visitItems = new ArrayList<>();
            paymentItems = new ArrayList<>();
        }

        /**
         * Adds the int costs into a double; an empty list gives 0.0, and costs 1000 and 2500 give
         * 3500.0.
         */
        public double calculatePaymentTotalPrice(){
            double res = 0;
            for (PaymentItem payment : paymentItems){
                res += payment.getCost();
            }
            return res;
        }

        /**
         * Each item counts as cost minus discount: items (5000, 500) and (3000, 0) give 4500 +
         * 3000 = 7500, and an empty list gives 0.
         */
        public int calculateVisitTotalPrice(){
            int res = 0;
            for (VisitItem visit : visitItems){
                res += visit.getCost() - visit.getDiscount();
            }
            return res;
        }

        /**
         * Drops the static reference first, then empties this object's lists in place, so anyone
         * holding them through the getters sees them empty too; mainUtils is kept.
         */
        public void clearObject(){
            Shared.visitedObject = null;
            visitItems.clear();
            paymentItems.clear();
        }

        public MainUtils getMainUtils() {
            return mainUtils;
        }

        /**
         * Returns the live list, so changes made by callers change this object and its totals.
         */
        public ArrayList<PaymentItem> getPaymentItems() {
            return paymentItems;
        }

        public ArrayList<VisitItem> getVisitItems() {
            return visitItems;
        }

        /**
         * Removes only the first payment whose type id equals the argument; every stored type id
         * must be non-null because equals is called on it.
         */
        public boolean removePaymentItemByTypeId(String type_id){
            int lastIndex = 0;
            boolean isFound = false;
            for(PaymentItem paymentItem : paymentItems){
                if (paymentItem.getType_id().equals(type_id)){
                    isFound = true;
                    break;
                }

                // lastIndex counts the items passed before the match, so it ends as the index of
                // the match.
                lastIndex++;
            }

            if (isFound){
                // Removing by index after the loop avoids changing the list while the for-each
                // iterator is still walking it.
                paymentItems.remove(lastIndex);
                return true;
            }

            return false;
        }

        /**
         * Runs the same search as removePaymentItemByTypeId over visit items keyed by service id;
         * with ids S1, S2 and S3 and the argument S2, the item at index 1 is removed.
         */
        public boolean removeVisitItemByServiceId(String service_id){
            int lastIndex = 0;
            boolean isFound = false;
            for(VisitItem visitItem : visitItems) {
                if (visitItem.getService_id().equals(service_id)) {

                    isFound = true;
                    break;
                }

                lastIndex++;
            }

            if (isFound){
                visitItems.remove(lastIndex);
                return true;
            }

            return false;
        }

        /**
         * Returns the index of the first visit item with this service id, or -1 when none matches;
         * for example, it gives 1 for S2 in the list S1, S2.
         */
        public int serviceExist(String service_id){
            int lastIndex = 0;
            boolean isFound = false;
            for(VisitItem visitItem : visitItems) {
                if (visitItem.getService_id().equals(service_id)) {

                    isFound = true;
                    break;
                }

                lastIndex++;
            }

            if (isFound){
                return lastIndex;
            }

            return -1;
        }

        /**
         * Keeps a reference to the given MainUtils object itself.
         */
        public void setMainUtils(MainUtils mainUtils) {
            this.mainUtils = mainUtils;
        }

        /**
         * Stores the list reference as given, so later changes to that list show up here.
         */
        public void setPaymentItems(ArrayList<PaymentItem> paymentItems) {
            this.paymentItems = paymentItems;
        }

        public void setVisitItems(ArrayList<VisitItem> visitItems) {
            this.visitItems = visitItems;
        }
    }
}
