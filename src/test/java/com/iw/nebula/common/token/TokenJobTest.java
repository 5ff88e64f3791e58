/*
 * Builds access tokens through AccessTokenFactory and reads them back. First the factory is
 * initialized from a properties file that points at a key file the test writes. Tokens for an app,
 * a user and a device are encoded as hex strings or bytes and decoded with create. An expired
 * token, or a token with one flipped bit, must be rejected with CryptoException.
 */
package com.iw.nebula.common.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.iw.nebula.common.crypto.CryptoException;
import com.iw.nebula.common.crypto.CryptoUtils;
import com.iw.nebula.common.crypto.key.KeyPair;
import com.iw.nebula.common.crypto.key.KeyPairFactory;
import com.iw.nebula.common.utils.ConfigHelper;
import com.iw.nebula.common.utils.FileHelper;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** S12 (and the README's example): tokens made from a key file named by a config file. */
public class TokenJobTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * 32 hex characters used as the app id in every token.
	 */
	private static final String APP = "0123456789ABCDEF0123456789ABCDEF";

	@Test
	public void tokensMadeAndReadBack() throws Exception {
		// A key file (uuid:aes:hmac in hex) and the config that names it
		KeyPair kp = KeyPairFactory.createRandom();
		File keys = new File(tmp.getRoot(), "key.config");
		FileHelper.writeTextFile(keys.getPath(), CryptoUtils.toHexString(kp.getUUID()) + ":"
				+ CryptoUtils.toHexString(kp.getAesKey()) + ":" + CryptoUtils.toHexString(kp.getHmacKey()) + "\n");
		File config = new File(tmp.getRoot(), "token.properties");
		// key_load_type=file makes the factory read its keys from the file at key_load_path.
		FileHelper.writeTextFile(config.getPath(), "token.key_load_type=file\ntoken.key_load_path=" + keys.getPath() + "\n");
		AccessTokenFactory.initialize(ConfigHelper.getConfigOracle(config.getPath()));

		// The last argument is the token lifetime; this positive value keeps the token valid for
		// the rest of the test.
		String app = AccessTokenFactory.createAppToken(ClientType.MOBILE, APP, 60000).getEncodeString();
		IAccessToken read = AccessTokenFactory.create(app);
		assertEquals(ClientType.MOBILE, read.getClientType());
		assertEquals(APP, read.getAppId());
		// An app token carries no user, so getUserId is null.
		assertNull(read.getUserId());

		IAccessToken user = AccessTokenFactory.create(AccessTokenFactory.createUserToken(ClientType.DESKTOP, 3, 17, APP, 60000).getEncodeBytes());
		// The two numbers given to createUserToken come back as the user id, joined by a dot.
		assertEquals("3.17", user.getUserId());

		IAccessToken device = AccessTokenFactory.create(AccessTokenFactory.createDeviceToken("00000000000000000000000000C0FFEE", 3, 17, APP, 60000).getEncodeString());
		assertEquals(ClientType.DEVICE, device.getClientType());
		assertEquals("00000000000000000000000000C0FFEE", device.getDeviceId());
		assertEquals(APP, device.getAppId());

		// Refused: an expired token, and tokens with one byte changed in the header, the body or the key id
		refuse(AccessTokenFactory.createAppToken(ClientType.MOBILE, APP, -1000).getEncodeBytes());
		for (int at : new int[] { 40, 123, 0 }) {
			// The hex string decodes to the token bytes; XOR with 1 flips the lowest bit of the
			// byte at index at, so each copy differs from a valid token by one bit.
			byte[] bad = CryptoUtils.fromHexBytes(app);
			bad[at] ^= 1;
			refuse(bad);
		}
		// Ten zero bytes give null rather than an exception.
		assertNull(AccessTokenFactory.create(new byte[10]));
	}

	private static void refuse(byte[] token) {
		try {
			AccessTokenFactory.create(token);
			fail("token accepted");
		} catch (CryptoException expected) {
		}
	}
}
