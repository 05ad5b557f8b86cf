package fr.pcsoft.wdjava.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.error.WdJavaException;

/**
 * <p>
 * Classe utilitaire pour le chiffrage/dechiffrage suivant un algorithme supporté par l'implementation
 * {@link javax.crypto.Cipher} par defaut.<br>
 * Ces methodes de chiffrage/dechiffrage sont utilisées avec des données binaires.
 * </p>
 */
public class CipherUtil
{
   /**
    * <p>
    * Algorithme de chiffrage/dechiffrage DES (clé de 8 octets).
    * </p>
    * 
    * @see #encrypt(byte[], byte[], int, int, int)
    * @see #decrypt(byte[], byte[], int, int, int)
    */
   public static final int   ALGORITHM_DES       = 0x02;

   /**
    * <p>
    * Algorithme de chiffrage/dechiffrage triple DES (clé de 24 octets).
    * </p>
    * 
    * @see #encrypt(byte[], byte[], int, int, int)
    * @see #decrypt(byte[], byte[], int, int, int)
    */
   public static final int   ALGORITHM_TRIPLE_DES = 0x03;

   /**
    * <p>
    * Algorithme de chiffrage/dechiffrage AES (clé de 16 octets).
    * </p>
    * 
    * @see #encrypt(byte[], byte[], int, int, int)
    * @see #decrypt(byte[], byte[], int, int, int)
    */
   public static final int   ALGORITHM_AES       = 0x01;

   /**
    * <p>
    * Mode d'enchainement de l'utilisation du Cipher ECB.
    * </p>
    * 
    * @see #encrypt(byte[], byte[], int, int, int)
    * @see #decrypt(byte[], byte[], int, int, int)
    */
   public static final int   MODE_ECB            = 0x01;

   /**
    * <p>
    * Mode d'enchainement de l'utilisation du Cipher CBC.
    * </p>
    * 
    * @see #encrypt(byte[], byte[], int, int, int)
    * @see #decrypt(byte[], byte[], int, int, int)
    */
   public static final int   MODE_CBC            = 0x02;

   /**
    * <p>
    * Mode de gestion du bourrage lors du chiffrage/dechiffrage PKCS5Padding.
    * </p>
    * 
    * @see #encrypt(byte[], byte[], int, int, int)
    * @see #decrypt(byte[], byte[], int, int, int)
    */
   public static final int   PADDING_PKCS5       = 0x01;

   /**
    * <p>
    * Mode de gestion du bourrage lors du chiffrage/dechiffrage NoPadding.
    * </p>
    * 
    * @see #encrypt(byte[], byte[], int, int, int)
    * @see #decrypt(byte[], byte[], int, int, int)
    */
   public static final int   PADDING_NONE        = 0x02;

