/*
 * Declares no constants or other members.
 */
package com.iw.nebula.common.policyrequest;

public class AclUserParams {
}
