/*
 * Hosts walk navigation run by WalkNavigateHelper. onCreate lets the helper build the content
 * view, installs listeners for mode changes and spoken prompts, and starts navigation. It then
 * attaches a route guidance listener that only logs progress. The activity forwards its resume,
 * pause and destroy callbacks to the helper and to MobclickAgent. Once the permission for request
 * code 3001 is granted, it starts the camera view through the helper.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.org.calravex.rongchang.baidu.TtsManager;

import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWNaviStatusListener;
import com.baidu.mapapi.walknavi.adapter.IWRouteGuidanceListener;
import com.baidu.mapapi.walknavi.adapter.IWTTSPlayer;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;
import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;
import com.umeng.analytics.MobclickAgent;

public class WNaviGuideActivity extends Activity {
	private static final String TAG = WNaviGuideActivity.class.getSimpleName();
	/**
	 * Set in onCreate. onResume, onPause and onDestroy use it without a null check and rely on the
	 * lifecycle running onCreate first.
	 */
	private WalkNavigateHelper mNaviHelper;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mNaviHelper.quit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mNaviHelper.resume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mNaviHelper.pause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNaviHelper = WalkNavigateHelper.getInstance();

		// If the helper returns no view or throws, no content view is set and the error is only
		// printed; the setup below still runs.
		try {
			View view = mNaviHelper.onCreate(WNaviGuideActivity.this);
			if (view != null) {
				setContentView(view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mNaviHelper.setWalkNaviStatusListener(new IWNaviStatusListener() {
			@Override
			public void onWalkNaviModeChange(int mode, WalkNaviModeSwitchListener mWalkNaviModeSwitchListener) {
				Log.d(TAG, "onWalkNaviModeChange : " + mode);
				// Hands the requested mode and the helper's own switch listener straight back to
				// switchWalkNaviMode, so the helper carries out the switch itself.
				mNaviHelper.switchWalkNaviMode(WNaviGuideActivity.this, mode, mWalkNaviModeSwitchListener);
			}

			@Override
			public void onNaviExit() {
				Log.d(TAG, "onNaviExit");
			}
		});

		// Every prompt text goes to TtsManager.speak and is also logged. isPreempt is not used,
		// and 0 is returned for each text.
		mNaviHelper.setTTsPlayer(new IWTTSPlayer() {
			@Override
			public int playTTSText(String content, boolean isPreempt) {
				Log.e("test", content);
				TtsManager.getInstance().speak(content);
				return 0;
			}
		});

		// The result of startWalkNavi is only logged. The guidance listener is attached whether
		// navigation started or not.
		boolean hasNavi = mNaviHelper.startWalkNavi(WNaviGuideActivity.this);
		Log.e(TAG, "startWalkNavi result : " + hasNavi);
		mNaviHelper.setRouteGuidanceListener(WNaviGuideActivity.this, new IWRouteGuidanceListener() {
			@Override
			public void onRouteGuideIconUpdate(Drawable drawable) {
			}

			@Override
			public void onRouteGuideKind(RouteGuideKind routeGuideKind) {
				Log.d(TAG, "onRouteGuideKind: " + routeGuideKind);
			}

			@Override
			public void onRoadGuideTextUpdate(CharSequence charSequence, CharSequence charSequence1) {
				Log.d(TAG, "onRoadGuideTextUpdate   charSequence=: " + charSequence + "   charSequence1 = : " + charSequence1);
			}

			@Override
			public void onRemainDistanceUpdate(CharSequence distance) {
				Log.d(TAG, "onRemainDistanceUpdate: charSequence = :" + distance);
			}

			@Override
			public void onRemainTimeUpdate(CharSequence totalTime) {
				Log.d(TAG, "onRemainTimeUpdate: charSequence = :" + totalTime);
			}

			@Override
			public void onGpsStatusChange(CharSequence charSequence, Drawable drawable) {
				Log.d(TAG, "onGpsStatusChange: charSequence = :" + charSequence);
			}

			@Override
			public void onRouteFarAway(CharSequence charSequence, Drawable drawable) {
				Log.d(TAG, "onRouteFarAway: charSequence = :" + charSequence);
			}

			@Override
			public void onRoutePlanYawing(CharSequence charSequence, Drawable drawable) {
				Log.d(TAG, "onRoutePlanYawing: charSequence = :" + charSequence);
			}

			@Override
			public void onReRouteComplete() {
			}

			@Override
			public void onArriveDest() {
			}

			@Override
			public void onIndoorEnd(Message msg) {
			}

			@Override
			public void onFinalEnd(Message msg) {
			}

			@Override
			public void onVibrate() {
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode == 3001){
			// Only the first result is checked. An empty grant array, which Android delivers when
			// the request is cancelled, does nothing. Denied shows a toast, and granted starts the
			// camera and map view.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
				Toast.makeText(WNaviGuideActivity.this, "没有相机权限,请打开后重试", Toast.LENGTH_SHORT).show();
			}
			else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				mNaviHelper.startCameraAndSetMapView(WNaviGuideActivity.this);
			}
		}
	}
}
