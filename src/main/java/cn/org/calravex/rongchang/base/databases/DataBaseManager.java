/*
 * Stores and reads the user's address search history in a local SQLite table, turning each row
 * into a SearchPoiHistory and back. Each method opens the database through DatabaseHelper, does
 * one operation and closes the helper before returning, so no connection stays open between calls.
 * A chosen place, a Baidu PoiInfo, is kept as its uid plus a Gson JSON copy and is rebuilt from
 * that JSON on read.
 */
package cn.org.calravex.rongchang.base.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.org.calravex.rongchang.bean.SearchPoiHistory;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DataBaseManager {

    /**
     * One helper per manager, created in the constructor and reused by every method.
     */
    private DatabaseHelper mDatabaseHelper;
    private Context context;

    public DataBaseManager(Context context) {
        mDatabaseHelper = new DatabaseHelper(context);
        this.context = context;
    }

    /**
     * 获取地址搜索历史纪录
     *
     * @return List<SearchPoiHistory>
     */
    public List<SearchPoiHistory> getSearchPoiHistory() {

        SQLiteDatabase database = mDatabaseHelper.open();
        List<SearchPoiHistory> list = null;
        // Reads every row with all columns, newest first by CREATE_TIME; there is no limit, so the
        // result grows with each insert until the table is cleared.
        Cursor cursor = database.query(DataBase.SEARCHPOIHISTORY.TABLE_NAME, null, null,
                null, null, null, DataBase.SEARCHPOIHISTORY.COLUMN_CREATE_TIME + " DESC" //创建时间降序排列
        );
        if (cursor != null) {
            list = new ArrayList<>();
            // Column indexes are looked up once before the loop and reused for every row.
            int createTimeIndex = cursor.getColumnIndex(DataBase.SEARCHPOIHISTORY.COLUMN_CREATE_TIME);
            int searchKeyIndex = cursor.getColumnIndex(DataBase.SEARCHPOIHISTORY.COLUMN_SEARCH_POI_KEY);
            int poiInfoJsonIndex = cursor.getColumnIndex(DataBase.SEARCHPOIHISTORY.COLUMN_POI_INFO_JSON);
            int poiInfoIdIndex = cursor.getColumnIndex(DataBase.SEARCHPOIHISTORY.COLUMN_POI_INFO_ID);
            Gson gson = new Gson();
            // moveToFirst is false on an empty table, which leaves an empty list.
            if (cursor.moveToFirst()) {
                do {
                    SearchPoiHistory searchPoiHistory = new SearchPoiHistory();
                    searchPoiHistory.createTime = cursor.getLong(createTimeIndex);
                    searchPoiHistory.searchKey = cursor.getString(searchKeyIndex);
                    searchPoiHistory.poiInfoId = cursor.getString(poiInfoIdIndex);
                    // Rows saved with only a keyword have a NULL POI_INFO_ID, so poiInfo stays
                    // null and no JSON is parsed for them.
                    if (!TextUtils.isEmpty(searchPoiHistory.poiInfoId)) {
                        String json = cursor.getString(poiInfoJsonIndex);
                        // Rebuilds the PoiInfo from the JSON written by insertSearchPoiHistory,
                        // relying on Gson reading back the same fields it wrote for that class.
                        searchPoiHistory.poiInfo = gson.fromJson(json, PoiInfo.class);
                    }
                    list.add(searchPoiHistory);
                } while (cursor.moveToNext());
            }
            cursor.close();

        }
        cursor.close();

        // The list is already filled, so it stays usable after the helper releases the database.
        mDatabaseHelper.close();

        return list;
    }

    /**
     * 保存地址搜索历史
     *
     * @param searchPoiHistory SearchPoiHistory
     */
    public void insertSearchPoiHistory(SearchPoiHistory searchPoiHistory) {
        // The caller's createTime is overwritten with the current time in milliseconds, so the
        // caller sees the stored value and the entry sorts first on the next read.
        searchPoiHistory.createTime = System.currentTimeMillis();
        SQLiteDatabase database = mDatabaseHelper.open();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DataBase.SEARCHPOIHISTORY.COLUMN_CREATE_TIME, searchPoiHistory.createTime);
        contentValues.put(DataBase.SEARCHPOIHISTORY.COLUMN_SEARCH_POI_KEY, searchPoiHistory.searchKey);
        // Without a poiInfo only time and keyword are stored; the id and JSON columns stay NULL,
        // which getSearchPoiHistory reads as a keyword-only entry.
        if (searchPoiHistory.poiInfo != null) {
            contentValues.put(DataBase.SEARCHPOIHISTORY.COLUMN_POI_INFO_ID, searchPoiHistory.poiInfo.getUid());
            String json = new Gson().toJson(searchPoiHistory.poiInfo);
            contentValues.put(DataBase.SEARCHPOIHISTORY.COLUMN_POI_INFO_JSON, json);
        }
        // No check for an existing row is made, so saving the same keyword twice stores two rows.
        database.insert(DataBase.SEARCHPOIHISTORY.TABLE_NAME, null, contentValues);
        mDatabaseHelper.close();
    }

    /**
     * 清空历史记录
     */
    public void clearSearchPoiHistory() {
        SQLiteDatabase database = mDatabaseHelper.open();
        // Removes every row but keeps the table, so later inserts work without recreating it.
        database.execSQL("delete from " + DataBase.SEARCHPOIHISTORY.TABLE_NAME);
        database.close();
        mDatabaseHelper.close();
    }

}
