/*
 * Defines the resource name "map" and the fixed action and parameter keys for key-value map
 * requests: single and multi get and set, increments, deletion, key listing and dump.
 */
package com.iw.nebula.common.resourcerequest;

public class MapParams {
	public final static  String RESOURCE_NAME = "map";
	
	public final static String ACTION_GET = "getMap";
	
	public final static String ACTION_SET = "setMap";
	
	public final static String ACTION_INC = "inc";
	
	public final static String ACTION_MULTIINC = "multiinc";
	
	public final static String ACTION_DELETE = "deleteMap";
	
	public final static String ACTION_LISTKEY = "listkey";
	
	public final static String ACTION_MULTISET = "multiSetMap";
	
	public final static String ACTION_MULTIGET = "multiGetMap";
	
	public final static String ACTION_DUMP = "dump";
	
	public final static String START_KEY = "start_key";
	
	public final static String INC_STEP = "inc_step";
	
	/**
	 * MAP_KEY and MAP_VALUE are plain "key" and "value", the field names of one map entry.
	 */
	public final static String MAP_KEY = "key";
	
	public final static String MAP_VALUE = "value";
	
}
