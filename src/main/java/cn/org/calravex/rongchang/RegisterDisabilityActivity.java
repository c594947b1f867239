/*
 * Lets a user pick a disability type and level from a grid, stores the choice in a registration
 * request, and submits it. onCreate reads the request and an entry flag from the intent, then
 * loads the type list from the server. The load callback fills the shared lists and, when entered
 * from user info, restores the saved selection before the grid adapter is built. Tapping a grid
 * cell opens a level dialog whose callback writes mResponseDisabilityBean, mLastSelectPosition and
 * requestRegister, then redraws the grid. Both the next and skip buttons submit the same
 * requestRegister, and the response decides whether to close or move on.
 */
package cn.org.calravex.rongchang;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestRegister;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseDisability;
import cn.org.calravex.rongchang.base.network.response.ResponseDisabilityBean;
import cn.org.calravex.rongchang.base.network.response.ResponseRegister;
import cn.org.calravex.rongchang.base.widget.MyGridView;
import cn.org.calravex.rongchang.bean.UserInfo;
import cn.org.calravex.rongchang.pages.activity.BaseActivity;
import cn.org.calravex.rongchang.pages.activity.RegisterSettingActivity;
import cn.org.calravex.rongchang.pages.fragment.ShowChoiceDayDlg;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegisterDisabilityActivity extends BaseActivity {


    @BindView(R.id.mgv_register_disability_type)
    MyGridView mMgvType;

    @BindView(R.id.view_next)
    TextView tvNext;

    private DisablityTypeListAdapter mDisablityTypeListAdapter;
    private boolean mIsComeFromUserInfo = false;

    /**
     * Speaks the back label through text-to-speech before closing, so the spoken cue matches the
     * button.
     */
    @OnClick(R.id.btn_view_back)
    void btnClickBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    /**
     * Speaks the button's current text, which may have been changed to the finishing label in
     * onCreate, then submits whatever type and level requestRegister holds.
     */
    @OnClick(R.id.view_next)
    void next() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_next, this));
        updateUserInfo();
    }

    /**
     * Skip sends the same request as next; it does not clear a type or level that was already
     * chosen.
     */
    @OnClick(R.id.btn_skip)
    void skip() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_skip, this));
        updateUserInfo();
    }

    @BindView(R.id.btn_skip)
    View areaSkip;

    /**
     * requestRegister and the entry flag must be read before getDisabilityInfo, because the load
     * callback writes the restored type and level into requestRegister.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_disability2);
        ButterKnife.bind(this);
        requestRegister = (RequestRegister) getIntent().getSerializableExtra("requestRegister");
        mIsComeFromUserInfo = getIntent().getBooleanExtra("tag_from_user_info_come", false);

        getDisabilityInfo();

        // When opened from the user-info screen with a stored user, the page acts as an editor:
        // the next button gets the finishing label and skip is removed.
        if (mIsComeFromUserInfo) {
            UserInfo user = TianjinAccessibilityApplication.getInstance().getUser_2();
            Log.e("test", String.valueOf(user));
            if (user != null) {
                tvNext.setText("完成");
                areaSkip.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Loads the type and level lists through ApiClient; BaseObserver shows a progress dialog while
     * the call runs, and the grid is built only in the success callback.
     */
    private void getDisabilityInfo() {
        ApiClient.getDisabilityInfo(new BaseObserver<ResponseBase<ResponseDisability>>(this) {
            @Override
            protected void onBaseNext(ResponseBase<ResponseDisability> responseBase) {
                try {
                    ResponseDisability responseDisability = responseBase.getData();
                    if (responseDisability != null && responseDisability.disabilityInfo != null) {
                        for (ResponseDisabilityBean responseDisabilityBean : responseDisability.disabilityInfo) {
                            Log.e("test", responseDisabilityBean.toString());
                        }
                    }
                    if (responseDisability != null && responseDisability.disabilityLevel != null) {
                        for (String s : responseDisability.disabilityLevel) {
                            Log.e("test", s);
                        }
                    }
                    // A null response, or null lists inside it, counts as size 0, so nothing is
                    // appended and the grid still gets built below with whatever the lists already
                    // hold.
                    int size = responseDisability != null && responseDisability.disabilityInfo != null ? responseDisability.disabilityInfo.size() : 0;
                    if (size > 0) {
                        mListBeanInfo.addAll(responseDisability.disabilityInfo);
                    }
                    size = responseDisability != null && responseDisability.disabilityLevel != null ? responseDisability.disabilityLevel.size() : 0;
                    if (size > 0) {
                        mListLevel.addAll(responseDisability.disabilityLevel);
                    }

                    // Restores the user's saved choice. The stored level is one-based and the grid
                    // uses a zero-based index, so a stored level of 3 becomes mLastSelectPosition
                    // 2; a stored level of 0 becomes -1, meaning no level.
                    if (mIsComeFromUserInfo) {
                        UserInfo user = TianjinAccessibilityApplication.getInstance().getUser_2();
                        if (user != null) {
                            int disabilityType = user.getDisabilityType();
                            int disabilityLevel = user.getDisabilityLevel();

                            mLastSelectPosition = disabilityLevel - 1;
                            // Matches the saved type by id against the freshly loaded beans; the
                            // first match wins.
                            for (ResponseDisabilityBean disabilityBean : mListBeanInfo) {
                                if (disabilityBean.id == disabilityType) {
                                    mResponseDisabilityBean = disabilityBean;
                                    break;
                                }
                            }
                            // When no loaded bean has the saved id, the entry at index 7 is used,
                            // the same position the grid treats as the no-disability row.
                            if (mResponseDisabilityBean == null) {
                                mResponseDisabilityBean = mListBeanInfo.get(7);
                            }

                            // Writes the restored choice back into the request so pressing next
                            // unchanged resends the same values, e.g. index 2 is sent as level
                            // "3".
                            requestRegister.disabilityType = String.valueOf(mResponseDisabilityBean.id);
                            requestRegister.disabilityLevel = String.valueOf(mLastSelectPosition + 1);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even if the block above threw, so the grid shows whatever was appended to
                // the lists before the failure.
                showLvShowDataAdapter();
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException error = (AppException) e;
                }
            }


        });
    }

    /**
     * Registration payload passed in by the previous screen; the dialog callback and the restore
     * step overwrite its type and level as strings.
     */
    private RequestRegister requestRegister;
    /**
     * Beans backing the grid, filled once per successful load; getView and the restore step both
     * index into it.
     */
    private final List<ResponseDisabilityBean> mListBeanInfo = new ArrayList<>();
    /**
     * Level names from the server; filled here, while the dialog builds its own fixed label list
     * instead.
     */
    private final List<String> mListLevel = new ArrayList<>();

    /**
     * Sends requestRegister to the server. On success, the user-info route just closes, while the
     * registration route opens RegisterSettingActivity and then closes this page.
     */
    private void updateUserInfo() {
        ApiClient.updateUserInfo(requestRegister, new BaseObserver<ResponseBase<ResponseRegister>>(this) {
            @Override
            protected void onBaseNext(ResponseBase<ResponseRegister> responseLoginBeanResponseBase) {
                try {
                    if (mIsComeFromUserInfo) {
                        finish();
                        return;
                    }
                    Intent intent = new Intent(RegisterDisabilityActivity.this, RegisterSettingActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException error = (AppException) e;
                }
            }


        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the adapter on the first call and only redraws after that, so the grid keeps one
     * adapter instance over repeated loads.
     */
    private void showLvShowDataAdapter() {

        if (mDisablityTypeListAdapter == null) {
            mDisablityTypeListAdapter = new DisablityTypeListAdapter();
            mMgvType.setAdapter(mDisablityTypeListAdapter);
        } else {
            mDisablityTypeListAdapter.notifyDataSetChanged();
        }
    }


    //残疾的类型信息
    private ResponseDisabilityBean mResponseDisabilityBean;

    /**
     * Zero-based level index 0 to 3 for the chosen type, or -1 when no level applies, including
     * the no-disability choice. The request always receives this value plus one.
     */
    private int mLastSelectPosition = -1;

    /**
     * Grid adapter over mListBeanInfo that also acts as the click listener for every cell, reading
     * the clicked bean back from the cell's tag.
     */
    class DisablityTypeListAdapter extends BaseAdapter implements View.OnClickListener {
        @Override
        public int getCount() {
            return mListBeanInfo != null ? mListBeanInfo.size() : 0;
        }

        @Override
        public ResponseDisabilityBean getItem(int i) {
            return mListBeanInfo.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Standard view-holder reuse: a recycled cell keeps its holder in the tag, so each
            // lookup by id happens once per inflated cell.
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(RegisterDisabilityActivity.this).inflate(R.layout.activity_register_disability2_item, null);
                holder = new ViewHolder();
                holder.mArea = view.findViewById(R.id.area_disability_child_item_content);
                holder.mIvPic = view.findViewById(R.id.iv_disability_child_item_pic);
                holder.mItem1 = view.findViewById(R.id.area_disability_child_item_item1);
                holder.mItem2 = view.findViewById(R.id.area_disability_child_item_item2);
                holder.mItem3 = view.findViewById(R.id.area_disability_child_item_item3);
                holder.mItem4 = view.findViewById(R.id.area_disability_child_item_item4);
                holder.mItem5 = view.findViewById(R.id.area_disability_child_item_item5);
                holder.mTvName = view.findViewById(R.id.iv_disability_child_item_name);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }


            final ResponseDisabilityBean info = getItem(i);
            Log.e("test", info.toString());


            //判断数据是否是选中的数据
            boolean isSelect = false;
            if (!(mResponseDisabilityBean == null || mLastSelectPosition == -1)) {
                if (mResponseDisabilityBean.id == info.id && mResponseDisabilityBean.id != 8) {
                    Log.e("test", mLastSelectPosition + "   " + mResponseDisabilityBean.toString());
                    isSelect = true;
                }
            }

            // Hides all five markers first and then shows the one for the chosen level, e.g.
            // mLastSelectPosition 1 shows mItem2. Indexes outside 0 to 3 leave every marker
            // hidden.
            if (isSelect) {
                holder.mItem1.setVisibility(View.INVISIBLE);
                holder.mItem2.setVisibility(View.INVISIBLE);
                holder.mItem3.setVisibility(View.INVISIBLE);
                holder.mItem4.setVisibility(View.INVISIBLE);
                holder.mItem5.setVisibility(View.INVISIBLE);

                if (mLastSelectPosition == 0) {
                    holder.mItem1.setVisibility(View.VISIBLE);
                } else if (mLastSelectPosition == 1) {
                    holder.mItem2.setVisibility(View.VISIBLE);
                } else if (mLastSelectPosition == 2) {
                    holder.mItem3.setVisibility(View.VISIBLE);
                } else if (mLastSelectPosition == 3) {
                    holder.mItem4.setVisibility(View.VISIBLE);
                }
            } else {
                // With a bean of id 8 chosen, only the cell at grid position 7 shows the fifth
                // marker; every other cell has all markers hidden.
                if (mResponseDisabilityBean != null && mResponseDisabilityBean.id == 8) {
                    if (i == 7) {
                        //已经选中无残疾
                        holder.mItem5.setVisibility(View.VISIBLE);
                    } else {
                        holder.mItem1.setVisibility(View.INVISIBLE);
                        holder.mItem2.setVisibility(View.INVISIBLE);
                        holder.mItem3.setVisibility(View.INVISIBLE);
                        holder.mItem4.setVisibility(View.INVISIBLE);
                        holder.mItem5.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.mItem1.setVisibility(View.INVISIBLE);
                    holder.mItem2.setVisibility(View.INVISIBLE);
                    holder.mItem3.setVisibility(View.INVISIBLE);
                    holder.mItem4.setVisibility(View.INVISIBLE);
                    holder.mItem5.setVisibility(View.INVISIBLE);
                }

            }


            holder.mTvName.setText(info.disabilityName);
            // Picks the icon by exact name match; a name outside these eight keeps whatever image
            // the cell already had.
            if ("视力残疾".equals(info.disabilityName)) {
                holder.mIvPic.setImageResource(R.mipmap.shili_icon);
            } else if ("听力残疾".equals(info.disabilityName)) {
                holder.mIvPic.setImageResource(R.mipmap.tingli_icon);
            } else if ("言语残疾".equals(info.disabilityName)) {
                holder.mIvPic.setImageResource(R.mipmap.yanyu_icon);
            } else if ("肢体残疾".equals(info.disabilityName)) {
                holder.mIvPic.setImageResource(R.mipmap.zhiti_icon);
            } else if ("智力残疾".equals(info.disabilityName)) {
                holder.mIvPic.setImageResource(R.mipmap.zhili_icon);
            } else if ("精神残疾".equals(info.disabilityName)) {
                holder.mIvPic.setImageResource(R.mipmap.jingshen_icon);
            } else if ("多重残疾".equals(info.disabilityName)) {
                holder.mIvPic.setImageResource(R.mipmap.duochong_icon);
            } else if ("无残疾".equals(info.disabilityName)) {
                holder.mIvPic.setImageResource(R.mipmap.wucanji_icon);
            }

            // Stores the bean on the clickable area so onClick can recover which type was tapped.
            holder.mArea.setTag(info);
            holder.mArea.setOnClickListener(this);
            return view;
        }

        /**
         * Speaks the tapped type's name, then opens the level dialog for it; the selection changes
         * only when the dialog's callback runs.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.area_disability_child_item_content) {
                //用户选择了残疾的类型
                final ResponseDisabilityBean info = (ResponseDisabilityBean) view.getTag();
                TtsManager.getInstance().speakYuyin(info.disabilityName);
                ArrayList<String> levelList = new ArrayList<>();
                // The dialog always gets four entries; for the no-disability type, only the first
                // has a label and the other three are empty strings.
                if ("无残疾".equals(info.disabilityName)) {
                    levelList.add("无残疾");
                    levelList.add("");
                    levelList.add("");
                    levelList.add("");
                } else {
                    levelList.add("一级残疾");
                    levelList.add("二级残疾");
                    levelList.add("三级残疾");
                    levelList.add("四级残疾");
                }


                // The dialog pre-marks the current level only when the same type is tapped again;
                // a different type opens with -1, so no level is marked.
                int previewSelect = -1;
                if (mResponseDisabilityBean != null && mResponseDisabilityBean.id == info.id) {
                    previewSelect = mLastSelectPosition;
                }

                // The callback receives a view whose tag is cast to an int index. It commits the
                // tapped type, stores the index, or -1 for the no-disability type, and mirrors
                // both into the request before redrawing the grid.
                ShowChoiceDayDlg.showDlg(getSupportFragmentManager(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mResponseDisabilityBean = info;
                        int tag = (int) view.getTag();
                        if ("无残疾".equals(mResponseDisabilityBean.disabilityName)) {
                            mLastSelectPosition = -1;
                        } else {
                            mLastSelectPosition = tag;
                        }

                        // Example: choosing type id 3 with index 1 sets disabilityType "3" and
                        // disabilityLevel "2"; the no-disability choice always sends level "0".
                        if (requestRegister != null) {
                            requestRegister.disabilityType = String.valueOf(mResponseDisabilityBean.id);
                            requestRegister.disabilityLevel = String.valueOf(mLastSelectPosition + 1);
                            Log.e("test", requestRegister.disabilityType);
                        }
                        notifyDataSetChanged();
                    }
                }, levelList, previewSelect, info.disabilityName);
            }
        }

        /**
         * Holds the cell's views; mItem1 to mItem4 mark levels one to four and mItem5 marks the
         * no-disability cell.
         */
        class ViewHolder {
            View mArea;
            ImageView mIvPic;
            TextView mTvName;

            View mItem1, mItem2, mItem3, mItem4, mItem5;
        }
    }
}
