package com.lzb.customview;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.util.UUID;

/**
 * 按住录音的按钮：按下开始用 MediaRecorder 录到 ddhs 目录下的新文件，
 * 松开停止，并回调录音时长(秒)和文件路径
 */
public class AudioRecordeButton extends Button {

	/** 按下、移动、松开时的回调 */
	public interface BtnOnThouch {
		void setBtnOnThouchDownListener();

		void setBtnOnThouchMoveListener();

		void setBtnOnThouchUpListener();
	}

	/** 录音结束的回调 */
	public interface onAudioFinishRecorderListener {
		void onFinish(float secondes, String filePath);
	}

	private BtnOnThouch btnOnThouch;
	private onAudioFinishRecorderListener finishListener;
	private MediaRecorder recorder;
	private File file;
	private long startTime;

	public AudioRecordeButton(Context context) {
		super(context);
	}

	public AudioRecordeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnThouchLister(BtnOnThouch btnOnThouch) {
		this.btnOnThouch = btnOnThouch;
	}

	public void setonAudioFinishRecorderListener(
			onAudioFinishRecorderListener finishListener) {
		this.finishListener = finishListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (btnOnThouch != null) {
				btnOnThouch.setBtnOnThouchDownListener();
			}
			startRecord();
			break;
		case MotionEvent.ACTION_MOVE:
			if (btnOnThouch != null) {
				btnOnThouch.setBtnOnThouchMoveListener();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean ok = stopRecord();
			float secondes = (System.currentTimeMillis() - startTime) / 1000f;
			if (btnOnThouch != null) {
				btnOnThouch.setBtnOnThouchUpListener();
			}
			if (ok && finishListener != null) {
				finishListener.onFinish(secondes, file.getAbsolutePath());
			}
			break;
		}
		return true;
	}

	/**
	 * 在 外部存储/ddhs/ 下新建一个 .amr 文件并开始录音；失败时不留下文件
	 */
	private void startRecord() {
		File dir = new File(Environment.getExternalStorageDirectory().toString()
				+ "/" + "ddhs" + '/');
		if (!dir.exists()) {
			dir.mkdirs();
		}
		file = new File(dir, UUID.randomUUID().toString() + ".amr");
		try {
			file.createNewFile();
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			startTime = System.currentTimeMillis();
		} catch (Exception e) {
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			file.delete();
		}
	}

	/**
	 * 停止录音；录音没开始或停止失败(按得太短)时删除文件，返回 false
	 */
	private boolean stopRecord() {
		if (recorder == null) {
			return false;
		}
		boolean ok = true;
		try {
			recorder.stop();
		} catch (Exception e) {
			ok = false;
			file.delete();
		}
		recorder.release();
		recorder = null;
		return ok;
	}
}
