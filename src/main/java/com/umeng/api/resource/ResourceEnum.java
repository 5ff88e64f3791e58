/*
 * Maps its one constant, MSG, to the resource name "msg".
 */
package com.umeng.api.resource;

/**
 * 定义所有资源的节点名称
 */
public enum ResourceEnum {

	MSG("msg");

	private final String _name;

	private ResourceEnum(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}
}
