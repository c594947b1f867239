/*
 * Groups the table and column names of the local search-history table so that DataBaseManager can
 * refer to them by constant.
 */
package cn.org.calravex.rongchang.base.databases;

public class DataBase {

    /**
     * These names must match the literal create table statement in DatabaseHelper.onCreate, which
     * spells them out instead of using these constants.
     */
    class SEARCHPOIHISTORY {

        public static final String TABLE_NAME = "SEARCHPOIHISTORY";
        public static final String COLUMN_CREATE_TIME = "CREATE_TIME";
        public static final String COLUMN_SEARCH_POI_KEY = "SEARCH_POI_KEY";
        public static final String COLUMN_POI_INFO_ID = "POI_INFO_ID";
        public static final String COLUMN_POI_INFO_JSON = "POI_INFO_JSON";

    }

}
