/*
 * Declares a string key-value context store with put, get, remove and clear, plus copying and
 * replacing the whole map.
 */
package com.priravel.common.slf4j.spi;

import java.util.Map;

/**
 * The map methods use raw Map types.
 */
@SuppressWarnings("rawtypes")
public interface MDCAdapter
{

    public abstract void put(String key, String val);

    public abstract String get(String key);


    public abstract void remove(String key);

    public abstract void clear();


    public abstract Map getCopyOfContextMap();


    public abstract void setContextMap(Map contextMap);
}
