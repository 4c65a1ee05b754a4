/*
 * Drives InformationDetailActivity under Robolectric, opened with TITLE and CONTENT extras. The
 * tests cover the title and HTML content display, the comment list with per-row nickname lookups,
 * posting a comment, liking and unliking, and sharing through the system chooser. Replies are
 * swapped with the inherited serve, which maps a request path to a reply body. Results that arrive
 * asynchronously are polled with waitFor rather than asserted at once. One test drives
 * InformationAdapter directly to check that a recycled row keeps the nickname of its current
 * writer when a late reply for its earlier writer arrives.
 */
package com.brirarix.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirarix.adapter.InformationAdapter;
import com.brirarix.bean.InformationBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class InformationDetailActivityTest extends AppTest {
	private static final String TITLE = "垃圾分类新规五月起施行";

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/**
	 * setup() runs create, start and resume, so the views are filled from the TITLE and CONTENT
	 * extras by the time this returns.
	 */
	private static InformationDetailActivity open(String title, String content) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class)
				.putExtra("TITLE", title).putExtra("CONTENT", content);
		return Robolectric.buildActivity(InformationDetailActivity.class, in).setup().get();
	}

	/** Taps share and returns the shared subject and text. */
	private static String[] share(Activity a) {
		a.findViewById(R.id.info_tv_shape).performClick();
		// Takes the next recorded started-activity intent off Robolectric's queue, so each share
		// call consumes the chooser intent its own click produced.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT, so subject and text are
		// read from that inner intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		return new String[] { send.getStringExtra(Intent.EXTRA_SUBJECT), send.getStringExtra(Intent.EXTRA_TEXT) };
	}

	@Test
	public void newsCommentsLikesAndShare() throws Exception {
		InformationDetailActivity a = open(TITLE, "<p>新规将于<b>五月一日</b>起施行。</p>");
		assertEquals(TITLE, text(a.findViewById(R.id.info_title1)));
		assertEquals(TITLE, text(a.findViewById(R.id.infor_title)));
		// Rendering removes the HTML tags, leaving only the plain sentence; trim drops the
		// trailing line breaks that Html rendering adds after a paragraph.
		assertEquals("新规将于五月一日起施行。", text(a.findViewById(R.id.info_contentdetail)).trim());

		// comments, newest first, with the writers' nicknames
		ListView lv = (ListView) a.findViewById(R.id.infor_lv_pl);
		// The count label changes only after the comment request returns, so it is polled. 共2条评论
		// means the served data holds two comments.
		waitFor(() -> text(a.findViewById(R.id.info_plcount)).equals("共2条评论"));
		// A null convertView makes the adapter inflate a fresh row for position 0, which holds the
		// newest comment.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("希望小区早点增设回收点。", text(row.findViewById(R.id.info_content)));
		assertEquals("2024-04-21 12:30:00", text(row.findViewById(R.id.info_data)));
		// Nicknames are looked up per row after the row is bound, so the same row needs a second
		// wait.
		waitFor(() -> text(row.findViewById(R.id.info_nickname)).equals("王五"));
		assertEquals("支持垃圾分类！", ((InformationBean) lv.getAdapter().getItem(1)).getContent());

		// post a comment; an empty one is refused
		a.findViewById(R.id.info_tv_pl).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.pl_view).getVisibility());
		// The box is still empty here, so submitting must give the refusal toast.
		a.findViewById(R.id.comment_sumbit).performClick();
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.comment_content)).setText("新规很好");
		a.findViewById(R.id.comment_sumbit).performClick();
		// After a successful post the count rises from 2 to 3, the new comment takes position 0,
		// and the input panel is hidden.
		waitFor(() -> text(a.findViewById(R.id.info_plcount)).equals("共3条评论"));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.pl_view).getVisibility());
		assertEquals("新规很好", ((InformationBean) lv.getAdapter().getItem(0)).getContent());

		// like and unlike (li@example.com likes it already)
		TextView like = (TextView) a.findViewById(R.id.info_tv_dz);
		// The like count starts at 1 from the served data, and each click toggles it, so two
		// clicks go 1 to 2 and back to 1.
		waitFor(() -> text(like).equals("1"));
		like.performClick();
		waitFor(() -> text(like).equals("2"));
		like.performClick();
		waitFor(() -> text(like).equals("1"));

		String[] shared = share(a);
		assertEquals(TITLE, shared[0]);
		assertEquals("新规将于五月一日起施行。", shared[1]);
	}

	@Test
	public void failedCommentListStillEndsTheLoadingDialog() throws Exception {
		// With every path answered by null, the comment request gets no usable reply; only the
		// closing of the loading dialog is checked.
		serve(path -> null);
		open(TITLE, "");
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** A reused comment row shows its own writer's nickname, though its earlier writer's comes later. */
	@Test
	public void reusedRowKeepsItsOwnNickname() throws Exception {
		// Nickname replies are keyed on the last path segment, which is the e-mail. The reply for
		// "slow" is held back 500 ms, so it arrives after "fast" has been bound to the same row.
		serve(path -> {
			String who = path.substring(path.lastIndexOf('/') + 1);
			if (who.equals("slow")) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			}
			return "{\"email\":\"\",\"name\":\"\",\"nickname\":\"" + who + "\",\"age\":\"\",\"sex\":\"\",\"phone\":\"\","
					+ "\"address\":\"\",\"head_portrait_url\":\"\",\"rewards_points\":\"\"}";
		});
		InformationBean slow = new InformationBean(), fast = new InformationBean();
		slow.setEmail("slow");
		fast.setEmail("fast");
		InformationAdapter adapter = new InformationAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(slow, fast));
		// Row 0 ("slow") is inflated first and then passed back as convertView for row 1 ("fast"),
		// so both lookups target one view.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		waitFor(() -> text(row.findViewById(R.id.info_nickname)).equals("fast"));
		// Sleeping 700 ms, past the 500 ms delay, and then draining the main looper delivers the
		// stale "slow" reply; the row must still read "fast".
		Thread.sleep(700);
		ShadowLooper.idleMainLooper();
		assertEquals("fast", text(row.findViewById(R.id.info_nickname)));
	}

	/** The shared title is cut above 100 characters, the text above 250; line breaks and tabs are dropped. */
	@Test
	public void shareCutsLongTexts() {
		// Builds strings of exactly 100 'a' and 250 'b' characters by replacing the NUL chars of
		// new char arrays.
		String t100 = new String(new char[100]).replace('\0', 'a'), s250 = new String(new char[250]).replace('\0', 'b');
		// At exactly the limits nothing is cut, and the leading newline and trailing tab are
		// removed from the title.
		String[] shared = share(open("\n" + t100 + "\t", s250));
		assertEquals(t100, shared[0]);
		assertEquals(s250, shared[1]);
		// One character over each limit, the value is cut to 5 under the limit with "..." added:
		// 101 characters give 95 + "...", and 251 give 245 + "...".
		shared = share(open(t100 + "c", s250 + "d"));
		assertEquals(t100.substring(0, 95) + "...", shared[0]);
		assertEquals(s250.substring(0, 245) + "...", shared[1]);
	}
}
