/*
 * Stand-in for the service's map resource: one sorted in-memory map per app and map id
 * (RESOURCE_PATH), answering each action as STMapService reads it.
 */
package com.iw.nebula.standin;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class MapHandler implements ServiceStandIn.Handler {

	private final Map<String, TreeMap<String, String>> _maps = new HashMap<String, TreeMap<String, String>>();

	@Override
	@SuppressWarnings("unchecked")
	public synchronized byte[] handle(ServiceStandIn.Call call) throws Exception {
		String id = call.appId.toUpperCase() + "/" + call.path;
		TreeMap<String, String> map = _maps.get(id);
		if (map == null) {
			map = new TreeMap<String, String>();
			_maps.put(id, map);
		}

		String action = call.action;
		if (action.equals("setMap")) {
			map.put(call.param("key"), call.text());
			return ServiceStandIn.EMPTY;
		} else if (action.equals("getMap")) {
			String value = map.get(call.param("key"));
			if (value == null) {
				throw call.error(404, "KeyNotFound", "no key " + call.param("key"));
			}
			return ServiceStandIn.bytes(value);
		} else if (action.equals("multiGetMap")) {
			JSONArray values = new JSONArray();
			for (Object key : (JSONArray) JSONValue.parse(call.text())) {
				values.add(map.get(key));
			}
			return ServiceStandIn.bytes(values.toJSONString());
		} else if (action.equals("multiSetMap")) {
			JSONObject json = (JSONObject) JSONValue.parse(call.text());
			for (Object key : json.keySet()) {
				map.put((String) key, (String) json.get(key));
			}
			return ServiceStandIn.EMPTY;
		} else if (action.equals("deleteMap")) {
			map.remove(call.param("key"));
			return ServiceStandIn.EMPTY;
		} else if (action.equals("inc")) {
			String key = call.param("key");
			int value;
			try {
				value = Integer.parseInt(map.containsKey(key) ? map.get(key) : "0")
						+ Integer.parseInt(call.param("inc_step"));
			} catch (NumberFormatException e) {
				throw call.error(400, "NotANumber", "value of " + key + " is not a number");
			}
			map.put(key, String.valueOf(value));
			return ServiceStandIn.bytes(String.valueOf(value));
		} else if (action.equals("listkey")) {
			JSONArray keys = new JSONArray();
			keys.addAll(map.tailMap(call.param("start_key")).keySet());
			return ServiceStandIn.bytes(keys.toJSONString());
		} else if (action.equals("dump")) {
			JSONObject json = new JSONObject();
			json.putAll(map);
			return ServiceStandIn.bytes(json.toJSONString());
		}
		throw call.error(404, "ActionNotFound", "no action " + action);
	}
}
