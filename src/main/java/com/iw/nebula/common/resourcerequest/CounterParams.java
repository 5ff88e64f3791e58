/*
 * Collects the fixed string constants for counter requests. They cover JSON keys for counter
 * names, time bounds, deltas and steps, the request parameters for date use and app key, calendar
 * unit names, and the action names. Every field is final, so each value is fixed when the class
 * loads.
 */
package com.iw.nebula.common.resourcerequest;

public class CounterParams {
	public final static  String PREFIX = "counter_";
	public final static  String JSON_KEYS = "keys";
	public final static  String JSON_TIMESTAMP = "timestamp";
	public final static  String JSON_START = "start";
	public final static  String JSON_END = "end";
	public final static  String JSON_DELTA = "delta";
	public final static  String JSON_STEP ="step";
	public final static  String JSON_FIELD = "field";
	public final static  String REQUEST_USEDATE="usedate";
	public final static  String REQUEST_APPKEY="appkey";
	/**
	 * Calendar unit names, from year down to minute.
	 */
	public final static  String FIELD_YEAR = "year";
	public final static  String FIELD_MONTH = "month";
	public final static  String FIELD_DATE = "date";
	public final static  String FIELD_HOUR = "hour";
	public final static  String FIELD_MINUTE = "minute";
	
	/**
	 * Action values are short camel-case verbs, for example ACTION_INCRCOUNTERBY is "incrBy" and
	 * ACTION_CLEARRANGECOUNTER is "clearRange", so a comparison against an incoming action must
	 * match that exact case.
	 */
	public final static  String ACTION_CREATECOUNTER="create";
	public final static  String ACTION_DECRCOUNTER="decr";
	public final static  String ACTION_DECRCOUNTERBY="decrBy";
	public final static  String ACTION_CLEARCOUNTER="clear";
	public final static  String ACTION_INCRCOUNTER="incr";
	public final static  String ACTION_INCRCOUNTERBY="incrBy";
	public final static  String ACTION_GETCOUNTER="get";
	public final static  String ACTION_SETCOUNTER="set";
	public final static  String ACTION_CLEARRANGECOUNTER="clearRange";
	public final static  String ACTION_GETRANGECOUNTER="getRange";
	public final static  String ACTION_INCRJOINCOUNTER = "incrJoin";
}
