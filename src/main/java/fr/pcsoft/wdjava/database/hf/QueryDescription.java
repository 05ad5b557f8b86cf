package fr.pcsoft.wdjava.database.hf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A data file of the analysis: its items and keys (in row order), the connection it lives on, its
 * filter, and the records read with the current one. The items it gives
 * ({@link #getRubriqueSansCasseNiAccent}) have the current record's values.
 */
public class QueryDescription implements DataDescription
{
	private final String name;
	private final Map<String, ColumnDescriptor> columns = new LinkedHashMap<>();
	private SqlConnectionBase connection;
	private String filter = "";
	private boolean filterActive;
	/**
	 * The records from the last read. position indexes into them and is -1 when there is none.
	 */
	private final List<Object[]> rows = new ArrayList<>();
	private int position = -1;
	private ColumnDescriptor searchColumn;

	QueryDescription(String name)
	{
		this.name = name;
	}

	/** Adds an item (or, with components, a composite key) in the next slot of the row. */
	void addColumn(String itemName, int type, int length, int indexType, String[] components)
	{
		ColumnDescriptor column = new ColumnDescriptor(this, itemName, type, length, indexType, components);
		// The slot is the number of entries already in the map, so composite keys also take slots.
		column.setIndex(columns.size());
		// Keyed by the normalised name, so lookups ignore case and accents.
		columns.put(WDHF_Contexte.normaliser(itemName), column);
	}

	public String getName()
	{
		return name;
	}

	public String getSqlName(boolean quoted, SqlConnectionBase dialect)
	{
		return quoted ? dialect.quoteString(name) : name;
	}

	/** The items and keys, in row order. */
	public Map<String, ColumnDescriptor> getColumns()
	{
		return columns;
	}

	/** The item of that name (any case, any accent), whose value is the current record's; null if none. */
	public ColumnDescriptor getRubriqueSansCasseNiAccent(String itemName)
	{
		return columns.get(WDHF_Contexte.normaliser(itemName));
	}

	/** The file's connection: the app's local database until {@code hChangeConnexion} moves the file. */
	public SqlConnectionBase getConnection()
	{
		// Asked for lazily. If the local database can't be opened this stays null and is asked
		// again on the next call.
		if (connection == null)
		{
			connection = WDHF_Contexte.getInstance().getLocalConnection();
		}
		return connection;
	}

	public void setConnection(SqlConnectionBase connection)
	{
		this.connection = connection;
	}

	/** The automatic identifier (the record number), or null. */
	ColumnDescriptor getIdentifier()
	{
		for (ColumnDescriptor column : columns.values())
		{
			if (column.getType() == ColumnDescriptor.TYPE_IDENTIFIANT_AUTO)
			{
				return column;
			}
		}
		return null;
	}

	/** Creates the table and its keys on the connection when they are missing, one statement at a time. */
	public boolean createIfMissing()
	{
		if (!checkConnection())
		{
			return false;
		}
		// Stops at the first failing statement. The statements already run stay applied.
		for (String statement : connection.buildCreateStatements(this))
		{
			if (!connection.executeWithFlag(statement, 0))
			{
				WDHF_Contexte.getInstance().setErreur(connection.getErrorMessage());
				return false;
			}
		}
		return true;
	}

	private boolean checkConnection()
	{
		if (getConnection() == null)
		{
			WDHF_Contexte.getInstance().setErreur("The file " + name + " has no connection");
			return false;
		}
		return true;
	}

	/**
	 * Value of a key from the values of its items: each value padded with NUL characters to its
	 * item's size, so that {@link #splitKey} finds them again.
	 */
	public String buildKey(ColumnDescriptor key, String[] values)
	{
		String[] components = key.getComponents();
		// A single-item key is used as given, with no padding or cut.
		if (components.length == 1)
		{
			return values.length > 0 ? values[0] : "";
		}
		StringBuilder value = new StringBuilder();
		for (int i = 0; i < components.length; i++)
		{
			String part = i < values.length ? values[i] : "";
			int size = getRubriqueSansCasseNiAccent(components[i]).getLength();
			// Items of sizes 3 and 2 with values "ab" and "xyz" give "ab\0xy": a long value is cut
			// to its size, a short one is padded.
			value.append(part.length() > size ? part.substring(0, size) : part);
			for (int n = part.length(); n < size; n++)
			{
				value.append('\0');
			}
		}
		return value.toString();
	}

	/** The values of a key's items in a key value built by {@link #buildKey}. */
	private String[] splitKey(ColumnDescriptor key, String value)
	{
		String[] components = key.getComponents();
		if (components.length == 1)
		{
			return new String[] { value };
		}
		String[] values = new String[components.length];
		int start = 0;
		for (int i = 0; i < components.length; i++)
		{
			// Fixed-width fields: each part takes its item's size. Past the end of a short value,
			// the remaining parts are "".
			int end = Math.min(value.length(), start + getRubriqueSansCasseNiAccent(components[i]).getLength());
			String part = start < end ? value.substring(start, end) : "";
			// Cutting at the first NUL drops the padding, so a value that holds a NUL loses what
			// follows it.
			int cut = part.indexOf('\0');
			values[i] = cut >= 0 ? part.substring(0, cut) : part;
			start = end;
		}
		return values;
	}

	/**
	 * Reads the records that meet a condition into the records read, in record number order, and makes
	 * the first one current.
	 * @param where the condition with ? for the values, or ""
	 * @param parameters the values
	 * @param withFilter true to apply the active filter as well
	 * @param maxRows 0 for all
	 * @return true if a record was found
	 */
	private boolean read(String where, Object[] parameters, boolean withFilter, int maxRows)
	{
		// Cleared before anything can fail, so a failed read always leaves no current record.
		rows.clear();
		position = -1;
		if (!checkConnection())
		{
			return false;
		}
		where = withFilter(where, withFilter);
		ColumnDescriptor identifier = getIdentifier();
		String sql = connection.buildSelectSql(connection.buildColumnList(this), getSqlName(true, connection), where,
				identifier != null ? identifier.getSqlName(true, connection) : "", maxRows);
		RowCallback callback = new RowCallback()
		{
			@Override
			public void addRow(Object[] row, int rowNumber)
			{
				rows.add(row);
			}

			@Override
			public void setRowsPerBlock(int count)
			{
			}
		};
		// A negative count from fetchRows is a failure. Rows already added are dropped.
		if (!connection.executeQuery(sql, parameters) || connection.fetchRows(this, callback) < 0)
		{
			WDHF_Contexte.getInstance().setErreur(connection.getErrorMessage());
			rows.clear();
			return false;
		}
		position = rows.isEmpty() ? -1 : 0;
		return position == 0;
	}

	/** The condition, and the active filter too when withFilter is true. */
	private String withFilter(String where, boolean withFilter)
	{
		if (withFilter && filterActive && filter.length() > 0)
		{
			// The filter goes in parentheses so an OR inside it does not bind with the AND: "a=1
			// OR b=2" and "c = ?" give "(a=1 OR b=2) AND c = ?".
			return where.length() > 0 ? "(" + filter + ") AND " + where : filter;
		}
		return where;
	}

	/**
	 * Reads the first record whose key equals the value (a composite key takes the value built by
	 * {@link #buildKey}).
	 */
	public boolean seek(ColumnDescriptor key, String value)
	{
		if (key == null)
		{
			WDHF_Contexte.getInstance().setErreur("The file " + name + " has no such key");
		}
		// A missing key or connection closes the file: no current record.
		if (key == null || !checkConnection())
		{
			close();
			return false;
		}
		String[] components = key.getComponents();
		String[] values = splitKey(key, value);
		StringBuilder where = new StringBuilder();
		for (int i = 0; i < components.length; i++)
		{
			where.append(i > 0 ? " AND " : "").append(getRubriqueSansCasseNiAccent(components[i]).getSqlName(true, connection)).append(" = ?");
		}
		// A seek ignores the filter and reads at most one row. The key's values are bound in
		// component order.
		return read(where.toString(), values, false, 1);
	}

	/** Reads the first record that passes the active filter, in record number order. */
	public boolean readFirst()
	{
		return read("", new Object[0], true, 0);
	}

	/** Reads the next record of those read by {@link #readFirst}. */
	public boolean readNext()
	{
		// Moves at most one past the end, and never from -1, so once out the file stays out.
		if (position >= 0 && position < rows.size())
		{
			position++;
		}
		return !isOut();
	}

	/** Reads the record of that number. */
	public boolean readRecord(long recordNumber)
	{
		ColumnDescriptor identifier = getIdentifier();
		return read(identifier.getSqlName(true, connection) + " = ?", new Object[] { recordNumber }, false, 1);
	}

	/** True when there is no current record (the last read found nothing or went past the end). */
	public boolean isOut()
	{
		return position < 0 || position >= rows.size();
	}

	/** The current record's number, 0 if none. */
	public long getRecordNumber()
	{
		ColumnDescriptor identifier = getIdentifier();
		return isOut() || identifier == null ? 0 : identifier.getLong();
	}

	Object getCurrentValue(int index)
	{
		return isOut() ? null : rows.get(position)[index];
	}

	void setCurrentValue(int index, Object value)
	{
		if (!isOut())
		{
			rows.get(position)[index] = value;
		}
	}

	/** Closes the file: no current record any more. */
	public void close()
	{
		rows.clear();
		position = -1;
	}

	/**
	 * Saves the file's current record and the records read with it, to put them back with
	 * {@link WDHF_Manager#restorePosition}. The records are read in record number order whatever the key.
	 * @return the saved position's number
	 */
	public int savePosition(ColumnDescriptor key)
	{
		// Only the list is copied. The row arrays are shared, so later writes to those records
		// still show after a restore.
		final List<Object[]> savedRows = new ArrayList<>(rows);
		final int savedPosition = position;
		return WDHF_Manager.savePosition(new Runnable()
		{
			@Override
			public void run()
			{
				rows.clear();
				rows.addAll(savedRows);
				position = savedPosition;
			}
		});
	}

	/** True when the file has a primary key: its automatic identifier. */
	public boolean hasPrimaryKey()
	{
		return getIdentifier() != null;
	}

	/** Keeps the condition (given SQL, used as it is) as the WHERE of the file's reads, and turns it on. */
	public void setFilter(String condition)
	{
		filter = condition;
		filterActive = true;
	}

	public void setFilterActive(boolean active)
	{
		filterActive = active;
	}

	/** The file itself is the handle that its back-end (its driver) works on. */
	public QueryDescription getHandle()
	{
		return this;
	}

	public SqlConnectionBase getDriver()
	{
		return getConnection();
	}

	/** A source of the data layer. */
	public boolean isHFSource()
	{
		return true;
	}

	/** A data file, not a query. */
	public boolean isRequete()
	{
		return false;
	}

	public boolean isFound()
	{
		return !isOut();
	}

	public ColumnDescriptor getSearchColumn()
	{
		return searchColumn;
	}

	public void setSearchColumn(ColumnDescriptor column)
	{
		searchColumn = column;
	}

	/** Makes the record of that number current. */
	public void goTo(int recordNumber, int mode)
	{
		readRecord(recordNumber);
	}

	/** Reads the first record that passes the filter, in record number order. */
	public boolean seek(ColumnDescriptor key, boolean first, boolean exact, int flags)
	{
		return readFirst();
	}

	/** Moves count records forward or back from the current one, among those that pass the filter. */
	public boolean skip(ColumnDescriptor key, boolean forward, boolean exact, long count, int flags)
	{
		ColumnDescriptor identifier = getIdentifier();
		if (read(identifier.getSqlName(true, connection) + (forward ? " > ?" : " < ?"), new Object[] { getRecordNumber() }, true, 0))
		{
			// Forward, the count-th record after the current one is at count-1. Back, the rows
			// before it are in ascending order, so the count-th back is at size-count. Count 0 or
			// more than the rows found leaves the file out.
			position = forward ? (int) count - 1 : rows.size() - (int) count;
		}
		return !isOut();
	}

	/** Deletes the current record. */
	public boolean delete(int mode, int flags)
	{
		ColumnDescriptor identifier = getIdentifier();
		if (isOut() || !connection.executeStatement("DELETE FROM " + getSqlName(true, connection) + " WHERE "
				+ identifier.getSqlName(true, connection) + " = ?", new Object[] { getRecordNumber() }))
		{
			WDHF_Contexte.getInstance().setErreur(connection.getErrorMessage());
			return false;
		}
		// The next record moves into the current slot, or the file is out if the deleted record
		// was the last.
		rows.remove(position);
		return true;
	}

	/**
	 * Counts the records that meet a condition.
	 * @param condition the condition with a ? for the value, or ""
	 * @param withFilter true to count only the records that pass the active filter
	 * @return the count, -1 on error
	 */
	public long countRecords(int mode, String condition, Object value, boolean withFilter)
	{
		if (!checkConnection())
		{
			return -1;
		}
		String sql = connection.buildSelectSql("COUNT(*)", getSqlName(true, connection), withFilter(condition, withFilter), "", 0);
		// A null value binds no parameter, so the condition must then contain no ?.
		Integer count = connection.executeQuery(sql, value != null ? new Object[] { value } : new Object[0]) ? connection.fetchIntValue(1, true) : null;
		if (count == null)
		{
			WDHF_Contexte.getInstance().setErreur(connection.getErrorMessage());
			return -1;
		}
		return count;
	}
}
