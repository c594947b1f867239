// Stand-in for part of Baidu's driving-navigation SDK, a native navigation engine that can't be had here:
// route planning. It keeps the nodes it is given (the first is the start, the last the destination)
// and answers on the app's handler: planning started (1000), planned (1002), open the guide screen
// (8000); fewer than two nodes fail (1003).
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

class NaviRoutePlanManager implements IBNRoutePlanManager {
    private static final int MSG_START = 1000;
    private static final int MSG_SUCCESS = 1002;
    private static final int MSG_FAILED = 1003;
    private static final int MSG_ENTER_GUIDE = 8000;

    private final List<BNRoutePlanNode> nodes = new ArrayList<>();

    @Override
    public void routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle options, Handler handler) {
        this.nodes.clear();
        this.nodes.addAll(nodes);
        handler.sendEmptyMessage(MSG_START);
        if (nodes.size() < 2) {
            handler.sendEmptyMessage(MSG_FAILED);
            return;
        }
        handler.sendEmptyMessage(MSG_SUCCESS);
        handler.sendEmptyMessage(MSG_ENTER_GUIDE);
    }

    /** The planned route, start first. */
    List<BNRoutePlanNode> getNodes() {
        return nodes;
    }

    void resetEndNode(BNRoutePlanNode endNode) {
        if (!nodes.isEmpty()) {
            nodes.set(nodes.size() - 1, endNode);
        }
    }
}
