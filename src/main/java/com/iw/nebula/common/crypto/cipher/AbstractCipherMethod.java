/*
 * Empty base class for AES and RSA; adds nothing to ICipherMethod.
 */
package com.iw.nebula.common.crypto.cipher;

public abstract class AbstractCipherMethod implements ICipherMethod {

}
