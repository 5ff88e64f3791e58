package com.umeng.api.resource.push;

import java.util.List;

/**
 * Callback contract for received push messages: onError reports a failure, onReceive hands over a
 * batch of message strings.
 */
public interface ISTPushMsgReceivedCallback {
	void onError(Exception e);
	void onReceive(List<String> msgList);
}
