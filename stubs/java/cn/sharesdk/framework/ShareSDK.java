// Stand-in for the ShareSDK sharing service SDK, which cannot be had here.
// Sharing goes through Android's share chooser (see OnekeyShare), so there is nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * 初始化：这里没有要初始化的东西
	 */
	public static void initSDK(Context context) {
	}
}
