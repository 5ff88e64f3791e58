/*
 * Enumerates three presence states: available, unavailable and unknown.
 */
package com.iw.nebula.common.resourcerequest.push;

public enum PresenceType {
    available,
    unavailable,
    unknown
}
