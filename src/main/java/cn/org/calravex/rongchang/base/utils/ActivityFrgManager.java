/*
 * Keeps one shared list of registered activities. registerActivity adds each activity once,
 * finishActivities finishes those not already finishing and empties the list, and clearActivityAdd
 * empties it without finishing anything.
 */
package cn.org.calravex.rongchang.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录账户相关的页面，退出登录或修改账户后一起关闭
 */
public class ActivityFrgManager {

    private static final ActivityFrgManager instance = new ActivityFrgManager();
    /**
     * Holds strong references, so a registered activity stays reachable until one of the two
     * clearing methods runs.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityFrgManager getInstance() {
        return instance;
    }

    public void registerActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishActivities() {
        for (Activity activity : activities) {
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
