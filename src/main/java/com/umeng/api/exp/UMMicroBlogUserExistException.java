/*
 * Exception for an existing microblog user that extends UMengException directly.
 * UMengExceptionFactory has no status case that creates it.
 */
package com.umeng.api.exp;

public class UMMicroBlogUserExistException extends UMengException {
	private static final long serialVersionUID = -1565003422164007190L;
	
	public UMMicroBlogUserExistException(Throwable e) {
		super(e);
	}

	public UMMicroBlogUserExistException(String message, Throwable e) {
		super(message, e);
	}

	public UMMicroBlogUserExistException(String message) {
		super(message);
	}
	
	public UMMicroBlogUserExistException(int statusCode) {
		super("MicroBlog User Exist Exception!");
		this.statusCode = statusCode;
	}
}
