package fr.pcsoft.wdjava.crypto;

import fr.pcsoft.wdjava.core.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

class PasswordCipher extends CipherStrategy
{
	/**
	 * <p>Sel utilisée pour la création de la clé à partir du mot de passe.</p>
	 */
	private final static byte[] SALT = new byte[]{};
	/**
	 * <p>Nombre d'itération pour la création de la clé depuis le mot de passe</p>
	 */
	private static final int ITERATION_COUNT = 19;

   /**
    * <p>Algorithme utilisée pour créer une clé de chiffrement à partir du mot de passe</p>
    */
	private final static String KEY_FACTORY_ALGORITHM = decodeString(xorChars(""));
	/**
	 * <p>Mot de passe servant de base à la génération de la clé de chiffrement</p>
	 */
	private final String password;
   /**
    * <p>Constructeur</p>
    * @param pPassword le mot de passe de chiffrement
    */
	PasswordCipher(String pPassword) {
		password = pPassword;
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

      int lKey = 86;
      for (int iPos = 0, lLength = pChars.length; lLength > iPos; iPos++) {
         switch (iPos % 5) {
            case 1:
               lKey = 57;
               break;
            case 0:
               lKey = 98;
               break;
            case 2:
               lKey = 94;
               break;
            case 3:
               lKey = 97;
               break;
            case 4:
               lKey = 86;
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
         lDecoded[0] ^= 0x56;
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
		PBEKeySpec ks = new PBEKeySpec(password.toCharArray(),SALT,ITERATION_COUNT);
		SecretKey k = SecretKeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generateSecret(ks);
		data = StringUtils.decode(data);
		Cipher cipher = Cipher.getInstance(k.getAlgorithm());
		cipher.init(Cipher.DECRYPT_MODE,k,new PBEParameterSpec(SALT,ITERATION_COUNT));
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
		PBEKeySpec ks = new PBEKeySpec(password.toCharArray(),SALT,ITERATION_COUNT);
		SecretKey k = SecretKeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generateSecret(ks);
		Cipher cipher = Cipher.getInstance(k.getAlgorithm());
		cipher.init(Cipher.ENCRYPT_MODE,k,new PBEParameterSpec(SALT,ITERATION_COUNT));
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
		PBEKeySpec ks = new PBEKeySpec(password.toCharArray(),SALT,ITERATION_COUNT);
		SecretKey k = SecretKeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generateSecret(ks);
		Cipher cipher = Cipher.getInstance(k.getAlgorithm());
		cipher.init(Cipher.DECRYPT_MODE,k,new PBEParameterSpec(SALT,ITERATION_COUNT));
		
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
		PBEKeySpec ks = new PBEKeySpec(password.toCharArray(),SALT,ITERATION_COUNT);
		SecretKey k = SecretKeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generateSecret(ks);
		Cipher cipher = Cipher.getInstance(k.getAlgorithm());
		cipher.init(Cipher.ENCRYPT_MODE,k,new PBEParameterSpec(SALT,ITERATION_COUNT));
		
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
