package com.umeng.api.exp.user;

import com.umeng.api.exp.UMAccessDeniedException;

/**
 * 账号密码错误异常
 */
public class STAccountIncorrectPasswordException extends
		UMAccessDeniedException {

	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -6693085151032466319L;

	/**
     * Constructs a new STAccountIncorrectPasswordException with the specified error message.
     *
     * @param   message   the detail message.
     */
    public STAccountIncorrectPasswordException(String message) {
        super(message);
    }

    /**
     * <p>
     * Constructs a new STAccountIncorrectPasswordException with the specified detail message and
     * nested exception.
     * </p>
     *
     * @param   message   the detail message.
     * @param   cause     the nested exception.
     */
    public STAccountIncorrectPasswordException(String message, Throwable cause) {
        super(message, cause);
    }
    
    /**
     * Constructs a new STAccountIncorrectPasswordException with the specified nested
     * exception.
     * @param   cause     the nested exception.
     */
    public STAccountIncorrectPasswordException(Throwable cause) {
        super(cause);
    }
	
    /**
     * Uses a fixed message and stores the given code in the inherited statusCode field. The other
     * constructors leave that field at its default.
     */
    public STAccountIncorrectPasswordException(int statusCode) {
		super("Account password error exception");
		this.statusCode = statusCode;
	}
}
