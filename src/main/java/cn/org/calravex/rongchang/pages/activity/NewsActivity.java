/*
 * Shows a paged news list under a banner carousel, with a row of category tabs that filter the
 * list. Pull-to-refresh, load-more and tab taps all end in loadNewsData, which requests the page
 * held in mCurrPage for the current category. A page-1 response rebuilds the adapter; a later page
 * appends to mList. mCurrPage and category are shared state: refresh and tab selection reset the
 * page to 1 before loading, and each successful response advances it. Tapping a banner or list
 * item speaks its title aloud, then opens a web view if the item has a link.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestPage;
import cn.org.calravex.rongchang.base.network.response.NewsPageInfo;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.utils.UtilCollection;
import cn.org.calravex.rongchang.base.utils.UtilString;
import cn.org.calravex.rongchang.bean.NewsInfo;
import cn.org.calravex.rongchang.bean.SwiperNewsInfo;
import cn.org.calravex.rongchang.pages.adapter.NewsAdapter;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NewsActivity extends BaseActivity {
	private static final String TAG = NewsActivity.class.getSimpleName();
	/**
	 * Page number the next list request asks for. Only a successful response advances it; page 1
	 * means the list is rebuilt rather than appended to.
	 */
	private int mCurrPage = 1;

	private final int mPageSize = 10;
	/**
	 * Category string sent with every list request. It starts empty and becomes the displayed text
	 * of whichever tab was last selected.
	 */
	private String category = "";

	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;

	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	@BindView(R.id.xb_news)
	XBanner mXBanner;

	/**
	 * Backing list shared with mAdapter: replaced on each page-1 response and appended to for
	 * later pages.
	 */
	private ArrayList<NewsInfo> mList;
	NewsAdapter mAdapter;
    /**
     * Raw banner records, kept so a banner click position can be mapped back to its NewsInfo.
     */
    private List<NewsInfo> mSwiperList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		ButterKnife.bind(this);

		initTitle();

		refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshProductList();
        });

		refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadMoreProductList();
        });

		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		mXBanner.setOnItemClickListener((banner, model, view, position) -> {
           // Ignores clicks whose position has no record, e.g. position 3 when only 3 records
           // (indices 0 to 2) loaded, or any click before the banner request returns.
           if (mSwiperList == null || mSwiperList.size() < position + 1) {
               Log.e(TAG, "XBanner数组越界");
               return;
           }
            viewNewsDetail(mSwiperList.get(position));
        });

        // Outline clipping needs API 21 or later; it rounds the banner corners with a 10-pixel
        // radius.
        if (Build.VERSION.SDK_INT >= 21) {
            mXBanner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10.0f);
                }
            });
            mXBanner.setClipToOutline(true);
        }

		// Both requests go out together and fill the banner and the list independently of each
		// other.
		loadSwiper();
		loadNewsData();

        super.autoSetTheme(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initTitle() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			TextView titleText = (TextView) findViewById(R.id.title_tx);
			titleText.setText("新闻");
			titleText.setTextColor(Color.rgb(0, 0, 0));
			setTitle("");

			getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * 加载轮播图
	 */
	private void loadSwiper() {
	    // Asks for a page of 3 using mCurrPage, which is still 1 during onCreate, and an empty
	    // category string instead of the selected one.
	    RequestPage mRequestPage = new RequestPage(mCurrPage, 3);
	    ApiClient.listNews("", mRequestPage, new BaseObserver<ResponseBase<NewsPageInfo>>(this) {
            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected void onBaseNext(ResponseBase<NewsPageInfo> response) {
                // Wraps each record in SwiperNewsInfo, which the binder below reads through
                // BaseBannerInfo for its title and image URL.
                mSwiperList = response.getData().records;
                if (mSwiperList != null) {
                    List<SwiperNewsInfo> swiperList = new LinkedList<>();
                    for (NewsInfo item : mSwiperList) {
                        swiperList.add(new SwiperNewsInfo(item));
                    }
                    mXBanner.setBannerData(R.layout.item_news_swiper, swiperList);
                    // Binds each banner page: sets the title text and loads the image into the
                    // page's ImageView with Glide.
                    mXBanner.loadImage((banner, model, view, position) -> {
                        BaseBannerInfo baseBannerInfo = (BaseBannerInfo) model;
                        TextView titleTx = view.findViewById(R.id.tv_news_swiper_title);
                        titleTx.setText(baseBannerInfo.getXBannerTitle());
                        ImageView imageView = view.findViewById(R.id.iv_news_swiper_image);
                        Glide.with(NewsActivity.this).load(baseBannerInfo.getXBannerUrl()).into(imageView);
                    });
                }
            }

            @Override
            protected void onBaseError(Throwable e) {

            }
        });
    }

	private void loadNewsData() {
		// Captures the page at send time because a refresh or tab change may reset mCurrPage
		// before this response arrives; the response is handled as the page it asked for.
		final int requestPage = mCurrPage;
		RequestPage mRequestPage = new RequestPage(requestPage, mPageSize);
		ApiClient.listNews(category, mRequestPage, new BaseObserver<ResponseBase<NewsPageInfo>>(this) {
			@Override
			protected String getTitleMsg() {
				return null;
			}

			@Override
			protected boolean isNeedProgressDialog() {
				return false;
			}

			@Override
			protected void onBaseNext(ResponseBase<NewsPageInfo> response) {
				// An empty result is announced by speech and a toast on any page, including a
				// load-more past the last page.
				if (response.getData().records == null || response.getData().records.size() == 0) {
					TtsManager.getInstance().speakYuyin("暂时没有内容");
					Toast.makeText(NewsActivity.this, "暂时没有内容", Toast.LENGTH_SHORT).show();
				}

				// Page 1 stops both indicators, turns load-more back on in case an earlier empty
				// page disabled it, and builds a fresh list and adapter.
				if (requestPage == 1) {
					refreshLayout.finishRefresh();
					refreshLayout.finishLoadMore();
					refreshLayout.setEnableLoadMore(true);
					mList = new ArrayList<NewsInfo>();
					List<NewsInfo> list = response.getData().records;
					if (list != null) {
						mList.addAll(list);
					}
					mAdapter = new NewsAdapter(NewsActivity.this, mList, info -> {
                        viewNewsDetail(info);
                    });
					recyclerView.setAdapter(mAdapter);

				} else {
					// Appending needs mList and mAdapter, which only a page-1 response creates.
					refreshLayout.finishLoadMore();

					if (response.getData().records != null) {
						mList.addAll(response.getData().records);
					}
					mAdapter.notifyDataSetChanged();
				}

				// An empty or null page turns load-more off until page 1 is loaded again.
				if (UtilCollection.isEmpty(response.getData().records)) {
					refreshLayout.setEnableLoadMore(false);
				}
				// Advances from the requested page. For example, a page-2 response sets mCurrPage
				// to 3, even when that page came back empty.
				mCurrPage = requestPage + 1;
			}

			@Override
			protected void onBaseError(Throwable throwable) {
				// Only stops the indicators; mCurrPage is left unchanged, so the next load-more
				// requests the same page again.
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
			}
		});
	}

	private void refreshProductList() {
		// Resetting to 1 sends the response down the rebuild branch, which discards the old list.
		mCurrPage = 1;
		loadNewsData();
	}

	/**
	 * 加载更多
	 */
	private void loadMoreProductList() {
		// Requests whatever page the last successful response left in mCurrPage.
		loadNewsData();
	}

	private void viewNewsDetail(NewsInfo newsInfo) {
		// The title is spoken even when there is nothing to open. Navigation stops only when both
		// the link and the detail link are blank.
		if (newsInfo == null) {
			return;
		}
        TtsManager.getInstance().speakYuyin(newsInfo.getTitle());

		if (UtilString.isBlank(newsInfo.getLink()) && UtilString.isBlank(newsInfo.getDetailLink())) {
			return;
		}

        Intent intent = new Intent(NewsActivity.this, WebViewActivity.class);
        // The url extra is the value UtilString.isEmpty returns for the link and the detail link.
        intent.putExtra("url", UtilString.isEmpty(newsInfo.getLink(), newsInfo.getDetailLink()));
		startActivity(intent);
    }

    /**
     * Each of the six tab handlers passes the id of its own tab's text view.
     */
    @OnClick(R.id.ll_category_gcgz)
    void onClickGzgz() {
        selectNewsCategory(R.id.tv_category_gcgz);
    }
    @OnClick(R.id.ll_category_tjcl)
    void onClickTjcl() {
        selectNewsCategory(R.id.tv_category_tjcl);
    }
    @OnClick(R.id.ll_category_jcdt)
    void onClickJcdt() {
        selectNewsCategory(R.id.tv_category_jcdt);
    }
    @OnClick(R.id.ll_category_mtbd)
    void onClickMtbd() {
        selectNewsCategory(R.id.tv_category_mtbd);
    }
    @OnClick(R.id.ll_category_fwzn)
    void onClickFwzn() {
        selectNewsCategory(R.id.tv_category_fwzn);
    }
    @OnClick(R.id.ll_category_xkt)
    void onClickXkt() {
        selectNewsCategory(R.id.tv_category_xkt);
    }

    /**
     * Walks all six tab ids, bolding the matching one and un-bolding the rest. For the match it
     * resets to page 1, takes the tab's label as the category, speaks it and reloads. For example,
     * tapping ll_category_jcdt bolds tv_category_jcdt and requests page 1 of that label's
     * category.
     */
    private void selectNewsCategory(int listeningId) {
        int ids[] ={R.id.tv_category_gcgz, R.id.tv_category_tjcl, R.id.tv_category_jcdt, R.id.tv_category_mtbd, R.id.tv_category_fwzn, R.id.tv_category_xkt};
        for (int i = 0; i < ids.length; i++) {
            TextView item = findViewById(ids[i]);
            if (listeningId == ids[i]) {
                item.setTypeface(Typeface.DEFAULT_BOLD);
                mCurrPage = 1;
                category = item.getText().toString();
                TtsManager.getInstance().speakYuyin(category);
                loadNewsData();
            } else {
                item.setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
