package fr.pcsoft.wdjava.database.hf;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier8;

import java.util.LinkedHashMap;
import java.util.Map;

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
	/**
	 * -1 until addColumn gives the item its slot in the file's row; an item named alone keeps -1.
	 */
	private int index = -1;

	/** An item named alone, resolved later against the file it is used with. */
	public ColumnDescriptor(String name)
	{
		// With no file, getString gives "" and setValeur does nothing until the name is resolved
		// against a file.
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

	/** The item's id for the file's back-end: its slot in the row. */
	public int getId()
	{
		return getIndex();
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
		// A single item acts as a one-part key, so buildKey, splitKey and seek treat both kinds
		// the same way.
		return components != null ? components : new String[] { name };
	}

	/** The items of a composite key by name, in key order. */
	public Map<String, ColumnDescriptor> getConstraintColumns()
	{
		// A LinkedHashMap keeps key order, the order in which buildKey packs the parts.
		Map<String, ColumnDescriptor> items = new LinkedHashMap<>();
		for (String component : getComponents())
		{
			// A component name that the file does not have maps to null.
			items.put(component, file.getRubriqueSansCasseNiAccent(component));
		}
		return items;
	}

	/** True for the automatic identifier: the back-end numbers the records. */
	public boolean isAutoIncrement()
	{
		return type == TYPE_IDENTIFIANT_AUTO;
	}

	/** True for the automatic identifier: it is the table's primary key. */
	public boolean isPrimaryKey()
	{
		return type == TYPE_IDENTIFIANT_AUTO;
	}

	/** True for a key (unique or with duplicates). */
	public boolean isIndexed()
	{
		return indexType != 0;
	}

	/** False: no item is ever NULL (text and booleans have a default value, the identifier is the key). */
	public boolean isNullable()
	{
		return false;
	}

	/** The value that a new record gets: '' for a text, 0 for a boolean; null for the identifier. */
	public Object getDefaultValue()
	{
		switch (type)
		{
		case TYPE_TEXTE:
			return "";
		case TYPE_BOOLEEN:
			return Integer.valueOf(0);
		default:
			return null;
		}
	}

	@Override
	public boolean isNumerique()
	{
		// Booleans are stored as 1 or 0, so they count as numbers.
		return type == TYPE_BOOLEEN || type == TYPE_IDENTIFIANT_AUTO;
	}

	@Override
	public String getString()
	{
		if (file == null)
		{
			return "";
		}
		// A composite key holds no value of its own: it is rebuilt from its items' current values
		// on each call, padded as buildKey pads them.
		if (components != null)
		{
			String[] values = new String[components.length];
			for (int i = 0; i < components.length; i++)
			{
				values[i] = file.getRubriqueSansCasseNiAccent(components[i]).getString();
			}
			return file.buildKey(this, values);
		}
		// With no current record the value is null, which reads as "".
		Object value = file.getCurrentValue(index);
		return value != null ? value.toString() : "";
	}

	/** The value in the current record, kept apart from the item: it stays when the file moves to another record. */
	@Override
	public WDObjet getValeur()
	{
		switch (type)
		{
		case TYPE_BOOLEEN:
			return new WDBooleen(getBoolean());
		case TYPE_IDENTIFIANT_AUTO:
			return new WDEntier8(getLong());
		default:
			return new WDChaine(getString());
		}
	}

	@Override
	public void setValeur(String valeur)
	{
		// A composite key has no slot to write to. setCurrentValue also ignores the write when
		// there is no current record.
		if (file != null && components == null)
		{
			file.setCurrentValue(index, valeur);
		}
	}
}
