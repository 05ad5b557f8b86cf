package fr.pcsoft.wdjava.database.dialect;

import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.QueryDescription;
import fr.pcsoft.wdjava.database.hf.RowCallback;
import fr.pcsoft.wdjava.database.hf.SqlConnectionBase;
import fr.pcsoft.wdjava.database.hf.requete.parsing.DialectParser;
import fr.pcsoft.wdjava.database.hf.requete.parsing.SqlParser;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;

/**
 * Base of the JDBC dialects: the back-end contract ({@link SqlConnectionBase}) over a
 * {@link java.sql.Connection}; the dialects give the SQL text.
 */
public abstract class AbstractDialect extends SqlConnectionBase
{
	/** Connect timeout, in milliseconds. */
	private static final String CONNECT_TIMEOUT = "3000";

	/**
	 * At most one statement and one result set: every execution first closes the previous cursor,
	 * so its rows must be read before the next call.
	 */
	protected Connection connection;
	private Driver driver;
	private Statement statement;
	private ResultSet resultSet;
	private long generatedId;

	/** Error code of a JDBC error. */
	protected int mapSqlError(SQLException e)
	{
		// The driver's vendor code; a dialect overrides this to map it.
		return e.getErrorCode();
	}

	private void setError(SQLException e)
	{
		errorCode = mapSqlError(e);
		errorMessage = e.getLocalizedMessage();
	}

	/**
	 * Connects to the database of a JDBC URL. The driver is the one of this class's loader that
	 * accepts the URL (java.util.ServiceLoader), so that it is found whichever loader runs the code.
	 */
	@Override
	public boolean ensureDatabase(String url, String login, String password, String databaseName, String options)
	{
		// Drops the previous connection and cursor before trying the new one.
		closeAll();
		Properties properties = new Properties();
		properties.setProperty("user", login);
		properties.setProperty("password", password);
		properties.setProperty("connectTimeout", CONNECT_TIMEOUT);
		try
		{
			// Only the first driver that accepts the URL is tried; if its connect gives null, the
			// error below reports that there is no driver.
			for (Driver candidate : ServiceLoader.load(Driver.class, AbstractDialect.class.getClassLoader()))
			{
				if (candidate.acceptsURL(url))
				{
					driver = candidate;
					connection = candidate.connect(url, properties);
					break;
				}
			}
		}
		catch (SQLException e)
		{
			setError(e);
			return false;
		}
		if (connection == null)
		{
			// 0 marks an error that did not come from the driver.
			errorCode = 0;
			errorMessage = "No JDBC driver for " + url;
			return false;
		}
		this.databaseName = databaseName;
		clearError();
		return true;
	}

	@Override
	public boolean isConnected()
	{
		return isDatabaseOpen();
	}

	@Override
	public boolean isDatabaseOpen()
	{
		try
		{
			// isClosed is true only after close; it does not probe a link that has gone down.
			return connection != null && !connection.isClosed();
		}
		catch (SQLException e)
		{
			setError(e);
			return false;
		}
	}

	private void closeCursor()
	{
		try
		{
			// Closing the statement also closes its result set; the fields are cleared even when
			// closing fails.
			if (statement != null)
			{
				statement.close();
			}
		}
		catch (SQLException e)
		{
			setError(e);
		}
		statement = null;
		resultSet = null;
	}

	@Override
	public boolean closeDatabase()
	{
		closeCursor();
		try
		{
			if (connection != null)
			{
				connection.close();
			}
		}
		catch (SQLException e)
		{
			setError(e);
			return false;
		}
		// Left set when close fails.
		connection = null;
		return true;
	}

	@Override
	public void closeAll()
	{
		closeDatabase();
	}

	@Override
	public String getDriverName()
	{
		return driver != null ? driver.getClass().getName() : "";
	}

	@Override
	public String getProductName()
	{
		try
		{
			return connection != null ? connection.getMetaData().getDatabaseProductName() : "";
		}
		catch (SQLException e)
		{
			setError(e);
			return "";
		}
	}

	@Override
	public boolean executeRaw(String sql, boolean keepCursor)
	{
		closeCursor();
		try
		{
			statement = connection.createStatement();
			// execute is true when the first result is a set of rows; without keepCursor the
			// statement is closed at once.
			if (statement.execute(sql) && keepCursor)
			{
				resultSet = statement.getResultSet();
			}
			else
			{
				closeCursor();
			}
		}
		catch (SQLException e)
		{
			setError(e);
			closeCursor();
			return false;
		}
		clearError();
		return true;
	}

	@Override
	public boolean executeAll(String[] statements)
	{
		for (String sql : statements)
		{
			// Stops at the first failure; the statements already run are not undone here.
			if (!executeRaw(sql, false))
			{
				return false;
			}
		}
		return true;
	}

