/*
 * Empty abstract base that the random sources in this package extend; it adds no members to
 * IRandomMethod.
 */
package com.iw.nebula.common.crypto.random;

public abstract class AbstractRandomMethod implements IRandomMethod {
}
