/*
 * Holds the app-wide constants in one interface, so any class can read them as implicitly public
 * static final fields, either by qualified name or by implementing the interface. It groups the
 * server endpoints, the database file name, the table names, and each table's column names. It
 * also holds the numeric codes for booking source, visit state and action, and the gender codes.
 * Font files are chosen per language through a static map that is filled once, when its nested
 * class first loads.
 */
package com.draverio.doctorandroidapp.assist;

import java.util.HashMap;
import java.util.Map;

public interface Constants {
  /**
   * Only a file name, with no directory part; where the file lives is decided by whatever code
   * opens it.
   */
  String DB_NAME = "db.db";
  //  ---------------------------------------------------------------------------------------------
  //  URL BASE PART
  String CGI_URL_http = "http://panel.appointments.example/api/";
  /**
   * The two CGI bases differ only in scheme and end with a slash, so endpoint paths appended to
   * them go without a leading slash.
   */
  String CGI_URL_https = "https://panel.appointments.example/api/";
  /**
   * Same host as the API bases, but without the api path or a trailing slash, so any path appended
   * here needs its own leading slash.
   */
  String URL_QUEUE_HTTP = "http://panel.appointments.example";
  String URL_QUEUE_HTTPS = "https://panel.appointments.example";
  String EMAIL_ADDRESS = "info@appointments.example";
  /**
   * Uses the http scheme on the same host under a websockets path; no https form is declared
   * alongside it.
   */
  String WEB_SOCKET_URL = "http://panel.appointments.example/websockets/configs";
  //------------------------------------------------------------------------------------------------


  //  ----------------------------------------------------------------------------------------------
  //  DB TABLE part
  String TBL_BANK = "tbl_bank";
  /**
   * Most table names carry a tbl_ prefix, but book_services, user_center and user_center_service
   * do not, so refer to tables through these constants rather than retyping the names.
   */
  String TBL_BOOK = "tbl_book";
  String TBL_BOOK_SERVICES = "book_services";
  String TBL_CENTER = "tbl_center";
  String TBL_INSURANCE = "tbl_insurance";
  String TBL_INSURANCE_SERVICE = "tbl_insurance_service";
  String TBL_NUMBERS = "tbl_d_id_number";
  String TBL_PAYMENT = "tbl_payment";
  String TBL_PAYMENT_TYPE = "tbl_payment_type";
  String TBL_PROVIDER = "tbl_provider";
  String TBL_RECEIPT = "tbl_receipt";
  String TBL_REFRESH = "tbl_refresh";
  String TBL_SERVICE = "tbl_service";
  String TBL_USER = "tbl_user";
  String TBL_USER_CENTER = "user_center";
  String TBL_USER_CENTER_SERVICES = "user_center_service";
  String TBL_VISIT_TYPE_LOCAL = "tbl_visit_local";
  //  ---------------------------------------------------------------------------------------------


