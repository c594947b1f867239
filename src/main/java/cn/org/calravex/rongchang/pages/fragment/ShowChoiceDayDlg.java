/*
 * Shows a list of strings in a dialog, with one row marked as the current choice, and reports
 * which row the user taps. showDlg keeps the listener in a static field and passes the list,
 * selected index and title as arguments. onCreateView reads them back into fields that the inner
 * adapter uses directly. Tapping a non-empty row speaks its text, calls the listener with the row
 * view and dismisses the dialog.
 */
package cn.org.calravex.rongchang.pages.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;

import java.util.ArrayList;

/**
 * Single-choice list dialog. The OK listener is held in a static field, so showing another
 * instance replaces it, and cancelling or dismissing any instance clears it for all, except when
 * the activity is being recreated for a configuration change.
 */
public class ShowChoiceDayDlg extends DialogFragment implements View.OnClickListener {
    /**
     * The same key holds the list in both the arguments bundle and the saved-state bundle, so
     * onCreateView can read either.
     */
    public static final String Tag_BundleKey_Show_List = "Tag_BundleKey_Show_List";
    private TextView mTvTitle;
    private ListView mLVShow;
    private ArrayList<String> mList;
	private int mSelectPosition;
	private String mTitle;
	private static View.OnClickListener sOnClickOkListener;

	/**
	 * Returns the dialog already shown. The caller's listener receives the tapped row view, whose
	 * tag is the row's Integer position.
	 */
	public static DialogFragment showDlg(FragmentManager fm, View.OnClickListener onClickOkListener,
	                                     ArrayList<String> list, int selectPosition, String title) {
		sOnClickOkListener = onClickOkListener;
		ShowChoiceDayDlg dlg = new ShowChoiceDayDlg();
		Bundle bundle = new Bundle();
		bundle.putSerializable(Tag_BundleKey_Show_List, list);
		bundle.putInt("tag_position", selectPosition);
		bundle.putString("tag_title", title);
		dlg.setArguments(bundle);
		dlg.show(fm, null);
		return dlg;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置Dialog的格式
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.custom_dlg);
	}

	/**
	 * Saves the same three values under the same keys as the arguments, so a restored instance
	 * rebuilds the same list.
	 */
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(Tag_BundleKey_Show_List, mList);
		outState.putInt("tag_position", mSelectPosition);
		outState.putString("tag_title", mTitle);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	                         final Bundle savedInstanceState) {
		// Arguments take priority over saved state. Saved state is read only when no arguments
		// were set, which never happens for dialogs built by showDlg.
		Bundle bundle = savedInstanceState;
		if (getArguments() != null) {
			bundle = getArguments();
		}
		if (bundle != null) {
			mList = (ArrayList<String>) bundle.getSerializable(Tag_BundleKey_Show_List);
			mSelectPosition = bundle.getInt("tag_position");
			mTitle = bundle.getString("tag_title");
		}
		View view = inflater.inflate(R.layout.dlg_show_choice_day_list, container);
		mTvTitle = view.findViewById(R.id.dlg_tiltle);
		mLVShow = view.findViewById(R.id.lv_dlg_choice);

		// The adapter holds no copy of the data: it reads mList and mSelectPosition from this
		// fragment each time it binds a row.
		ShowChoiceDayInfoAdapter adapter = new ShowChoiceDayInfoAdapter(getActivity());
		mLVShow.setAdapter(adapter);
		mTvTitle.setText(mTitle);
		return view;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
		// For example, a 1080-pixel-wide display gives 1080 × 0.7 = 756.
		lp.width = (int) (display.getWidth() * 0.7f); // 宽度为屏幕宽度的0.70

		getDialog().setCanceledOnTouchOutside(true);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
	    dismissSetInfoNull();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
	    dismissSetInfoNull();
    }

	/**
	 * Both onCancel and onDismiss call this, so it can run twice for one close. Clearing the field
	 * twice does no harm.
	 */
	private void dismissSetInfoNull() {
		if (getActivity() != null && getActivity().isChangingConfigurations()) {
			return;
		}
		sOnClickOkListener = null;
	}

	class ShowChoiceDayInfoAdapter extends BaseAdapter implements View.OnClickListener {
		private Activity mActivity;

		public ShowChoiceDayInfoAdapter(Activity mActivity) {
			this.mActivity = mActivity;
		}

		@Override
		public int getCount() {
			// A missing list shows as empty, so getItem is never reached with a null mList.
			return mList != null ? mList.size() : 0;
		}

		@Override
		public String getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: the ViewHolder is made once per inflated row and then reused from
			// the view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.dlg_show_choice_day_list_item, null);
				holder = new ViewHolder();
				holder.mArea = convertView.findViewById(R.id.area_show_choice_day_info_dlg_item);
				holder.tvInfo = convertView.findViewById(R.id.tv_show_choice_day_info);
				holder.view = convertView.findViewById(R.id.view);
				holder.ivState = convertView.findViewById(R.id.iv_show_choice_day_state);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String info = getItem(position);
			// mSelectPosition is fixed when the dialog is created and is not changed by a tap. For
			// example, with 2, only the third row shows the "yes" icon.
			if (position == mSelectPosition) {
				holder.ivState.setImageResource(R.mipmap.ic_choice_state_yes);
			} else {
				holder.ivState.setImageResource(R.mipmap.ic_choice_state_no);
			}
			holder.tvInfo.setText(info);

			// Empty or null strings become rows that cannot be tapped, with the icon and divider
			// hidden. The else branch clears the tag and listener because a recycled row may still
			// carry them from an earlier position.
			if(!TextUtils.isEmpty(info)) {
				holder.mArea.setTag(position);
				holder.mArea.setOnClickListener(this);
				holder.ivState.setVisibility(View.VISIBLE);
				holder.view.setVisibility(View.VISIBLE);
			}else{
				holder.mArea.setTag(null);
				holder.mArea.setOnClickListener(null);
				holder.ivState.setVisibility(View.INVISIBLE);
				holder.view.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.area_show_choice_day_info_dlg_item:
					// With no listener set, a tap does nothing and the dialog stays open.
					if (null != sOnClickOkListener) {
						TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_show_choice_day_info, v));
						// The listener runs before dismiss, because dismiss leads to onDismiss,
						// which clears sOnClickOkListener.
						sOnClickOkListener.onClick(v);
						ShowChoiceDayDlg.this.dismiss();
					}
					break;
			}

		}

		/**
		 * Caches the row's child views so getView does not look them up again for a recycled row.
		 */
		class ViewHolder {
			View mArea;
			TextView tvInfo;
			View view;
			ImageView ivState;
		}

	}
}
