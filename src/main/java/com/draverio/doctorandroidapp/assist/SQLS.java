package com.draverio.doctorandroidapp.assist;

/**
 * Queries on the DbManager tables. Callers fill the %s / %d slots with String.format and run the
 * result through rawQuery or execSQLInTransaction.
 */
public interface SQLS {

    /**
     * Bookings of one day (%s clear_time, yyyy-MM-dd) and one doctor (%s user_center_id), one row
     * per booking, with the service_id of one of its services.
     */
    String LOAD_BY_DATE_AND_USER_CENTER_ID = "SELECT tbl_book.*, book_services.service_id FROM tbl_book "
            + "LEFT JOIN book_services ON book_services.book_id = tbl_book.book_id "
            + "WHERE tbl_book.clear_time = '%s' AND tbl_book.user_center_id = '%s' "
            + "GROUP BY tbl_book.book_id ORDER BY tbl_book._from";

    /**
     * The tbl_service rows of the services booked in one booking (%s book_id).
     */
    String LOAD_SERVICE_TABLE_WITH_BOOK_ID = "SELECT tbl_service.* FROM book_services "
            + "JOIN tbl_service ON tbl_service.service_id = book_services.service_id "
            + "WHERE book_services.book_id = '%s' GROUP BY tbl_service.service_id";

    /**
     * The services of one doctor (%s user_center_id).
     */
    String GET_SERVICE_WITH_USER_CENTER_ID = "SELECT * FROM tbl_service WHERE user_center_id = '%s'";

    /**
     * All doctors; takes no format argument.
     */
    String FETCH_PROVIDERS_LIST_DR = "SELECT * FROM tbl_provider ORDER BY priority";

    /**
     * Every service once, whichever doctor offers it.
     */
    String GET_SERVICE = "SELECT * FROM tbl_service GROUP BY service_id";

    /**
     * The service with this name (%s name); its free_price is the price without insurance.
     */
    String GET_VISIT_FREE = "SELECT * FROM tbl_service WHERE name = '%s'";

    /**
     * One booking (%s book_id).
     */
    String LOAD_BOOK_BY_ID = "SELECT * FROM tbl_book WHERE book_id = '%s'";

    String LOAD_CENTER = "SELECT * FROM tbl_center";

    String LOAD_PHONE = "SELECT * FROM tbl_d_id_number";

    String LOAD_CENTERS = "SELECT * FROM tbl_center";

    /**
     * Removes the bookings that start before %d (epoch seconds).
     */
    String DELETE_TABLE_BOOK_LAST_WEEK = "DELETE FROM tbl_book WHERE _from < %d";
}
