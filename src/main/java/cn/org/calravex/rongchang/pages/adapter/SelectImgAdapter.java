/*
 * Shows the selected images, each a File or a String path loaded with Glide, followed by an add
 * tile while fewer than five images are present. getItemViewType puts the add tile at the position
 * equal to the list size, and onCreateViewHolder picks its layout by that type. The adapter
 * handles clicks on the add tile and on each delete icon itself. It tells them apart by view id,
 * reads the position from the view tag, and forwards them with a spoken prompt to
 * OnSelectImgClickListener; image taps go to onItem.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class SelectImgAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private static final int ADD_IMG = 0;
    private static final int SELECT_IMG = 1;

    private Context mContext;
    private List<Object> mList;
    private OnSelectImgClickListener onSelectImgClickListener;
    /**
     * When true the list is view-only: the add tile gets no click handler and every delete icon is
     * hidden.
     */
    private boolean goneDelete;//add,delete

    public SelectImgAdapter(Context context, List<Object> data, boolean g) {
        mContext = context;
        mList =data;
        goneDelete = g;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ADD_IMG) {
            return new AddImgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_img_add, parent, false));
        }else{
            return new SelectImgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_img, parent, false));
        }
    }

    /**
     * Replaces the list reference and rebinds every row, which also refreshes the position tags
     * and the positions captured by the image click handlers.
     */
    public void setDatas(List<Object> captureByteArrayList) {
        this.mList =captureByteArrayList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddImgViewHolder) {
            AddImgViewHolder addImgViewHolder = (AddImgViewHolder) holder;
            if (!goneDelete) {
                addImgViewHolder.main.setTag(position);
                addImgViewHolder.main.setOnClickListener(this);
            }
        }else{
            SelectImgViewHolder selectImgViewHolder = (SelectImgViewHolder) holder;
            // Any element that is not a File is cast to String, so the list may hold only those
            // two types.
            Glide.with(mContext).load(mList.get(position) instanceof File?(File)mList.get(position):(String)mList.get(position)).into(selectImgViewHolder.iv);
            if (goneDelete) {
                selectImgViewHolder.delete.setVisibility(View.GONE);
            }else {
                selectImgViewHolder.delete.setTag(position);
                selectImgViewHolder.delete.setOnClickListener(this);
            }
            selectImgViewHolder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onSelectImgClickListener != null) onSelectImgClickListener.onItem(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile sits right after the last image; with 5 images getItemCount is 5, so
        // position 5 is never requested and no add tile appears.
        return position==mList.size()?ADD_IMG:SELECT_IMG;
    }

    @Override
    public int getItemCount() {
        // With 3 images this returns 4 (3 images plus the add tile); from 5 images on it returns
        // the list size and shows no add tile.
        return mList.size()<5?mList.size()+1:mList.size();
    }

    @Override
    public void onClick(View v) {
        // Both views routed here get an Integer tag in onBindViewHolder before this listener is
        // set on them, so the cast has a value to read.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.item_img_add:
                if(onSelectImgClickListener != null){
                    onSelectImgClickListener.addImg();
                    TtsManager.getInstance().speakYuyin("添加图片");
                }
                break;
            case R.id.item_img_delete:
                if(onSelectImgClickListener != null){
                    TtsManager.getInstance().speakYuyin("删除图片");
                    onSelectImgClickListener.deleteItem(position);
                }
                break;
        }
    }

    class AddImgViewHolder extends RecyclerView.ViewHolder{
        LinearLayout main;

        public AddImgViewHolder(View itemView) {
            super(itemView);
            main = itemView.findViewById(R.id.item_img_add);
        }
    }

    class SelectImgViewHolder extends RecyclerView.ViewHolder{
        ImageView iv;
        ImageView delete;

        public SelectImgViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.item_img_iv);
            delete = itemView.findViewById(R.id.item_img_delete);
        }
    }

    public void setOnSelectImgClickListener(OnSelectImgClickListener onSelectImgClickListener) {
        this.onSelectImgClickListener = onSelectImgClickListener;
    }

    public interface OnSelectImgClickListener{
        void addImg();
        void deleteItem(int position);
        void onItem(int position);
    }
}
