package fr.pcsoft.wdjava.database.hf;

import android.content.res.Resources;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.database.dialect.AbstractDialect;
import fr.pcsoft.wdjava.database.hf.sqlite.SqliteConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The HF context: the data files of the project's analysis, the named connections and the last error.
 * The analysis is the raw resource named after it (res/raw), one line per file, item or key:
 * <pre>
 * file NAME
 * item NAME auto|text|boolean [SIZE] [unique|key]
 * key NAME unique|key ITEM ITEM...
 * </pre>
 */
public final class WDHF_Contexte
{
	private static WDHF_Contexte instance;

	private final Map<String, QueryDescription> files = new LinkedHashMap<>();
	private final Map<String, AbstractDialect> connections = new HashMap<>();
	private SqliteConnection localConnection;
	private boolean analysisLoaded;
	private String erreur = "";

	private WDHF_Contexte()
	{
	}

	/**
	 * Synchronized so that threads share a single context.
	 */
	public static synchronized WDHF_Contexte getInstance()
	{
		if (instance == null)
		{
			instance = new WDHF_Contexte();
		}
		return instance;
	}

	/** A name without case or accents, as files and items are looked up. */
	static String normaliser(String name)
	{
		// NFD splits each accented letter into its base and a combining mark, and \p{M} drops the
		// marks: "Événement" gives "evenement". The ROOT locale keeps the lowercasing the same in
		// every locale.
		return Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
	}

	/** The data file of that name (any case, any accent), or null; reads the analysis first if needed. */
	public QueryDescription findDescription(String name)
	{
		// A failed load leaves analysisLoaded false, so the next lookup tries again.
		if (!analysisLoaded)
		{
			loadProjectAnalysis();
		}
		return files.get(normaliser(name));
	}

	/** Reads the project's analysis from its raw resource. */
	private void loadProjectAnalysis()
	{
		Resources resources = WDAppManager.getResources();
		int id = resources.getIdentifier(WDProjet.getInstance().getNomAnalyseProjet(), "raw", WDAppManager.getContext().getPackageName());
		try (Reader reader = new InputStreamReader(resources.openRawResource(id), StandardCharsets.UTF_8))
		{
			loadAnalysis(reader);
		}
		catch (IOException | Resources.NotFoundException e)
		{
			setErreur(e.getMessage());
		}
	}

	/** Reads an analysis given as text. */
	void loadAnalysis(String text)
	{
		try
		{
			loadAnalysis(new StringReader(text));
		}
		catch (IOException e)
		{
			setErreur(e.getMessage());
		}
	}

	private void loadAnalysis(Reader reader) throws IOException
	{
		// A reload replaces all files. Keys normalise the same way as lookups.
		files.clear();
		BufferedReader lines = new BufferedReader(reader);
		QueryDescription file = null;
		String line;
		while ((line = lines.readLine()) != null)
		{
			// Lines whose first word is not file, item or key are ignored, blank lines included.
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("file"))
			{
				file = new QueryDescription(words[1]);
				files.put(normaliser(words[1]), file);
			}
			else if (words[0].equals("item"))
			{
				int type = words[2].equals("auto") ? ColumnDescriptor.TYPE_IDENTIFIANT_AUTO
						: words[2].equals("boolean") ? ColumnDescriptor.TYPE_BOOLEEN : ColumnDescriptor.TYPE_TEXTE;
				int next = 3;
				int length = 0;
				// The size is optional. It is taken only when the word starts with a digit.
				if (words.length > next && Character.isDigit(words[next].charAt(0)))
				{
					length = Integer.parseInt(words[next++]);
				}
				file.addColumn(words[1], type, length, words.length > next ? indexType(words[next]) : 0, null);
			}
			else if (words[0].equals("key"))
			{
				// The key's items are the words from the fourth one on.
				String[] components = new String[words.length - 3];
				System.arraycopy(words, 3, components, 0, components.length);
				file.addColumn(words[1], 0, 0, indexType(words[2]), components);
			}
		}
		analysisLoaded = true;
	}

	private static int indexType(String word)
	{
		// Any word other than "unique" makes a key with duplicates.
		return word.equals("unique") ? ColumnDescriptor.CLE_UNIQUE : ColumnDescriptor.CLE_AVEC_DOUBLONS;
	}

	public void addConnection(String name, AbstractDialect connection)
	{
		// A replaced connection is closed, unless the same object is put again.
		AbstractDialect previous = connections.put(normaliser(name), connection);
		if (previous != null && previous != connection)
		{
			previous.closeAll();
		}
	}

	public AbstractDialect getConnection(String name)
	{
		return connections.get(normaliser(name));
	}

	/**
	 * The app's local SQLite database (named after the app), where the files live that no connection was
	 * given to; opened on first use.
	 * @return null if it can't be opened
	 */
	public SqlConnectionBase getLocalConnection()
	{
		// Reopened if it was closed. It stays null if it can't be opened and is retried on the
		// next call.
		if (localConnection == null || !localConnection.isDatabaseOpen())
		{
			SqliteConnection connection = new SqliteConnection();
			localConnection = connection.ensureDatabase("", "", "", "", "") ? connection : null;
		}
		return localConnection;
	}

	/** The directory of the local data files. */
	public String getDataDirectory()
	{
		return WDAppManager.getDatabaseDir().getPath();
	}

	public void setErreur(String message)
	{
		erreur = message != null ? message : "";
	}

	/** Text of the last error. */
	public String getErreur()
	{
		return erreur;
	}
}