	private PreparedStatement prepare(String sql, Object[] parameters, int keys) throws SQLException
	{
		closeCursor();
		PreparedStatement prepared = connection.prepareStatement(sql, keys);
		statement = prepared;
		for (int i = 0; parameters != null && i < parameters.length; i++)
		{
			// JDBC parameters count from 1.
			prepared.setObject(i + 1, convertValue(parameters[i], 0));
		}
		return prepared;
	}

	/** Runs a SELECT whose values are given as parameters, and keeps its rows for {@link #fetchRows}. */
	@Override
	public boolean executeQuery(String sql, Object[] parameters)
	{
		try
		{
			// The statement stays open, because closing it would close the rows kept for
			// fetchRows.
			resultSet = prepare(sql, parameters, Statement.NO_GENERATED_KEYS).executeQuery();
		}
		catch (SQLException e)
		{
			setError(e);
			closeCursor();
			return false;
		}
		clearError();
		return true;
	}

	/** Runs a statement whose values are given as parameters; an automatic identifier it makes is kept. */
	@Override
	public boolean executeStatement(String sql, Object[] parameters)
	{
		try
		{
			PreparedStatement prepared = prepare(sql, parameters, Statement.RETURN_GENERATED_KEYS);
			prepared.executeUpdate();
			ResultSet keys = prepared.getGeneratedKeys();
			// When no key comes back, the id of an earlier statement is kept.
			if (keys.next())
			{
				generatedId = keys.getLong(1);
			}
		}
		catch (SQLException e)
		{
			setError(e);
			return false;
		}
		finally
		{
			// Also closes the keys' result set; it runs before the false of an error is returned.
			closeCursor();
		}
		clearError();
		return true;
	}

	@Override
	public boolean executeWithFlag(String sql, int flag)
	{
		return executeStatement(sql, null);
	}

	@Override
	public boolean executeWithArgs(String sql, int flag, Object[] parameters)
	{
		return executeStatement(sql, parameters);
	}

	@Override
	public Object getLastInsertId()
	{
		// 0 until a statement returns a key.
		return Long.valueOf(generatedId);
	}

	/** Reads the current row of the kept rows, indexed by the columns' {@link ColumnDescriptor#getIndex()}. */
	private Object[] readColumns(Iterable<?> columns, int columnCount) throws SQLException
	{
		Object[] row = new Object[columnCount];
		int skipped = 0;
		for (Object item : columns)
		{
			ColumnDescriptor column = (ColumnDescriptor) item;
			if (column.isExcluded())
			{
				skipped++;
				continue;
			}
			// Excluded columns are not selected, so the position shifts back by those already
			// seen, and JDBC counts from 1. Example: with indexes 0, 1 (excluded) and 2, index 2
			// is read at position 2. The row leaves the slots of excluded columns null.
			int position = column.getIndex() - skipped + 1;
			if (column.getType() == ColumnDescriptor.TYPE_IDENTIFIANT_AUTO)
			{
				long value = resultSet.getLong(position);
				// wasNull tells a NULL from 0, since getLong returns 0 for both.
				row[column.getIndex()] = resultSet.wasNull() ? null : Long.valueOf(value);
			}
			else
			{
				row[column.getIndex()] = resultSet.getString(position);
			}
		}
		return row;
	}

	@Override
	public int fetchRows(QueryDescription query, RowCallback callback)
	{
		if (resultSet == null)
		{
			return 0;
		}
		int rowCount = 0;
		try
		{
			Map<String, ColumnDescriptor> columns = query.getColumns();
			while (resultSet.next())
			{
				callback.addRow(readColumns(columns.values(), columns.size()), rowCount);
				rowCount++;
			}
		}
		catch (SQLException e)
		{
			setError(e);
			// -1 on error; the rows already handed to the callback stay with it.
			rowCount = -1;
		}
		finally
		{
			closeCursor();
		}
		return rowCount;
	}

	@Override
	public Object[] readRow(Object[] columns, int columnCount, int position)
	{
		if (resultSet == null)
		{
			return null;
		}
		try
		{
			// position counts the moves, so 1 reads the first row. The cursor is closed afterwards
			// whatever the outcome, so only one row can be read per query.
			for (int moved = 0; moved < position; moved++)
			{
				if (!resultSet.next())
				{
					return null;
				}
			}
			return readColumns(Arrays.asList(columns), columnCount);
		}
		catch (SQLException e)
		{
			setError(e);
			return null;
		}
		finally
		{
			closeCursor();
		}
	}

