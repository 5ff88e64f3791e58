package com.umeng.api.exp.user;

import com.umeng.api.exp.UMOperationFailedException;

/**
 * 账号已经存在异常
 */
public class STAccountAlreadyExistsException extends UMOperationFailedException {

	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 3698927778083529775L;
	
	/**
     * Constructs a new STAccountAlreadyExistsException with the specified error message.
     *
     * @param   message   the detail message.
     */
    public STAccountAlreadyExistsException(String message) {
        super(message);
    }

    /**
     * <p>
     * Constructs a new STAccountAlreadyExistsException with the specified detail message and
     * nested exception.
     * </p>
     *
     * @param   message   the detail message.
     * @param   cause     the nested exception.
     */
    public STAccountAlreadyExistsException(String message, Throwable cause) {
        super(message, cause);
    }
    
    /**
     * Constructs a new STAccountAlreadyExistsException with the specified nested
     * exception.
     * @param   cause     the nested exception.
     */
    public STAccountAlreadyExistsException(Throwable cause) {
        super(cause);
    }
    
	/**
	 * Uses a fixed message and stores the given code in the inherited statusCode field. The other
	 * constructors leave that field at its default.
	 */
	public STAccountAlreadyExistsException(int statusCode) {
		super("Account already exists exception");
		this.statusCode = statusCode;
	}
}
