/*
 * Names the three envelope sections; their toString values key the envelope map.
 */
package com.umeng.api.resource.msg.envelope;

public enum MessageSectionEnum {
    Context,
    Body,
    System
}
