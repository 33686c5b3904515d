/*
 * Names the two SQLite database files with their schema versions and, in one nested class per
 * table, the table name and column name strings for six tables: equipment, user master, equipment
 * path, currency exchange, settings and search log. Every member is a static final String or int
 * set to a literal, so it is a compile-time constant that Java copies into each class that uses
 * it. A changed value therefore takes effect in a caller only after that caller is recompiled.
 */
package com.nornevo.rentalandused.db;

public class DBConstants {

    /**
     * File name and schema version for the static data database; an open helper compares this
     * version with the one stored in the file to decide whether to upgrade.
     */
    public static final String DB_NAME_STATIC_DATA = "static_data.db";
    public static final int DB_VERSION_STATIC_DATA = 1;

    /**
     * LocalDataCacheDBHelper passes this file name and version to its superclass. Raising
     * DB_VERSION_LOCAL_DATA_CACHE above 1 makes its onUpgrade drop and recreate all six tables on
     * the next open, so every cached row is lost.
     */
    public static final String DB_NAME_LOCAL_DATA_CACHE = "local_data.db";
    public static final int DB_VERSION_LOCAL_DATA_CACHE = 1;

    //Table Equipment
    public static class EQUIPMENT {
        public static final String TABLE_NAME = "equipment";
        /**
         * Every table here names its own row key local_id; in this table it sits beside
         * COLUMN_EQUIPMENT_ID, which is a separate column.
         */
        public static final String COLUMN_ID = "local_id";
        public static final String COLUMN_EQUIPMENT_ID = "equipment_id";
        public static final String COLUMN_CERTIFICATION = "certification";
        public static final String COLUMN_ATTACHMENT = "attachment";
        public static final String COLUMN_ID_NUMBER = "id_number";
        /**
         * SQLite matches column names without regard to case, so "Make" and the lower-case
         * spellings used elsewhere both work in SQL. A Java string comparison against a returned
         * column name must still use the exact value.
         */
        public static final String COLUMN_MAKE = "Make";
        public static final String COLUMN_MODEL = "model";
        public static final String COLUMN_SERIAL_NO = "Serial_no";
        public static final String COLUMN_IS_ACTIVE = "is_active";
        public static final String COLUMN_PRICE = "price";
        public static final String COLUMN_TERRITORY = "territory";
        public static final String COLUMN_STATE = "State";
        public static final String COLUMN_CITY = "city";
        public static final String COLUMN_COUNTRY = "country";
        public static final String COLUMN_CATEGORY = "category";
        public static final String COLUMN_CONTACT_PERSON_NAME = "contact_person_name";
        public static final String COLUMN_PRODUCT_FAMILY = "product_family";
        public static final String COLUMN_REGISTRATION_NO = "registration_no";
        public static final String COLUMN_MFG_YEAR = "mfg_year";
        public static final String COLUMN_GROSS_WEIGHT = "gross_weight";
        public static final String COLUMN_HOURS_OF_USE = "hours_of_use";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_ENGINE_MODEL = "engine_model";
        public static final String COLUMN_CABIN_TYPE = "cabin_type";
        public static final String COLUMN_AC_STATUS = "ac_status";
        public static final String COLUMN_CONTACT_EMAIL = "contact_email";
        public static final String COLUMN_CONTACT_NUMBER = "contact_no";
        public static final String COLUMN_FRONT_TYRES_LIFE_REMAINING = "front_tyres_life_remaining";
        /**
         * The column name stored in the database is the string value, which is spelled differently
         * from the constant name; building SQL from the constant keeps the two from drifting
         * apart.
         */
        public static final String COLUMN_REAR_TYRES_LIFE_REMAINING = "rare_tyres_life_remaining";
        public static final String COLUMN_GROUP = "eqipgroup";
    }

    //Table User Master
    public static class USER_MASTER {
        public static final String TABLE_NAME = "user_master";
        public static final String COLUMN_ID = "local_id";
        public static final String COLUMN_USER_ID = "user_id";
        public static final String COLUMN_USER_NAME = "user_name";
        public static final String COLUMN_USER_EMAIL = "user_email";
        public static final String COLUMN_USER_MOBILE = "user_mobile";
        public static final String COLUMN_VERIFIED = "verified";
        public static final String COLUMN_REGISTRATION_ID = "registration_id";
        public static final String COLUMN_OTP = "otp";
        public static final String COLUMN_DEVICE_ID = "device_id";
    }

    public static class EQUIPMENT_PATH {
        public static final String TABLE_NAME = "equipment_path";
        public static final String COLUMN_ID = "local_id";
        public static final String COLUMN_SERIAL_NO = "serial_no";
        public static final String COLUMN_PATH = "path";
    }

    //Table Currency
    public static class EXCHANGE {
        public static final String TABLE_NAME = "currency";
        public static final String COLUMN_ID = "local_id";
        public static final String COLUMN_EXCHANGE_ID = "exchange_id";
        public static final String COLUMN_CURRENCY_NAME = "currency_name";
        public static final String COLUMN_CURRENCY_CODE = "currency_code";
        /**
         * The rate is stored under "currency_rate", not under a name that matches the constant.
         */
        public static final String COLUMN_CONVERSION_RATE = "currency_rate";
        public static final String COLUMN_IS_ACTIVE = "is_active";
        public static final String COLUMN_LAST_UPDATED_DATE = "last_updated_date";

    }

    public static class SETTINGS {
        public static final String TABLE_NAME = "settings";
        public static final String COLUMN_ID = "local_id";
        /**
         * These values repeat the column strings of the currency table. They belong to the
         * separate settings table, so they do not collide, but the SQL names do not match the
         * constant names.
         */
        public static final String COLUMN_SETTING_ID = "exchange_id";
        public static final String COLUMN_KEY_NAME = "currency_name";
        public static final String COLUMN_KEY_VALUE = "currency_code";
        public static final String COLUMN_GROUP_NAME = "currency_rate";
    }

    public static class SEARCH_LOG {
        public static final String TABLE_NAME = "searchlog";
        public static final String COLUMN_ID = "local_id";
        public static final String COLUMN_CONTACT_TYPE = "contact_type";
        public static final String COLUMN_CONTACT_PERSON = "contact_person";
        public static final String COLUMN_CUSTOMER_ID = "customer_id";
        public static final String COLUMN_MACHINERY_TYPE = "machinery_type";
        public static final String COLUMN_SERIAL_NO = "serial_no";
        public static final String COLUMN_MAKE = "make";
        public static final String COLUMN_MODEL = "model";
        /**
         * The search key is stored in a column named "search_type".
         */
        public static final String COLUMN_SEARCH_KEY = "search_type";
        public static final String COLUMN_SEARCH_VALUE = "search_value";
        public static final String COLUMN_FILTER_TYPE = "filter_type";
        public static final String COLUMN_SEARCH_TIME = "search_time";
        public static final String COLUMN_IS_SYNC = "sync";

    }

}