  //  ----------------------------------------------------------------------------------------------
  //  DB taBLE COLUMN part
  //    MAIN COLUMN
  String TC_MAIN_ID = "_id";
  //    TBL_BANK
  String TC_BANK_NAME = "desk";
  //  tbl_book
  String TC_BOOK_BOOKING_COST = "booking_cost";
  /**
   * Column strings are grouped per table, but the same string recurs across tables (desk,
   * center_id, book_id, insert_at, last_update, name), so a constant identifies a column only
   * together with its table.
   */
  String TC_BOOK_CENTER_DELETE = "book_center_delete";
  String TC_BOOK_CENTER_NAME = "center_name";
  String TC_BOOK_CENTER_TELL = "book_center_tell";
  String TC_BOOK_CLEAR_TIME = "clear_time";
  String TC_BOOK_COMMENT = "comment";
  String TC_BOOK_DESK = "desk";
  String TC_BOOK_DOCTOR = "book_doctor";
  /**
   * Stored with a leading underscore, like its pair TC_BOOK_TO and like TC_MAIN_ID.
   */
  String TC_BOOK_FROM = "_from";
  String TC_BOOK_FROM_DATE = "from_date";
  String TC_BOOK_FROM_HOUR = "from_hour";
  String TC_BOOK_GENDER_NAME = "book_gender_name";
  /**
   * This is the same string as the book_id columns of book_services, tbl_payment and
   * tbl_visit_local, so any query touching two of these tables must qualify the column by table.
   */
  String TC_BOOK_ID = "book_id";
  String TC_BOOK_INSERT_AT = "insert_at";
  String TC_BOOK_INSERT_DATE = "book_insert_date";
  String TC_BOOK_INSERT_HOUR = "book_insert_hour";
  String TC_BOOK_INSERT_WITH = "book_insert_with";
  String TC_BOOK_INSURANCE_ID = "insurance_id";
  String TC_BOOK_INSURANCE_NUMBER = "insurance_number";
  String TC_BOOK_PATIENT_CELL = "patient_cell";
  String TC_BOOK_PATIENT_CENTER_ID = "center_id";
  String TC_BOOK_PATIENT_FAMILY = "patient_family";
  String TC_BOOK_PATIENT_FULL_NAME = "patient_full_name";
  String TC_BOOK_PATIENT_GENDER = "patient_gender";
  String TC_BOOK_PATIENT_ID = "patient_id";
  String TC_BOOK_PATIENT_INSURANCE = "patient_insurance";
  String TC_BOOK_PATIENT_NAME = "patient_name";
  String TC_BOOK_PATIENT_NATIONAL_CODE = "patient_national_code";
  String TC_BOOK_PATIENT_REF_ID  = "ref_id";
  String TC_BOOK_PATIENT_TELL = "patient_tell";
  String TC_BOOK_PATIENT_TEMP_CELL  = "patient_temp_cell";
  String TC_BOOK_PATIENT_TEMP_EMAIL  = "patient_temp_email";
  String TC_BOOK_PATIENT_TEMP_GENDER  = "patient_temp_gender";
  String TC_BOOK_PATIENT_TEMP_GENDER_NAME  = "patient_temp_gender_name";
  String TC_BOOK_PATIENT_TEMP_ID  = "Patient_temp_id";
  String TC_BOOK_PATIENT_TEMP_INSURANCE_ID  = "patient_temp_insurance_id";
  String TC_BOOK_PATIENT_TEMP_LAST_UPDATE  = "patient_temp_last_update";
  String TC_BOOK_PATIENT_TEMP_NAME  = "patient_temp_name";
  String TC_BOOK_PATIENT_TEMP_NATIONAL_CODE  = "patient_temp_national_code";
  String TC_BOOK_PATIENT_TEMP_TELL  = "patient_temp_tell";
  String TC_BOOK_PATIENT_USER_CENTER_ID = "user_center_id";
  String TC_BOOK_PAYABLE_COST = "payable_cost";
  String TC_BOOK_PAYMENT_STATUS = "payment_status";
  String TC_BOOK_REBOOK = "book_rebook";
  String TC_BOOK_REF_MAX_TIME = "ref_max_time";
  String TC_BOOK_REF_MIN_TIME = "ref_min_time";
  String TC_BOOK_SERVICE_COST = "service_cost";
  String TC_BOOK_SETTER = "book_setter";
  String TC_BOOK_SETTER_NAME = "book_setter_name";
  String TC_BOOK_STATUS = "status";
  String TC_BOOK_SYNCED_AT = "synced_at";
  String TC_BOOK_TO = "_to";
  String TC_BOOK_TYPE_ID = "type_id";
  String TC_BOOK_USER_CENTER_SERVICE_ID = "user_center_service_id";
  //    book_services
  String TC_BOOK_SERVICES_BOOK_ID = "book_id";
  String TC_BOOK_SERVICES_COST = "cost";
  String TC_BOOK_SERVICES_DISCOUNT = "discount";
  String TC_BOOK_SERVICES_SERVICE_ID = "service_id";
  //    tbl_center
  String TC_CENTER_ADDRESS = "address";
  String TC_CENTER_DESCRIPTION = "description";
  String TC_CENTER_NAME = "name";
  String TC_CENTER_SUB_DOMAIN = "sub_domain";
  String TC_CENTER_TELL = "tell";
  //    tbl_insurance
  String TC_INSURANCE_CENTER = "center";
  String TC_INSURANCE_CENTER_ID = "center_id";
  String TC_INSURANCE_DELETE = "delete";
  String TC_INSURANCE_DESK = "desk";
  String TC_INSURANCE_ID = "insurance_id";
  String TC_INSURANCE_NAME = "name";
  //    tbl_insurance_service
  String TC_INSURANCE_SERVICE_IN_CO = "insurance_contribution";
  String TC_INSURANCE_SERVICE_IN_ID = "insurance_id";
  String TC_INSURANCE_SERVICE_PA_CO = "patient_contribution";
  String TC_INSURANCE_SERVICE_SE_ID = "service_id";
  //    tbl_d_id_number
  String TC_NUMBER_NUMBER = "number";
  //    tbl_payment
  String TC_PAYMENT_BANK_ID = "bank_id";
  String TC_PAYMENT_BOOK_ID = "book_id";
  String TC_PAYMENT_COST = "cost";
  String TC_PAYMENT_DATE = "date";
  String TC_PAYMENT_DESK = "desk";
  String TC_PAYMENT_ID = "payment_id";
  String TC_PAYMENT_INSERT_AT = "insert_at";
  String TC_PAYMENT_LAST_UPDATE = "last_update";
  String TC_PAYMENT_NUMBER = "number";
  String TC_PAYMENT_SysTEM_PAYMENT = "system_payment";
  String TC_PAYMENT_TYPE_ID = "type_id";
  //    tbl_provider
  String TC_PROVIDER_CENTER_ID = "center_id";
  String TC_PROVIDER_DESK = "desk";
  String TC_PROVIDER_GENDER = "gender";
  String TC_PROVIDER_MEDICAL_CODE = "medical_code";
  String TC_PROVIDER_NAME = "name";
  String TC_PROVIDER_PRIORITY = "priority";
  String TC_PROVIDER_USER_CENTER_ID = "user_center_id";
  String TC_PROVIDER_USER_ID = "user_id";
  //    tbl_receipt
  String TC_RECEIPT_CELL = "cell";
  String TC_RECEIPT_CENTER_ADDRESS = "center_address";
  String TC_RECEIPT_CENTER_ID = "center_id";
  String TC_RECEIPT_CENTER_NAME = "center_name";
  String TC_RECEIPT_CENTER_NUMBER = "center_number";
  String TC_RECEIPT_CLEAR_TIME = "clear_time";
  String TC_RECEIPT_DATE = "date";
  /**
   * The value is desk, the same column string used by the bank, book, insurance, payment, provider
   * and service desk constants, despite the different constant name.
   */
  String TC_RECEIPT_DESCRIPTION = "desk";
  String TC_RECEIPT_DURATION = "duration";
  String TC_RECEIPT_GENDER = "gender";
  String TC_RECEIPT_INSURANCE = "insurance";
  String TC_RECEIPT_NATIONAL_CODE = "national_code";
  String TC_RECEIPT_PATIENT_NAME = "patient_name";
  String TC_RECEIPT_PRICE = "price";
  String TC_RECEIPT_RECORD_DATE = "record_date";
  String TC_RECEIPT_RECORD_TIME = "record_time";
  String TC_RECEIPT_REF_ID = "ref_id";
  String TC_RECEIPT_SERVICE_ID = "service_id";
  String TC_RECEIPT_TIME = "time";
  String TC_RECEIPT_USER_CENTER_ID = "user_center_id";
  String TC_RECEIPT_USER_CENTER_NAME = "user_center_name";
  String TC_RECEIPT_VISIT_TYPE = "visit_type";
  //    tbl_refresh
  String TC_REFRESH_CERTIFICATE = "certificate";
  String TC_REFRESH_LAST_UPDATE = "last_update";
  String TC_REFRESH_USER_ID = "user_id";
  //    tbl_service
  String TC_SERVICE_CENTER_ID = "center_id";
  /**
   * The value has a trailing underscore, unlike TC_INSURANCE_DELETE's plain delete, so the two
   * strings are not interchangeable.
   */
  String TC_SERVICE_DELETE = "delete_";
  String TC_SERVICE_DESK = "desk";
  String TC_SERVICE_DURATION = "duration";
  String TC_SERVICE_ID = "service_id";
  String TC_SERVICE_INSERT_AT = "insert_at";
  String TC_SERVICE_IS_DEFAULT = "is_default";
  String TC_SERVICE_LAST_UPDATE = "last_update";
  String TC_SERVICE_NAME = "name";
  /**
   * The service price is stored in the free_price column.
   */
  String TC_SERVICE_PRICE = "free_price";
  String TC_SERVICE_USER_CENTER_ID = "user_center_id";
  //    tbl_user
  String TC_USER_CELL = "cell";
  String TC_USER_EMAIL = "email";
  String TC_USER_FAMILY = "family";
  String TC_USER_GENDER = "gender";
  String TC_USER_NAME = "name";
  String TC_USER_NATIONAL_CODE = "national_code";
  //    user_center
  String TC_USER_CENTER_CENTER_ID = "center_id";
  String TC_USER_CENTER_USER_ID = "user_id";
  //    user_center_service
  String TC_USER_CENTER_SERVICES_SERVICE_ID = "service_id";
  String TC_USER_CENTER_SERVICES_USER_CENTER_ID = "user_center_id";
  //    tbl_visit_local
  String TC_VISIT_TYPE_BOOK_ID_LOCAL = "book_id";
  String TC_VISIT_TYPE_DISCOUNT_LOCAL = "discount";
  String TC_VISIT_TYPE_FINAL_PRICE_LOCAL = "final_price";
  String TC_VISIT_TYPE_NAME_LOCAL = "name";
  String TC_VISIT_TYPE_PRICE_LOCAL = "price";
  String TC_VISIT_TYPE_SERVICE_ID_LOCAL = "service_id";
//  ---------------------------------------------------------------------------------------------------

