/*
 * Base for microblog resource clients, parallel to Resource: it keeps a MicroBlogCredential that
 * subclasses read and replace through protected accessors. It also exposes shared resource-name
 * constants for them. Because the credential can be swapped after construction, subclasses read it
 * through the getter at call time.
 */
package com.umeng.api.resource;

import com.umeng.api.resource.credentials.MicroBlogCredential;

public abstract class ResourceMicroBlog {
	
	/**
	 * 微博的资源
	 */
	protected static final String RESOURCE_MICROBLOG = "microblog";

	/**
	 * 用户的资源
	 */
	protected static final String RESOURCE_USER = "user";
	
	protected static final String UAS_LIST_KEY = "4";
	

	/**
	 * 构造函数
	 * @param microblogCred
	 */
	public ResourceMicroBlog(MicroBlogCredential microblogCred){
		this._microblogCredential= microblogCred;
	}
	
	/**
	 * 微博授权凭证
	 */
	private MicroBlogCredential _microblogCredential;

	/**
	 * 访问凭证
	 * @return
	 */
	protected MicroBlogCredential getMicroBlogCredential() {
		return _microblogCredential;	
	};
	
	/**
	 * 设置授权凭证
	 * @param microBlogCred
	 */
	protected void setMicroBlogCredential(MicroBlogCredential microBlogCred){
		this._microblogCredential = microBlogCred;
	}
	
}
