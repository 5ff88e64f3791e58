package com.umeng.api.exp.user;

import com.umeng.api.exp.UMOperationFailedException;

/**
 * 账号不存在异常
 */
public class STAccountNotExistsException extends UMOperationFailedException {

	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -7525554018761539030L;

    /**
     * Constructs a new STAccountNotExistsException with the specified error message.
     *
     * @param   message   the detail message.
     */
    public STAccountNotExistsException(String message) {
        super(message);
    }

    /**
     * <p>
     * Constructs a new STAccountNotExistsException with the specified detail message and
     * nested exception.
     * </p>
     *
     * @param   message   the detail message.
     * @param   cause     the nested exception.
     */
    public STAccountNotExistsException(String message, Throwable cause) {
        super(message, cause);
    }
    
    /**
     * Constructs a new STAccountNotExistsException with the specified nested
     * exception.
     * @param   cause     the nested exception.
     */
    public STAccountNotExistsException(Throwable cause) {
        super(cause);
    }
    
    /**
     * Uses a fixed message and stores the given code in the inherited statusCode field. The other
     * constructors leave that field at its default.
     */
    public STAccountNotExistsException(int statusCode) {
		super("Account not exists exception");
		this.statusCode = statusCode;
	}
}
