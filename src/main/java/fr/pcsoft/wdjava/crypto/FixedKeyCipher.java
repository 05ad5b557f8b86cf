package fr.pcsoft.wdjava.crypto;

import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.core.ConversionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

class FixedKeyCipher extends CipherStrategy
{
   /**
    * <p>
    * Algorithme utilisé pour le chiffrement
    * </p>
    */
	private final static String ALGORITHM = decodeString(xorChars(""));

   /**
    * <p>
    * Clé de chiffrement
    * </p>
    */
	private final String key;

   /**
    * <p>
    * Constructeur
    * </p>
    * @param pKey la clé de chiffrement (tronquée à 16 carractères si elle est plus longue)
    */
	FixedKeyCipher(String pKey) {
		key = pKey.length() > 16 ? pKey.substring(0, 16) : pKey;
	}

   /**
    * <p>
    * Methode de décodage des chaines encodées du programme
    * </p>
    *
    * @param pChars liste des carractères encodés contre l'analyse de code
    * @return la chaine décodée
    */
   private static String decodeString(char[] pChars) {

      int lKey = 34;
      for (int iPos = 0, lLength = pChars.length; lLength > iPos; iPos++) {
         switch (iPos % 5) {
            case 1:
               lKey = 40;
               break;
            case 0:
               lKey = 27;
               break;
            case 2:
               lKey = 126;
               break;
            case 3:
               lKey = 48;
               break;
            case 4:
               lKey = 112;
               break;
         }
         pChars[iPos] ^= lKey;
      }

      return new String(pChars).intern();
   }

   /**
    * <p>
    * Methode de conversion d'une chaine encodée en tableau de carractères
    * </p>
    *
    * @param pDecoded la chaine encodée
    * @return le tableau de carractères à décoder
    */
   private static char[] xorChars(String pDecoded) {
      char[] lDecoded = pDecoded.toCharArray();
      if(lDecoded.length == 1) {
         lDecoded[0] ^= 0x70;
      }
      return lDecoded;
   }

	/*
	 * (non-Javadoc)
	 * 
	 * @see CipherStrategy#decrypt(byte[])
	 */
	@Override
	public byte[] decrypt(byte[] data) throws Exception {
		Key k = new SecretKeySpec(ConversionUtils.stringToBytes(key),ALGORITHM);
		data = StringUtils.decode(data);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE,k);
      data = cipher.doFinal(data);
      return data;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see CipherStrategy#encrypt(byte[])
	 */
	@Override
	public byte[] encrypt(byte[] data) throws Exception {
		Key k = new SecretKeySpec(ConversionUtils.stringToBytes(key),ALGORITHM);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE,k);
      data = StringUtils.encode(cipher.doFinal(data));
      return data;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see CipherStrategy#decryptFile(java.io.File, java.io.File)
	 */
	@Override
	public void decryptFile(File iSrc, File iDst) throws Exception
	{
		Key k = new SecretKeySpec(ConversionUtils.stringToBytes(key),ALGORITHM);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE,k);
		
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new CipherInputStream(new FileInputStream(iSrc),cipher);
			os = new FileOutputStream(iDst);
			byte[] buf = new byte[1024];
	        int n = 0;
	        while ((n = is.read(buf)) >= 0) {
	        	os.write(buf,0,n);
	        }
		}
		finally
		{
			if(is != null) {
				is.close();
			}
			if(os != null) {
				os.close();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see CipherStrategy#encryptFile(java.io.File, java.io.File)
	 */
	@Override
	public void encryptFile(File iSrc, File iDst) throws Exception
	{
		Key k = new SecretKeySpec(ConversionUtils.stringToBytes(key),ALGORITHM);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE,k);
		
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(iSrc);
			os = new CipherOutputStream(new FileOutputStream(iDst),cipher);
			byte[] buf = new byte[1024];
	        int n = 0;
	        while ((n = is.read(buf)) >= 0) {
	        	os.write(buf,0,n);
	        }
		}
		finally
		{
			if(is != null) {
				is.close();
			}
			if(os != null) {
				os.close();
			}
		}
	}
}
