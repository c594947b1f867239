/*
 * Shows places found by a Baidu nearby keyword search around the location held by the application
 * object, and passes the same places to the host activity as map markers. onCreate reads the
 * keyword from the arguments. onCreateView builds the list and the PoiSearch client, then fires
 * the first search. The anonymous listener turns each result page into SearchPoiInfo items. The
 * host BaiduPoiListActivity can call refreshWzaPoiList to search again with a new radius and
 * keyword, and pageNum decides whether a result replaces or extends the shared mPoiList. Tapping a
 * place opens SearchActivity with that place.
 */
package cn.org.calravex.rongchang.pages.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.base.widget.RecycleViewDivider;
import cn.org.calravex.rongchang.bean.SearchPoiInfo;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.pages.activity.BaiduPoiListActivity;
import cn.org.calravex.rongchang.pages.activity.SearchActivity;
import cn.org.calravex.rongchang.pages.adapter.PoiAdapter;
import cn.org.calravex.rongchang.pages.adapter.WzaAdapter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BaiduPoiListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BaiduPoiListFragment extends Fragment implements PoiAdapter.Listener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * Search keyword from the first argument, replaced by refreshWzaPoiList. It becomes an empty
     * string when missing, and then searchPoi sends nothing.
     */
    private String tagName;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    WzaAdapter mAdapter;
    /**
     * Created in onCreateView and destroyed in onDestroyView, so a new client is made each time
     * the view is rebuilt.
     */
    PoiSearch mPoiSearch;
    private int mCurrPage = 1;
    private int mPageSize = 20;
    /**
     * Zero-based result page sent to Baidu. At 0 the next result starts a fresh list, and it rises
     * by one after each non-empty result.
     */
    private int pageNum = 0;
    private PoiAdapter mPoiAdapter;
    /**
     * Accumulated results shown by mPoiAdapter and handed to the host activity for markers;
     * rebuilt whenever pageNum is 0.
     */
    private List<SearchPoiInfo> mPoiList;
    /**
     * Search radius in metres; 1000 until refreshWzaPoiList supplies another value.
     */
    private int mDistance = 1000;

    public BaiduPoiListFragment() {
        // Required empty public constructor
    }


    /**
     * Both parameters go into the arguments bundle so they survive re-creation, but only param1 is
     * read back, as the keyword.
     */
    public static BaiduPoiListFragment newInstance(String param1, String param2) {
        BaiduPoiListFragment fragment = new BaiduPoiListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tagName = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_baidu_poi_list, container, false);
        // Binding must happen before recyclerView is used, and the following cast requires the
        // host to be a BaiduPoiListActivity.
        ButterKnife.bind(this, view);
        ((BaiduPoiListActivity)getActivity()).addRecyclerViewToControl(recyclerView);

        if(TextUtils.isEmpty(tagName)){
            tagName = "";
        }
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),LinearLayoutManager.VERTICAL));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));

        // The listener is attached before the first search so that its result reaches
        // onGetPoiResult.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(listener);

        searchPoi(tagName);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host implementing the interface is kept; otherwise onButtonPressed does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onPoiItemClick(PoiInfo poiInfo, int position) {
        // The Baidu place is wrapped in SearchPoiInfo so it can travel as an intent extra, and
        // 9997 serves as the request code.
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("poiInfo", new SearchPoiInfo(poiInfo));
        startActivityForResult(intent, 9997);
    }

    @Override
    public void onPoiItemClick(WzaPoiInfo wzaPoiInfo, int position) {

    }

    /**
     * Example: refreshWzaPoiList(500, "x") sets pageNum to 0 and the radius to 500, so the next
     * result replaces mPoiList and the adapter instead of appending.
     */
    public void refreshWzaPoiList(int distance,String tag) {
        mCurrPage = 1;
        pageNum = 0;
        tagName = tag;
        mDistance = distance;
        searchPoi(tag);
    }

    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A null or empty result returns before pageNum changes, so the list, adapter and
            // markers keep their previous content.
            if (poiResult == null || poiResult.getAllPoi()==null||poiResult.getAllPoi().size()==0) {
                return;
            }

            List<PoiInfo> poiInfoList = poiResult.getAllPoi();
            // For the first page a new list and a new adapter are built; later pages append to the
            // same list and only notify the adapter.
            if (pageNum == 0) {
                mPoiList = new ArrayList<>();
                for (int i = 0; i < poiInfoList.size(); i++) {
                    SearchPoiInfo poiInfo = new SearchPoiInfo(poiInfoList.get(i));
                    mPoiList.add(poiInfo);
                }
                mPoiAdapter = new PoiAdapter(getActivity(), mPoiList, BaiduPoiListFragment.this, false);
                recyclerView.setAdapter(mPoiAdapter);
            } else {
                for (int i = 0; i < poiInfoList.size(); i++) {
                    SearchPoiInfo poiInfo = new SearchPoiInfo(poiInfoList.get(i));
                    mPoiList.add(poiInfo);
                }
                mPoiAdapter.notifyDataSetChanged();
            }

            // The callback can arrive after the fragment is detached, so markers are pushed only
            // while an activity is present.
            BaiduPoiListActivity activity = (BaiduPoiListActivity) getActivity();
            if (activity != null) {
                activity.loadWzaPoiMarkerList(mPoiList);
            }


            // Raised last, so the following search asks for the next page: after the first result
            // pageNum is 1.
            pageNum++;
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult result) {
            //getPoiDetail 的结果
            Logger.d(result);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            Logger.d(poiDetailResult);
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    private void searchPoi(String key){
        // An empty keyword, including the empty string set in onCreateView, sends no request.
        if(TextUtils.isEmpty(key))
            return;

        Logger.d("POI搜索 天津 " + key);
        LatLng latLng = new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(), TianjinAccessibilityApplication.getInstance().getLongitude());

        // Each request asks for up to 30 places on page pageNum, within mDistance metres of the
        // application's current position.
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.location(latLng)
                .radius(mDistance)
                .keyword(key)
                .pageNum(pageNum)
                .pageCapacity(30)//这个是一页返回多少个数据
                .scope(2);
        // Asynchronous: the answer arrives later in listener.onGetPoiResult.
        mPoiSearch.searchNearby(option);
    }
}