   private final static String	encodedStrings[] = new String[]{
		   decodeString(xorChars("")),
		   decodeString(xorChars("")),
		   decodeString(xorChars("")),
		   decodeString(xorChars("")),
		   decodeString(xorChars("")),
		   decodeString(xorChars("")),
		   decodeString(xorChars("")),
		   decodeString(xorChars("")),
		   decodeString(xorChars("")),
		   decodeString(xorChars("")),
		   decodeString(xorChars("")),
		   decodeString(xorChars("")),
		   decodeString(xorChars("")),
		   decodeString(xorChars(""))
   };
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
               lKey = 1;
               break;
            case 0:
               lKey = 26;
               break;
            case 2:
               lKey = 62;
               break;
            case 3:
               lKey = 124;
               break;
            case 4:
               lKey = 34;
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
         lDecoded[0] ^= 0x22;
      }
      return lDecoded;
   }


   /*
    * Methode retournant le nom de l'algorithme de chiffrage/dechiffrage Cipher correspondant à une valeur.
    */
   private static final String algorithmName(int value)
         throws WdJavaException
   {
      String result;
      switch (value) {
         case ALGORITHM_AES:
            result = encodedStrings[3];
            break;
         case ALGORITHM_DES:
            result = encodedStrings[0];
            break;
         case ALGORITHM_TRIPLE_DES:
            result = encodedStrings[2];
            break;
         default:
            throw new WdJavaException(ResourceMessages.formatNoArgs(encodedStrings[1]));
      }

      return result;
   }

   /*
    * Methode de creation d'un Cipher Java à utilisé pour le chiffrage/dechiffrage d'une donnée
    */
   private static final Cipher createCipher(int algoType, int encMode, int paddingType)
         throws WdJavaException
   {
      StringBuilder result = new StringBuilder();

      result.append(algorithmName(algoType)).append('/');

      switch (encMode) {
         case MODE_ECB:
            result.append(encodedStrings[10]);
            break;
         case MODE_CBC:
            result.append(encodedStrings[11]);
            break;
         default:
            throw new WdJavaException(ResourceMessages.formatNoArgs(encodedStrings[8]));
      }

      result.append('/');
      switch (paddingType) {
         case PADDING_PKCS5:
            result.append(encodedStrings[13]);
            break;
         case PADDING_NONE:
            result.append(encodedStrings[12]);
            break;
         default:
            throw new WdJavaException(ResourceMessages.formatNoArgs(encodedStrings[9]));
      }

      try {
         return Cipher.getInstance(result.toString());
      }
      catch (NoSuchAlgorithmException nsae) {
         throw new WdJavaException(ResourceMessages.formatNoArgs(encodedStrings[1]),nsae.getMessage());
      }
      catch (NoSuchPaddingException nspe) {
         throw new WdJavaException(ResourceMessages.formatNoArgs(encodedStrings[9]),nspe.getMessage());
      }
   }

   /*
    * Methode donnant la taille de la clé pour un algorithme de chiffrage/dechiffrage Cipher
    */
   private static final int keySize(int value)
         throws WdJavaException
   {
      switch (value) {
         case ALGORITHM_AES:
            return 16;
         case ALGORITHM_DES:
            return 8;
         case ALGORITHM_TRIPLE_DES:
            return 24;
         default:
            throw new WdJavaException(ResourceMessages.formatNoArgs(encodedStrings[1]));
      }
   }

   /*
    * Methode de creation d'une clé Java pour le chiffrage/dechiffrage
    */
   private static final SecretKey createKey(byte[] key, int algoType)
         throws WdJavaException
   {
      // On commence par adapter la taille de la clé en fonction de l'algorithme utilisée.
      int kSize = keySize(algoType);

      int lActualSize = key.length;
      if (lActualSize != kSize) {
         byte[] newKey = new byte[kSize];
         System.arraycopy(key, 0, newKey, 0, Math.min(kSize, lActualSize));
         key = newKey;
      }

      return new SecretKeySpec(key,algorithmName(algoType));
   }

   /**
    * <p>
    * Methode permetant de déchiffrer une donnée binaire suivant l'algorithme et le mode voulu.
    * </p>
    * 
    * @param data la données à déchiffrer.
    * @param key la clé de déchiffrage.
    * @param algoType l'algorithme de déchiffrage à utiliser.
    * @param encMode le mode de déchiffrage à utiliser.
    * @param paddingType le mode de gestion du bourrage utilisé.
    * @return les données déchiffrées.
    * @throws WdJavaException si le déchiffrage n'a pu se faire.
    */
   public static final byte[] decrypt(byte[] data, byte[] key, int algoType, int encMode, int paddingType)
         throws WdJavaException
   {
      // On commence par créer le Cipher correspondant aux paramètres voulus.
      Cipher c = createCipher(algoType,encMode,paddingType);
      try {
         if (encMode != MODE_ECB) {
            // S'il ne s'agit pas de l'algorithme ECB, la taille du bloc correspond à la taille du V
            // d'initialisation.
            // => On peut donc calculer que le V d'initialisation correspond aux premiers octets passés à la fonction.
            int initialVectorSize = c.getBlockSize();

            if (initialVectorSize >= data.length) {
               throw new WdJavaException(ResourceMessages.formatNoArgs(encodedStrings[7]));
            }

            byte[] initialVector = new byte[initialVectorSize];
            byte[] newData = new byte[data.length-initialVectorSize];

            System.arraycopy(data,0,initialVector,0,initialVectorSize);
            System.arraycopy(data,initialVectorSize,newData,0,newData.length);

            data = newData;

            // On initialise le Cipher pour le déchiffrage
            c.init(Cipher.DECRYPT_MODE,createKey(key,algoType),new IvParameterSpec(initialVector));
         }
         else {
            // S'il s'agit de l'algorithme ECB, on n'a pas de V d'initialisation.

            // On initialise le Cipher pour le déchiffrage
            c.init(Cipher.DECRYPT_MODE,createKey(key,algoType));
         }

         return c.doFinal(data);
      }
      catch (WdJavaException wje) {
         throw wje;
      }
      catch (InvalidKeyException ake) {
         throw new WdJavaException(ResourceMessages.formatNoArgs(encodedStrings[5]),ake.getMessage());
      }
      catch (Exception e) {
         throw new WdJavaException(ResourceMessages.formatNoArgs(encodedStrings[6]),e.getMessage());
      }
   }

   /**
    * <p>
    * Methode permetant de chiffrer une donnée binaire suivant l'algorithme et le mode voulu.
    * </p>
    * 
    * @param data la données à chiffrer.
    * @param key la clé de chiffrage.
    * @param algoType l'algorithme de chiffrage à utiliser.
    * @param encMode le mode de chiffrage à utiliser.
    * @param paddingType le mode de gestion du bourrage utilisé.
    * @return les données chiffrées.
    * @throws WdJavaException si le chiffrage n'a pu se faire.
    */
   public static final byte[] encrypt(byte[] data, byte[] key, int algoType, int encMode, int paddingType)
         throws WdJavaException
   {
      Cipher c_cipher = createCipher(algoType,encMode,paddingType);
      try {
         // On initialise le Cipher pour l'encodage
         c_cipher.init(Cipher.ENCRYPT_MODE,createKey(key,algoType));

         byte[] result;
         if (paddingType == PADDING_NONE) {
            int blocSize = c_cipher.getBlockSize();
            int dataSize = data.length;
            if ((dataSize % blocSize) != 0) {
               // Ce paddingType, contrairement à l'autre, ne prend pas automatiquement en compte la taille de la donnée,
               // il ne faut donc fournir en entrée que des données de taille multiple du bloc du Cipher.
               // => Si ce n'est pas le cas => il faut agrandir le tableau en entrée
               result = new byte[blocSize * (int) Math.ceil((double) dataSize / blocSize)];
               System.arraycopy(data,0,result,0,dataSize);
               data = result;
            }
         }

         result = c_cipher.doFinal(data);

         byte[] v_init = c_cipher.getIV();
         if ((v_init != null) && (encMode != MODE_ECB)) {

            // Il y a un V d'initialisation => il faut l'ajouter au résultat.
            // S'il s'agit de l'algorithme ECB, on n'a pas de V d'initialisation et on ne peux donc rien faire.

            byte[] newResult = new byte[result.length+v_init.length];
            System.arraycopy(v_init,0,newResult,0,v_init.length);
            System.arraycopy(result,0,newResult,v_init.length,result.length);

            result = newResult;
         }

         return result;
      }
      catch (InvalidKeyException ake) {
         throw new WdJavaException(ResourceMessages.formatNoArgs(encodedStrings[5]),ake.getMessage());
      }
      catch (Exception e) {
         throw new WdJavaException(ResourceMessages.formatNoArgs(encodedStrings[4]),e.getMessage());
      }
   }
}
