/*
 * Lists the four follow states between two users A and B.
 */
package com.iw.nebula.common.beans.microblog;

import java.io.Serializable;

public enum MicroBlogRelationType implements Serializable {
	None,
	AFollowB,
	BFollowA,
	Both;
}
