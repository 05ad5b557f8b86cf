package fr.pcsoft.wdjava.core.version;

/**
 * Android API levels that the runtime tests the device against.
 */
public enum ApiLevel
{
	/**
	 * Same numbers as Build.VERSION_CODES.HONEYCOMB and LOLLIPOP.
	 */
	HONEYCOMB(11),
	LOLLIPOP(21);

	private final int numero;

	ApiLevel(int numero)
	{
		this.numero = numero;
	}

	/** The API level number (android.os.Build.VERSION.SDK_INT). */
	public int getNumero()
	{
		return numero;
	}
}
