/*
 * Keeps a process-wide list of registered activities so that they can all be closed together. The
 * first registerActivity call hooks lifecycle callbacks on the application, which drop each
 * destroyed activity from the list. finishActivities closes every entry that is still open and
 * empties the list, while clearActivityAdd only forgets the entries.
 */
package cn.org.calravex.rongchang.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录账户相关的页面，退出登录或修改账户后一起关闭
 */
public class ActivityFrgManager {

    private static final ActivityFrgManager instance = new ActivityFrgManager();
    private final List<Activity> activities = new ArrayList<>();
    private boolean lifecycleRegistered;

    public static ActivityFrgManager getInstance() {
        return instance;
    }

    public void registerActivity(Activity activity) {
        // The callbacks are registered once, through the first activity's application, and then
        // serve every later registration.
        if (!lifecycleRegistered) {
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // Keeps the list from holding activities that were destroyed some other way.
                    activities.remove(a);
                }
            });
            lifecycleRegistered = true;
        }
        // Registering the same activity twice keeps a single entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishActivities() {
        for (Activity activity : activities) {
            // Skips activities that are already closing, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public void clearActivityAdd() {
        activities.clear();
    }
}