	@Override
	public Integer fetchIntValue(int column, boolean closeCursor)
	{
		if (resultSet == null)
		{
			return Integer.valueOf(0);
		}
		try
		{
			// 0 when there are no rows, null only on error; column counts from 1.
			return resultSet.next() ? Integer.valueOf(resultSet.getInt(column)) : Integer.valueOf(0);
		}
		catch (SQLException e)
		{
			setError(e);
			return null;
		}
		finally
		{
			if (closeCursor)
			{
				closeCursor();
			}
		}
	}

	@Override
	public boolean beginTransaction()
	{
		try
		{
			// Auto-commit stays off until commit or rollback, and it is turned back on only when
			// they succeed.
			connection.setAutoCommit(false);
			return true;
		}
		catch (SQLException e)
		{
			setError(e);
			return false;
		}
	}

	@Override
	public boolean commitTransaction()
	{
		try
		{
			connection.commit();
			connection.setAutoCommit(true);
			return true;
		}
		catch (SQLException e)
		{
			setError(e);
			return false;
		}
	}

	@Override
	public boolean rollbackTransaction()
	{
		try
		{
			connection.rollback();
			connection.setAutoCommit(true);
			return true;
		}
		catch (SQLException e)
		{
			setError(e);
			return false;
		}
	}

	/** The value as the driver takes it; a dialect converts the values its driver does not take. */
	@Override
	public Object convertValue(Object value, int type)
	{
		return value;
	}

	@Override
	public String buildAliasClause(String alias, String name)
	{
		return alias;
	}

	@Override
	public String getSchemaKeyword()
	{
		return "";
	}

	/**
	 * SQL type of a type of item. A JDBC server (MariaDB) numbers the rows only when told AUTO_INCREMENT.
	 */
	@Override
	public String getTypeName(int type)
	{
		if (type == ColumnDescriptor.TYPE_IDENTIFIANT_AUTO)
		{
			return super.getTypeName(type) + " AUTO_INCREMENT";
		}
		return super.getTypeName(type);
	}

	@Override
	public boolean supportsAutoIncrement()
	{
		return false;
	}

	@Override
	public boolean supportsTransactions()
	{
		return true;
	}

	public boolean supportsSavepoints()
	{
		return false;
	}

	/** False: the tables are named without a schema. */
	public boolean supportsSchemas()
	{
		return false;
	}

	/** False: the statements are sent one by one ({@link #executeAll}). */
	public boolean supportsBatch()
	{
		return false;
	}

	/** The longest identifier the database takes; 0 when it sets no limit or it is not known. */
	public int getMaxIdentifierLength()
	{
		return 0;
	}

	/** The value of an item that is given none: NULL. */
	public Object getDefaultValue()
	{
		return null;
	}

	/** The parser of the SQL that this dialect writes. */
	public SqlParser createParser()
	{
		return new DialectParser(this);
	}

	/** The value of a date-time column of the current row. */
	protected Object readTimestamp(ColumnDescriptor column, ResultSet rs, int index) throws SQLException
	{
		return rs.getTimestamp(index);
	}

	/** The quote of identifiers of the connected database; "" when not connected. */
	public String getQuoteChar()
	{
		try
		{
			// A driver returns a space when the database does not quote identifiers.
			return connection != null ? connection.getMetaData().getIdentifierQuoteString() : "";
		}
		catch (SQLException e)
		{
			setError(e);
			return "";
		}
	}

	/** A statement to run after CREATE TABLE for a column; none here (null). */
	public String buildExtraSql(QueryDescription table, ColumnDescriptor column)
	{
		return null;
	}

	/**
	 * A value written as an SQL literal, for a column's DEFAULT: a number as it is, anything else as a
	 * quoted text.
	 */
	public String formatValue(ColumnDescriptor column, Object value, int options)
	{
		if (value instanceof Number)
		{
			return value.toString();
		}
		// Quotes are doubled: it's becomes 'it''s'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * True when the table has a key of that kind (JDBC metadata).
	 * @param indexType {@link ColumnDescriptor#CLE_UNIQUE}, {@link ColumnDescriptor#CLE_AVEC_DOUBLONS}, or 0 for any
	 */
	public boolean hasIndex(String table, int indexType)
	{
		// unique=false lists every index and approximate=true lets the driver use cached
		// statistics; a null schema does not narrow the search.
		try (ResultSet indexes = connection.getMetaData().getIndexInfo(connection.getCatalog(), null, table, false, true))
		{
			while (indexes.next())
			{
				// NON_UNIQUE is true for a key with duplicates and false for a unique key; 0
				// matches either.
				if (indexType == 0 || indexes.getBoolean("NON_UNIQUE") == (indexType == ColumnDescriptor.CLE_AVEC_DOUBLONS))
				{
					return true;
				}
			}
			return false;
		}
		catch (SQLException e)
		{
			setError(e);
			return false;
		}
	}

	@Override
	public int mapErrorCode()
	{
		return errorCode;
	}
}
