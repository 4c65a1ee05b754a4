package com.brirarix.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirarix.interfac.DownInterface;
import com.brirarix.interfac.UrlInterface;
import com.brirarix.util.AlertDialogTUril;
import com.brirarix.util.AllUtil;
import com.brirarix.util.DownLoadData;
import com.brirarix.util.FileUtilss;
import com.brirarix.util.HttpUtilsS;
import com.brirarix.util.ImageUtil;
import com.brirarix.util.ParseJsonData;
import com.brirarix.util.SpinnerUtilU;
import com.brirarix.viewutil.DateTimePickerUtil;
import com.brirarix.viewutil.OnImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/** 编辑用户信息接收 **/
public class EditAdress extends Activity implements View.OnClickListener {
	@ViewInject(R.id.titletv)
	private TextView titletv;
	@ViewInject(R.id.lefttv)
	private TextView lefttv;
	@ViewInject(R.id.righttv)
	private TextView righttv;

	/**
	 * Panel for choosing the head image source; tapping the head image shows it, and picking
	 * camera, gallery or cancel hides it again. It is looked up in init() rather than injected.
	 */
	private View img_view;
	/**
	 * Looked up in init(), filled by setDat() from the loaded record, and read back by the submit
	 * handler on righttv.
	 */
	private EditText edit_name, edit_phone, edit_nikcname;

	/**
	 * Panel holding the year picker; it is visible only while the age row is being edited.
	 */
	@ViewInject(R.id.datepick)
	private View datepick;
	@ViewInject(R.id.dpmonth)
	private DatePicker dpmonth;
	@ViewInject(R.id.mymessage_sex)
	private View mymessage_sex;
	@ViewInject(R.id.edit_address1)
	private View edit_address1;
	@ViewInject(R.id.spinner_provice)
	private Spinner s_provice;
	@ViewInject(R.id.spinner_city)
	private Spinner s_city;
	@ViewInject(R.id.spinner_area)
	private Spinner a_arae;
	@ViewInject(R.id.add_message)
	private EditText add_message;

