// Stand-in for Baidu's MassTransitRouteLine (the search SDK calls Baidu's servers, which can't be
// had here): a transit route made by RoutePlanSearch: walking legs and rides on a bus or subway
// line. getNewSteps() holds one list per leg (each with one step here); getAllStep() the same
// steps in one list. Parcelable because the app passes lines in bundles.
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.BusInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * The flat step list handed to RouteLine is built from the legs once, in the constructor, so it
 * holds the same step objects as getNewSteps(). The parcel carries only what this stub keeps:
 * writeToParcel and TransitStep.write write it in exactly the order that CREATOR and the Parcel
 * constructor read it back, so a change to one side must be matched on the other.
 */
public class MassTransitRouteLine extends RouteLine<MassTransitRouteLine.TransitStep> implements Parcelable {

    private final List<List<TransitStep>> newSteps;
    private final double price;

    MassTransitRouteLine(RouteNode starting, RouteNode terminal, List<List<TransitStep>> newSteps, double price) {
        super(starting, terminal, flatten(newSteps));
        this.newSteps = newSteps;
        this.price = price;
    }

    private static List<TransitStep> flatten(List<List<TransitStep>> newSteps) {
        List<TransitStep> all = new ArrayList<>();
        for (List<TransitStep> leg : newSteps) {
            all.addAll(leg);
        }
        return all;
    }

    public List<List<TransitStep>> getNewSteps() {
        return newSteps;
    }

    /** Fare in yuan. */
    public double getPrice() {
        return price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getStarting(), flags);
        dest.writeParcelable(getTerminal(), flags);
        dest.writeDouble(price);
        dest.writeInt(newSteps.size());
        for (List<TransitStep> leg : newSteps) {
            dest.writeInt(leg.size());
            for (TransitStep step : leg) {
                step.write(dest, flags);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MassTransitRouteLine> CREATOR = new Creator<MassTransitRouteLine>() {
        @Override
        public MassTransitRouteLine createFromParcel(Parcel in) {
            RouteNode starting = in.readParcelable(RouteNode.class.getClassLoader());
            RouteNode terminal = in.readParcelable(RouteNode.class.getClassLoader());
            double price = in.readDouble();
            List<List<TransitStep>> newSteps = new ArrayList<>();
            for (int legs = in.readInt(); legs > 0; legs--) {
                List<TransitStep> leg = new ArrayList<>();
                for (int steps = in.readInt(); steps > 0; steps--) {
                    leg.add(new TransitStep(in));
                }
                newSteps.add(leg);
            }
            return new MassTransitRouteLine(starting, terminal, newSteps, price);
        }

        @Override
        public MassTransitRouteLine[] newArray(int size) {
            return new MassTransitRouteLine[size];
        }
    };

    public static class TransitStep extends RouteStep {

        private final StepVehicleInfoType vehicleType;
        private final BusInfo busInfo;

        TransitStep(RouteNode entrance, RouteNode exit, String instructions, List<LatLng> wayPoints,
                    int distance, int duration, StepVehicleInfoType vehicleType, BusInfo busInfo) {
            super(entrance, exit, instructions, wayPoints, distance, duration);
            this.vehicleType = vehicleType;
            this.busInfo = busInfo;
        }

        private TransitStep(Parcel in) {
            super(in.readParcelable(RouteNode.class.getClassLoader()),
                    in.readParcelable(RouteNode.class.getClassLoader()),
                    in.readString(), in.createTypedArrayList(LatLng.CREATOR), in.readInt(), in.readInt());
            vehicleType = StepVehicleInfoType.valueOf(in.readString());
            busInfo = in.readInt() == 0 ? null
                    : new BusInfo(in.readString(), in.readInt(), in.readInt(), in.readString(), in.readString());
        }

        private void write(Parcel dest, int flags) {
            dest.writeParcelable(entrance, flags);
            dest.writeParcelable(exit, flags);
            dest.writeString(instructions);
            dest.writeTypedList(wayPoints);
            dest.writeInt(distance);
            dest.writeInt(duration);
            dest.writeString(vehicleType.name());
            dest.writeInt(busInfo == null ? 0 : 1);
            if (busInfo != null) {
                dest.writeString(busInfo.getName());
                dest.writeInt(busInfo.getType());
                dest.writeInt(busInfo.getStopNum());
                dest.writeString(busInfo.getDepartureStation());
                dest.writeString(busInfo.getArriveStation());
            }
        }

        /** Null for a walking leg. */
        public BusInfo getBusInfo() {
            return busInfo;
        }

        /** The SDK's spelling. */
        public StepVehicleInfoType getVehileType() {
            return vehicleType;
        }

        public LatLng getStartLocation() {
            return entrance.getLocation();
        }

        public enum StepVehicleInfoType {
            /** A ride on a city bus or subway line (BusInfo type 0 or 1). */
            ESTEP_BUS,
            ESTEP_WALK,
            /** An intercity train; the stand-in has none. */
            ESTEP_TRAIN
        }
    }
}
