/*
 * Drives the contact-us message screen under Robolectric. Each test opens the activity, waits for
 * the two messages present at start, then sends text, gallery and camera pictures, or recorded
 * voice notes. It checks list rows, toasts, started intents and dialogs. The fields activity and
 * lv are filled by open, so helpers that read lv must run after it. Wherever image loading or
 * playback runs as delayed work, wait conditions advance the fake main-looper clock through tick.
 */
package com.brirarix.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.brirarix.adapter.ContenItemAdapter;
import com.brirarix.bean.ContactusBean;
import com.lzb.customview.ZoomImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class ContactusActivityTest extends AppTest {

	/**
	 * Filled by open, or built directly in the failure test; every helper that clicks a view reads
	 * it.
	 */
	private ContactusActivity activity;
	/**
	 * Bound to the message list in open; it stays null in the failure test, which never calls send
	 * or item.
	 */
	private ListView lv;

	private void open() throws Exception {
		activity = Robolectric.buildActivity(ContactusActivity.class).setup().get();
		lv = (ListView) activity.findViewById(R.id.contactus_lv);
		// Waiting until exactly two entries are listed gives a fixed base, so each later send is
		// checked by a count of 3 and then 4.
		waitFor(() -> lv.getCount() == 2);
	}

	private void send(int count) throws Exception {
		activity.findViewById(R.id.contactus_send).performClick();
		// Checks the attached child count as well as the adapter count. Callers read
		// lv.getChildAt(count - 1) right after, which needs the new row to be laid out, not just
		// added to the data.
		waitFor(() -> lv.getCount() == count && lv.getChildCount() == count);
	}

	private ContactusBean item(int i) {
		// Positions follow adapter order, so position 2 is the first message a test sends after
		// open.
		return (ContactusBean) lv.getItemAtPosition(i);
	}

	/** Lets the fake clock run on, for delayed work on background loopers (Picasso batches) and playback. */
	private static boolean tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Returns true so it can lead an && inside a waitFor condition, moving the clock on 100 ms
		// each time the condition is tested.
		return true;
	}

	private static int resId(Drawable d) {
		// Gives the drawable resource id the shadow recorded when the drawable was loaded, so
		// backgrounds and icons can be compared with R.drawable ids.
		return shadowOf(d).getCreatedFromResId();
	}

	@Test
	public void listsMyMessagesAndSendsText() throws Exception {
		open();
		assertEquals("请问旧电脑可以上门回收吗？", item(0).getText());
		// With the edit box still empty, send only toasts a prompt and adds no row; the later
		// send(3) confirms the count stayed at 2.
		activity.findViewById(R.id.contactus_send).performClick();
		assertEquals("请输入你的留言", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.contacts_edit)).setText("周末能上门吗");
		send(3);
		assertEquals("添加留言成功", ShadowToast.getTextOfLatestToast());
		assertEquals("周末能上门吗", item(2).getText());
		// A new message is unread, stored as the string "False", and the adapter gives such a text
		// row the content_tv background.
		assertEquals("False", item(2).getRead());
		assertEquals(R.drawable.content_tv, resId(lv.getChildAt(2).findViewById(R.id.con_ll).getBackground()));
	}

	@Test
	public void readStateBackgroundsAndSoundBeforePicture() throws Exception {
		open();
		List<ContactusBean> list = new ArrayList<ContactusBean>();
		// Five rows cover the adapter's cases: read text, unread text, unread picture only, unread
		// picture plus sound, and read picture. The columns are read flag, text, picture URL and
		// sound URL.
		for (String[] s : new String[][] { { "True", "a", null, null }, { "False", "b", null, null },
				{ "False", null, "p", null }, { "False", null, "p", "s" }, { "True", null, "p", null } }) {
			ContactusBean b = new ContactusBean();
			b.setRead(s[0]);
			b.setText(s[1]);
			b.setPic_url(s[2]);
			b.setSound_url(s[3]);
			// Set the same way on every bean, so only the four columns differ between rows.
			b.setImageId(true);
			list.add(b);
		}
		ContenItemAdapter adapter = new ContenItemAdapter(activity, list);
		View[] rows = new View[5];
		for (int i = 0; i < 5; i++) {
			// Each row is inflated with a null convertView, so no recycled view brings state from
			// another row.
			rows[i] = adapter.getView(i, null, lv);
		}
		assertEquals(R.drawable.content_tvb, resId(rows[0].findViewById(R.id.con_ll).getBackground()));
		assertEquals(R.drawable.content_tv, resId(rows[1].findViewById(R.id.con_ll).getBackground()));
		// An unread picture row gets a plain white ColorDrawable, not a resource. The read picture
		// row at index 4 still gets content_tvb, so there the read flag decides the background.
		assertEquals(0xFFFFFFFF, ((ColorDrawable) rows[2].findViewById(R.id.con_ll).getBackground()).getColor());
		assertEquals(R.drawable.content_tvb, resId(rows[4].findViewById(R.id.con_ll).getBackground()));
		assertEquals(View.GONE, rows[0].findViewById(R.id.context_iv).getVisibility());
		assertEquals(View.GONE, rows[2].findViewById(R.id.context_tv_content).getVisibility());
		// Row 3 has both a picture and a sound URL. It shows the sound icon at width 85, so sound
		// is chosen over the picture, which otherwise gets width 200 as row 2 shows.
		ImageView both = (ImageView) rows[3].findViewById(R.id.context_iv);
		assertEquals(R.drawable.sound, resId(both.getDrawable()));
		assertEquals(85, both.getLayoutParams().width);
		assertEquals(200, rows[2].findViewById(R.id.context_iv).getLayoutParams().width);
	}

	private static File picture(File f) throws Exception {
		// Writes a real 40 by 30 PNG so decoding in the activity and the image loader succeeds;
		// the same file is returned for chaining.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}

	@Test
	public void picturesFromGalleryAndCameraAreSentAndOpenFullScreen() throws Exception {
		open();
		ImageView showImg = (ImageView) activity.findViewById(R.id.showImg);
		activity.findViewById(R.id.contactus_add).performClick();
		activity.findViewById(R.id.cantactus_photo).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File gallery = picture(File.createTempFile("gallery", ".png"));
		// Returning the pick intent with RESULT_OK and the file URI stands for what a gallery app
		// sends back; the preview showImg then becomes visible.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));
		assertEquals(View.VISIBLE, showImg.getVisibility());

		activity.findViewById(R.id.cantactus_camera).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera was asked to write to EXTRA_OUTPUT, so the test writes the PNG at that path.
		// It then returns RESULT_OK with no data intent.
		picture(new File(out.getPath()));
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, showImg.getVisibility());
		send(3);
		String url = item(2).getPic_url();
		// A send with only a picture attached makes a row whose text is null.
		assertNull(item(2).getText());
		ImageView row = (ImageView) lv.getChildAt(2).findViewById(R.id.context_iv);
		// The row image is set by delayed background work, so the clock is moved on at each check
		// until a drawable appears.
		waitFor(() -> tick() && row.getDrawable() != null);

		// Tapping the picture row starts an intent whose imagepath extra is the row's pic_url;
		// that intent then builds the full-screen activity.
		lv.performItemClick(lv.getChildAt(2), 2, 2);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(url, open.getStringExtra("imagepath"));
		ImageActivity image = Robolectric.buildActivity(ImageActivity.class, open).setup().get();
		ZoomImageView zoom = (ZoomImageView) image.findViewById(R.id.lzb_zoom);
		// Waits for a drawable and a non-zero width before reading the matrix scale used as the
		// baseline.
		waitFor(() -> tick() && zoom.getDrawable() != null && zoom.getWidth() > 0);
		float before = scale(zoom);
		// Pinch: the first finger goes down at (50,50) and the second at (190,190). Five moves
		// spread both fingers 10 px further per step, ending at (0,0) and (240,240). The finger
		// distance grows by 240/140, about 1.71, above the 1.3 factor asserted.
		touch(zoom, MotionEvent.ACTION_DOWN, 50, 50);
		// Pointer index 1, shifted into the action's index bits, marks the second pointer as the
		// one going down; the event carries both pointers.
		touch(zoom, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 190, 190);
		for (int d = 10; d <= 50; d += 10) {
			touch(zoom, MotionEvent.ACTION_MOVE, 50 - d, 50 - d, 190 + d, 190 + d);
		}
		touch(zoom, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 240, 240);
		touch(zoom, MotionEvent.ACTION_UP, 0, 0);
		assertTrue(scale(zoom) > before * 1.3f);
		// The pinch must leave the screen open; only the single tap below, down and up at one
		// spot, finishes it.
		assertFalse(image.isFinishing());
		touch(zoom, MotionEvent.ACTION_DOWN, 100, 100);
		touch(zoom, MotionEvent.ACTION_UP, 100, 100);
		assertTrue(image.isFinishing());
	}

	private static float scale(ImageView v) {
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		// MSCALE_X is index 0 of the nine 3x3 matrix values, the horizontal scale factor.
		return m[Matrix.MSCALE_X];
	}

	private static void touch(View v, int action, float... xy) {
		// One pointer is made for each x,y pair, with ids 0 to n-1 equal to their indexes; integer
		// division drops an odd trailing value.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			p[i] = new MotionEvent.PointerProperties();
			p[i].id = i;
			c[i] = new MotionEvent.PointerCoords();
			c[i].x = xy[2 * i];
			c[i].y = xy[2 * i + 1];
		}
		// Down time and event time are both now, so a view timing the gap between down and up sees
		// almost none.
		long t = SystemClock.uptimeMillis();
		// After the coordinates come metaState 0, buttonState 0, xPrecision 1, yPrecision 1,
		// deviceId 0, edgeFlags 0, source 0 and flags 0.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void voiceIsRecordedSentAndPlayed() throws Exception {
		open();
		// Recordings are looked for as .amr files in the ddhs folder on external storage.
		File ddhs = new File(Environment.getExternalStorageDirectory(), "ddhs");
		View panel = activity.findViewById(R.id.recoder_view);
		View button = activity.findViewById(R.id.audiorecorde);
		activity.findViewById(R.id.img_voice).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		touch(button, MotionEvent.ACTION_DOWN, 5, 5);
		touch(button, MotionEvent.ACTION_UP, 5, 5);
		// One press and release of the record button must leave exactly one recording.
		File[] recorded = ddhs.listFiles((d, name) -> name.endsWith(".amr"));
		assertEquals(1, recorded.length);
		byte[] voice = "#!AMR\n voice".getBytes("utf-8");
		// The recording is overwritten with an AMR header plus text, so the file played later can
		// be compared byte for byte.
		Files.write(recorded[0].toPath(), voice);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.showImg).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.recoder_cancel_sumbit).getVisibility());
		activity.findViewById(R.id.sure_voice_iv).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		send(3);
		String url = item(2).getSound_url();
		assertNotNull(url);

		// Playback is expected to use a file in ddhs named after the last path segment of the
		// sound URL; a URL ending in /x.amr maps to ddhs/x.amr.
		File played = new File(ddhs, url.substring(url.lastIndexOf('/') + 1));
		// Gives the fake player a 500 ms duration with no preparation delay for that path, so
		// playback completes once the clock has advanced 500 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(played.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(500, 0));
		ImageView icon = (ImageView) lv.getChildAt(2).findViewById(R.id.context_iv);
		assertEquals(R.drawable.sound, resId(icon.getDrawable()));
		lv.performItemClick(lv.getChildAt(2), 2, 2);
		// While playing, the row shows sound1; ticking 100 ms at a time, it changes back to sound
		// when playback completes.
		assertEquals(R.drawable.sound1, resId(icon.getDrawable()));
		waitFor(() -> tick() && resId(icon.getDrawable()) == R.drawable.sound);
		// The played file holds exactly the bytes written into the recording.
		assertArrayEquals(voice, Files.readAllBytes(played.toPath()));

		activity.findViewById(R.id.img_voice).performClick();
		touch(button, MotionEvent.ACTION_DOWN, 5, 5);
		touch(button, MotionEvent.ACTION_UP, 5, 5);
		// Finds the second recording by leaving out the first one's name; get() throws if no new
		// file was made.
		File again = Arrays.stream(ddhs.listFiles((d, name) -> name.endsWith(".amr") && !name.equals(recorded[0].getName()))).findFirst().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.recoder_cancel_sumbit).getVisibility());
		activity.findViewById(R.id.cancelvoice_iv).performClick();
		// Cancelling deletes the new recording and hides the preview and the panel. A plain text
		// send afterwards still works and lands at position 3.
		assertFalse(again.exists());
		assertEquals(View.GONE, activity.findViewById(R.id.showImg).getVisibility());
		assertEquals(View.GONE, panel.getVisibility());
		((EditText) activity.findViewById(R.id.contacts_edit)).setText("不发语音了");
		send(4);
		assertEquals("不发语音了", item(3).getText());
	}

	/** With every request failing, loading and each kind of send close their dialog; typed text is kept. */
	@Test
	public void failedRequestsCloseTheDialog() throws Exception {
		serve(path -> null);
		// Built directly instead of through open, which would wait for two list entries that never
		// arrive.
		activity = Robolectric.buildActivity(ContactusActivity.class).setup().get();
		// getLatestDialog returns the most recently shown dialog, so each wait checks the dialog
		// shown by the step just before it.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		EditText edit = (EditText) activity.findViewById(R.id.contacts_edit);
		edit.setText("周末能上门吗");
		activity.findViewById(R.id.contactus_send).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The failed send leaves the typed text in place for another try.
		assertEquals("周末能上门吗", edit.getText().toString());

		activity.findViewById(R.id.cantactus_photo).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		File gallery = picture(File.createTempFile("gallery", ".png"));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));
		activity.findViewById(R.id.contactus_send).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		activity.findViewById(R.id.img_voice).performClick();
		View button = activity.findViewById(R.id.audiorecorde);
		touch(button, MotionEvent.ACTION_DOWN, 5, 5);
		touch(button, MotionEvent.ACTION_UP, 5, 5);
		// Confirming the recording attaches it, so this send goes down the voice path.
		activity.findViewById(R.id.sure_voice_iv).performClick();
		activity.findViewById(R.id.contactus_send).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
