package fr.pcsoft.wdjava.crypto;

import java.io.File;

/**
 * A way of ciphering data and files: encoding only, a password, or a fixed key.
 */
abstract class CipherStrategy
{
	/**
	 * Any exception may leave these methods; callers must catch Exception, not only IOException.
	 */
	public abstract byte[] decrypt(byte[] data) throws Exception;

	public abstract byte[] encrypt(byte[] data) throws Exception;

	public abstract void decryptFile(File src, File dst) throws Exception;

	public abstract void encryptFile(File src, File dst) throws Exception;
}
