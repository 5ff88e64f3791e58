/*
 * Checks that UMengExceptionFactory turns a JSON error body written by BaseError into a
 * UMengException whose getters return each field. It also checks that a non-JSON page still yields
 * an exception, with status 0 and a default message, and that the bare code 1000 maps to
 * UMQueueNotFoundException.
 */
package com.umeng.api.exp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iw.nebula.common.exp.BaseError;

import org.junit.Test;

/** The service's error JSON (as BaseError writes it) read back by UMengExceptionFactory. */
public class ErrorJobTest {

	@Test
	public void errorJsonAndNonJsonBody() throws Exception {
		String body = new BaseError(404, "QueueNotFound", "no such queue", "msg", "/q/7", "deleted", "none").toJSONString();
		// BaseError reads its own JSON back first, so the factory is tested against a body that
		// round-trips.
		assertEquals("/q/7", BaseError.fromJSONString(body).getResourcePath());
		UMengException ex = UMengExceptionFactory.getUMengException(body);
		assertEquals(404, ex.getStatusCode());
		assertEquals("QueueNotFound", ex.getErrorCode());
		assertEquals("no such queue", ex.getMessage());
		assertEquals("msg", ex.getResourceName());
		assertEquals("/q/7", ex.getResourcePath());
		assertEquals("deleted", ex.getTheCause());

		UMengException plain = UMengExceptionFactory.getUMengException("<html>502 Bad Gateway</html>");
		assertEquals(0, plain.getStatusCode());
		assertEquals("UMeng Exception", plain.getMessage());
		assertTrue(UMengExceptionFactory.getUMengException(1000) instanceof UMQueueNotFoundException);
		assertEquals(1000, UMengExceptionFactory.getUMengException(1000).getStatusCode());
	}
}
