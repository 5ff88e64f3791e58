/*
 * Bounded map that evicts its least recently accessed entry once it grows past limit.
 */
package com.iw.nebula.common.collections;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRUMap<K, V> extends LinkedHashMap<K, V> {

    private static final int DEFAULT_INIT_CAPACITY = 16;

    private static final float DEFAULT_LOADFACTOR = 0.75f;

    private final int limit;

    public LRUMap(int initCapacity, float loadFactor, int limit) {
        // The true flag orders entries by access, so get and put move a key to the end and the
        // eldest is the least recently used.
        super(initCapacity, loadFactor, true);
        this.limit = limit;
    }

    public LRUMap(int initCapacity, int limit) {
        super(initCapacity, DEFAULT_LOADFACTOR, true);
        this.limit = limit;
    }

    public LRUMap(int limit) {
        super(DEFAULT_INIT_CAPACITY, DEFAULT_LOADFACTOR, true);
        this.limit = limit;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> kvEntry) {
        return size() > limit;
    }
}
