/*
 * Paging data for collection entries, where total, maxPage, page and pagesize come straight from
 * JSON.
 */
package cn.org.calravex.rongchang.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CollectionPage2Info implements Serializable {

    public int total;

    /**
     * The JSON key is rows, but code reads the list.
     */
    @SerializedName("rows")
    public List<CollectionPageChildInfo> list;
    public int maxPage;
    public int page;
    public int pagesize;
}
