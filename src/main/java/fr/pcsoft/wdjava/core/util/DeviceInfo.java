package fr.pcsoft.wdjava.core.util;

import android.content.ContentResolver;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.exception.CoreException;
import fr.pcsoft.wdjava.core.version.ApiLevel;
import fr.pcsoft.wdjava.ui.dialogue.DialogueManager;

import java.io.File;

public class DeviceInfo {

	private final static String[] labels = new String[]{
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars(""))
	};

	/**
	 * Retourne la taille du stockage externe.
	 * 
	 * @param nType
	 *            Type de retour.<br>
	 *             Si 4, retourne l'espace total (estimatif) de la mémoire externe disponible. Sinon retourne l'espace libre (estimatif) de la mémoire externe
	 *            disponible.
	 * @return Retour l'espace mémoire en octet.
	 */
	public final static long getStorageBytes(int nType) {
		long lBytes = 0;
		File f = getExternalStorageDir();
		if (f != null && f.exists()) {
			StatFs statfs = new StatFs(f.getPath());
			if (statfs != null) {
				lBytes = nType == 4 ? (long) statfs.getBlockCount() * (long) statfs.getBlockSize() : (long) statfs.getAvailableBlocks() * (long) statfs.getBlockSize();
			}
		}
		return lBytes;
	}

	/**
	 * Affichage d'un message de log
	 */
	public final static void logMessage(String message, int type) {
		String lNomApplication = WDProjet.getInstance().getNomApplication();
		if (message == null)
			message = "";

		switch (type) {
		case Log.DEBUG:
			android.util.Log.d(lNomApplication, message);
			break;
		case Log.ERROR:
			android.util.Log.e(lNomApplication, message);
			break;
		case Log.INFO:
			android.util.Log.i(lNomApplication, message);
			break;
		case Log.VERBOSE:
			android.util.Log.v(lNomApplication, message);
			break;
		case Log.WARN:
			android.util.Log.w(lNomApplication, message);
			break;

		default:
			DebugLog.error(labels[0]);
			// Type inconnu : le message est journalisé en mode verbeux
			android.util.Log.v(lNomApplication, message);
			break;
		}

	}

	/**
	 * Détermine si l'écran est un écran de tablette.<br>
	 * On détermine ceci à partir de la diagonale de l'écran :
	 * <ul>
	 * <li>inférieure à 7" -> téléphone</li>
	 * <li>supérieure ou égale à 7" -> tablette</li>
	 * </ul>
	 * 
	 * @return <code>true</code> si l'écran est considéré comme un écran de tablette.
	 */
	public final static boolean isTabletScreen() {
		DisplayMetrics dm = WDAppManager.getResources().getDisplayMetrics();
		float x = dm.widthPixels / dm.xdpi;
		float y = dm.heightPixels / dm.ydpi;
		return Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2)) >= 7;
	}

	/**
	 * Déterminer le type du périphérique mobile en cours d'exécution.
	 * 
	 * @param type
	 *            Type de périphérique à comparer.
	 * @return <code>true</code> si le type du périphérique correspond.
	 */
	public final static boolean matchesDeviceType(DeviceType type) {
		switch (type.ordinal() + 1) {
		case 1:
			return getDeviceSignature().equals(labels[23]);
		case 2:
			return Build.MODEL.equals(labels[16]);
		case 3:
			return Build.MODEL.equals(labels[18]);
		case 4:
			return Build.MODEL.equals(labels[21]);
		case 5:
			return Build.MODEL.equals(labels[20]) && Build.BRAND.equals(labels[22]);
		case 6:
			return Build.MODEL.equals(labels[19]) && Build.BRAND.equals(labels[17]);
		default:
			break;
		}
		return false;
	}

	/**
	 * Détermine si la version de l'Api Android est au moins la version mentionnée.
	 * 
	 * @param version
	 *            Version minimale souhaitée.
	 * @return <code>true</code> si l'Api Android est au moins la version mentionnée, <code>false</code> sinon.
	 */
	public final static boolean isVersionAtLeast(ApiLevel version) {
		return getSdkVersion() >= version.getNumero();
	}

	/**
	 * Obtenir la version de l'OS Android courante.
	 * 
	 * @return version de l'OS Android.
	 */
	public final static String getOsRelease() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Obtenir l'alias associé à un niveau d'Api Android.
	 * 
	 * @return alias associé à une version d'Android.
	 */
	public final static String codenameFor(int sdkVersion) {
		String cName;
		switch (sdkVersion) {
		case 3:
			cName = labels[8];
			break;
		case 4:
			cName = labels[7];
			break;
		case 5:
		case 6:
		case 7:
			cName = labels[14];
			break;
		case 8:
			cName = labels[9];
			break;
		case 9:
		case 10:
			cName = labels[11];
			break;
		case 11:
		case 12:
		case 13:
			cName = labels[5];
			break;
		case 14:
		case 15:
			cName = labels[6];
			break;
		case 16:
		case 17:
		case 18:
			cName = labels[10];
			break;
		case 19:
		case 20:
			cName = labels[13];
			break;
		case 21:
		case 22:
			cName = labels[12];
			break;
		case 23:
			cName = "";
			break;
		default:
			cName = labels[4];
		}
		return cName;
	}

	/**
	 * Récupération de la signature de l'appareil mobile. La signature est définie de la manière suivante :<br>
	 * Marque + type fabriquant + type de l'appareil.
	 * 
	 * @return signature de l'appareil mobile.
	 */
	public final static String getDeviceSignature() {
		StringBuffer data = new StringBuffer();
		data.append(Build.BRAND).append("").append(Build.PRODUCT).append("").append(Build.DEVICE);
		return data.toString();
	}

	/**
	 * Récupération du niveau d'Api Android en nombre entier.
	 * 
	 * @return version Android.
	 */
	public final static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Récupération de l'alias associé à la version courante de l'OS Android.
	 * 
	 * @return l'alias associé à une version de l'OS Android.
	 */
	public final static String getAndroidCodename() {
		return codenameFor(getSdkVersion());
	}

	/**
	 * Récupération de l'identifiant de l'appareil.
	 * 
	 * @return chaîne représentant l'identifiant de l'appareil.
	 */
	public final static String getDeviceId() {
		TelephonyManager mTelephonyManager = (TelephonyManager) WDAppManager.getContext().getSystemService(labels[15]);
		return mTelephonyManager == null ? "" : mTelephonyManager.getDeviceId();
	}

	/**
	 * Récupération d'un paramètre système de l'appareil.
	 * 
	 * @return valeur du paramètre, chaîne vide si indisponible.
	 */
	public final static String getAndroidId() {
		String result = "";
		ContentResolver cr = WDAppManager.getContentResolver();
		if (cr != null) {
			String aId = Settings.System.getString(cr, labels[1]);
			if (aId != null)
				result = aId;
		}
		return result;
	}

	/**
	 * Vérifie si une classe particulière peut être chargée.
	 * 
	 * @return <code>true</code> si la classe a été chargée, <code>false</code> sinon.
	 */
	public final static boolean isVendorClassPresent() {
		try {
			Class.forName(labels[3]);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * Vérifie si une classe particulière peut être chargée.
	 * 
	 * @return <code>true</code> si la classe a été chargée, <code>false</code> sinon.
	 */
	public final static boolean isSdkClassPresent() {
		try {
			Class.forName(labels[2]);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * Récupération du répertoire d'accès au stockage externe.
	 * 
	 * @return répertoire d'accès du stockage externe.
	 */
	public final static File getExternalStorageDir() {
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * Vérification de la présence et de la disponibilité des services Google sur l'appareil.
	 * 
	 * @throws CoreException
	 *             exception si les services Google Play ne sont pas disponibles et que l'erreur n'a pas été prise en charge par l'utilisateur.
	 */
	public final static void checkGooglePlayServices() throws CoreException {
		int errCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(WDAppManager.getContext());
		if (errCode != ConnectionResult.SUCCESS) {
			String errMsg = GooglePlayServicesUtil.getErrorString(errCode);
			if (!(GooglePlayServicesUtil.isUserRecoverableError(errCode) && DialogueManager.getInstance().showErrorDialog(errCode, errMsg))) {
				throw new CoreException(errMsg, errCode);
			}
		}
	}

	/**
	 * Retourne le code d'état du stockage externe.
	 * 
	 * @return 1 ou 2 selon l'état reconnu, 0 sinon.
	 */
	public final static int getExternalStorageStateCode() {
		String externalStorageState = Environment.getExternalStorageState();
		if (labels[25].equals(externalStorageState)) {
			return 1;
		}
		if (labels[24].equals(externalStorageState)) {
			return 2;
		}
		return 0;
	}

	private static String xorDecode(final char[] chars) {
        for (int i = 0, nCharsLen = chars.length; i < nCharsLen; i++) {
            final char c = chars[i];
            final int xorStr;
            switch (i % 5) {
                case 0:xorStr = 63;break;
                case 1:xorStr = 108;break;
                case 2:xorStr = 36;break;
                case 3:xorStr = 13;break;
                default:xorStr = 108;break;
            }
            chars[i] = (char) (c ^ xorStr);
        }
        return new String(chars).intern();
    }

    private static char[] stringToChars(final String str) {
        final char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 108);
        }
        return chars;
    }

}
