/*
 * Tests LoginActivity under Robolectric: field checks reported as toasts, a wrong password
 * reported by toast, and a successful login that stores the e-mail and the password's SHA-256 so
 * the next start logs in by itself. The back-twice-to-exit prompt is also covered. typeAndLogIn
 * and assertOpensHome are package-level statics so that RegisteredActivityTest can log in after
 * registering or resetting a password.
 */
package com.brirarix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;

import com.brirarix.interfac.UrlInterface;
import com.brirarix.util.ShaUtils;
import com.brirarix.util.SharePerfaceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class LoginActivityTest extends AppTest {

	/** Types an e-mail and password into a new login screen and presses 登录. */
	static LoginActivity typeAndLogIn(String email, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.email_id)).setText(email);
		((EditText) login.findViewById(R.id.password_id)).setText(password);
		login.clicklogin(null);
		return login;
	}

	static void assertOpensHome(final LoginActivity login) throws Exception {
		// The started intent is read only once the login screen is finishing, which happens after
		// the asynchronous reply.
		waitFor(() -> login.isFinishing());
		assertEquals(OfIndexActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logInOpensHomeAndLogsInByItselfNextTime() throws Exception {
		// Cleared first so the later assertion shows that this login, and not an earlier test, set
		// the static e-mail.
		UrlInterface.email = null;
		LoginActivity login = typeAndLogIn(EMAIL, "123456");
		assertOpensHome(login);
		assertEquals(EMAIL, UrlInterface.email);
		assertEquals("true", SharePerfaceUtils.getUserPassword(login).get("savePasswrd"));
		// the saved login holds the password's SHA-256, not the password
		assertEquals(ShaUtils.SHA256Encrypt("123456"), SharePerfaceUtils.getUserPassword(login).get("passwrod"));

		// A fresh LoginActivity with nothing typed must go straight to home, using the login saved
		// just above.
		assertOpensHome(Robolectric.buildActivity(LoginActivity.class).setup().get());
	}

	@Test
	public void checksRefuseBeforeSendingAndWrongPasswordIsReported() throws Exception {
		// Refusals in turn: an empty e-mail, one without @, then passwords of 5 and 21 characters,
		// since 6 to 20 are allowed.
		typeAndLogIn("", "123456");
		assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
		typeAndLogIn("test.example.com", "123456");
		assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
		typeAndLogIn(EMAIL, "12345");
		assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());
		typeAndLogIn(EMAIL, "123456789012345678901");
		assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());

		final LoginActivity login = typeAndLogIn(EMAIL, "654321");
		waitFor(() -> "你的用户名或密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		// The wrong-password reply must not start any activity.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void firstBackPressAsksForASecond() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// the chance of a second press ends after two seconds
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(false, LoginActivity.isExit);
	}
}
