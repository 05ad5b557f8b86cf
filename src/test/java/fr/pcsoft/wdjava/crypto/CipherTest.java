package fr.pcsoft.wdjava.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.error.WdJavaException;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ciphering: the encoding strategy round trip, and the error of a cipher whose names are hidden. */
@RunWith(RobolectricTestRunner.class)
public class CipherTest
{
	@Test
	public void encodedCipherGivesBackWhatItEncrypted() throws Exception
	{
		byte[] donnees = "données\u0000\u00ff".getBytes(StandardCharsets.UTF_8);
		EncodedCipher c = new EncodedCipher();
		byte[] chiffre = c.encrypt(donnees);
		assertEquals("ZG9ubsOpZXMAw78=", new String(chiffre, StandardCharsets.US_ASCII));
		assertArrayEquals(donnees, c.decrypt(chiffre));
	}

	@Test
	public void cipherUtilErrorsCarryTheCausesMessage()
	{
		// the algorithm, mode and padding names are hidden strings: the transformation is "//"
		try
		{
			CipherUtil.encrypt(new byte[8], new byte[16], CipherUtil.ALGORITHM_AES, CipherUtil.MODE_CBC, CipherUtil.PADDING_PKCS5);
			fail();
		}
		catch (WdJavaException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("//"));
		}
	}
}
