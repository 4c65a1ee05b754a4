/*
 * Tests RegisteredActivity, which registers when started with INDEX 1 and changes a password when
 * reached from the login screen's link with INDEX 2. Each success path ends with a login through
 * LoginActivityTest's helpers using the new credentials. Bad input is refused with one toast per
 * rule.
 */
package com.brirarix.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RegisteredActivityTest extends AppTest {

	/**
	 * Each call builds a new screen, fills in the e-mail and both passwords, then presses
	 * register_r; the caller reads the toast or waits for the screen to finish.
	 */
	private static RegisteredActivity submit(Intent intent, String email, String pw1, String pw2) {
		RegisteredActivity screen = Robolectric.buildActivity(RegisteredActivity.class, intent).setup().get();
		((EditText) screen.findViewById(R.id.register_email)).setText(email);
		((EditText) screen.findViewById(R.id.register_pw1)).setText(pw1);
		((EditText) screen.findViewById(R.id.register_pw2)).setText(pw2);
		screen.findViewById(R.id.register_r).performClick();
		return screen;
	}

	private static Intent index(int index) {
		return new Intent(RuntimeEnvironment.getApplication(), RegisteredActivity.class).putExtra("INDEX", index);
	}

	@Test
	public void registerThenLogIn() throws Exception {
		// On success the screen finishes with a toast, and the new account then logs in.
		final RegisteredActivity screen = submit(index(1), "new@example.com", "secret1", "secret1");
		waitFor(() -> screen.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		LoginActivityTest.assertOpensHome(LoginActivityTest.typeAndLogIn("new@example.com", "secret1"));
	}

	@Test
	public void forgottenPasswordFromTheLoginLinkThenLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.IsRemer).performClick();
		Intent link = shadowOf(login).getNextStartedActivity();
		// The login link passes INDEX 2; a missing extra would read as the default 0.
		assertEquals(2, link.getIntExtra("INDEX", 0));
		final RegisteredActivity screen = submit(link, EMAIL, "newpass", "newpass");
		waitFor(() -> screen.isFinishing());
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		LoginActivityTest.assertOpensHome(LoginActivityTest.typeAndLogIn(EMAIL, "newpass"));
	}

	@Test
	public void badInputIsRefusedAndAnExistingEmailReported() throws Exception {
		// Refusals in turn: an e-mail without @, a 5-character password when 6 to 20 are needed,
		// then passwords that differ.
		submit(index(1), "new.example.com", "secret1", "secret1");
		assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
		submit(index(1), "new@example.com", "short", "short");
		assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());
		submit(index(1), "new@example.com", "secret1", "secret2");
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

		submit(index(1), EMAIL, "secret1", "secret1");
		// For an e-mail that is already registered the refusal arrives asynchronously, so it is
		// polled instead of read at once.
		waitFor(() -> "该邮箱已被注册".equals(ShadowToast.getTextOfLatestToast()));
	}
}
