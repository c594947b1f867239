/*
 * Builds tile request URLs for the indoor map layers and picks the indoor record closest to a
 * point. Each URL builder first checks that the map, its status and its visible bounds are
 * non-null, and returns an empty string if any is null. It then appends a semicolon-separated
 * key:value list to a Urls template that ends in viewparams=. chooseNearIndoor compares distances
 * from DistanceUtil.
 */
package cn.org.calravex.rongchang.baidu;

import cn.org.calravex.rongchang.base.Urls;
import cn.org.calravex.rongchang.bean.IndoorInfo;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

import java.net.URLEncoder;
import java.util.List;

public class IndoorUtils {
    /**
     * The visible bounds are only checked, not used, so the box is always the same pair of
     * corners. The result is URL_PROVIDER_TILE followed by
     * lon1:118.211228;lat1:40.39755;lon2:116.353101;lat2:38.500654, because a double appended to
     * the buffer drops the trailing zero of 40.397550.
     */
    public static String generateIndoorUrl(BaiduMap mBaiduMap) {
        if (mBaiduMap == null
                || mBaiduMap.getMapStatus() == null
                || mBaiduMap.getMapStatus().bound == null) {
            return "";
        }
        LatLngBounds bounds = mBaiduMap.getMapStatus().bound;
        if (bounds == null) {
            return "";
        }
        new LatLng(40.397550, 118.211228);
        new LatLng(38.500654, 116.353101);
        // 使用固定的范围，而不是当前地图的可视范围
        //  @formatter:off
        return new StringBuffer()
                .append(Urls.URL_PROVIDER_TILE)
                .append("lon1:")
                .append(118.211228)
                .append(";")
                .append("lat1:")
                .append(40.397550)
                .append(";")
                .append("lon2:")
                .append(116.353101)
                .append(";")
                .append("lat2:")
                .append(38.500654)
                .toString();
        //  @formatter:on
    }

    /**
     * Appends cityCode unencoded after f:, and a null cityCode is written as the text null. The
     * record's dwbh follows dwbh:, URL-encoded with the platform default charset, and indoorInfo
     * must be non-null. For cityCode 332 and dwbh A B, the tail is viewparams=f:332;dwbh:A+B.
     */
    public static String generateSingleIndoorUrl(BaiduMap mBaiduMap, String cityCode, IndoorInfo indoorInfo) {
        if (mBaiduMap == null
                || mBaiduMap.getMapStatus() == null
                || mBaiduMap.getMapStatus().bound == null) {
            return "";
        }
        LatLngBounds bounds = mBaiduMap.getMapStatus().bound;
        if (bounds == null) {
            return "";
        }
        //  @formatter:off
        return new StringBuffer()
                .append(Urls.URL_PROVIDER_TILE_SINGLE)
                .append("f:")
                .append(cityCode)
                .append(";")
                .append("dwbh:")
                //这里是 dwbh
                .append(URLEncoder.encode(indoorInfo.getDwbh()))
                .toString();
        //  @formatter:on
    }
    /**
     * Takes the same parameters as generateSingleIndoorUrl but builds on the in_poi_point tile
     * template.
     */
    public static String generateSinglePoiIndoorUrl(BaiduMap mBaiduMap, String cityCode, IndoorInfo indoorInfo) {
        if (mBaiduMap == null
                || mBaiduMap.getMapStatus() == null
                || mBaiduMap.getMapStatus().bound == null) {
            return "";
        }
        LatLngBounds bounds = mBaiduMap.getMapStatus().bound;
        if (bounds == null) {
            return "";
        }
        //  @formatter:off
        return new StringBuffer()
                .append(Urls.URL_PROVIDER_TILE_SINGLE_POI)
                .append("f:")
                .append(cityCode)
                .append(";")
                .append("dwbh:")
                //这里是 dwbh
                .append(URLEncoder.encode(indoorInfo.getDwbh()))
                .toString();
        //  @formatter:on
    }
    /**
     * Takes the same parameters again, on the point_and_region template.
     */
    public static String generateSingleIndoorAndPoiUrl(BaiduMap mBaiduMap, String cityCode, IndoorInfo indoorInfo) {
        if (mBaiduMap == null
                || mBaiduMap.getMapStatus() == null
                || mBaiduMap.getMapStatus().bound == null) {
            return "";
        }
        LatLngBounds bounds = mBaiduMap.getMapStatus().bound;
        if (bounds == null) {
            return "";
        }
        //  @formatter:off
        return new StringBuffer()
                .append(Urls.URL_PROVIDER_TILE_SINGLE_INDOOR_AND_POI)
                .append("f:")
                .append(cityCode)
                .append(";")
                .append("dwbh:")
                //这里是 dwbh
                .append(URLEncoder.encode(indoorInfo.getDwbh()))
                .toString();
        //  @formatter:on
    }
    /**
     * A one-item list is returned without measuring. Otherwise each item is measured from src to
     * its WGS84 lat/lon, and the smallest distance wins. The strict less-than keeps the earlier
     * item on a tie, an empty list yields null, and a null list throws.
     */
    public static IndoorInfo chooseNearIndoor(List<IndoorInfo> indoorInfoList, LatLng src) {
        if (indoorInfoList.size() == 1) {
            return indoorInfoList.get(0);
        } else {
            double distance = 0;
            IndoorInfo resultInfo = null;
            for (int i = 0; i < indoorInfoList.size(); i++) {
                IndoorInfo resultItem = indoorInfoList.get(i);
                LatLng dest = new LatLng(resultItem.getWgs84Lat(), resultItem.getWgs84Lon());
                double distanceTemp = DistanceUtil.getDistance(src, dest);

                if (resultInfo == null || distanceTemp < distance) {
                    resultInfo = resultItem;
                    distance = distanceTemp;
                }
            }
            return resultInfo;
        }
    }
}
