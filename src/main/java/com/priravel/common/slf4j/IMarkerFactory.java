/*
 * Declares lookups that create, test for, detach and fetch detached Markers by name.
 */
package com.priravel.common.slf4j;

public interface IMarkerFactory
{

    public Marker getMarker(String name);

    public boolean exists(String name);

    public boolean detachMarker(String name);

    public Marker getDetachedMarker(String name);
}
