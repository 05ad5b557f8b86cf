package fr.pcsoft.wdjava.core.util;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;

import java.util.Random;
import java.util.UUID;

/**
 * Classe décrivant les services des fonctions de génération aléatoires.
 * 
 */
public class RandomUtils {

	/**
	 * Format UUID simple.
	 */
	public static final int FORMAT_PLAIN = 0;

	/**
	 * Format UUID entre accolades.
	 */
	public static final int FORMAT_BRACED = 1;

	/**
	 * L'instance de la classe Random permettant de retourner les nombres aléatoires.
	 */
	public static Random random = new Random();
	
	private final static String[] messageKeys = new String[]{
		xorDecode(stringToChars("")),
		xorDecode(stringToChars(""))
	};

	/**
	 * Génère un nouveau nombre aléatoire réel compris entre 0 et 1 exclus.
	 * 
	 * @return Nombre décimal aléatoire.
	 */
	public final static synchronized double nextRandomDouble() {
		return random.nextDouble();
	}

	/**
	 * Génère un nouveau nombre aléatoire entier compris entre une fourchette de valeurs spécifiées en paramètres.
	 * 
	 * @param debut Valeur basse de la fourchette.
	 * @param fin Valeur haute de la fourchette.
	 * @return Nombre aléatoire appartenant à la fourchette.
	 */
	public final static synchronized int nextRandomInt(int debut, int fin) {
		if (fin == Integer.MAX_VALUE) {
			// Limitation du nombre maximum à l'entier max Java.
			fin--;
		}

		if (debut > fin) {
			WDErreurManager.raiseError(ResourceMessages.formatWithArg(messageKeys[1], ResourceMessages.getMessage(messageKeys[0])));
		}

		final long intervalle = (Math.abs((long) fin - debut)) + 1;
		final long r = intervalle <= Integer.MAX_VALUE ? random.nextInt((int) intervalle) : (long) (random.nextDouble() * intervalle);
		return (int) (debut + r);
	}

	/**
	 * Installe une valeur de germe pour encourager Random à démarrer la génération de séquences de nombres singulières.
	 * 
	 * @param nGerme Valeur de la semence de la génération (-1 : heure courante).
	 */
	public final static synchronized void setSeed(int nGerme) {
		if (nGerme == -1) {
			random.setSeed(System.currentTimeMillis());
		} else {
			random.setSeed(nGerme);
		}
	}

	/**
	 * Génération du GUID.
	 * 
	 * @param format Format souhaité :
	 *            <ul>
	 *            <li>FORMAT_PLAIN : format simple.</li>
	 *            <li>FORMAT_BRACED : format entre accolades.</li>
	 *            </ul>
	 * @return GUID généré au format demandé.
	 */
	public final static String newUuid(int format) {
		String cUUID = UUID.randomUUID().toString();
		if (format==FORMAT_PLAIN)
			return StringUtils.replace(cUUID,"","");
		int cSize = cUUID.length();
		// On crée le GUID au format '{ }'
		StringBuilder cResult = new StringBuilder(cSize + 2);
		cResult.append('{');
		cResult.append(cUUID);
		cResult.append('}');
		return cResult.toString();
	}

	private static String xorDecode(final char[] chars) {
        for (int i = 0, nCharsLen = chars.length; i < nCharsLen; i++) {
            final char c = chars[i];
            final int xorStr;
            switch (i % 5) {
                case 0:xorStr = 116;break;
                case 1:xorStr = 62;break;
                case 2:xorStr = 109;break;
                case 3:xorStr = 82;break;
                default:xorStr = 40;break;
            }
            chars[i] = (char) (c ^ xorStr);
        }
        return new String(chars).intern();
    }

    private static char[] stringToChars(final String str) {
        final char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 40);
        }
        return chars;
    }

}
