/*
 * Declares a named, serializable marker that can hold child markers and be tested for containing
 * another marker, either by Marker reference or by name string.
 */
package com.priravel.common.slf4j;

import java.io.Serializable;
import java.util.Iterator;

public interface Marker
    extends Serializable
{
    public static final String ANY_MARKER = "*";
    public static final String ANY_NON_NULL_MARKER = "+";

     String getName();

     void add(Marker marker);

     boolean remove(Marker marker);

     boolean hasChildren();

     boolean hasReferences();

     Iterator iterator();

     boolean contains(Marker marker);

     boolean contains(String s);

     boolean equals(Object obj);

     int hashCode();
}
