/*
 * Stand-in for the service's msg resource: in-memory queues by queue id (RESOURCE_PATH), each a
 * first-in first-out list of the envelope JSON that STMessageService sends; a missing queue
 * answers status 1000, a queue created twice 1001, the codes UMengExceptionFactory knows.
 */
package com.iw.nebula.standin;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class MsgHandler implements ServiceStandIn.Handler {

	private final Map<String, LinkedList<String>> _queues = new HashMap<String, LinkedList<String>>();

	@Override
	public synchronized byte[] handle(ServiceStandIn.Call call) throws Exception {
		LinkedList<String> queue = _queues.get(call.path);
		String action = call.action;
		if (action.equals("createQueue")) {
			if (queue != null) {
				throw call.error(1001, "QueueAlreadyExists", "queue " + call.path + " exists");
			}
			_queues.put(call.path, new LinkedList<String>());
			return ServiceStandIn.EMPTY;
		}
		if (queue == null) {
			throw call.error(1000, "QueueNotFound", "no queue " + call.path);
		}
		if (action.equals("deleteQueue")) {
			_queues.remove(call.path);
		} else if (action.equals("purgeQueue")) {
			queue.clear();
		} else if (action.equals("sendMessage")) {
			String envelope = call.text();
			if (!(JSONValue.parse(envelope) instanceof JSONObject)) {
				throw call.error(400, "InvalidMessage", "the message is no envelope");
			}
			queue.add(envelope);
		} else if (action.equals("recvMessage")) {
			return queue.isEmpty() ? ServiceStandIn.EMPTY : ServiceStandIn.bytes(queue.removeFirst());
		} else {
			throw call.error(404, "ActionNotFound", "no action " + action);
		}
		return ServiceStandIn.EMPTY;
	}
}
