/*
 * Serializable holder for one microblog message: its id, author, parent and topic ids, its text,
 * and posting and last-reply times kept as plain strings. Accessors only read or write fields,
 * with no checks.
 */
package com.iw.nebula.common.beans.microblog;

import java.io.Serializable;

public class MicroBlogMessage implements Serializable{
	private static final long serialVersionUID = -7392764172496004535L;
	
	/**
	 * Read and written through getMassageId and setMassageId.
	 */
	private long _mid;
	
	private int _authorId;
	
	private long _parentId;
	
	private long _topicId;
	
	/**
	 * Both time fields are stored exactly as given; no format is parsed or enforced.
	 */
	private String _postingTime;
	
	private String _text;
	
	private String _lastRepliedTime;
	
	
	public String getLastRepliedTime() {
		return _lastRepliedTime;
	}

	public void setLastRepliedTime(String lastRepliedTime) {
		this. _lastRepliedTime = lastRepliedTime;
	}
	public void setMassageId(long messageId){
		_mid = messageId;
	}
	
	public long getMassageId(){
		return _mid;
	}
	
	public String getText(){
		return _text;
		
	}
	public void setText(String text){
		_text = text;
	}
	
	public void setAuthorId(int authorId){
		_authorId = authorId;
	}
	public int getAuthorId(){
		return _authorId;
	}
	public long getParentId() {
		return _parentId;
	}
	public void setParentId(long parentId) {
		_parentId = parentId;
	}

	public long getTopicId() {
		return _topicId;
	}

	public void setTopicId(long _topicId) {
		this._topicId = _topicId;
	}

	public String getPostingTime() {
		return _postingTime;
	}

	public void setPostingTime(String postingTime) {
		_postingTime = postingTime;
	}
	
}
