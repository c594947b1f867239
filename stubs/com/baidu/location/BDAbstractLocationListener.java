// Stand-in for Baidu's location listener (the location SDK is native and not served here).
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
