/*
 * Drives HttpUtils.getCanonicalString with a servlet request built as a dynamic proxy, and
 * MicroBlogDBHelper's row-to-bean parsing with an in-memory H2 database. The proxy answers only
 * the request methods listed in request(); any other call throws UnsupportedOperationException
 * naming the method, so a change in what HttpUtils reads shows up as that error. The tables are
 * created and filled inside the test, and the helpers get scrollable result sets.
 */
package com.iw.nebula.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.iw.nebula.common.beans.microblog.MicroBlogMessage;
import com.iw.nebula.common.beans.microblog.MicroBlogUser;
import com.iw.nebula.common.microblog.MicroBlogDBHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/** S15: the server-side helpers on a request and a database made here. */
public class ServerHelpersJobTest {

	/** A servlet request answering the calls HttpUtils makes. */
	private static HttpServletRequest request(final String method, final boolean secure, final String query,
			final Map<String, String> headers) {
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						String name = m.getName();
						if (name.equals("getHeader"))
							return headers.get(args[0]);
						if (name.equals("getMethod"))
							return method;
						if (name.equals("isSecure"))
							return secure;
						// The URL is fixed; only the method, the secure flag, the query and the
						// headers vary between calls.
						if (name.equals("getRequestURL"))
							return new StringBuffer("http://127.0.0.1/app/1/GetAppAccessToken");
						if (name.equals("getQueryString"))
							return query;
						throw new UnsupportedOperationException(name);
					}
				});
	}

	@Test
	public void stringToSignFromRequest() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "text/plain");
		headers.put("Date", "Sat, 12 Dec 2026 16:00:00 GMT");
		headers.put("ClientAPPID", "app1");
		headers.put("ACCESS_TOKEN", "tok");
		// Expected layout: method, Content-Type, Content-MD5, Date, ClientAPPID and ACCESS_TOKEN,
		// each followed by a newline, then the request URL, '?' and the query; the absent
		// Content-MD5 appears as the text null.
		assertEquals("GET\ntext/plain\nnull\nSat, 12 Dec 2026 16:00:00 GMT\napp1\ntok\n"
				+ "http://127.0.0.1/app/1/GetAppAccessToken?ClientType=MOBILE",
				HttpUtils.getCanonicalString(request("GET", false, "ClientType=MOBILE", headers)));
		try {
			// A POST on a request that is not secure and has no Content-MD5 is refused with
			// IllegalStateException.
			HttpUtils.getCanonicalString(request("POST", false, "a=1", headers));
			fail("plain POST without Content-MD5");
		} catch (IllegalStateException expected) {
		}
		// Once Content-MD5 is set, the same POST is accepted and the value fills the third line.
		headers.put("Content-MD5", "bWQ1");
		assertTrue(HttpUtils.getCanonicalString(request("POST", false, "a=1", headers)).startsWith("POST\ntext/plain\nbWQ1\n"));
		try {
			// A secure GET with a null query string is expected to throw NullPointerException.
			HttpUtils.getCanonicalString(request("GET", true, null, headers));
			fail("no query string");
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void rowsToBeans() throws Exception {
		// jdbc:h2:mem opens an in-memory database that lasts while this connection is open.
		Connection db = DriverManager.getConnection("jdbc:h2:mem:microblog");
		db.createStatement().execute("CREATE TABLE USERS (USER_ID INT, USER_NAME VARCHAR(40))");
		db.createStatement().execute("CREATE TABLE MESSAGES (MID INT, AUTHOR_ID INT, LAST_REPLIED_TIME VARCHAR(20),"
				+ " PARENT_ID INT, PUBLISH_TIME VARCHAR(20), MESSAGE_TEXT VARCHAR(140), TOPIC_ID INT)");
		PreparedStatement user = db.prepareStatement("INSERT INTO USERS VALUES (?, ?)");
		for (int i = 1; i <= 2; i++) {
			user.setInt(1, i);
			user.setString(2, "user" + i);
			user.execute();
		}
		PreparedStatement msg = db.prepareStatement("INSERT INTO MESSAGES VALUES (?, ?, ?, ?, ?, ?, ?)");
		// Values in column order: MID, AUTHOR_ID, LAST_REPLIED_TIME, PARENT_ID, PUBLISH_TIME,
		// MESSAGE_TEXT, TOPIC_ID.
		Object[] row = { 10, 2, "2026-12-12 16:05", 0, "2026-12-12 16:00", "a fish!", 5 };
		for (int i = 0; i < row.length; i++)
			msg.setObject(i + 1, row[i]);
		msg.execute();

		// The result set is scrollable so that the helper can move it back to the start; a
		// forward-only cursor cannot go back.
		ResultSet users = db.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)
				.executeQuery("SELECT * FROM USERS ORDER BY USER_ID");
		// Leaves the cursor on the last row; reading onward from here would find no rows after it.
		users.last();
		// the helper rewinds a cursor that was moved
		List<MicroBlogUser> read = MicroBlogDBHelper.ParseUserFromDB(users);
		assertEquals(2, read.size());
		// Rows keep the ORDER BY order, so index 1 is user 2.
		assertEquals("user2", read.get(1).getUserName());
		assertEquals(2, read.get(1).getUserId());

		List<MicroBlogMessage> msgs = MicroBlogDBHelper.ParseMessageFromDB(db.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY).executeQuery("SELECT * FROM MESSAGES"));
		MicroBlogMessage m = msgs.get(0);
		// Each getter maps one column: getMassageId to MID, getPostingTime to PUBLISH_TIME and
		// getLastRepliedTime to LAST_REPLIED_TIME.
		assertEquals(10, m.getMassageId());
		assertEquals(2, m.getAuthorId());
		assertEquals("2026-12-12 16:05", m.getLastRepliedTime());
		assertEquals("2026-12-12 16:00", m.getPostingTime());
		assertEquals("a fish!", m.getText());
		assertEquals(5, m.getTopicId());
		db.close();
	}
}
