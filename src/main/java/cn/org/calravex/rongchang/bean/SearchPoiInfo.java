/*
 * Wraps a search result that holds either a Baidu PoiInfo or a WzaPoiInfo, and carries both
 * through a Parcel.
 */
package cn.org.calravex.rongchang.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.PoiInfo;

public class SearchPoiInfo implements Parcelable {
    public PoiInfo poiInfo;
    public WzaPoiInfo wzaPoiInfo;

    public SearchPoiInfo(PoiInfo info){
        this.poiInfo = info;
    }

    public SearchPoiInfo(WzaPoiInfo info){
        this.wzaPoiInfo = info;
    }

    /**
     * Read order mirrors writeToParcel: first the PoiInfo parcelable, then the WzaPoiInfo through
     * Java serialization. The field the chosen constructor left null is written as null and reads
     * back null.
     */
    public SearchPoiInfo(Parcel in)
    {
        poiInfo = in.readParcelable(PoiInfo.class.getClassLoader());
        wzaPoiInfo = (WzaPoiInfo) in.readSerializable();
    }

    public static final Creator<SearchPoiInfo> CREATOR = new Creator<SearchPoiInfo>() {
        @Override
        public SearchPoiInfo createFromParcel(Parcel in)
        {
            return new SearchPoiInfo(in);
        }

        @Override
        public SearchPoiInfo[] newArray(int size)
        {
            return new SearchPoiInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(poiInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        // WzaPoiInfo is Serializable rather than Parcelable, so writeSerializable sends it, and
        // all its fields go along.
        dest.writeSerializable(wzaPoiInfo);
    }
}
