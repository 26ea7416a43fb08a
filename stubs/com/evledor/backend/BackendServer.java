// Stand-in for the app's server: a small in-memory replacement that speaks the app's own protocol.
// An HTTP/1.1 server on 127.0.0.1 (plain ServerSocket, one thread per connection, keep-alive);
// every POST to /api carries Request.toByteArray() (head with the CmdType id, body with the *Req
// message) and is answered 200 with Response.toByteArray() (head with the result code, body with
// the *Resp message the app's callbacks parse); a GET of /storage/KEY answers the picture store's
// object KEY (the storage stand-in's folder, Session.defaultRoot), a GET of /point/... the points
// pages (PointHandlers.page). The commands themselves live in the *Handlers
// classes, the state in Store.
package com.evledor.backend;

import com.cloud.storage.sdk.transfer.core.Session;
import com.evledor.dzb.protobuf.ErrMsgSys;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Request;
import com.evledor.dzb.protobuf.Response;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okio.ByteString;

public final class BackendServer {

	/** One command: given the call, returns the body message of a successful answer or throws Fail. */
	public interface Handler {
		Message handle(Call call) throws Exception;
	}

	/** An answer other than success: the code goes into the response head's ret. */
	public static final class Fail extends Exception {
		final int code;

		public Fail(int code, String message) {
			super(message == null ? "" : message);
			this.code = code;
		}
	}

	/** The request being answered: its head, the session's user (null for a guest) and its body. */
	public static final class Call {
		public final Request.RequestHead head;
		public final Store.User user;
		private final byte[] body;
		private final int invalidCode;

		Call(Request.RequestHead head, Store.User user, byte[] body, int invalidCode) {
			this.head = head;
			this.user = user;
			this.body = body;
			this.invalidCode = invalidCode;
		}

		/** Parses the body as the app does (new Wire().parseFrom); a body that doesn't parse fails with the area's "invalid" code. */
		public <T extends Message> T body(Class<T> type) throws Fail {
			try {
				return WIRE.parseFrom(body, type);
			} catch (Exception e) {
				throw new Fail(invalidCode, "bad request body: " + e);
			}
		}

		/** The caller's uid, 0 for a guest. */
		public int uid() {
			return user == null ? 0 : user.uid;
		}
	}

	private static final class Route {
		final Handler handler;
		final boolean needsLogin;
		final int invalidCode;

		Route(Handler handler, boolean needsLogin, int invalidCode) {
			this.handler = handler;
			this.needsLogin = needsLogin;
			this.invalidCode = invalidCode;
		}
	}

	static final Wire WIRE = new Wire();

	/** The running server. */
	private static volatile BackendServer current;

	private final Store state = new Store();
	private final Map<Integer, Route> routes = new HashMap<Integer, Route>();
	private ServerSocket serverSocket;
	private volatile boolean running;

	private BackendServer() {
		UserHandlers.register(this, state);
		PostHandlers.register(this, state);
		MessageHandlers.register(this, state);
		PosterHandlers.register(this, state);
		PointHandlers.register(this, state);
		SysHandlers.register(this, state);
	}

	/** Adds a command; needsLogin commands answer EM_USER_NOTLOGIN / EM_USER_SESERR without a valid uid + sid. */
	void on(com.evledor.dzb.protobuf.CmdType cmd, boolean needsLogin, int invalidCode, Handler handler) {
		routes.put(cmd.getValue(), new Route(handler, needsLogin, invalidCode));
	}

	/**
	 * Starts the server on 127.0.0.1:port (0 = a free port) and returns the bound port. A server
	 * already running keeps running and its port is returned.
	 */
	public static synchronized int start(int port) throws IOException {
		if (current != null) {
			return current.serverSocket.getLocalPort();
		}
		BackendServer s = new BackendServer();
		s.listen(port);
		current = s;
		return s.serverSocket.getLocalPort();
	}

	/** The port of the running server, -1 when none runs. */
	public static int port() {
		BackendServer s = current;
		return s == null ? -1 : s.serverSocket.getLocalPort();
	}

	/** The address the app posts its requests to: "http://127.0.0.1:PORT/api". */
	public static String url() {
		return "http://127.0.0.1:" + port() + "/api";
	}

