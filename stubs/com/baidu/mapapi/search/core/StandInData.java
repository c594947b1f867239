// Not a Baidu class: the data behind the stand-in map searches (PoiSearch, GeoCoder,
// RoutePlanSearch, BusLineSearch and the panorama request), whose servers can't be had here. It
// reads the class-path file baidu-search-data.json (places, stations and lines in one city) and
// turns every station and each direction of every line into a searchable place too.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInData {

    private static final String RESOURCE = "/baidu-search-data.json";
    private static final double EARTH_RADIUS = 6371000;
    private static StandInData instance;

    /** The city of all the data, e.g. "天津市". */
    public final String city;
    public final String cityCode;
    /** The file's places, each with its street address. */
    public final List<Place> places;
    /** One place per station; its address names the lines that stop there. */
    public final List<Place> stationPlaces;
    /** The places, the stations, and one place per line direction (at its first station, its
     *  address listing the stations): what a keyword search looks through. */
    public final List<Place> searchable;
    public final List<Direction> directions;

    public static synchronized StandInData get() {
        if (instance == null) {
            try (InputStream in = StandInData.class.getResourceAsStream(RESOURCE)) {
                if (in == null) {
                    throw new IllegalStateException("missing class-path resource " + RESOURCE);
                }
                Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
                instance = new StandInData(new Gson().fromJson(reader, FileData.class));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private StandInData(FileData data) {
        city = data.city;
        cityCode = data.cityCode;
        Map<String, Station> stationsByUid = new HashMap<>();
        for (Station station : data.stations) {
            stationsByUid.put(station.uid, station);
        }
        List<Direction> allDirections = new ArrayList<>();
        // Station uid -> short names of the lines that stop there, e.g. "608路;地铁9号线".
        Map<String, List<String>> linesAtStation = new LinkedHashMap<>();
        for (Line line : data.lines) {
            List<Station> stations = new ArrayList<>();
            for (String uid : line.stations) {
                stations.add(stationsByUid.get(uid));
                linesAtStation.computeIfAbsent(uid, k -> new ArrayList<>()).add(line.name);
            }
            for (int i = 0; i < 2; i++) {
                List<Station> way = new ArrayList<>(stations);
                if (i == 1) {
                    Collections.reverse(way);
                }
                String[] times = line.times.get(i).split("-");
                allDirections.add(new Direction(line.uids.get(i), line, way, times[0], times[1]));
            }
        }
        List<Place> stationList = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : linesAtStation.entrySet()) {
            Station station = stationsByUid.get(entry.getKey());
            boolean subway = isSubwayStation(data.lines, station.uid);
            Place place = new Place();
            place.uid = station.uid;
            place.name = subway ? station.name + "(地铁站)" : station.name;
            place.tag = subway ? "交通设施;地铁站" : "交通设施;公交车站";
            place.address = String.join(";", entry.getValue());
            place.lat = station.lat;
            place.lng = station.lng;
            stationList.add(place);
        }
        List<Place> lineList = new ArrayList<>();
        for (Direction direction : allDirections) {
            Station first = direction.stations.get(0);
            Place place = new Place();
            place.uid = direction.uid;
            place.name = direction.name;
            // The app opens a bus line's page for this exact tag.
            place.tag = direction.line.type == 1 ? "地铁线路" : "公交线路";
            List<String> names = new ArrayList<>();
            for (Station station : direction.stations) {
                names.add(station.name);
            }
            place.address = String.join(";", names);
            place.lat = first.lat;
            place.lng = first.lng;
            lineList.add(place);
        }
        places = Collections.unmodifiableList(data.places);
        stationPlaces = Collections.unmodifiableList(stationList);
        List<Place> all = new ArrayList<>(places);
        all.addAll(stationPlaces);
        all.addAll(lineList);
        searchable = Collections.unmodifiableList(all);
        directions = Collections.unmodifiableList(allDirections);
    }

    private static boolean isSubwayStation(List<Line> lines, String stationUid) {
        for (Line line : lines) {
            if (line.type == 1 && line.stations.contains(stationUid)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a city name as the app gives it ("天津", "天津市") is the data's city. */
    public boolean isCity(String name) {
        return name != null && !name.isEmpty() && trimCity(name).equals(trimCity(city));
    }

    private static String trimCity(String name) {
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    public Direction direction(String uid) {
        for (Direction direction : directions) {
            if (direction.uid.equals(uid)) {
                return direction;
            }
        }
        return null;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Length in metres of a path through the points. */
    public static double length(List<LatLng> points) {
        double total = 0;
        for (int i = 1; i < points.size(); i++) {
            total += distance(points.get(i - 1), points.get(i));
        }
        return total;
    }

    public static final class Place {
        public String uid;
        public String name;
        public String tag;
        public String address;
        public String phone;
        public double lat;
        public double lng;
        /** Id of the street view at this place, or null. */
        public String pano;

        public LatLng location() {
            return new LatLng(lat, lng);
        }

        /** The place as the search services answer it; the detail (tag) only when asked for. */
        public PoiInfo toPoiInfo(String city, boolean withDetail) {
            PoiInfo info = new PoiInfo();
            info.uid = uid;
            info.name = name;
            info.address = address;
            info.city = city;
            info.phoneNum = phone == null ? "" : phone;
            info.location = location();
            if (withDetail) {
                info.setPoiDetailInfo(new PoiDetailInfo(tag));
            }
            return info;
        }
    }

    public static final class Station {
        public String uid;
        public String name;
        public double lat;
        public double lng;

        public LatLng location() {
            return new LatLng(lat, lng);
        }
    }

    /** A line as the file has it: both directions, each with its first and last bus. */
    public static final class Line {
        /** Short name, e.g. "608路" or "地铁9号线". */
        public String name;
        /** 0 bus, 1 subway. */
        public int type;
        public double price;
        List<String> uids;
        List<String> times;
        List<String> stations;
    }

    /** One direction of a line, named like "608路(天津站后广场-东风地道)". */
    public static final class Direction {
        public final String uid;
        public final String name;
        public final Line line;
        public final List<Station> stations;
        /** First and last bus, "HH:mm". */
        public final String startTime;
        public final String endTime;

        Direction(String uid, Line line, List<Station> stations, String startTime, String endTime) {
            this.uid = uid;
            this.line = line;
            this.stations = Collections.unmodifiableList(stations);
            this.startTime = startTime;
            this.endTime = endTime;
            this.name = line.name + "(" + stations.get(0).name + "-" + stations.get(stations.size() - 1).name + ")";
        }
    }

    private static final class FileData {
        String city;
        String cityCode;
        List<Place> places;
        List<Station> stations;
        List<Line> lines;
    }
}
