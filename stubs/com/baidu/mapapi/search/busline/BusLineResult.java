// Stand-in for Baidu's BusLineResult (the search SDK calls Baidu's servers, which can't be had
// here): one direction of a bus or subway line: its name, first and last bus, stations in order,
// and its path as one step through all stations. Parcelable because the app passes it in intents.
package com.baidu.mapapi.search.busline;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BusLineResult extends SearchResult implements Parcelable {

    private final String uid;
    private final String busLineName;
    private final Date startTime;
    private final Date endTime;
    private final List<BusStation> stations;
    private final List<BusStep> steps;

    private BusLineResult(String uid, String busLineName, Date startTime, Date endTime, List<BusStation> stations) {
        this.uid = uid;
        this.busLineName = busLineName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.stations = stations;
        List<LatLng> path = new ArrayList<>();
        for (BusStation station : stations) {
            path.add(station.getLocation());
        }
        // The steps are not read from any data but built here: a single step through the stations'
        // locations in order, or none for an empty line such as notFound gives. Its distance is
        // the summed great-circle length rounded to metres, and its duration is always 0. A
        // parcelled copy carries no steps and rebuilds them here from the stations.
        this.steps = stations.isEmpty() ? Collections.emptyList() : Collections.singletonList(new BusStep(path));
    }

    static BusLineResult notFound() {
        BusLineResult result = new BusLineResult(null, null, null, null, Collections.emptyList());
        result.error = ERRORNO.RESULT_NOT_FOUND;
        return result;
    }

    static BusLineResult of(StandInData.Direction direction) {
        List<BusStation> stations = new ArrayList<>();
        for (StandInData.Station station : direction.stations) {
            stations.add(new BusStation(station.name, station.location()));
        }
        return new BusLineResult(direction.uid, direction.name, time(direction.startTime), time(direction.endTime),
                stations);
    }

    /** "06:30" as a time of day. */
    private static Date time(String hoursAndMinutes) {
        try {
            return new SimpleDateFormat("HH:mm").parse(hoursAndMinutes);
        } catch (ParseException e) {
            throw new IllegalArgumentException(hoursAndMinutes, e);
        }
    }

    public String getUid() {
        return uid;
    }

    public String getBusLineName() {
        return busLineName;
    }

    /** First bus. */
    public Date getStartTime() {
        return startTime;
    }

    /** Last bus. */
    public Date getEndTime() {
        return endTime;
    }

    public List<BusStation> getStations() {
        return stations;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(error.name());
        dest.writeString(uid);
        dest.writeString(busLineName);
        dest.writeLong(startTime == null ? -1 : startTime.getTime());
        dest.writeLong(endTime == null ? -1 : endTime.getTime());
        dest.writeTypedList(stations);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BusLineResult> CREATOR = new Creator<BusLineResult>() {
        @Override
        public BusLineResult createFromParcel(Parcel in) {
            ERRORNO error = ERRORNO.valueOf(in.readString());
            String uid = in.readString();
            String name = in.readString();
            long start = in.readLong();
            long end = in.readLong();
            List<BusStation> stations = in.createTypedArrayList(BusStation.CREATOR);
            BusLineResult result = new BusLineResult(uid, name, start < 0 ? null : new Date(start),
                    end < 0 ? null : new Date(end), stations);
            result.error = error;
            return result;
        }

        @Override
        public BusLineResult[] newArray(int size) {
            return new BusLineResult[size];
        }
    };

    public static class BusStation extends RouteNode {

        BusStation(String title, LatLng location) {
            super(title, location);
        }

        private BusStation(Parcel in) {
            super(in);
        }

        public static final Creator<BusStation> CREATOR = new Creator<BusStation>() {
            @Override
            public BusStation createFromParcel(Parcel in) {
                return new BusStation(in);
            }

            @Override
            public BusStation[] newArray(int size) {
                return new BusStation[size];
            }
        };
    }

    /** The path between stations, for drawing the line. */
    public static class BusStep extends RouteStep {

        BusStep(List<LatLng> wayPoints) {
            super(null, null, "", wayPoints, (int) Math.round(StandInData.length(wayPoints)), 0);
        }
    }
}

