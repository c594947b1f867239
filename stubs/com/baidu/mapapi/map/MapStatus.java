// Stand-in for Baidu's map status (the map SDK is native and not served here): the centre, the zoom
// level and the bounds in view. Parcelable because the app passes it between screens.
package com.baidu.mapapi.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus implements Parcelable {

    /** The centre of the view; null in a status built without a target. */
    public final LatLng target;
    /** The zoom level; NaN in a status built without a zoom. */
    public final float zoom;
    /** What the view shows at this target and zoom; null in a status the app built. */
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, LatLngBounds bound) {
        this.target = target;
        this.zoom = zoom;
        this.bound = bound;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(target, flags);
        dest.writeFloat(zoom);
        dest.writeInt(bound == null ? 0 : 1);
        if (bound != null) {
            dest.writeParcelable(bound.northeast, flags);
            dest.writeParcelable(bound.southwest, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MapStatus> CREATOR = new Creator<MapStatus>() {
        @Override
        public MapStatus createFromParcel(Parcel in) {
            ClassLoader loader = LatLng.class.getClassLoader();
            LatLng target = in.readParcelable(loader);
            float zoom = in.readFloat();
            LatLngBounds bound = null;
            if (in.readInt() == 1) {
                LatLng northeast = in.readParcelable(loader);
                LatLng southwest = in.readParcelable(loader);
                bound = new LatLngBounds(northeast, southwest);
            }
            return new MapStatus(target, zoom, bound);
        }

        @Override
        public MapStatus[] newArray(int size) {
            return new MapStatus[size];
        }
    };

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom + ", bound: " + bound;
    }

    /** Builds a status to move to; what is left unset keeps the map's current value. */
    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, null);
        }
    }
}
