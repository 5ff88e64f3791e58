package com.umeng.api.resource;

/**
 * 唯一定位一个资源操作
 */
public final class ResourceURI {

	private String _resource;
	private String _path;
	private String _action;

	/**
	 * 构造函数
	 * @param resource 资源 
	 * @param path 路径
	 * @param action 操作
	 */
	public ResourceURI(String resource, String path, String action) {
		this._resource = resource;
		this._path = path;
		this._action = action;
	}

	/**
	 * 获取请求的资源名称
	 * @return
	 */
	public String getResource() {
		return _resource;
	}

	/**
	 * 请求的资源路径
	 * @return
	 */
	public String getPath() {
		return _path;
	}
	
	/**
	 * 请求的操作名称
	 * @return
	 */
	public String getAction() {
		return _action;
	}

}
