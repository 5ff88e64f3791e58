/*
 * Turns server error information into UMengException instances, either by mapping a numeric status
 * to a specific subclass or by parsing a JSON error body. An unknown status or an unparsable body
 * falls back to a plain UMengException with the default message and status 0.
 */
package com.umeng.api.exp;

import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;
import com.umeng.api.exp.user.STAccountAlreadyExistsException;
import com.umeng.api.exp.user.STAccountIncorrectPasswordException;
import com.umeng.api.exp.user.STAccountIncorrectPasswordQuestionAnswerException;
import com.umeng.api.exp.user.STAccountNotExistsException;

public class UMengExceptionFactory {
	
	/**
	 * Queue codes start at 1000 and volume and file codes at 2000, account codes sit in the 3200s
	 * and 3300s, and access denial uses 401.
	 */
	private static final int QUEUE_NOT_FOUND = 1000;
	private static final int QUEUE_ALREADY_EXISTS = 1001;
	private static final int MESSAGE_TOO_BIG = 1002;
	private static final int VOLUME_NOT_FOUND = 2000;
	private static final int VOLUME_ALREADY_EXISTS = 2001;
	private static final int FILE_NOT_FOUND = 2002;
	private static final int INCORRECT_PASSWORD = 3204;
	private static final int INCORRECT_PASSWORD_ANSWER = 3206;
	private static final int ACCOUNT_EXISTS = 3301;
	private static final int ACCOUNT_NOT_EXIST = 3302;
	private static final int ACCESS_DENIED = 401;

	private final static Logger LOG = LoggerFactory.getLogger(UMengExceptionFactory.class);
	
	/**
	 * Each mapped status is stored on the built exception; for example, 2001 yields
	 * UMVolumeAlreadyExistsException with status 2001.
	 */
	public static UMengException getUMengException(int status) {
		UMengException ex = null;
		
		switch(status) {
			case ACCESS_DENIED:
				ex = new UMAccessDeniedException(status);
				break;
			case QUEUE_NOT_FOUND:
				ex = new UMQueueNotFoundException(status);
				break;
			case QUEUE_ALREADY_EXISTS:
				ex = new UMQueueAlreadyExistsException(status);
				break;
			case MESSAGE_TOO_BIG:
				ex = new UMMessageTooBigException(status);
				break;
			case VOLUME_NOT_FOUND:
				ex = new UMVolumeNotFoundException(status);
				break;
			case VOLUME_ALREADY_EXISTS:
				ex = new UMVolumeAlreadyExistsException(status);
				break;
			case FILE_NOT_FOUND:
				ex = new UMFileNotFoundException(status);
				break;
			case INCORRECT_PASSWORD:
				ex = new STAccountIncorrectPasswordException(status);
				break;
			case INCORRECT_PASSWORD_ANSWER:
				ex = new STAccountIncorrectPasswordQuestionAnswerException(status);
				break;
			case ACCOUNT_EXISTS:
				ex = new STAccountAlreadyExistsException(status);
				break;
			case ACCOUNT_NOT_EXIST:
				ex = new STAccountNotExistsException(status);
				break;
			default:
				// The status is dropped here, so an unmapped code such as 500 gives an exception
				// with status 0.
				ex = new UMengException();
				break;
		}
		
		return ex;
	}
	
	/**
	 * Any exception from parsing, including ParseException and cast errors, is logged with the raw
	 * body and replaced by a default exception, so bad input does not propagate to the caller.
	 */
	public static UMengException getUMengException(String serverError) {
		UMengException ex = null;
		try {
			ex = UMengException.fromJSONString(serverError);
		}
		catch(Exception exe) {
			LOG.error(serverError);
			LOG.error(exe.getMessage(), exe);
			ex = new UMengException();
		}
		return ex;
	}
}
