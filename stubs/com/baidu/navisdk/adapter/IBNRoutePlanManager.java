// Stand-in for part of Baidu's driving-navigation SDK, a native navigation engine that can't be had here:
// route planning. The handler gets what 1000 (planning started), 1002 (planned), 1003 (failed) and
// 8000 (open the guide screen).
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

public interface IBNRoutePlanManager {
    void routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle options, Handler handler);
}
