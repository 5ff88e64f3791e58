/*
 * Stand-in for the service's simpledb resource: per app and domain (RESOURCE_PATH) a sorted
 * in-memory map of items, each a sorted map of attributes, answering each action as
 * UMSimpleDBService reads it; an item without attributes is gone.
 */
package com.iw.nebula.standin;

import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class SimpleDBHandler implements ServiceStandIn.Handler {

	private final Map<String, TreeMap<String, TreeMap<String, String>>> _domains = new HashMap<String, TreeMap<String, TreeMap<String, String>>>();

	@Override
	@SuppressWarnings("unchecked")
	public synchronized byte[] handle(ServiceStandIn.Call call) throws Exception {
		String id = call.appId.toUpperCase() + "/" + call.path;
		TreeMap<String, TreeMap<String, String>> domain = _domains.get(id);
		String action = call.action;
		if (action.equals("createdomain")) {
			if (domain == null) {
				_domains.put(id, new TreeMap<String, TreeMap<String, String>>());
			}
			return ServiceStandIn.EMPTY;
		} else if (action.equals("existdomain")) {
			return ServiceStandIn.bytes(String.valueOf(domain != null));
		}
		if (domain == null) {
			throw call.error(404, "DomainNotFound", "no domain " + call.path);
		}

		if (action.equals("putattributes")) {
			put(domain, call.param("itemname"), (JSONObject) JSONValue.parse(call.text()));
		} else if (action.equals("getattributes")) {
			TreeMap<String, String> item = item(domain, call.param("itemname"));
			JSONArray values = new JSONArray();
			for (Object name : (JSONArray) JSONValue.parse(call.text())) {
				values.add(item.get(name));
			}
			return ServiceStandIn.bytes(values.toJSONString());
		} else if (action.equals("listitems")) {
			String start = call.params.get("itemstart");
			JSONArray items = new JSONArray();
			for (String name : (start == null ? domain : domain.tailMap(start, true)).keySet()) {
				if (items.size() == count(call, "itemcount")) {
					break;
				}
				items.add(name);
			}
			return ServiceStandIn.bytes(items.toJSONString());
		} else if (action.equals("listattributes")) {
			NavigableMap<String, String> attributes = item(domain, call.param("itemname"));
			if (Boolean.parseBoolean(call.param("attrreversed"))) {
				attributes = attributes.descendingMap();
			}
			String start = call.params.get("attrstart");
			if (start != null) {
				attributes = attributes.tailMap(start, true);
			}
			JSONObject json = new JSONObject();
			for (Map.Entry<String, String> attribute : attributes.entrySet()) {
				if (json.size() == count(call, "attrcount")) {
					break;
				}
				json.put(attribute.getKey(), attribute.getValue());
			}
			return ServiceStandIn.bytes(json.toJSONString());
		} else if (action.equals("deleteattributes")) {
			String name = call.param("itemname");
			TreeMap<String, String> item = item(domain, name);
			if (call.body.length == 0) {
				item.clear();
			} else {
				item.keySet().removeAll((JSONArray) JSONValue.parse(call.text()));
			}
			if (item.isEmpty()) {
				domain.remove(name);
			}
		} else if (action.equals("putitems")) {
			JSONObject items = (JSONObject) JSONValue.parse(call.text());
			for (Object name : items.keySet()) {
				put(domain, (String) name, (JSONObject) items.get(name));
			}
		} else if (action.equals("countattributes")) {
			return ServiceStandIn.bytes(String.valueOf(item(domain, call.param("itemname")).size()));
		} else if (action.equals("getitems")) {
			JSONObject items = new JSONObject();
			for (Object name : (JSONArray) JSONValue.parse(call.text())) {
				if (domain.containsKey(name)) {
					JSONObject attributes = new JSONObject();
					attributes.putAll(domain.get(name));
					items.put(name, attributes);
				}
			}
			return ServiceStandIn.bytes(items.toJSONString());
		} else {
			throw call.error(404, "ActionNotFound", "no action " + action);
		}
		return ServiceStandIn.EMPTY;
	}

	/**
	 * The item's attributes, empty when it has none.
	 */
	private static TreeMap<String, String> item(TreeMap<String, TreeMap<String, String>> domain, String name) {
		TreeMap<String, String> item = domain.get(name);
		return item == null ? new TreeMap<String, String>() : item;
	}

	private static void put(TreeMap<String, TreeMap<String, String>> domain, String name, JSONObject attributes) {
		TreeMap<String, String> item = item(domain, name);
		for (Object key : attributes.keySet()) {
			item.put((String) key, (String) attributes.get(key));
		}
		if (!item.isEmpty()) {
			domain.put(name, item);
		}
	}

	/**
	 * A count parameter, or -1 (no limit) when it is left out.
	 */
	private static int count(ServiceStandIn.Call call, String name) {
		String count = call.params.get(name);
		return count == null ? -1 : Integer.parseInt(count);
	}
}
