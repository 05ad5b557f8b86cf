/*
 * Key-free strategy: decrypt and encrypt pass the data straight to StringUtils.decode and
 * StringUtils.encode, so the result depends only on those two methods and the bytes given, with no
 * algorithm, key or password involved.
 */
package fr.pcsoft.wdjava.crypto;

import fr.pcsoft.wdjava.core.util.StringUtils;

import java.io.File;

class EncodedCipher extends CipherStrategy
{
   /**
    * Holds no state, so one instance can be reused for any number of calls.
    */
   EncodedCipher() {
   }

   /*
    * (non-Javadoc)
    *
    * @see CipherStrategy#decrypt(byte[])
    */
   @Override
   public byte[] decrypt(byte[] data)
         throws Exception
   {
      return StringUtils.decode(data);
   }

   /*
    * (non-Javadoc)
    *
    * @see CipherStrategy#encrypt(byte[])
    */
   @Override
   public byte[] encrypt(byte[] data)
         throws Exception
   {
      return StringUtils.encode(data);
   }

   /*
    * (non-Javadoc)
    *
    * @see CipherStrategy#decryptFile(java.io.File, java.io.File)
    */
   @Override
   public void decryptFile(File iSrc, File iDst)
         throws Exception
   {
   }

   /*
    * (non-Javadoc)
    *
    * @see CipherStrategy#encryptFile(java.io.File, java.io.File)
    */
   @Override
   public void encryptFile(File iSrc, File iDst)
         throws Exception
   {
   }
}
