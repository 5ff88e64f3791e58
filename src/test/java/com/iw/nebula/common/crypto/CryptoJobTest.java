/*
 * Exercises the crypto package end to end: AES and RSA ciphers from CryptoProvider, fixed digest
 * and HMAC values, the random helpers, and KeyPair objects that KeyPairCollection loads from a key
 * file, a classpath resource and the same resource inside a jar. Each test builds what it needs.
 * Files go under the TemporaryFolder rule, which JUnit creates before each test and deletes after
 * it. Cipher parameters travel in one HashMap: generateKey fills it with key material, and the
 * test adds the IV before encrypt and decrypt read the map back.
 */
package com.iw.nebula.common.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.iw.nebula.common.crypto.cipher.ICipherMethod;
import com.iw.nebula.common.crypto.cipher.RSA;
import com.iw.nebula.common.crypto.hash.IHashMethod;
import com.iw.nebula.common.crypto.key.KeyPair;
import com.iw.nebula.common.crypto.key.KeyPairCollection;
import com.iw.nebula.common.crypto.key.KeyPairFactory;
import com.iw.nebula.common.crypto.key.KeyPairFileLoader;
import com.iw.nebula.common.crypto.key.KeyPairResourceLoader;
import com.iw.nebula.common.utils.FileHelper;
import com.iw.nebula.common.utils.StreamHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.codec.binary.Hex;
import org.json.simple.JSONValue;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** S11: ciphers, hashes, random and key pairs through CryptoProvider, CryptoUtils and the loaders. */
public class CryptoJobTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Shared plaintext; the AES check below looks for its text in the cipher output.
	 */
	private static final byte[] MSG = "mermaid".getBytes();

	@Test
	public void aesAndRsaRoundTrip() throws Exception {
		ICipherMethod aes = CryptoProvider.getCipherInstance(CryptoProvider.AES);
		HashMap<String, Object> in = new HashMap<String, Object>();
		// KEY_GENERATE_METHOD picks the kind of key generateKey makes; STRING_KEY asks for a text
		// key, which comes back under the same STRING_KEY entry and must be 32 characters long.
		in.put(ICipherMethod.KEY_GENERATE_METHOD, ICipherMethod.STRING_KEY);
		HashMap<String, Object> params = aes.generateKey(in);
		assertEquals(32, ((String) params.get(ICipherMethod.STRING_KEY)).length());
		// generateKey does not make the IV; 16 random bytes, one AES block, are added under AES_IV
		// so that encrypt and decrypt, both reading this same map, use the same IV.
		params.put(ICipherMethod.AES_IV, new IvParameterSpec(CryptoUtils.getRandomBytes(16)));
		byte[] sealed = aes.encrypt(MSG, params);
		// A loose check that the output is not the plaintext: the word must not appear in the
		// bytes read as a string.
		assertFalse(new String(sealed).contains("mermaid"));
		assertArrayEquals(MSG, aes.decrypt(sealed, params));
		try {
			// 15 bytes is one short of a 16-byte block, so decryption must fail with
			// CryptoException rather than return data.
			aes.decrypt(new byte[15], params);
			fail("cipher text not a whole block");
		} catch (CryptoException expected) {
		}

		ICipherMethod rsa = CryptoProvider.getCipherInstance(CryptoProvider.RSA);
		// The same input map is reused; switching KEY_GENERATE_METHOD to RSA_KEY makes the RSA
		// instance return keys under RSA_PUBLIC_KEY and RSA_PRIVATE_KEY.
		in.put(ICipherMethod.KEY_GENERATE_METHOD, ICipherMethod.RSA_KEY);
		HashMap<String, Object> keys = rsa.generateKey(in);
		assertEquals(2048, ((RSAPublicKey) keys.get(ICipherMethod.RSA_PUBLIC_KEY)).getModulus().bitLength());
		// The keys go through their files, as a server keeps them.
		String pub = new File(tmp.getRoot(), "pub").getPath(), prv = new File(tmp.getRoot(), "prv").getPath();
		RSA.writePublicKeyToFile(pub, (PublicKey) keys.get(ICipherMethod.RSA_PUBLIC_KEY));
		RSA.writePrivateKeyToFile(prv, (PrivateKey) keys.get(ICipherMethod.RSA_PRIVATE_KEY));
		// The cast reaches the RSA overloads that take a key instead of a parameter map;
		// encrypting with the public key read from file and decrypting with the private one shows
		// both files hold the keys that were written.
		byte[] rsaSealed = ((RSA) rsa).encrypt(MSG, RSA.readPublicKeyFromFile(pub));
		assertArrayEquals(MSG, ((RSA) rsa).decrypt(rsaSealed, RSA.readPrivateKeyFromFile(prv)));
	}

	@Test
	public void knownDigestsAndRandom() throws Exception {
		// hash2string returns the digest as uppercase hex; these are the fixed MD5 and SHA-1
		// values of "abc".
		assertEquals("900150983CD24FB0D6963F7D28E17F72", CryptoProvider.getHashInstance(CryptoProvider.MD5).hash2string("abc"));
		assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", CryptoProvider.getHashInstance(CryptoProvider.SHA1).hash2string("abc"));
		IHashMethod sha256 = CryptoProvider.getHashInstance(CryptoProvider.SHA256);
		// hashVerify hashes its first argument and compares the result with the hex given; one
		// changed letter ("abd") must not match.
		assertTrue(sha256.hashVerify("abc", "BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD"));
		assertFalse(sha256.hashVerify("abd", "BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD"));
		// RFC 2202, HMAC-SHA1 test case 2
		assertEquals("EFFCDF6AE5EB2FA2D27416D5F184DF9C259A7C79",
				CryptoProvider.getHashInstance(CryptoProvider.HMAC).hash2string("what do ya want for nothing?", "Jefe"));
		// AES names a cipher, not a hash, so the hash lookup returns null instead of throwing.
		assertNull(CryptoProvider.getHashInstance(CryptoProvider.AES));

		byte[] a = CryptoUtils.getRandomBytes(16);
		assertEquals(16, a.length);
		assertFalse(CryptoUtils.toHexString(a).equals(CryptoUtils.toHexString(CryptoUtils.createRandomUUID())));
		// nextString(n) yields a string of exactly n characters.
		assertEquals(10, CryptoProvider.getRandomInstance(CryptoProvider.SRANDOM).nextString(10).length());
		assertArrayEquals(a, CryptoUtils.fromBase64(CryptoUtils.toBase64(a)));
		try {
			// A zero length is refused with CryptoException instead of returning an empty array.
			CryptoUtils.getRandomBytes(0);
			fail("zero length");
		} catch (CryptoException expected) {
		}
	}

	@Test
	public void keyPairsFromFileAndResource() throws Exception {
		// createRandom makes a pair with its own UUID, AES key and HMAC key; encrypt and decrypt
		// take the IV as a separate argument, so the same iv goes to both.
		KeyPair made = KeyPairFactory.createRandom();
		byte[] iv = CryptoUtils.getRandomBytes(16);
		assertArrayEquals(MSG, made.decrypt(made.encrypt(MSG, iv), iv));
		assertTrue(made.hmacVerify(MSG, made.hmac(MSG)));
		assertFalse(made.hashVerify("other".getBytes(), made.hash(MSG)));

		File keys = new File(tmp.getRoot(), "key.config");
		// One pair per line as uuid:aes:hmac, each part in hex, the layout KeyPairFileLoader reads
		// back.
		FileHelper.writeTextFile(keys.getPath(), CryptoUtils.toHexString(made.getUUID()) + ":"
				+ CryptoUtils.toHexString(made.getAesKey()) + ":" + CryptoUtils.toHexString(made.getHmacKey()) + "\n");
		KeyPairCollection kpc = new KeyPairCollection();
		kpc.readKeyPairs(new KeyPairFileLoader(), keys.getPath());
		// Both loaders feed one collection; the file holds one pair, so test.keys must add exactly
		// one more for the count of 2.
		kpc.readKeyPairs(new KeyPairResourceLoader(), "test.keys");
		assertEquals(2, kpc.getKeyNumber());
		// Pairs are looked up by their UUID bytes; the loaded pair decrypts data sealed by the
		// original, so its AES key came through the hex file unchanged.
		KeyPair loaded = kpc.getKeyPair(made.getUUID());
		assertArrayEquals(MSG, loaded.decrypt(made.encrypt(MSG, iv), iv));
		assertArrayEquals(CryptoUtils.fromHexBytes("0F0E0D0C0B0A09080706050403020100"),
				kpc.getKeyPair(CryptoUtils.fromHexBytes("00112233445566778899AABBCCDDEEFF")).getHmacKey());
		// The int overload with 2 returns null here, with two pairs loaded.
		assertNull(kpc.getKeyPair(2));
		assertTrue(kpc.randomKeyPair() != null);

		// The same key resource packed in a jar, as when the SDK runs from one
		File jar = new File(tmp.getRoot(), "keys.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		// The entry path repeats KeyPairCollection's package, so a relative
		// getResourceAsStream("test.keys") made from that package finds it inside the jar.
		out.putNextEntry(new JarEntry("com/iw/nebula/common/crypto/key/test.keys"));
		out.write(StreamHelper.ToByteArray(KeyPairCollection.class.getResourceAsStream("test.keys")));
		out.close();
		// With a null parent, classes and resources come only from the listed URLs: the new jar,
		// the code source of the SDK classes, and those of the Hex and JSONValue libraries they
		// need.
		ClassLoader jarLoader = new URLClassLoader(new URL[] { jar.toURI().toURL(), codeSource(KeyPairCollection.class),
				codeSource(Hex.class), codeSource(JSONValue.class) }, null);
		// This class is not the test's KeyPairResourceLoader type, so it is created and called by
		// reflection; initKeys must return a list with one pair.
		Object loader = jarLoader.loadClass(KeyPairResourceLoader.class.getName()).newInstance();
		assertEquals(1, ((List<?>) loader.getClass().getMethod("initKeys", String.class).invoke(loader, "test.keys")).size());
	}

	private static URL codeSource(Class<?> c) {
		// Location of the directory or jar the class was loaded from.
		return c.getProtectionDomain().getCodeSource().getLocation();
	}
}