	@ViewInject(R.id.edit_finish)
	private TextView edit_finish;
	@ViewInject(R.id.edit_address_rl)
	private RelativeLayout edit_address_rl;
	/**
	 * Request body built by the submit handler, either directly or inside the upload callback, and
	 * handed to UpData().
	 */
	HttpEntity httPentity = null;
	@ViewInject(R.id.edit_age)
	private TextView editt_age;
	@ViewInject(R.id.edit_address)
	private TextView edit_address;
	@ViewInject(R.id.edit_sex_rl)
	private RelativeLayout edit_sex_rl;
	@ViewInject(R.id.editt_sax)
	private TextView editt_sax;
	@ViewInject(R.id.age_relative)
	private RelativeLayout age_relative;
	/**
	 * Records which inline panel is open, for Finisha(): 1 for address, 2 for age, 3 for sex, and
	 * 0 before any panel has been opened, in which case Finisha() does nothing.
	 */
	private int openEditor = 0;
	@ViewInject(R.id.boy_tv)
	private TextView boy_tv;
	@ViewInject(R.id.grid_tv)
	private TextView grid_tv;
	/**
	 * Holds the download_url returned by the file upload; it is sent as head_portrait_url.
	 */
	String UpimgPath;
	@ViewInject(R.id.my_head_img)
	private OnImageView my_head_img;
	/**
	 * Target file that the camera writes into. FromCamera() sets it and FromCameraResult() reads
	 * it back.
	 */
	private File file;
	/**
	 * Request codes matched in onActivityResult(); CamerIndex is also passed to
	 * getFileRequestParams when the image is uploaded.
	 */
	public static final int CamerIndex = 1;
	public static final int PhotoIndex = 2;
	/**
	 * User fields parsed from the profile response, read by setDat() under the keys name, address,
	 * age, phone, sex, nickname and head_portrait_url.
	 */
	private Map<String, String> map;
	/**
	 * dialog covers the initial load and is dismissed at the end of setDat(); dialogUp covers the
	 * submit and is dismissed in the UpData() callback.
	 */
	private AlertDialogTUril dialog, dialogUp;
	/**
	 * Stays null until the user picks or shoots an image; a non-null value makes the submit upload
	 * the image before sending the user info.
	 */
	File SaveImgfile1;
	JSONObject object;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editaddress);
		// Injection must run before any listener is set, because the annotated fields are null
		// until then.
		ViewUtils.inject(this);
		dialog = new AlertDialogTUril(EditAdress.this, "提示信息", "正在加载");
		dialogUp = new AlertDialogTUril(EditAdress.this, "提示信息", "正在上传");
		edit_finish.setOnClickListener(this);
		edit_address.setOnClickListener(this);
		age_relative.setOnClickListener(this);
		edit_sex_rl.setOnClickListener(this);
		grid_tv.setOnClickListener(this);
		boy_tv.setOnClickListener(this);
		// The loading dialog stays up until setDat() reaches its last step.
		dialog.ShowAlerDialog();

		righttv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh object is built on each tap, so fields from an earlier attempt are not
				// carried over.
				object = new JSONObject();
				try {
					String name = edit_name.getText().toString();
					// Checks run in the order name, nickname, phone. The first empty one shows a
					// toast and returns before the upload dialog appears.
					if (AllUtil.isNull(name)) {
						AllUtil.ToastShow(EditAdress.this, "名字不能为空");
						return;
					}

					String nikcname = edit_nikcname.getText().toString();
					if (AllUtil.isNull(nikcname)) {
						AllUtil.ToastShow(EditAdress.this, "昵称不能为空");
						return;
					}
					String phone = edit_phone.getText().toString();
					if (AllUtil.isNull(phone)) {
						AllUtil.ToastShow(EditAdress.this, "电话不能为空");
						return;
					}
					dialogUp.ShowAlerDialog();
					object.put("name", name);
					object.put("nickname", nikcname);
					object.put("phone", phone);
					// Age, sex and address are copied as displayed, so they may be empty strings
					// if they were never set.
					object.put("age", editt_age.getText().toString());
					object.put("sex", editt_sax.getText().toString());
					object.put("address", edit_address.getText().toString());
					if (SaveImgfile1 != null) {
						// upload the new head image first, then submit the user info
						DownLoadData.PostRequest("https://203.0.113.10/rest/v1/File",
								AllUtil.getFileRequestParams(FileUtilss
										.getBitmapToFile(SaveImgfile1
												.getAbsolutePath()),
										CamerIndex), new DownInterface() {
									@Override
									public void ResultData(String result) {
										try {
											JSONObject obj = new JSONObject(
													result);
											UpimgPath = obj
													.getString("download_url");
											object.put("head_portrait_url",
													UpimgPath);
											httPentity = new StringEntity(
													object.toString(), "utf-8");
											UpData(httPentity);
										} catch (Exception e) {
											try {
												httPentity = new StringEntity(
														object.toString(),
														"utf-8");
												UpData(httPentity);
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										}
									}
								});
					} else {
						// With no new image, the body carries no head_portrait_url key.
						httPentity = new StringEntity(object.toString(),
								"utf-8");
						UpData(httPentity);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		lefttv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs after the listeners are set and starts the asynchronous load of the current record.
		init();
	}

	/**
	 * PUTs the JSON body to the current user's record with token params. A status other than 2xx,
	 * or none, is reported as failure; either way the upload dialog closes and the activity finishes.
	 */
	public void UpData(HttpEntity entity) {
		RequestParams params = AllUtil.getTokenRequestParams();
		params.setBodyEntity(entity);
		DownLoadData.PutRequesetNoRequest("https://203.0.113.10/rest/v1/User/"
				+ UrlInterface.email, params, new DownInterface() {
			@Override
			public void ResultData(String result) {
				// The result is compared as text, so "200" or "204" count as success while "404"
				// or "500" do not.
				if (result != null && result.startsWith("2")) {
					AllUtil.ToastShow(EditAdress.this, "修改信息成功");
				} else {
					AllUtil.ToastShow(EditAdress.this, "修改信息失败");
				}
				 dialogUp.DismissDialg();
				 finish();
			}
		});
	
	}

	/**
	 * Binds the three text fields and fetches the user record addressed by UrlInterface.email. A
	 * null result skips parsing and setDat(), so the loading dialog is not dismissed.
	 */
	private void init() {
		img_view = findViewById(R.id.mymessage_img_in);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_nikcname = (EditText) findViewById(R.id.edit_nikcname);

		String url = "https://203.0.113.10/rest/v1/User/" + UrlInterface.email;
		HttpUtilsS.getDataXutis(url, new HttpUtilsS.DownLoadDataNo() {
			@Override
			public void get(String result) {
				if (result != null) {
					map = ParseJsonData.ParseUserInfo(result);
					setDat();
				}
			}
		});
	}

	/**
	 * Copies the parsed map into the views and starts loading the head image into my_head_img. The
	 * load dialog is dismissed only after all of these calls succeed, because any exception jumps
	 * past the dismiss.
	 */
	public void setDat() {
		try {
			edit_name.setText(map.get("name"));
			edit_address.setText(map.get("address"));
			editt_age.setText(map.get("age"));
			edit_phone.setText(map.get("phone"));
			editt_sax.setText(map.get("sex"));
			edit_nikcname.setText(map.get("nickname"));
			Picasso.with(EditAdress.this).load(map.get("head_portrait_url"))
					.into(my_head_img);
			dialog.DismissDialg();
		} catch (Exception e) {
		}
	}

	/**
	 * Drives the image-source panel: tapping the head image opens it, and each of the three
	 * choices closes it before acting.
	 */
	public void click(View view) {
		switch (view.getId()) {
		case R.id.mymessage_cameraimg:
			img_view.setVisibility(View.GONE);
			FromCamera();
			break;
		case R.id.mymessage_formphone:
			img_view.setVisibility(View.GONE);
			FromPhoto();
			break;
		case R.id.my_head_img:
			img_view.setVisibility(View.VISIBLE);
			break;
		case R.id.mymessage_camera_cancel:
			img_view.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * The picked image comes back through onActivityResult under PhotoIndex.
	 */
	public void FromPhoto() {
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, PhotoIndex);
	}

	public void FromCamera() {
		// The file goes in a "ddhs" folder under external storage, with a random name from
		// getId(), so each capture gets a new file.
		String url = Environment.getExternalStorageDirectory().toString() + "/"
				+ "ddhs" + "/";
		String path1 = url + getId() + ".jpg";
		file = new File(path1);
		// The camera only writes into a folder that exists.
		file.getParentFile().mkdirs();
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, 0);
		// With EXTRA_OUTPUT set, the photo lands in file rather than in the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, CamerIndex);
	}

	/**
	 * The intent is unused; the captured image is read from file, which was set before the camera
	 * was launched.
	 */
	public void FromCameraResult(final Intent data) {
		try {
			if (file != null) {
				showImag(file.getAbsolutePath()); 
			}
		} catch (Exception e) {
		}

	}

	private void showGalleryPhoto(Intent data) {
		// Turns the gallery result into a file path for showImag().
		String path = ImageUtil.UriToPath(this, data);
		showImag(path);
	}

	public void showImag(String path) {
		// Records the chosen file so the submit uploads it. The 70x70 scaled bitmap is only the
		// on-screen preview; the upload rereads the file by path.
		SaveImgfile1 = new File(path);
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		Bitmap bitmap1 = AllUtil.BitmapScale(bitmap, 70, 70);
		my_head_img.setImageBitmap(bitmap1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, which leaves SaveImgfile1 and any preview as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CamerIndex:
				FromCameraResult(data);
				break;
			case PhotoIndex:
				showGalleryPhoto(data);
				break;

			default:
				break;
			}
		}

	}

	public String getId() {
		// Returns a new random UUID on each call.
		return UUID.randomUUID().toString();
	}

	@Override
	public void onClick(View v) {
		// The age, sex and address panels share the screen. Each edit case shows its own panel,
		// hides the other two, shows edit_finish and stores its code in openEditor.
		switch (v.getId()) {
		case R.id.age_relative:
			openEditor = 2;
			edit_address.setVisibility(View.GONE);
			edit_sex_rl.setVisibility(View.GONE);
			edit_finish.setVisibility(View.VISIBLE);
			edit_sex_rl.setVisibility(View.VISIBLE);

			datepick.setVisibility(View.VISIBLE);
			mymessage_sex.setVisibility(View.GONE);
			edit_address1.setVisibility(View.GONE);
			DateTimePickerUtil.DatePickerUtil(dpmonth,
					new DateTimePickerUtil.GetDataTime() {
                     
						@Override
						public void getTimeListener(int year) {
							// Age is the current year minus the picked year; picking a year 25
							// before the current one shows 25.
							int xzyear = Calendar.getInstance().get(Calendar.YEAR);
							editt_age.setText((xzyear-year)+"");
						}
					});
			break;
		case R.id.edit_sex_rl:
			edit_address.setVisibility(View.GONE);
			age_relative.setVisibility(View.VISIBLE);
			datepick.setVisibility(View.GONE);
			openEditor = 3;
			edit_address1.setVisibility(View.GONE);
			edit_finish.setVisibility(View.VISIBLE);
			edit_sex_rl.setVisibility(View.VISIBLE);
			mymessage_sex.setVisibility(View.VISIBLE);
			break;
		case R.id.edit_address:
			openEditor = 1;
			edit_finish.setVisibility(View.VISIBLE);
			edit_sex_rl.setVisibility(View.VISIBLE);
			edit_address1.setVisibility(View.VISIBLE);
			new SpinnerUtilU(s_provice, s_city, a_arae, this);
			datepick.setVisibility(View.GONE);
			mymessage_sex.setVisibility(View.GONE);
			edit_address.setVisibility(View.VISIBLE);
			edit_sex_rl.setVisibility(View.VISIBLE);
			break;
		case R.id.edit_finish:
			// Rows are restored first, then Finisha closes the panel named by openEditor and, for the
			// address, writes the composed text.
			edit_finish.setVisibility(View.GONE);
			edit_sex_rl.setVisibility(View.VISIBLE);
			age_relative.setVisibility(View.VISIBLE);
			edit_address.setVisibility(View.VISIBLE);
			Finisha(openEditor);
			break;
		case R.id.boy_tv:
			// The sex value is the label text of the tapped option.
			editt_sax.setText(boy_tv.getText());
			break;
		case R.id.grid_tv:
			editt_sax.setText(grid_tv.getText());
			break;
		}

	}

	/**
	 * For 1, closes the address panel and builds the address as province + city + "市" + area +
	 * detail text; selections A, B, C with detail D give "AB市CD". For 2 and 3, it only hides the
	 * date picker or the sex panel.
	 */
	private void Finisha(int i) {
		if (i == 1) {
			edit_address1.setVisibility(View.GONE);
			String me = add_message.getText().toString();
			String address = s_provice.getSelectedItem().toString()
					+ s_city.getSelectedItem().toString() + "市"
					+ a_arae.getSelectedItem().toString() + me;
			edit_address.setText(address);
		}
		if (i == 2) {
			datepick.setVisibility(View.GONE);
		}
		if (i == 3) {
			mymessage_sex.setVisibility(View.GONE);
		}
	}

}
