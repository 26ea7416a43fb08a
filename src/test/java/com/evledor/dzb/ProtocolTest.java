/*
 * Exercises the app's request protocol against the loopback backend under Robolectric. A test
 * registers through the same API calls the sign-up screen uses, then builds request heads through
 * RequestHeaderHelper and sends commands through DistrictApi with a Recorder callback. Each call
 * answers asynchronously, so AppHost.settle must run before the callback's fields are read.
 * LoginStateChecker is also fed hand-built responses, to show which return codes log the user out
 * and how the server's timestamp becomes a clock offset. Session, cached account, settings cache
 * and the server URL property are shared by all tests, so each test that changes them puts them
 * back in a finally block.
 */
package com.evledor.dzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.app.SettingsCache;
import com.evledor.backend.BackendServer;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.DataCallback;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.protobuf.CmdType;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Request;
import com.evledor.dzb.protobuf.RequestHeaderHelper;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserLoginResp;
import com.evledor.dzb.protobuf.VerifyReason;
import com.squareup.wire.Wire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import okio.ByteString;

/** The protocol the screens rest on: request head, login-state check, answers and errors reaching the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

	/**
	 * Hashed once with the same shortHash that registration and login send, so the stored and the
	 * presented password match.
	 */
	private static final String PASSWORD = SessionManager.shortHash("secret1");

	@Test
	public void registerAndLoginGoThroughWithTheSessionInTheHead() throws Exception {
		LoginAccount me = register("13911110301");
		assertNotNull(me);
		assertTrue(me.getUin() > 0);

		// Built after register, so the asserts that follow show the head picking up the uid and
		// session id of the account that register left signed in.
		Request.RequestHead head = Head.of(CmdType.CMD_USERCHECKLOGIN.getValue());
		assertEquals(CmdType.CMD_USERCHECKLOGIN.getValue(), (int) head.cmdId);
		assertEquals((int) me.getUin(), (int) head.uid);
		assertEquals(me.getSid(), head.sessionId);
		assertFalse(head.sessionId.isEmpty());
		// clientTimestamp is in seconds; the delta of 5 absorbs a slow run between building the
		// head and reading the clock.
		assertEquals(System.currentTimeMillis() / 1000, (long) head.clientTimestamp, 5);

		// the session the head carries is the one the server opened
		Recorder check = new Recorder();
		DistrictApi.checkLogin(context(), check);
		// Without settling, the answer has not reached the Recorder yet and check.response would
		// still be null.
		AppHost.settle();
		assertEquals(0, (int) check.response.head.ret);
		assertTrue(LoginStateChecker.checkUserLoginStateValid(check.response));

		Recorder login = new Recorder();
		DistrictApi.login(context(), login, AccountType.AT_MOBILE, "13911110301", PASSWORD, "", "");
		AppHost.settle();
		assertEquals(CmdType.CMD_USERLOGIN.getValue(), (int) login.response.head.cmdId);
		// The envelope's body is itself an encoded message, decoded here a second time as the
		// login answer.
		UserLoginResp resp = new Wire().parseFrom(login.response.body.toByteArray(), UserLoginResp.class);
		assertEquals((int) me.getUin(), (int) resp.uid);
		assertEquals("13911110301", resp.mobileno);
	}

	@Test
	public void loginStateCheckerLogsOutOnSessionErrorsAndKeepsTheServerTime() throws Exception {
		register("13911110302");
		// Seconds, the unit of svrTimestamp in a response head.
		long now = System.currentTimeMillis() / 1000;
		try {
			// an ordinary code passes, and the server's clock goes into the next request heads
			assertTrue(LoginStateChecker.checkUserLoginStateValid(answer(ErrMsgUser.EM_USER_DUP.getValue(), now + 1000)));
			AppHost.settle();
			assertEquals(1000, SettingsCache.getInstance().getServerTimeOffset(), 2);
			// The next head's svrTimestamp is the local time plus that offset, so about now +
			// 1000.
			assertEquals(now + 1000, (long) Head.of(CmdType.CMD_USERCHECKLOGIN.getValue()).svrTimestamp, 5);

			// A response with no head is refused, yet it does not sign out: the cached account is
			// still there.
			assertFalse(LoginStateChecker.checkUserLoginStateValid(new Response(null, ByteString.EMPTY)));
			assertNotNull(AppConfig.getCachedConfig());

			// A session-expired code is refused, and after settling both the cached account and
			// the current user id are cleared.
			assertFalse(LoginStateChecker.checkUserLoginStateValid(answer(ErrMsgUser.EM_USER_SESEXPIRE.getValue(), now)));
			AppHost.settle();
			assertNull(AppConfig.getCachedConfig());
			assertEquals(0, SessionManager.getCurrentUserId());
		} finally {
			// A success answer stamped with the local clock, so the offset recorded above does not
			// carry into later tests.
			LoginStateChecker.checkUserLoginStateValid(answer(0, System.currentTimeMillis() / 1000));
			AppHost.settle();
		}
	}

	@Test
	public void failuresReachTheCallback() throws Exception {
		// A fresh backend on which nobody has registered this number, so the login below is
		// refused.
		AppHost.startBackend();
		String disconnected = context().getString(R.string.network_disconnected);

		// a server error code comes to the callback with its head and its text
		Recorder unknown = new Recorder();
		DistrictApi.login(context(), unknown, AccountType.AT_MOBILE, "13911110399", PASSWORD, "", "");
		AppHost.settle();
		// A server error code arrives through onResponse, not onError.
		assertNull(unknown.text);
		assertEquals(ErrMsgUser.EM_USER_INVALID.getValue(), (int) unknown.response.head.ret);
		// getErrorMessage maps the head's ret to the app's string resource.
		assertEquals(context().getString(R.string.err_msg_user_invalid_value),
				DistrictApi.getErrorMessage(context(), unknown.response.head));

		// no server, or an answer that isn't the server's, gives the network-disconnected text
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// Two failures: a refused connection, and a path on the running backend outside its API,
		// whose reply does not parse as a protocol answer.
		String[] urls = {"http://127.0.0.1:" + closed.getLocalPort() + "/api", BackendServer.url().replace("/api", "/none")};
		try {
			for (String url : urls) {
				// The app reads its server URL from this property, and each request in the loop
				// goes to the URL set here.
				System.setProperty("dzb.server.url", url);
				Recorder down = new Recorder();
				DistrictApi.login(context(), down, AccountType.AT_MOBILE, "13911110399", PASSWORD, "", "");
				AppHost.settle();
				// Neither failure produces a response, only the disconnected text.
				assertNull(down.response);
				assertEquals(disconnected, down.text);
			}
		} finally {
			// Brings the backend back up so the tests after this one have a working server.
			AppHost.startBackend();
		}
	}

	/** Registers as the sign-up screen does: a verify code, then UserManager.registApply. */
	private static LoginAccount register(String mobile) throws Exception {
		AppHost.startBackend();
		DistrictApi.applyVerifyCode(context(), new Recorder(), mobile, VerifyReason.VR_REG);
		AppHost.settle();
		// lastVerifyCode reads the code the backend issued for this number, which exists only
		// after the settle above.
		UserManager.getInstance().registApply(AccountType.AT_MOBILE, mobile, mobile,
				BackendServer.lastVerifyCode(mobile), PASSWORD, "", "");
		AppHost.settle();
		// The cached config is the account that registApply left signed in.
		return AppConfig.getCachedConfig();
	}

	private static Response answer(int ret, long svrTimestamp) {
		Response.ResponseHead.Builder h = new Response.ResponseHead.Builder();
		// The head's field is an int, so the seconds value is narrowed.
		h.requestId(1).cmdId(CmdType.CMD_USERCHECKLOGIN.getValue()).areacode(0).ret(ret).svrTimestamp((int) svrTimestamp);
		return new Response(h.build(), ByteString.EMPTY);
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The head every API call builds (RequestHeaderHelper.buildRequestHead). */
	private static final class Head extends RequestHeaderHelper {
		/**
		 * Subclassing gives this test access to buildRequestHead from another package.
		 */
		static Request.RequestHead of(int cmdId) {
			return buildRequestHead(cmdId).build();
		}
	}

	/**
	 * Keeps the last error text or the last parsed response; a call fills one of the two and
	 * leaves the other null.
	 */
	private static final class Recorder implements DataCallback {
		String text;
		Response response;

		@Override
		public void onError(String message) {
			text = message;
		}

		@Override
		public void onResponse(byte[] data) {
			try {
				response = new Wire().parseFrom(data, Response.class);
			} catch (Exception e) {
				// A body that does not parse fails the test instead of leaving response null.
				throw new IllegalStateException(e);
			}
		}
	}
}
