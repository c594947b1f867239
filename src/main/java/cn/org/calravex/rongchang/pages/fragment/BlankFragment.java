/*
 * Loads a paged list of places from the app's own search API, filtered by a keyword, a region code
 * and a reference position, and shows them in a list whose end triggers the next page. The
 * position comes from a LatLng argument when one is given, and from the application object
 * otherwise. Each successful page either starts a new list and adapter (page 1) or is appended to
 * the existing list. The whole list then goes to the host WzaPoiListActivity for map markers.
 * mCurrPage is the shared cursor: refreshWzaPoiList resets it to 1 and every success advances it.
 * A category list is also loaded, from a cached JSON string or the API.
 */
package cn.org.calravex.rongchang.pages.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestWZASearch;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseSearchWzxPoiList;
import cn.org.calravex.rongchang.base.network.response.ResponseWzaCateList;
import cn.org.calravex.rongchang.base.widget.RecycleViewDivider;
import cn.org.calravex.rongchang.bean.WzaCateInfo;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.pages.activity.SearchActivity;
import cn.org.calravex.rongchang.pages.activity.WzaPoiListActivity;
import cn.org.calravex.rongchang.pages.adapter.WzasAdapter;
import cn.org.calravex.rongchang.widget.EndlessRecyclerOnScrollListener;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BlankFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BlankFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Key for the optional reference position, stored as a Parcelable.
     */
    private static final String ARG_PARAM3 = "param3";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.pb_loading)
    ProgressBar progressBar;
    /**
     * Keyword sent as the wbm field of every request.
     */
    private String searchKey;
    private String searchKeyName;
    /**
     * Region code sent as the xzqh field; empty until refreshWzaPoiList sets it.
     */
    private String mXzqh="";
    private String mParam2;
    /**
     * When null, each request reads the application's current latitude and longitude instead.
     */
    private LatLng latlng;

    private OnFragmentInteractionListener mListener;
    WzasAdapter mAdapter;

    /**
     * Next page to request, starting at 1. Only a successful response advances it, so after a
     * failure the next scroll retries the same page.
     */
    private int mCurrPage = 1;
    private int mPageSize = 20;


    private View mFooterView;
    /**
     * All rows loaded so far across pages; shared by the adapter and the marker list sent to the
     * activity.
     */
    private ArrayList<WzaPoiInfo> mList;
    /**
     * Category list, taken from the preference cache or the API; stays null if neither supplies
     * it.
     */
    private List<WzaCateInfo> mWZACateInfoList;

    public BlankFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BlankFragment.
     */
    public static BlankFragment newInstance(String param1, String param2,LatLng latlng) {
        BlankFragment fragment = new BlankFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putParcelable(ARG_PARAM3, latlng);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without the position argument, latlng stays null and requests fall back to the application's
     * location.
     */
    public static BlankFragment newInstance(String param1, String param2) {
        BlankFragment fragment = new BlankFragment();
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
            // Keyword and keyword name come from the first two arguments, and the position from
            // the third when present.
            searchKey = getArguments().getString(ARG_PARAM1);
            searchKeyName = getArguments().getString(ARG_PARAM2);
            latlng = getArguments().getParcelable(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        // Binding precedes any view use, and the following cast requires the host to be a
        // WzaPoiListActivity.
        ButterKnife.bind(this, view);
        ((WzaPoiListActivity)getActivity()).addRecyclerViewToControl(recyclerView);
        if (TextUtils.isEmpty(searchKey)) {
            searchKey = "";
        }

        // The scroll listener's onLoadMore fetches whatever page mCurrPage currently points at.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //添加滑动监听
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loadMoreWzaPoiList();
            }
        });
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL));


        // The category load and the place request run independently; neither waits for the other.
        initWzaCateList();

        loadWzaData();

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private void loadMoreWzaPoiList() {
        loadWzaData();
    }

    public void initWzaCateList() {
        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(getActivity());
        // A non-empty cached JSON array is parsed and the network call is skipped. The fetched
        // list is not written back to the cache here.
        String json = preferencesManager.getString("KEY_WZA_CATElIST");
        if (!TextUtils.isEmpty(json)) {
            mWZACateInfoList = new Gson().fromJson(json, new TypeToken<List<WzaCateInfo>>() {
            }.getType());
            return;
        }

        // Asynchronous: failures are ignored and leave mWZACateInfoList unchanged.
        ApiClient.wzaCateList(new BaseObserver<ResponseBase<ResponseWzaCateList>>(getActivity()) {
            @Override
            protected void onBaseNext(ResponseBase<ResponseWzaCateList> t) {
                if (t != null && t.getData() != null && t.getData().lst != null) {
                    mWZACateInfoList = t.getData().lst;
                }
            }

            @Override
            protected void onBaseError(Throwable ex) {

            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }


        });
    }


    public void loadWzaData() {
        // The progress bar appears only for pages after the first, meaning during scroll loading.
        if (mCurrPage > 1) {
            progressBar.setVisibility(View.VISIBLE);
        }
        RequestWZASearch requestWZASearch = new RequestWZASearch();
        requestWZASearch.page=mCurrPage;
        // A fixed 20 rows per page are requested.
        requestWZASearch.pagesize=20;
        requestWZASearch.wbm=searchKey;
        requestWZASearch.xzqh=mXzqh;
        // A position passed in through newInstance takes priority over the application's current
        // location.
        if(latlng!=null) {
            requestWZASearch.mylat=latlng.latitude;
            requestWZASearch.mylon=latlng.longitude;
        }else {
            requestWZASearch.mylat = TianjinAccessibilityApplication.getInstance().getLatitude();
            requestWZASearch.mylon =  TianjinAccessibilityApplication.getInstance().getLongitude();
        }
        ApiClient.wzaSearch(requestWZASearch, new BaseObserver<ResponseBase<ResponseSearchWzxPoiList>>(getActivity()) {
            @Override
            protected void onBaseNext(ResponseBase<ResponseSearchWzxPoiList> t) {
                // Example: the first call at mCurrPage 1 builds a new list and adapter, and
                // success moves mCurrPage to 2. The next scroll then appends page 2, for example
                // 20 + 20 = 40 rows.
                if (mCurrPage == 1) {
                    mList = new ArrayList<>();
                    mList.addAll(t.getData().lst);
                    mAdapter = new WzasAdapter(getActivity(), mList, new WzasAdapter.Listener() {
                        @Override
                        public void update() {

                        }

                        @Override
                        public void onPoiItemClick(WzaPoiInfo poiInfo, int position) {
                            Log.e("test","跳转");
                            // The tapped WzaPoiInfo is put on the intent under "wzaInfo", with
                            // 9997 as the request code.
                            Intent intent = new Intent(getActivity(), SearchActivity.class);
                            intent.putExtra("wzaInfo", poiInfo);
                            startActivityForResult(intent, 9997);

                        }
                    });
                    recyclerView.setAdapter(mAdapter);

                } else {
                    // Later pages are appended to the same list, which is handed back to the
                    // adapter before it redraws.
                    mList.addAll(t.getData().lst);
                    mAdapter.setDatas(mList);
                    mAdapter.setLoadState(2);
                    mAdapter.notifyDataSetChanged();

                }
                // Hidden in both branches, since the bar may have been shown for a later page.
                progressBar.setVisibility(View.INVISIBLE);
                int curSize = t.getData().lst.size();


                // Markers are refreshed with the full accumulated list after every page, but only
                // while an activity is attached.
                WzaPoiListActivity activity = (WzaPoiListActivity) getActivity();
                if(activity!=null)
                    activity.loadWzaPoiMarkerList(mList);

                // Advanced only here, after a page has been applied.
                mCurrPage++;
            }

            @Override
            protected void onBaseError(Throwable ex) {
                // On failure the bar is hidden and mCurrPage is left as is. The toast is shown
                // only while the fragment still has a context.
                progressBar.setVisibility(View.INVISIBLE);
                if (getContext() != null) {
                    Toast.makeText(getContext(), "加载失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

        });
    }

    /**
     * Resetting to page 1 makes the next response replace the list and adapter. The keyword and
     * region replace the previous ones, while latlng is kept.
     */
    public void refreshWzaPoiList(String xzqh,String keyword) {
        mCurrPage = 1;
        searchKey = keyword;
        mXzqh=xzqh;
        loadWzaData();
    }

}
