package fr.pcsoft.wdjava.xml;

import fr.pcsoft.wdjava.error.WdJavaException;

/**
 * Exception liee a une erreur XML.<br>
 */
public class WDXmlException extends WdJavaException {

	/**
	 * Construit une exception XML dont le libelle est specifie.
	 * 
	 * @param libelle
	 *            le libelle de l'exception.
	 */
	public WDXmlException(String libelle) {
		// Only the message is passed on; no second string is supplied to WdJavaException.
		super(libelle);
	}

	/**
	 * Construit une exception XML a partir de deux chaines.
	 * 
	 * @param libelle
	 *            le libelle de l'exception.
	 * @param codeErreur
	 *            la seconde chaine transmise a la classe mere.
	 */
	public WDXmlException(String libelle, String codeErreur) {
		// Both strings go to WdJavaException unchanged; this class keeps no state of its own.
		super(libelle, codeErreur);
	}

}
