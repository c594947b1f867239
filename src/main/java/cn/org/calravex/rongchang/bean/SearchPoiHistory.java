/*
 * Stores a search history entry as a Baidu map PoiInfo, the search key and a creation time. It is
 * Parcelable, so it can be passed between Android components.
 */
package cn.org.calravex.rongchang.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.PoiInfo;

public class SearchPoiHistory implements Parcelable {
    public PoiInfo poiInfo;
    public String searchKey;
    public long createTime;
    public WzaPoiInfo wzaPoiInfo;

    public SearchPoiHistory(PoiInfo info){
        this.poiInfo = info;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misaligns every later read.
     */
    public SearchPoiHistory(Parcel in)
    {
        poiInfo = in.readParcelable(PoiInfo.class.getClassLoader());
        searchKey = in.readString();
        createTime = in.readLong();
    }

    public static final Creator<SearchPoiHistory> CREATOR = new Creator<SearchPoiHistory>() {
        @Override
        public SearchPoiHistory createFromParcel(Parcel in)
        {
            return new SearchPoiHistory(in);
        }

        @Override
        public SearchPoiHistory[] newArray(int size)
        {
            return new SearchPoiHistory[size];
        }
    };
    public SearchPoiHistory(){

    }

    public String poiInfoId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only poiInfo, searchKey and createTime are written, so wzaPoiInfo and poiInfoId come
        // back null after a parcel round trip.
        dest.writeParcelable(poiInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(this.searchKey);
        dest.writeLong(this.createTime);
    }
}
