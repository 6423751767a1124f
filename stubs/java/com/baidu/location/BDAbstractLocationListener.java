// Stand-in for the Baidu location SDK: abstract form of BDLocationListener.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {

	public abstract void onReceiveLocation(BDLocation location);
}
