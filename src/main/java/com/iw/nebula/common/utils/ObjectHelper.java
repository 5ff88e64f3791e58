package com.iw.nebula.common.utils;

import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.Resource;

import java.io.InputStream;

/**
 * Reads service replies the way Resource does.
 */
public class ObjectHelper extends Resource {

	/**
	 * Never instantiated; super(null) only satisfies Resource's constructor.
	 */
	private ObjectHelper() {
		super(null);
	}

	/**
	 * Reads the whole stream as UTF-8 and closes it.
	 */
	public static String readString(InputStream input) throws UMengException {
		return Resource.readString(input);
	}
}
