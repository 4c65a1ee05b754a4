/*
 * Wraps one ProgressDialog built with a fixed title and message. Callers pair ShowAlerDialog
 * before a request with DismissDialg in its callback.
 */
package com.brirarix.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度条对话框：加载、上传时显示
 */
public class AlertDialogTUril {
	private ProgressDialog dialog;

	public AlertDialogTUril(Context context, String title, String message) {
		dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
	}

	/**
	 * 显示对话框
	 */
	public void ShowAlerDialog() {
		dialog.show();
	}

	/**
	 * 关闭对话框（可在子线程调用，Dialog 会转到它的线程去关闭）
	 */
	public void DismissDialg() {
		dialog.dismiss();
	}
}
