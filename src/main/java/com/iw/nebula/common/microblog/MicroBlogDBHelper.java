/*
 * Turns JDBC result rows into microblog user and message beans. Each public method rewinds the
 * cursor, maps every row through a private per-row helper and returns the beans in row order.
 * Numeric columns are read as strings and parsed with Integer.parseInt, so a null or non-numeric
 * value raises NumberFormatException.
 */
package com.iw.nebula.common.microblog;

import com.iw.nebula.common.beans.microblog.MicroBlogMessage;
import com.iw.nebula.common.beans.microblog.MicroBlogUser;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MicroBlogDBHelper {
	public static List<MicroBlogUser> ParseUserFromDB(ResultSet crs)
			throws SQLException {
		List<MicroBlogUser> list = new ArrayList<MicroBlogUser>();
		// Rewinding lets a result set that was already read be parsed from its first row, but JDBC
		// throws SQLException here for a forward-only set; an empty set yields an empty list.
		crs.beforeFirst();
		while (crs.next()) {
			MicroBlogUser user = getUser(crs);
			list.add(user);
		}
		return list;
	}

	private static MicroBlogUser getUser(ResultSet crs)
			throws NumberFormatException, SQLException {
		MicroBlogUser user = new MicroBlogUser();
		// USER_ID must hold an integer string; e.g. "42" becomes 42, while null makes parseInt
		// throw.
		user.setUserId(Integer.parseInt(crs.getString("USER_ID")));
		user.setUserName(crs.getString("USER_NAME"));
		return user;
	}

	public static List<MicroBlogMessage> ParseMessageFromDB(ResultSet crs)
			throws SQLException {
		List<MicroBlogMessage> list = new ArrayList<MicroBlogMessage>();
		crs.beforeFirst();
		while (crs.next()) {
			MicroBlogMessage message = getMessage(crs);
			list.add(message);
		}
		return list;
	}

	private static MicroBlogMessage getMessage(ResultSet crs)
			throws NumberFormatException, SQLException {
		MicroBlogMessage msg = new MicroBlogMessage();
		// MID, AUTHOR_ID, PARENT_ID and TOPIC_ID are parsed as integers, while both time columns
		// and the text are copied as raw strings.
		msg.setMassageId(Integer
				.parseInt(crs.getString("MID")));
		msg.setAuthorId(Integer.parseInt(crs
				.getString("AUTHOR_ID")));
		msg.setLastRepliedTime(crs
				.getString("LAST_REPLIED_TIME"));
		msg.setParentId(Integer.parseInt(crs
				.getString("PARENT_ID")));
		msg.setPostingTime(crs.getString("PUBLISH_TIME"));
		msg.setText(crs.getString("MESSAGE_TEXT"));
		msg.setTopicId(Integer.parseInt(crs
				.getString("TOPIC_ID")));
		return msg;
	}
}
