/*
 * Runs each REST call on a new background thread with a fresh Apache HttpClient and posts exactly
 * one callback to the main thread. The four public methods differ only in the HTTP verb and in
 * whether the callback gets the status code or the body. All four go through Execute. Before a
 * request is sent, getServerUrl can redirect the fixed host prefix to another server named by a
 * system property.
 */
package com.brirarix.util;

import android.os.Handler;
import android.os.Looper;

import com.brirarix.interfac.DownInterface;
import com.lidroid.xutils.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.net.URI;

/**
 * 网络请求：在子线程里请求，在主线程回调
 * 2xx 时回调返回的内容，否则回调 null；PutRequesetNoRequest 回调状态码
 */
public class DownLoadData {
	/**
	 * 设置了 rest.server（如 http://127.0.0.1:8080）时，把地址里的 https://203.0.113.x 换成它
	 */
	public static String getServerUrl(String url) {
		String server = System.getProperty("rest.server");
		if (server == null || url == null) {
			return url;
		}
		// Drops one trailing slash, because the path that is kept already starts with one.
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		// Only a leading https host of exactly this form is replaced, and any other URL passes
		// through unchanged.
		return url.replaceFirst("^https://203\\.0\\.113\\.\\d+", server);
	}

	/**
	 * GET 请求
	 */
	public static void GetRequeset(String url, RequestParams params, DownInterface downInterface) {
		Execute("GET", url, params, downInterface, false);
	}

	/**
	 * POST 请求
	 */
	public static void PostRequest(String url, RequestParams params, DownInterface downInterface) {
		Execute("POST", url, params, downInterface, false);
	}

	/**
	 * DELETE 请求（可带请求体）
	 */
	public static void DELETERequeset(String url, RequestParams params, DownInterface downInterface) {
		Execute("DELETE", url, params, downInterface, false);
	}

	/**
	 * PUT 请求，回调的是状态码（如 "200"、"403"），没有应答时为 null
	 */
	public static void PutRequesetNoRequest(String url, RequestParams params, DownInterface downInterface) {
		Execute("PUT", url, params, downInterface, true);
	}

	private static void Execute(final String method, final String url, final RequestParams params,
			final DownInterface downInterface, final boolean statusCode) {
		// Bound to the main looper, so the callback runs on the UI thread whichever thread called
		// Execute.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = null;
				DefaultHttpClient client = new DefaultHttpClient();
				try {
					HttpRequestBase request;
					if (method.equals("GET")) {
						request = new HttpGet(getServerUrl(url));
					} else {
						// Every verb other than GET, DELETE included, goes through HttpBody so
						// that it can carry the entity from params.
						request = new HttpBody(method, getServerUrl(url));
					}
					if (params != null) {
						for (Header header : params.getHeaders()) {
							request.addHeader(header);
						}
						// A GET drops any entity and copies only the headers.
						if (params.getEntity() != null && request instanceof HttpBody) {
							((HttpBody) request).setEntity(params.getEntity());
						}
					}
					HttpResponse response = client.execute(request);
					int code = response.getStatusLine().getStatusCode();
					HttpEntity entity = response.getEntity();
					// The body is read in both modes, which also consumes the entity before the
					// connection manager is shut down.
					String body = entity == null ? "" : EntityUtils.toString(entity, "utf-8");
					// Status mode reports any code, such as "403". Body mode reports only 2xx
					// replies and leaves null for the rest.
					if (statusCode) {
						result = String.valueOf(code);
					} else if (code >= 200 && code < 300) {
						result = body;
					}
				} catch (Exception e) {
					// Any exception, including a malformed URL rejected by URI.create, ends with a
					// null result, which is still posted.
					e.printStackTrace();
				} finally {
					client.getConnectionManager().shutdown();
				}
				// Copied into a final local so that the posted Runnable can read it.
				final String data = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						downInterface.ResultData(data);
					}
				});
			}
		}).start();
	}

	/**
	 * 带请求体的请求对象：POST、PUT、DELETE
	 */
	private static class HttpBody extends HttpEntityEnclosingRequestBase {
		private String method;

		HttpBody(String method, String url) {
			this.method = method;
			setURI(URI.create(url));
		}

		@Override
		public String getMethod() {
			// Returns the verb given at construction, so one class serves POST, PUT and DELETE.
			return method;
		}
	}
}
