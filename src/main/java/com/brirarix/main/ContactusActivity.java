/*
 * Shows a contact-us conversation for the current email and lets the user send text, a picture or
 * a voice recording into it. onCreate injects the views and wires the listeners, then initDown
 * fetches the messages into the shared list that ContenItemAdapter renders. index_E holds the one
 * active send mode: showImag switches it to 1, the recorder callback switches it to 3, and init
 * picks the matching branch. Text is posted straight through sendMessagTo, while pictures and
 * recordings are uploaded first and their returned download_url is posted instead. Each successful
 * post calls initDown again to reload the list, and sendMessagTo resets the compose area to text
 * mode.
 */
package com.brirarix.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brirarix.adapter.ContenItemAdapter;
import com.brirarix.bean.ContactusBean;
import com.brirarix.interfac.DownInterface;
import com.brirarix.interfac.UrlInterface;
import com.brirarix.util.AlertDialogTUril;
import com.brirarix.util.AllUtil;
import com.brirarix.util.DownLoadData;
import com.brirarix.util.FileUtilss;
import com.brirarix.util.ImageUtil;
import com.brirarix.util.MediaPlayUtil;
import com.brirarix.util.ParseJsonData;
import com.brirarix.util.SoftUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzb.customview.AudioRecordeButton;
import com.lzb.customview.TimeBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * @name  联系我们
 * */
