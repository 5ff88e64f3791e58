package com.umeng.api.exp.user;

import com.umeng.api.exp.UMAccessDeniedException;

/**
 * 账号密码问题答案错误异常
 */
public class STAccountIncorrectPasswordQuestionAnswerException extends
		UMAccessDeniedException {

	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 6461621535815730025L;

	/**
     * Constructs a new STAccountIncorrectPasswordQuestionAnswerException with the specified error message.
     *
     * @param   message   the detail message.
     */
    public STAccountIncorrectPasswordQuestionAnswerException(String message) {
        super(message);
    }

    /**
     * <p>
     * Constructs a new STAccountIncorrectPasswordQuestionAnswerException with the specified detail message and
     * nested exception.
     * </p>
     *
     * @param   message   the detail message.
     * @param   cause     the nested exception.
     */
    public STAccountIncorrectPasswordQuestionAnswerException(String message, Throwable cause) {
        super(message, cause);
    }
    
    /**
     * Constructs a new STAccountIncorrectPasswordQuestionAnswerException with the specified nested
     * exception.
     * @param   cause     the nested exception.
     */
    public STAccountIncorrectPasswordQuestionAnswerException(Throwable cause) {
        super(cause);
    }
    
    /**
     * Uses a fixed message and stores the given code in the inherited statusCode field. The other
     * constructors leave that field at its default, and message and cause come only from their
     * arguments.
     */
    public STAccountIncorrectPasswordQuestionAnswerException(int statusCode) {
		super("Account password question answer error exception");
		this.statusCode = statusCode;
	}
}
