/*
 * Resolves a latitude/longitude to a nearby point of interest through Baidu reverse geocoding and
 * hands the first returned POI, or a failure, to a caller-supplied callback. One eagerly created
 * instance is shared, but each lookup builds its own GeoCoder and destroys it once a reverse
 * result arrives or the request cannot be started.
 */
package cn.org.calravex.rongchang.baidu;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.orhanobut.logger.Logger;

import java.util.List;

public class GeoCoderUtil {
    private static GeoCoderUtil instance = new GeoCoderUtil();

    private GeoCoderUtil() {

    }

    public static GeoCoderUtil getInstance() {
        return instance;
    }

    /**
     * The callback may be null; results are delivered later through the listener, within a
     * 200-metre search radius.
     */
    public void LatToAddress(LatLng ll, OnGetGeoCodeResult onGetGeoCodeResult) {
        // 创建Geo搜索实例
        final GeoCoder search = GeoCoder.newInstance();
        search.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // 获取地理编码结果

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // 获取反向地理编码结果
                search.destroy();
                // A null result or any error code other than NO_ERROR counts as failure.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    if (onGetGeoCodeResult != null) {
                        onGetGeoCodeResult.OnFail();
                    }
                    //未能找到结果
                    return;
                }
                Logger.d("详细地址:" + result.getAddress());

                result.getCityCode();
                List<PoiInfo> poiList = result.getPoiList();
                // Only the first POI is passed on; a null or empty list is reported through
                // OnFail.
                if (onGetGeoCodeResult != null && poiList != null && poiList.size() >= 1) {
                    onGetGeoCodeResult.OnSuccess(poiList.get(0));
                } else if (onGetGeoCodeResult != null) {
                    onGetGeoCodeResult.OnFail();
                }
            }
        });
        // 发起反向地理编码
        if (!search.reverseGeoCode(new ReverseGeoCodeOption().location(ll).radius(200).newVersion(1))) {
            // When the request is not started, the GeoCoder is released here and the callback is
            // not notified.
            search.destroy();
        }
    }

    /**
     * OnFail covers both a failed search and a search that returned no POI.
     */
    public interface OnGetGeoCodeResult {
        void OnSuccess(PoiInfo poiInfo);

        void OnFail();
    }
}
