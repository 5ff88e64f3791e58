/*
 * Declares the single lookup that returns a Logger for a given name.
 */
package com.priravel.common.slf4j;

public interface ILoggerFactory {

    public Logger getLogger(String name);

}
