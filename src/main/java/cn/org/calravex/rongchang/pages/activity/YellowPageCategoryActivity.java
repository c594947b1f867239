/*
 * Fetches the yellow-page categories from the server, lists their names and opens the one the user
 * taps. loadCategories fills mCategories and builds an adapter of names in the same order. The
 * item click listener maps a row position back through mCategories to the category it passes to
 * openCategory.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseYellowPageCategoryList;
import cn.org.calravex.rongchang.bean.YellowPageCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the yellow-page categories from the server; tapping one opens its cards in
 * YellowPagePoiActivity.
 */
public class YellowPageCategoryActivity extends BaseActivity {

    private ListView mListView;
    /**
     * Shared by the load callback and the click listener. Row n shows the name of
     * mCategories.get(n), so the list and the adapter must be filled together.
     */
    private final List<YellowPageCategory> mCategories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellow_page_category);
        initTitle();

        mListView = findViewById(R.id.lv_category);
        // Until the first load succeeds the list has no adapter and so no rows, so this listener
        // cannot run against an empty mCategories.
        mListView.setOnItemClickListener((parent, view, position, id) -> openCategory(mCategories.get(position)));
        loadCategories();

        super.autoSetTheme(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.title_tx)).setText("生活服务");
        // Clears the action bar's own title so that only the title_tx text shows.
        super.setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void loadCategories() {
        ApiClient.listYellowPageCategories(new BaseObserver<ResponseBase<ResponseYellowPageCategoryList>>(this) {
            @Override
            protected void onBaseNext(ResponseBase<ResponseYellowPageCategoryList> response) {
                // A null data object or a null list yields an empty list and an adapter with no
                // rows. Each successful load replaces the previous adapter.
                mCategories.clear();
                if (response.getData() != null && response.getData().list != null) {
                    mCategories.addAll(response.getData().list);
                }
                // Example: categories [A, B] give the names ["A", "B"], and tapping row 1 opens B.
                List<String> names = new ArrayList<>();
                for (YellowPageCategory category : mCategories) {
                    names.add(category.getName());
                }
                mListView.setAdapter(new ArrayAdapter<>(YellowPageCategoryActivity.this, R.layout.item_yellow_page_category, R.id.tv_category_name, names));
            }

            @Override
            protected void onBaseError(Throwable e) {
            }

            @Override
            protected boolean isNeedProgressDialog() {
                // The list loads without a progress dialog, and on failure it stays as it was.
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }
        });
    }

    private void openCategory(YellowPageCategory category) {
        TtsManager.getInstance().speakYuyin(category.getName());
        Intent intent = new Intent(this, YellowPagePoiActivity.class);
        intent.putExtra("categoryId", category.getId());
        intent.putExtra("title", category.getName());
        startActivity(intent);
    }
}