  //  ---------------------------------------------------------------------------------------------------
  //-----------------other part----------------------
  int BOOKING_TYPE_ID_WEBSITE = 1;
  /**
   * Booking sources are the ints 1 to 4; compare stored ids against these constants rather than
   * against literal numbers.
   */
  int BOOKING_TYPE_ID_API = 2;
  int BOOKING_TYPE_ID_CALENDAR = 3;
  int BOOKING_TYPE_ID_MOBILE = 4;
  /**
   * Scheme prefixes matching the start of the URL constants above; a string built from one of them
   * still needs the host appended.
   */
  String HTTPS_STRING = "https://";
  String HTTP_STRING = "http://";
  /**
   * Volley takes request timeouts in milliseconds, so used as such a timeout this is 20 seconds.
   */
  int TIMEOUT_VOLLEY = 20000;
  /**
   * Visit states and the action codes below both reuse 1 and 2, so a stored int means something
   * only together with the field it came from.
   */
  int NOT_VISITED = 1;
  int VISITED = 2;
  /**
   * Declared out of numeric order: new is 1, upgrade is 2 and remove is 3.
   */
  int ACTION_NEW = 1;
  int ACTION_REMOVE = 3;
  int ACTION_UPGRADE = 2;
  /**
   * Gender codes are Strings, not ints, so compare them with equals; == can fail against a string
   * built at run time, such as one read from a cursor.
   */
  String GENDER_MALE = "1";
  String GENDER_FEMALE = "2";
  /**
   * These are font file names, referenced by LOCALE_FONT_MAP below.
   */
  String FONT_FAMILY_IRANSANS = "IRANSansMobile(FaNum).ttf";

  String FONT_FAMILY_English = "tahoma.ttf";

  /**
   * Because it is declared inside an interface, this class is implicitly public and static; its
   * static block runs once on first use, so the map is filled before any read.
   */
  class LocaleFontClass {
      /**
       * HashMap.get returns null for any language code other than fa and en, so callers need their
       * own default font for other locales.
       */
      public static Map<String, String> LOCALE_FONT_MAP = new HashMap<String, String>();

      static {
        LOCALE_FONT_MAP.put("fa", FONT_FAMILY_IRANSANS);
        LOCALE_FONT_MAP.put("en", FONT_FAMILY_English);
      }
    }
//  ---------------------------------------------------------------------------------------------------

}
