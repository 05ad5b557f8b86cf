package fr.pcsoft.wdjava.database.hf;

/**
 * The SQL back-end contract: what the HF layer asks of a database, whether a local SQLite database
 * ({@link fr.pcsoft.wdjava.database.hf.sqlite.SqliteConnection}) or a JDBC server
 * ({@link fr.pcsoft.wdjava.database.dialect.AbstractDialect} and its dialects).
 * Holds the last error of the back-end.
 */
public abstract class SqlConnectionBase
{
	/**
	 * The last error's state, kept until clearError or release.
	 */
	protected String databaseName = "";
	protected int errorCode;
	protected String errorMessage = "";

	public void clearError()
	{
		errorCode = 0;
		errorMessage = "";
	}

	/** Text of the last error. */
	public String getErrorMessage()
	{
		return errorMessage;
	}

	public void release()
	{
		clearError();
	}

	/**
	 * SQL type of a type of item: the type names that both SQLite and MariaDB accept.
	 * @param type type of the item
	 * @return the SQL type name
	 */
	public String getTypeName(int type)
	{
		// Unknown types, including composite keys' type 0, map to TEXT.
		switch (type)
		{
		case ColumnDescriptor.TYPE_BOOLEEN:
			return "TINYINT";
		case ColumnDescriptor.TYPE_TEXTE:
			return "VARCHAR";
		case ColumnDescriptor.TYPE_IDENTIFIANT_AUTO:
			return "INTEGER";
		default:
			return "TEXT";
		}
	}

	// Connection
	public abstract boolean ensureDatabase(String url, String login, String password, String databaseName, String options);

	public abstract boolean isConnected();

	public abstract boolean isDatabaseOpen();

	public abstract boolean closeDatabase();

	public abstract void closeAll();

	public abstract String getDriverName();

	public abstract String getProductName();

	// Statements
	public abstract boolean executeRaw(String sql, boolean keepCursor);

	public abstract boolean executeAll(String[] statements);

	public abstract boolean executeStatement(String sql, Object[] parameters);

	/** Runs a SELECT whose values are given as parameters, and keeps its rows for {@link #fetchRows}. */
	public abstract boolean executeQuery(String sql, Object[] parameters);

	public abstract boolean executeWithFlag(String sql, int flag);

	public abstract boolean executeWithArgs(String sql, int flag, Object[] parameters);

	public abstract Object getLastInsertId();

	// Reading the rows kept by executeRaw(sql, true)
	public abstract int fetchRows(QueryDescription query, RowCallback callback);

	public abstract Object[] readRow(Object[] columns, int columnCount, int position);

	public abstract Integer fetchIntValue(int column, boolean closeCursor);

	public abstract long lastInsertId(QueryDescription query, ColumnDescriptor column);

	// Transactions
	public abstract boolean beginTransaction();

	public abstract boolean commitTransaction();

	public abstract boolean rollbackTransaction();

	// SQL text
	public abstract Object convertValue(Object value, int type);

	public abstract String quoteString(String name);

	public abstract String buildSelectSql(String columns, String tables, String where, String order, int maxRows);

	public abstract String buildLimitSql(String columns, String tables, String where, String order, long start, long count, String primary, boolean caseSensitive);

	public abstract String[] buildCreateStatements(QueryDescription table);

	public abstract String buildColumnDef(QueryDescription table, ColumnDescriptor column);

	public abstract String buildAliasClause(String alias, String name);

	/** The columns of the table's rows (its composite keys are none), quoted, in row order. */
	public String buildColumnList(QueryDescription table)
	{
		StringBuilder list = new StringBuilder();
		for (ColumnDescriptor column : table.getColumns().values())
		{
			if (!column.isExcluded())
			{
				// Composite keys are skipped: they are not columns of the table.
				list.append(list.length() > 0 ? ", " : "").append(column.getSqlName(true, this));
			}
		}
		return list.toString();
	}

	public abstract String getSchemaKeyword();

	// Abilities
	public abstract boolean isColumnAutoIncrement(QueryDescription table, ColumnDescriptor column);

	public abstract boolean supportsAutoIncrement();

	public abstract boolean supportsTransactions();

	public abstract int mapErrorCode();

	/** True: a SQL back-end can count a result at once. */
	public boolean isCountKnown(QueryDescription handle)
	{
		return true;
	}

	/** The number of records of the file that pass its filter. */
	public long getRecordCount(QueryDescription handle)
	{
		// No condition, with the file's active filter applied. -1 on error.
		return handle.countRecords(0, "", null, true);
	}

	/** False: a SQL back-end reads a result whole; it counts it rather than read ahead. */
	public boolean canReadAhead(QueryDescription handle, int columnId)
	{
		return false;
	}

	/** How many records, at most count, follow the current one among those that pass the filter. */
	public long readAhead(QueryDescription handle, int columnId, long count, int mode)
	{
		// Records after the current one by identifier that pass the filter, capped at count: 10
		// following with count 3 give 3. A count error (-1) gives -1.
		long following = handle.countRecords(0, handle.getIdentifier().getSqlName(true, this) + " > ?", handle.getRecordNumber(), true);
		return Math.min(count, following);
	}
}