public class ContactusActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.contacts_ll)
	private LinearLayout contacts_ll;
	@ViewInject(R.id.contactus_lv)
	private ListView contactus_lv;
	/**要显示的数据*/
	private List<ContactusBean> list;
	@ViewInject(R.id.contactus_send)
	private Button contactus_send;
	/**隐藏的布局*/
	@ViewInject(R.id.contactus_ll)
	private View contactus_ll;
	@ViewInject(R.id.contactus_add)
	private ImageView contactus_add;
	@ViewInject(R.id.cantactus_photo)
	private ImageView cantactus_photo;
	@ViewInject(R.id.cantactus_camera)
	private ImageView cantactus_camera;
	@ViewInject(R.id.contacts_edit)
	private EditText contacts_edit;
	@ViewInject(R.id.showImg)
	private ImageView showImg;
	/**  适配器 */
	private ContenItemAdapter adapter;
	/**图片 底部的布局 */
	private boolean showImageView=true;
	/** 录音按钮*/
	private AudioRecordeButton  audiorecorde;
	/** 用于显示录音的布局*/
	private View recoder_view;
	/** 确定发送 和 取消发送*/
	private LinearLayout recoder_cancel_sumbit;
	private ImageView sure_voice_iv;
	private ImageView cancelvoice_iv;


	/** 进度条对话框*/
	private AlertDialogTUril dialog;
	/**
	 * Loading dialog shown while the list or a voice clip downloads; dialog is the one shown
	 * during uploads and sends.
	 */
	private AlertDialogTUril dialog1;
	/**
	 * 0 代表文字，
	 * 1  代表图片，
	 * 3代表 音频
	 * 当index_E==0时只能输入文字
	 * 当index_E==1 时 只能输入图片
	 * 当index_E==3时 只能输入音频
	 * */
	private int index_E=0;
	/** 打开录音布局的按钮*/
	@ViewInject(R.id.img_voice)
	private ImageView img_voice;
	private TimeBean timeBean;
	/**
	 * Recording to send in mode 3; the recorder callback sets it and the cancel button clears it.
	 */
	private File saveFilePath;

	/**
	 * Picture to send in mode 1; showImag sets it, and a long press or sendMessagTo clears it.
	 */
	File SaveImgfile1;
	/**
	 * Camera output target, kept in a field because FromCameraResult reads the path from here
	 * rather than from the returned Intent.
	 */
	private File file;
	private MediaRecorder myRecorder;
	/**相机 */
	public static final int CamerIndex=1;
	/**相册*/
	public static final int PhotoIndex=2;

	/**
	 * Runs on the main thread, so the download thread and playback callbacks can change row icons
	 * through it. arg1 is the list position. what 2 sets imageId true (the idle sound icon) and
	 * redraws only that row through Refluash; what 1 sets it false and redraws the whole list.
	 */
	public Handler handlee=new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what==1){
				list.get(msg.arg1).setImageId(false);
				adapter.notifyDataSetChanged();
			}
			if(msg.what==2){
				list.get(msg.arg1).setImageId(true);
				Refluash(msg.arg1, contactus_lv);
			};
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactus);
		ViewUtils.inject(this);
		showImg.setOnClickListener(this);
		cantactus_photo.setOnClickListener(this);
		cantactus_camera.setOnClickListener(this);
		contacts_ll.setOnClickListener(this);
		dialog=new AlertDialogTUril(this, "提示信息", "正在上传");
		dialog1=new AlertDialogTUril(this, "提示信息", "正在加载");
		// Long-pressing the preview drops the attached picture or recording and returns the editor
		// to text mode.
		showImg.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showImg.setVisibility(View.GONE);
				showImg.setImageBitmap(null);
				SaveImgfile1 =null;
				contacts_edit.setFocusable(true);
				contacts_edit.requestFocus();
				contacts_edit.setClickable(true);
				contacts_edit.setHint("请输入你的留言");
				index_E=0;
				return true;
			}
		});

		contactus_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// A row may carry both a picture and a sound; the picture viewer opens, and the
				// sound still downloads and plays.
				String imagepath=list.get(position).getPic_url();
				if(imagepath!=null){
					Intent intent=new Intent(ContactusActivity.this,ImageActivity.class);
					intent.putExtra("imagepath", imagepath);
					startActivity(intent);
				}
				final String str=list.get(position).getSound_url();
				// The literal string "null" counts as no sound, just like a null reference.
				if(str!=null && !str.equals("null")){
					try {
						dialog1.ShowAlerDialog();
						// Marks the item as playing (sound1 icon) before the download starts; the
						// handler sets it back to the idle icon when playback completes or the
						// download fails.
						list.get(position).setImageId(false);
						Refluash(position, contactus_lv);
						final int itemPosition=position;
						new Thread(new Runnable() {
							@Override
							public void run() {
								// The clip is saved under the last segment of its URL, e.g.
								// .../v/abc.amr becomes abc.amr, inside the ddhs folder that
								// Vodiece creates.
								int last=str.lastIndexOf("/");
								String voicename=str.substring(last+1, str.length());
								HttpGet get=null;//请求对象
								FileOutputStream fos=null;
								HttpClient client=null;//请求对象
								try {
									get=new HttpGet(str);
									client=new DefaultHttpClient();
									HttpResponse res=client.execute(get);
									int code=res.getStatusLine().getStatusCode();
									// Only a 200 response is saved and played; any other status
									// resets the icon and falls through to finally.
									if(code==200){
										HttpEntity he=res.getEntity();
										byte b[]=EntityUtils.toByteArray(he);
										File file=new File(Environment.getExternalStorageDirectory().toString()+"/"+"ddhs"+'/');
										File voicefile=new File(file,voicename);
										fos=new FileOutputStream(voicefile);
										fos.write(b, 0, b.length);
										fos.flush();
										// Playback starts here, and finally closes the loading
										// dialog as soon as it begins; the completion callback
										// later posts what 2 to restore the idle icon.
										MediaPlayUtil.playSount(voicefile.getAbsolutePath(), new MediaPlayer.OnCompletionListener() {
											@Override
											public void onCompletion(MediaPlayer mp) {
												Message mesage=Message.obtain();
												mesage.what=2;
												mesage.arg1=itemPosition;
												handlee.sendMessage(mesage);
											}
										});
									}else{
										handlee.sendMessage(handlee.obtainMessage(2, itemPosition, 0));
									}
								} catch (Exception e) {
									// 下载失败时恢复图标，由 finally 关闭对话框并释放文件流
									handlee.sendMessage(handlee.obtainMessage(2, itemPosition, 0));
								}finally{
									dialog1.DismissDialg();
									if(fos!=null){
										try{fos.close();}catch(IOException e1){
											e1.printStackTrace();}
									}
								}
							}
						}).start();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			}
		});

		contactus_add.setOnClickListener(this);
		// The list and adapter exist before initDown runs, so the asynchronous result has a
		// target.
		list=new ArrayList<ContactusBean>();
		adapter=new ContenItemAdapter(ContactusActivity.this, list);
		contactus_lv.setAdapter(adapter);
		contactus_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				init();
			}
		});
		// initDown starts the fetch, Vodiece creates the ddhs folder and wires the voice toggle,
		// and initVoic looks up the recorder views.
		initDown();
		Vodiece();
		initVoic();
	}


	/**
	 * 条目更新方法
	 * */
	public  void  Refluash(int pos,ListView listView) {
		// Redraws one row directly instead of notifying the whole adapter. Text shows only when it
		// is non-null. A sound row gets the idle (sound) or playing (sound1) icon according to
		// isImageId. Rows whose read value is exactly "False" get the text bubble when they have
		// no media and a white background otherwise; any other read value gets content_tvb.
		View v = getViewByPosition(pos, listView);
		ImageView context_iv=(ImageView) v.findViewById(R.id.context_iv);
		TextView context_tv_content=(TextView) v.findViewById(R.id.context_tv_content);
		LinearLayout con_ll=(LinearLayout) v.findViewById(R.id.con_ll);
		String text=list.get(pos).getText();
		if(text!=null){
			context_tv_content.setText(text);
			context_tv_content.setVisibility(View.VISIBLE);
		}else{
			context_tv_content.setVisibility(View.GONE);
		}
		String sound=list.get(pos).getSound_url();
		String pic=list.get(pos).getPic_url();
		if(sound!=null){
			if(list.get(pos).isImageId()){
				context_iv.setImageResource(R.drawable.sound);
			}else{
				context_iv.setImageResource(R.drawable.sound1);
			}
			context_iv.setVisibility(View.VISIBLE);
		}else if(pic!=null){
			context_iv.setVisibility(View.VISIBLE);
		}
		if(list.get(pos).getRead().equals("False")){
			if((sound==null) && (pic==null)){
				con_ll.setBackgroundResource(R.drawable.content_tv);
			}else{
				con_ll.setBackgroundResource(android.R.color.white);
			}

		}else{
			con_ll.setBackgroundResource(R.drawable.content_tvb);
		}
	}

	/**
	 * Visible rows map to ListView children by their offset from the first visible position. For
	 * example, if the first visible position is 5 and there are 4 children, the rows cover 5–8, so
	 * pos 7 is child 2. An off-screen position gets a fresh, unattached view from the adapter, so
	 * changes made to it are not displayed.
	 */
	public View getViewByPosition(int pos, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
		if (pos < firstListItemPosition || pos > lastListItemPosition ) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	/**
	 * These views are looked up by hand rather than injected, and they must exist before
	 * initRecoderBtn registers its callbacks.
	 */
	public void initVoic(){
		recoder_view=findViewById(R.id.recoder_view);
		audiorecorde=(AudioRecordeButton) findViewById(R.id.audiorecorde);
		recoder_cancel_sumbit=(LinearLayout) findViewById(R.id.recoder_cancel_sumbit);

		sure_voice_iv=(ImageView) findViewById(R.id.sure_voice_iv);
		cancelvoice_iv=(ImageView) findViewById(R.id.cancelvoice_iv);
		cancelvoice_iv.setOnClickListener(this);
		sure_voice_iv.setOnClickListener(this);
		initRecoderBtn();
	}

	@Override
	protected void onResume() {
		// Rebinds every row when the screen returns, e.g. from ImageActivity.
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	private void initRecoderBtn(){
		timeBean=new TimeBean();
		// Touch down shows the record button and hides the confirm/cancel row; release swaps them,
		// so the user must confirm or cancel the take.
		audiorecorde.setOnThouchLister(new AudioRecordeButton.BtnOnThouch() {

			@Override
			public void setBtnOnThouchUpListener() {
				audiorecorde.setVisibility(View.GONE);
				recoder_cancel_sumbit.setVisibility(View.VISIBLE);
			}

			@Override
			public void setBtnOnThouchMoveListener() {

			}

			@Override
			public void setBtnOnThouchDownListener() {
				audiorecorde.setVisibility(View.VISIBLE);
				recoder_cancel_sumbit.setVisibility(View.GONE);
			}
		});

		audiorecorde.setonAudioFinishRecorderListener(new AudioRecordeButton.onAudioFinishRecorderListener() {

			@Override
			public void onFinish(float secondes, String filePath) {//返回录音文件地址和时长

				timeBean.setFilePath(filePath);
				timeBean.setTime(secondes);
				// The recorder reports the file path and duration. index_E 3 and saveFilePath set
				// here are what init and the showImg tap use. The panel stays open with the cancel and
				// confirm buttons; each of them closes it.
				if(timeBean==null){
					AllUtil.ToastShow(ContactusActivity.this, "你的录音过短");
				}else{
					index_E=3;
					showImg.setImageResource(R.drawable.sound);
					showImg.setVisibility(View.VISIBLE);
					timeBean.getFilePath();
					contacts_edit.setClickable(false);
					contacts_edit.setHint("点击发送提交，长按录音删除");
					saveFilePath=new File(filePath);
				}
			}
		});
	}

	/**
	 * Starts true, so the first toggle opens the recorder panel.
	 */
	private boolean isOpenVoiceView=true;
	public void isShowVoice(){
		// Opening the panel closes the keyboard and hides the attachment preview without changing
		// index_E; each call flips the flag.
		SoftUtil.closeSoftInput(ContactusActivity.this);
		if(isOpenVoiceView){
			audiorecorde.setVisibility(View.VISIBLE);
			recoder_view.setVisibility(View.VISIBLE);
			showImg.setVisibility(View.GONE);
			recoder_cancel_sumbit.setVisibility(View.GONE);
		}else{
			recoder_view.setVisibility(View.GONE);
		}
		isOpenVoiceView=!isOpenVoiceView;
	}

	/**
	 * 网路请求方法
	 * */
	public void initDown() {
		// The query value is a URL-encoded JSON object holding the user email.
		String getUrl="https://203.0.113.1/rest/v1/Contact?params=";
		String url;
		try {
			url = getUrl+URLEncoder.encode("{\"email\":\""+UrlInterface.email+"\"}","utf-8");
			dialog1.ShowAlerDialog();
			DownLoadData.GetRequeset(url,AllUtil.getTokenRequestParams(),
					new DownInterface() {
				@Override
				public void ResultData(String result) {
					// A null result leaves the current list untouched; every loaded item starts
					// with the idle sound icon.
					if (result!=null) {
						list.clear();
						list.addAll(ParseJsonData.ParseContacts(result));
						for (ContactusBean bean:list) {
							bean.setImageId(true);
						}
						adapter.notifyDataSetChanged();
					}
					dialog1.DismissDialg();
				}
			});
		} catch (Exception e) {}
	}


	/**
	 * 根据当前类型发送文字、图片或录音留言
	 * */
	private void init(){
		// Only one branch acts per call. Mode 0 sends the typed text; modes 1 and 3 ignore the
		// text and upload a file first. A mode with nothing attached shows the enter-message toast
		// instead.
		String message=contacts_edit.getText().toString();
		if(index_E==0){
			if(AllUtil.isNull(message)){
				AllUtil.ToastShow(ContactusActivity.this, "请输入你的留言");
				return;
			}
			dialog.ShowAlerDialog();
			sendMessagTo(message);
		}
		if(index_E==1){
			if(SaveImgfile1!=null){
				dialog.ShowAlerDialog();
				// uploadFile is the converted file that is actually uploaded. The Contact post callback
				// deletes it.
				uploadFile=FileUtilss.getBitmapToFile(SaveImgfile1.getAbsolutePath());
				// The upload response must carry download_url; that URL, not the file, is what
				// sendMessagTo posts as pic_url.
				DownLoadData.PostRequest("https://203.0.113.1/rest/v1/File",
						AllUtil.getFileRequestParams(uploadFile, PhotoIndex),
						new DownInterface() {
					@Override
					public void ResultData(String result) {
						try {
							JSONObject  object=new JSONObject(result);
							String UpimgPath=object.getString("download_url");
							sendMessagTo(UpimgPath);
							contacts_edit.setText("");
							contacts_edit.setHint("请输入你的留言");
						} catch (Exception e) {
							// Failed upload (null or no download_url): close the dialog, keep the picture.
							dialog.DismissDialg();
						}
					}
				});
			}else{
				AllUtil.ToastShow(ContactusActivity.this, "请输入你的留言");
			}
		}

		if(index_E==3){
			if(saveFilePath!=null){
				dialog.ShowAlerDialog();
				// Recordings take the same path: upload, read download_url, then post it as
				// sound_url. A failed upload only closes the dialog and keeps the recording
				// attached.
				DownLoadData.PostRequest("https://203.0.113.1/rest/v1/File",
						AllUtil.getFileRequestParams(saveFilePath, PhotoIndex),
						new DownInterface() {
					@Override
					public void ResultData(String result) {
						try {
							JSONObject  object=new JSONObject(result);
							String UpimgPath=object.getString("download_url");
							sendMessagTo(UpimgPath);
						} catch (Exception e) {
							dialog.DismissDialg();
						}
					}
				});
			}else{
				AllUtil.ToastShow(ContactusActivity.this, "请输入你的留言");
			}
		}
	}

	public void sendMessagTo(String message){
		// The body field is chosen from index_E at call time, so callers must invoke this while
		// the mode is still set; the reset at the end of this method runs after the body is built.
		// identity and read are sent as the fixed strings "1" and "False".
		RequestParams params=AllUtil.getTokenContentTypeRequestPar();
		JSONObject object=new JSONObject();
		StringEntity  entity=null;
		try {
			object.put("email", UrlInterface.email);
			object.put("identity", "1");
			if(index_E==0){
				object.put("text", message);
			}
			if(index_E==1){
				object.put("pic_url", message);
			}
			if(index_E==3){
				object.put("sound_url", message);
			}
			object.put("read", "False");
			entity = new StringEntity(object.toString(),"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.setBodyEntity(entity);
		DownLoadData.PostRequest("https://203.0.113.1/rest/v1/Contact",
				params,
				new DownInterface() {
			@Override
			public void ResultData(String result) {
				// On success the whole list reloads, so the new message appears from the server
				// copy rather than from a local insert.
				if(result!=null){
					initDown();
					SoftUtil.closeSoftInput(ContactusActivity.this);
					AllUtil.ToastShow(ContactusActivity.this,"添加留言成功");
					contacts_edit.setFocusable(true);
					contacts_edit.setText("");
				}
				// The dialog closes whether or not the post returned a result; typed text is
				// cleared only on success.
				dialog.DismissDialg();
				// Deletes the converted picture file that init produced, once the post finishes.
				if(uploadFile != null){
					uploadFile.delete();
				}
			}
		});
		// This reset runs right away, before the post responds, so an attached picture or recording
		// is dropped even if sending fails; typed text stays until a post succeeds.
		showImg.setVisibility(View.GONE);
		showImg.setImageBitmap(null);
		SaveImgfile1 =null;
		contacts_edit.setFocusable(true);
		contacts_edit.requestFocus();
		contacts_edit.setClickable(true);
		contacts_edit.setHint("请输入你的留言");
		index_E=0;
	}
	/**
	 * Converted picture from the last image send; the Contact post callback deletes it.
	 */
	File uploadFile=null;
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.contacts_ll:
			finish();
			break;
		case R.id.showImg:
			// Tapping the preview plays the attached recording only in mode 3, showing the playing
			// icon until playback completes.
			if(index_E==3){
				showImg.setImageResource(R.drawable.sound1);
				MediaPlayUtil.playSount(saveFilePath.getAbsolutePath(), new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						showImg.setImageResource(R.drawable.sound);
					}
				});
			}
			break;
		/** 显示选择布局*/
		case R.id.contactus_add:
			// Toggles the picker panel and closes the keyboard.
			if(showImageView){
				contactus_ll.setVisibility(View.VISIBLE);
			}else{
				contactus_ll.setVisibility(View.GONE);
			}
			showImageView=!showImageView;
			SoftUtil.closeSoftInput(ContactusActivity.this);
			break;
		/** 打开相机*/
		case R.id.cantactus_camera:
			// Choosing a source hides the panel and re-arms the toggle, so the next add tap opens
			// it again.
			contactus_ll.setVisibility(View.GONE);
			showImageView=true;
			FromCamera();
			break;
		/** 打开相册*/
		case R.id.cantactus_photo:
			FromPhoto();
			contactus_ll.setVisibility(View.GONE);
			showImageView=true;
			break;
		case R.id.cancelvoice_iv:
			showImg.setVisibility(View.GONE);
			contacts_edit.setHint("请输入你的留言");
			// Cancelling deletes the recorded file from storage, clears the send target and returns
			// to text mode.
			if(timeBean!=null){
				if(timeBean.getFilePath()!=null){
					File fieDl=new File(timeBean.getFilePath());
					fieDl.delete();
				}
			}
			saveFilePath=null;
			index_E=0;
			isShowVoice();
			break;
		case R.id.sure_voice_iv:
			// Confirm only closes the panel; the recording stays attached in mode 3 until it is
			// sent or cancelled.
			isShowVoice();
			break;
		}
	}

	/**返回给文件命名返回的数据是唯一的*/
	public String getId(){
		// A random UUID used as the camera file name, so each capture gets its own file.
		return UUID.randomUUID().toString();
	}

	/**
	 *  从相机获取图片
	 * */
	public void FromCamera() {
		// With EXTRA_OUTPUT the camera writes to this path in the ddhs folder, and
		// FromCameraResult reads the same path back from the field.
		String url = Environment.getExternalStorageDirectory().toString()+"/"+"ddhs"+'/';
		String path=url+getId()+".jpg";
		file = new File(path);
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("orientation", 0);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, CamerIndex);
	}
	/**
	 * 从相册获取图片
	 * */
	public void FromPhoto() {
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, PhotoIndex);
	}

	/**
	 *  重写  onActivityResult方法
	 *  requestCode 请求码 即调用startActivityForResult()传递过去的值 ;
	 *  resultCode 结果码
	 *  Data  返回的结果值
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks leave the compose state unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case CamerIndex://拍摄照片
				FromCameraResult(data);
				break;
			case PhotoIndex://相册
				showGalleryPhoto(data);
				break;
			default:
				break;
			}
		}
	}

	/** 获取相册的结果 并显示*/
	private void showGalleryPhoto(Intent data) {
		String path =  ImageUtil.UriToPath(ContactusActivity.this, data);
		showImag(path);
	}

	/**
	 * 获取相机拍摄的结果 并显示
	 * */
	public void FromCameraResult(Intent data)
	{
		try {
			String path;
			// The returned Intent is ignored; a null file shows nothing.
			if(file!=null){
				path = file.getAbsolutePath();
				showImag(path);
			}
		} catch (Exception e) {
		}
	}

	public void showImag(String path) {
		// SaveImgfile1 is set even if decoding fails, but the mode switches to picture only when
		// the bitmap decodes, so init never sends an unreadable file.
		SaveImgfile1=new File(path);
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if(bitmap!=null){
			showImg.setVisibility(View.VISIBLE);
			contacts_edit.setClickable(false);
			contacts_edit.setHint("点击发送提交，长按图片删除");
			index_E=1;
			// Only the preview is scaled; the upload converts from the original path.
			showImg.setImageBitmap(AllUtil.BitmapScale(bitmap,70,70));
		}
	}


	/** 初始化多媒体方法*/
	public void InitRecorder(){
		myRecorder=new MediaRecorder();
		myRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
		myRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		myRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
	}

	/**
	 * 录音操作
	 * */
	public void Vodiece(){
		try{
			// Creates a single ddhs folder on external storage (mkdir, not mkdirs); camera
			// captures and voice downloads write into it.
			String url = Environment.getExternalStorageDirectory().toString()+"/"+"ddhs"+'/';
			File files=new File(url);
			if(!files.exists()){
				files.mkdir();
			}
			img_voice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The mic icon toggles the recorder panel.
					isShowVoice();
				}
			});
		}catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the player held by MediaPlayUtil when the screen closes.
		MediaPlayUtil.release();
		super.onDestroy();
	}
}
