/*
 * Binds a list of feedback entries to swipeable rows. Each row shows the feedback text, a name or
 * phone, the time and the first picture. The adapter is the sliding listener of every row and
 * records the one row whose delete menu opened, so a touch on any other row closes it first. The
 * title width is set from the list width minus 109 dp. A click on the row or on its delete button
 * speaks some text through TtsManager and passes the bound position to the Listener.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.response.FeedbackInfo;
import cn.org.calravex.rongchang.base.utils.StringUtil;
import cn.org.calravex.rongchang.bean.UserInfo;
import cn.org.calravex.rongchang.widget.LeftSlideView;

import com.bumptech.glide.Glide;

import java.util.List;

public class FeedbacksAdapter extends RecyclerView.Adapter<FeedbacksAdapter.ViewHolder> implements LeftSlideView.IonSlidingButtonListener{

    // 当前已打开的侧滑菜单
    private LeftSlideView mMenu = null;

    public interface Listener {
        void onItemClick(FeedbackInfo hisInfo, int position);
        void onDeleteItemClick(int position);
    }

    Context mContext;
    List<FeedbackInfo> mNewsList;
    Listener mListener;

    // recyclerview 宽度
    int mWidth;
    /**
     * width is used in pixels, because onBindViewHolder subtracts a dip2px result from it.
     */
    public FeedbacksAdapter(int width, Context context, List<FeedbackInfo> newsList, Listener listener) {
        this.mContext = context;
        this.mNewsList = newsList;
        this.mListener = listener;
        this.mWidth = width;
    }

    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (LeftSlideView)view;
    }

    /**
     * True while some row's menu is recorded as open, whether or not that row is still on screen.
     */
    public Boolean menuIsOpen() {
        if(mMenu != null){
            return true;
        }
        return false;
    }

    /**
     * Needs a recorded menu: mMenu is dereferenced without a check, so call it only after
     * menuIsOpen() returns true.
     */
    public void closeMenu() {
        mMenu.closeMenu();
        mMenu = null;
    }

    @Override
    public void onDownOrMove(LeftSlideView leftSlideView) {
         if(menuIsOpen()){
             if(mMenu != leftSlideView){
                closeMenu();
             }
         }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View constructionView = LayoutInflater.from(mContext).inflate(R.layout.item_feedback, parent, false);
        FeedbacksAdapter.ViewHolder viewHolder = new ViewHolder(constructionView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final FeedbackInfo hisInfo = mNewsList.get(position);
        // The user comes from the application object on every bind. A non-empty user name is shown
        // in the phone slot, and the feedback's own phone is used only when that name is empty.
        UserInfo mUserInfo = TianjinAccessibilityApplication.getInstance().getUser_2();
        holder.tvTitle.setText(StringUtil.formatStr(hisInfo.getFeedbackContent()));
        holder.tvPhone.setText(TextUtils.isEmpty(mUserInfo.getUserName()) ? StringUtil.formatStr(hisInfo.getUserPhone()) : mUserInfo.getUserName());
        holder.tvTime.setText(StringUtil.formatStr(hisInfo.getFeedbackTime()));
        List<String> tpmcs =  hisInfo.getPicUrlList();
        // Falls back to the placeholder when the URL list is null, empty, or its first entry is
        // empty; otherwise Glide loads the first URL only.
        if (tpmcs == null || tpmcs.size() < 1 || TextUtils.isEmpty(tpmcs.get(0))) {
            holder.imageView.setImageResource(R.mipmap.placeholder_image);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(tpmcs.get(0)).into(holder.imageView);
        }

        // Example: with mWidth 1080 and density 3.0, dip2px(109) is (int)(327 + 0.5) = 327, so the
        // title gets 753 px.
        int width = mWidth - dip2px(mContext, 109);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvTitle.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        holder.tvTitle.setLayoutParams(layoutParams);

        Log.e("test",  width + "   " + mWidth + "   " + dip2px(mContext, 100));
        // position is captured when the row is bound, so the listener gets the index from that
        // bind.
        holder.content.setOnClickListener(v -> {
            if(mListener != null) {
                TtsManager.getInstance().speakYuyin(hisInfo.getFeedbackContent());
                mListener.onItemClick(hisInfo, position);
            }
        });

        holder.tvDelete.setOnClickListener(v -> {
            if(mListener != null) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(holder.tvDelete));
                mListener.onDeleteItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvTime, tvPhone, tvDelete;
        public RelativeLayout content;
        public ImageView imageView;
        public LeftSlideView main;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.layout_content);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            imageView = itemView.findViewById(R.id.image);
            main = itemView.findViewById(R.id.main);
            ((LeftSlideView)itemView).setSlidingButtonListener(FeedbacksAdapter.this);
        }
    }

    /**
     * Converts dp to pixels, adding 0.5 so the truncating cast rounds to the nearest pixel; 109 dp
     * at density 1.5 gives 163.5 + 0.5 = 164.
     */
    public  int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
