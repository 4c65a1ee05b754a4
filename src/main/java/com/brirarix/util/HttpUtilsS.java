package com.brirarix.util;

import com.brirarix.interfac.DownInterface;

/**
 * 简单的 GET 请求（带 token），结果在主线程回调：2xx 时为返回内容，否则为 null
 */
public class HttpUtilsS {

	public interface DownLoadDataNo {
		void get(String result);
	}

	public static void getDataXutis(String url, final DownLoadDataNo downLoadDataNo) {
		DownLoadData.GetRequeset(url, AllUtil.getTokenRequestParams(), new DownInterface() {
			@Override
			public void ResultData(String result) {
				downLoadDataNo.get(result);
			}
		});
	}
}