	/** Stops the running server; its state is dropped. */
	public static synchronized void stop() {
		BackendServer s = current;
		current = null;
		if (s != null) {
			s.running = false;
			try {
				s.serverSocket.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** The last verify code the server sent by "SMS" to that mobile number (null if none): the app never sees it otherwise. */
	public static String lastVerifyCode(String mobile) {
		BackendServer s = current;
		return s == null ? null : s.state.verifyCode(mobile);
	}

	private void listen(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		running = true;
		Thread acceptThread = new Thread(new Runnable() {
			@Override
			public void run() {
				acceptLoop();
			}
		}, "backend-accept");
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	private void acceptLoop() {
		while (running) {
			final Socket socket;
			try {
				socket = serverSocket.accept();
			} catch (IOException e) {
				break;
			}
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					serveConnection(socket);
				}
			}, "backend-conn");
			t.setDaemon(true);
			t.start();
		}
	}

	// ---- HTTP/1.1 ----

	private void serveConnection(Socket socket) {
		try {
			socket.setSoTimeout(120000);
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			while (running) {
				String requestLine = readLine(in);
				if (requestLine == null) {
					break;
				}
				if (requestLine.isEmpty()) {
					continue;
				}
				String[] parts = requestLine.split(" ");
				String method = parts[0];
				String path = parts.length > 1 ? parts[1] : "/";
				String version = parts.length > 2 ? parts[2] : "HTTP/1.0";
				Map<String, String> headers = new HashMap<String, String>();
				String line;
				while ((line = readLine(in)) != null && !line.isEmpty()) {
					int colon = line.indexOf(':');
					if (colon > 0) {
						headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
					}
				}
				if (line == null) {
					break;
				}
				if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
					out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
				}
				byte[] body = readBody(in, headers);
				boolean keepAlive = "HTTP/1.1".equals(version)
						? !"close".equalsIgnoreCase(headers.get("connection"))
						: "keep-alive".equalsIgnoreCase(headers.get("connection"));

				int status;
				String contentType;
				byte[] reply;
				int q = path.indexOf('?');
				String plainPath = q >= 0 ? path.substring(0, q) : path;
				File object = storageFile(plainPath);
				if ("GET".equals(method) && object != null) {
					// the picture store's objects (stubs/com/cloud/storage: Session) are fetched from here
					status = object.isFile() ? 200 : 404;
					String type = URLConnection.guessContentTypeFromName(object.getName());
					contentType = type != null ? type : "application/octet-stream";
					reply = object.isFile() ? Files.readAllBytes(object.toPath()) : new byte[0];
				} else if ("GET".equals(method) && (reply = page(plainPath, q >= 0 ? path.substring(q + 1) : "")) != null) {
					// the pages the app opens on the server (PointHandlers.page)
					status = 200;
					contentType = "text/html; charset=utf-8";
				} else if (!"POST".equals(method)) {
					status = 405;
					contentType = "text/plain";
					reply = "POST Request bytes to /api\n".getBytes(StandardCharsets.UTF_8);
				} else if (!plainPath.equals("/api") && !plainPath.startsWith("/api/")) {
					status = 404;
					contentType = "text/plain";
					reply = "not found\n".getBytes(StandardCharsets.UTF_8);
				} else {
					status = 200;
					contentType = "application/octet-stream";
					reply = answer(body);
				}
				StringBuilder sb = new StringBuilder();
				sb.append("HTTP/1.1 ").append(status).append(status == 200 ? " OK" : status == 404 ? " Not Found" : " Method Not Allowed").append("\r\n");
				sb.append("Content-Type: ").append(contentType).append("\r\n");
				sb.append("Content-Length: ").append(reply.length).append("\r\n");
				sb.append("Connection: ").append(keepAlive ? "keep-alive" : "close").append("\r\n\r\n");
				out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
				out.write(reply);
				out.flush();
				if (!keepAlive) {
					break;
				}
			}
		} catch (SocketException ignored) {
			// the client closed its connection
		} catch (IOException e) {
			// a broken connection ends this thread only
		} finally {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	private byte[] page(String path, String query) {
		synchronized (state) {
			String html = PointHandlers.page(state, path, query);
			return html == null ? null : html.getBytes(StandardCharsets.UTF_8);
		}
	}

	/** The URL of the picture store's object with this key: "http://127.0.0.1:PORT/storage/KEY". */
	public static String storageUrl(String key) {
		return "http://127.0.0.1:" + port() + "/storage/" + key;
	}

	/** The stored object a GET /storage/KEY names (KEY@SIZE: the original), null for other paths. */
	static File storageFile(String path) {
		if (!path.startsWith("/storage/") || path.contains("..")) {
			return null;
		}
		int size = path.indexOf('@');
		return new File(Session.defaultRoot(), path.substring("/storage/".length(), size > 0 ? size : path.length()));
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n') {
				break;
			}
			if (c != '\r') {
				buf.write(c);
			}
		}
		if (c == -1 && buf.size() == 0) {
			return null;
		}
		return new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
		String te = headers.get("transfer-encoding");
		if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			while (true) {
				String sizeLine = readLine(in);
				if (sizeLine == null) {
					break;
				}
				int semi = sizeLine.indexOf(';');
				int size = Integer.parseInt((semi >= 0 ? sizeLine.substring(0, semi) : sizeLine).trim(), 16);
				if (size == 0) {
					String trailer;
					while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
						// trailers are ignored
					}
					break;
				}
				buf.write(readFully(in, size));
				readLine(in);
			}
			return buf.toByteArray();
		}
		String len = headers.get("content-length");
		int n = len == null ? 0 : Integer.parseInt(len.trim());
		return readFully(in, n);
	}

	private static byte[] readFully(InputStream in, int n) throws IOException {
		byte[] data = new byte[n];
		int off = 0;
		while (off < n) {
			int r = in.read(data, off, n - off);
			if (r < 0) {
				throw new IOException("body cut short");
			}
			off += r;
		}
		return data;
	}

	// ---- protocol ----

	/** Answers one serialized Request with one serialized Response. */
	byte[] answer(byte[] requestBytes) {
		Request request;
		try {
			request = WIRE.parseFrom(requestBytes, Request.class);
		} catch (Exception e) {
			return respond(0, 0, ErrMsgSys.EM_SYS_PARAERR.getValue(), "bad request: " + e, null);
		}
		Request.RequestHead head = request.head;
		int cmd = head.cmdId == null ? 0 : head.cmdId;
		int requestId = head.requestId == null ? 0 : head.requestId;
		Route route = routes.get(cmd);
		if (route == null) {
			// a command this server doesn't serve: a plain system error, which the app's login-state
			// check doesn't take for a broken session
			return respond(requestId, cmd, ErrMsgSys.EM_SYS_BASE.getValue(), "unsupported command " + cmd, null);
		}
		byte[] body = request.body == null ? new byte[0] : request.body.toByteArray();
		Store.User user;
		synchronized (state) {
			user = state.sessionUser(head.uid == null ? 0 : head.uid, head.sessionId);
			if (route.needsLogin && user == null) {
				boolean noSession = head.uid == null || head.uid == 0 || head.sessionId == null || head.sessionId.isEmpty();
				int code = noSession ? ErrMsgUser.EM_USER_NOTLOGIN.getValue() : ErrMsgUser.EM_USER_SESERR.getValue();
				return respond(requestId, cmd, code, noSession ? "not logged in" : "session is not valid", null);
			}
			try {
				Message reply = route.handler.handle(new Call(head, user, body, route.invalidCode));
				return respond(requestId, cmd, 0, "", reply);
			} catch (Fail f) {
				return respond(requestId, cmd, f.code, f.getMessage(), null);
			} catch (Exception e) {
				e.printStackTrace();
				return respond(requestId, cmd, route.invalidCode, String.valueOf(e), null);
			}
		}
	}

	private static byte[] respond(int requestId, int cmd, int ret, String retmsg, Message body) {
		Response.ResponseHead.Builder h = new Response.ResponseHead.Builder();
		h.requestId = requestId;
		h.cmdId = cmd;
		h.areacode = 0;
		h.ret = ret;
		h.retmsg = retmsg == null ? "" : retmsg;
		h.svrTimestamp = Store.now();
		h.encryptWithPack = 0;
		Response.Builder r = new Response.Builder();
		r.head = h.build();
		r.body = body == null ? ByteString.EMPTY : ByteString.of(body.toByteArray());
		return r.build().toByteArray();
	}
}
