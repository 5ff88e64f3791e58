/*
 * Holds the one static sandbox that UMRuntime registers; it is null until init sets it.
 */
package com.umeng.api;

import com.umeng.api.sandbox.ISandbox;

public class UMRuntimeBase {
	private static ISandbox _sandbox;

	protected static void setSandbox(ISandbox sandbox) {
		_sandbox = sandbox;
	}

	public static ISandbox getSandbox() {
		return _sandbox;
	}

}
