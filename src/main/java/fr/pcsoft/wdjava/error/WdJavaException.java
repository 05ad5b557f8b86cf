/*
 * Exception carrying a message and optionally a source text, both passed unchanged to the
 * BaseException constructors.
 */
package fr.pcsoft.wdjava.error;

import fr.pcsoft.wdjava.core.exception.BaseException;

public class WdJavaException extends BaseException
{
   public WdJavaException(String message) {
      super(message);
   }

   public WdJavaException(String message, String source) {
      super(message, source);
   }

}
