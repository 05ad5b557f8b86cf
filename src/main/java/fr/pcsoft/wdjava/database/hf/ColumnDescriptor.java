package fr.pcsoft.wdjava.database.hf;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * An item of a data file, or one of its composite keys. As a value it is the item's value in the
 * file's current record. An item named alone (not yet tied to a file) only carries its name: it is
 * resolved against the file it is used with.
 */
public class ColumnDescriptor extends WDObjet implements Column
{
	/** Boolean item: stored as 1 or 0, read as "1" or "0". */
	public static final int TYPE_BOOLEEN = 1;
	/** Text item of a given size. */
	public static final int TYPE_TEXTE = 2;
	/** Automatic identifier: the record number. */
	public static final int TYPE_IDENTIFIANT_AUTO = 25;

	/** Key kinds: unique key, key with duplicates. */
	public static final int CLE_UNIQUE = 1;
	public static final int CLE_AVEC_DOUBLONS = 2;

	private final String name;
	private final int type;
	private final int length;
	private final int indexType;
	private final String[] components;
	private final QueryDescription file;
	private int index = -1;

	/** An item named alone, resolved later against the file it is used with. */
	public ColumnDescriptor(String name)
	{
		this(null, name, 0, 0, 0, null);
	}

	ColumnDescriptor(QueryDescription file, String name, int type, int length, int indexType, String[] components)
	{
		this.file = file;
		this.name = name;
		this.type = type;
		this.length = length;
		this.indexType = indexType;
		this.components = components;
	}

	public String getName()
	{
		return name;
	}

	/** The name as SQL writes it, quoted by the back-end when asked. */
	public String getSqlName(boolean quoted, SqlConnectionBase dialect)
	{
		return quoted ? dialect.quoteString(name) : name;
	}

	public int getType()
	{
		return type;
	}

	public int getLength()
	{
		return length;
	}

	/** 0: no key; {@link #CLE_UNIQUE} or {@link #CLE_AVEC_DOUBLONS}. */
	public int getIndexType()
	{
		return indexType;
	}

	/** Slot of the item in a row. */
	public int getIndex()
	{
		return index;
	}

	void setIndex(int index)
	{
		this.index = index;
	}

	/** True for a composite key: it is no column of the table, its value is built from its items. */
	public boolean isExcluded()
	{
		return components != null;
	}

	/** Names of the items of a composite key; the item's own name otherwise. */
	public String[] getComponents()
	{
		return components != null ? components : new String[] { name };
	}

	@Override
	public boolean isNumerique()
	{
		return type == TYPE_BOOLEEN || type == TYPE_IDENTIFIANT_AUTO;
	}

	@Override
	public String getString()
	{
		if (file == null)
		{
			return "";
		}
		if (components != null)
		{
			String[] values = new String[components.length];
			for (int i = 0; i < components.length; i++)
			{
				values[i] = file.getRubriqueSansCasseNiAccent(components[i]).getString();
			}
			return file.buildKey(this, values);
		}
		Object value = file.getCurrentValue(index);
		return value != null ? value.toString() : "";
	}

	@Override
	public void setValeur(String valeur)
	{
		if (file != null && components == null)
		{
			file.setCurrentValue(index, valeur);
		}
	}
}
