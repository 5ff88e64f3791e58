/*
 * Lists the resource name "simpledb" and the action names for a domain, attribute and item store.
 * The actions run from initialisation and domain management, through attribute and item reads and
 * writes, to select, index building and increments. It also lists the paging keys for attributes
 * and items.
 */
package com.iw.nebula.common.resourcerequest;

public class SimpleDBParams {

	public final static  String RESOURCE_NAME = "simpledb";

	public final static  String ACTION_INIT="init";
	public final static  String ACTION_CREATEDOMAIN="createdomain";
	public final static  String ACTION_DELETEDOMAIN="deletedomain";
	public final static  String ACTION_LISTDOMAIN="listdomains";
	public final static  String ACTION_PUTATTRIBUTES="putattributes";
	public final static  String ACTION_GETATTRIBUTES="getattributes";
	public final static  String ACTION_DELETEATTRIBUTES="deleteattributes";
	public final static  String ACTION_LISTATTRIBUTES="listattributes";
	public final static  String ACTION_COUNT_ATTRIBUTES="countattributes";
	public final static  String ACTION_GETITEMS="getitems";
	public final static  String ACTION_PUTITEMS="putitems";
	public final static  String ACTION_EXISTDOMAIN="existdomain";
	public final static  String ACTION_SELECT="select";
	public final static  String ACTION_BUILDINDEX="buildindex";
	public final static  String ACTION_LISTITEMS = "listitems";
	public final static  String ACTION_ISINITED="isinited";
	public final static  String ACTION_INC="inc";
	public final static  String ACTION_GETATTRIBUTES_WITHVALUE="getattributevalues";
	/**
	 * Parameter keys for paging: a count and a start for attributes, with a reversed flag, then a
	 * count and a start for items, plus an item name.
	 */
	public final static  String ATTR_COUNT = "attrcount";
	public final static  String ATTR_START = "attrstart";
	public final static  String ATTR_REVERSED = "attrreversed";
	public final static  String ITEM_COUNT = "itemcount";
	public final static  String ITEM_START = "itemstart";
	public final static  String ITEM_NAME = "itemname";



}
