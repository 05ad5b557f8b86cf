package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import fr.pcsoft.wdjava.database.dialect.AbstractDialect;
import fr.pcsoft.wdjava.database.dialect.JdbcDialect;
import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.QueryDescription;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;

/**
 * The HF functions of the language: connections, data files, reads by key or in order, filters and
 * errors. A connection is a JDBC connection to a MariaDB server ({@link JdbcDialect}).
 */
public class WDAPIHF
{
	private WDAPIHF()
	{
	}

	/**
	 * Opens a connection to the database of a server and registers it under its name.
	 * @param source the server, host[:port]
	 * @return True if connected, False if the server can't be reached or refuses
	 */
	public static WDObjet hOuvreConnexion(WDObjet nom, String utilisateur, String motDePasse, String source, String base, String fournisseur, int acces)
	{
		JdbcDialect connexion = new JdbcDialect();
		boolean ok = connexion.ensureDatabase("jdbc:mariadb://" + source + "/" + base, utilisateur, motDePasse, base, "");
		if (ok)
		{
			// Only a connection that succeeded is registered, under its name as given.
			WDHF_Contexte.getInstance().addConnection(nom.getString(), connexion);
		}
		// Set whether or not the connection succeeded, so hErreurInfo always tells about this
		// opening.
		WDHF_Contexte.getInstance().setErreur(connexion.getErrorMessage());
		return new WDBooleen(ok);
	}

	/** Moves a data file onto a connection opened by {@link #hOuvreConnexion}. */
	public static WDObjet hChangeConnexion(QueryDescription fichier, WDObjet nomConnexion)
	{
		AbstractDialect connexion = WDHF_Contexte.getInstance().getConnection(nomConnexion.getString());
		// For an unknown name the file keeps its current connection, and the error names the
		// missing connection.
		if (connexion == null)
		{
			WDHF_Contexte.getInstance().setErreur("Unknown connection: " + nomConnexion.getString());
			return new WDBooleen(false);
		}
		fichier.setConnection(connexion);
		return new WDBooleen(true);
	}

	/** Creates the file's table and keys on its connection when missing. */
	public static WDObjet hCreationSiInexistant(QueryDescription fichier)
	{
		return new WDBooleen(fichier.createIfMissing());
	}

	/** The data file of the analysis of that name (any case, any accent). */
	public static QueryDescription getFichierSansCasseNiAccent(String nom)
	{
		return WDHF_Contexte.getInstance().findDescription(nom);
	}

	/** An item named alone, resolved against the file it is used with. */
	public static ColumnDescriptor getRubriqueSansCasseNiAccent(String nom)
	{
		return new ColumnDescriptor(nom);
	}

	/** Value of a composite key from the values of its items. */
	public static WDObjet hConstruitValCle(QueryDescription fichier, ColumnDescriptor rubrique, String[] valeurs)
	{
		WDBuffer cle = new WDBuffer();
		// The item is looked up in this file by its name, ignoring case and accents, so the key is
		// built from the file's own item.
		cle.setValeur(fichier.buildKey(fichier.getRubriqueSansCasseNiAccent(rubrique.getName()), valeurs));
		return cle;
	}

	/** Reads the first record whose key equals the value; {@link #hEnDehors} then tells if none was found. */
	public static WDObjet hLitRecherchePremier(QueryDescription fichier, ColumnDescriptor rubrique, WDObjet valeur)
	{
		// The item is resolved against this file as in hConstruitValCle, and the value is handed
		// over as text.
		return new WDBooleen(fichier.seek(fichier.getRubriqueSansCasseNiAccent(rubrique.getName()), valeur.getString()));
	}

	/** Reads the record of that number. */
	public static WDObjet hLit(QueryDescription fichier, long numeroEnregistrement)
	{
		return new WDBooleen(fichier.readRecord(numeroEnregistrement));
	}

	/** The current record's number. */
	public static WDObjet hNumEnr(QueryDescription fichier)
	{
		return new WDEntier8(fichier.getRecordNumber());
	}

	/** True when the file has no current record. */
	public static WDObjet hEnDehors(QueryDescription fichier)
	{
		return new WDBooleen(fichier.isOut());
	}

	/**
	 * Always True: no failure of close is reported here.
	 */
	public static WDObjet hFerme(QueryDescription fichier)
	{
		fichier.close();
		return new WDBooleen(true);
	}

	/** Keeps the condition (given SQL, used as it is) as the WHERE of the file's reads, turned on. */
	public static WDObjet hFiltre(QueryDescription fichier, String condition)
	{
		// Sets the condition and turns the filter on; always True.
		fichier.setFilter(condition);
		return new WDBooleen(true);
	}

	/**
	 * Turns back on the filter set by hFiltre; always True.
	 */
	public static WDObjet hActiveFiltre(QueryDescription fichier)
	{
		fichier.setFilterActive(true);
		return new WDBooleen(true);
	}

	/**
	 * Turns the filter off but keeps its condition for hActiveFiltre; always True.
	 */
	public static WDObjet hDesactiveFiltre(QueryDescription fichier)
	{
		fichier.setFilterActive(false);
		return new WDBooleen(true);
	}

	/** Text of the last error. */
	public static WDObjet hErreurInfo()
	{
		// The text left by the last hOuvreConnexion or failed hChangeConnexion.
		return new WDChaine(WDHF_Contexte.getInstance().getErreur());
	}
}
