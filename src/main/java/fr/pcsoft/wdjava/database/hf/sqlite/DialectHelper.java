package fr.pcsoft.wdjava.database.hf.sqlite;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.QueryDescription;

import java.util.ArrayList;
import java.util.List;

/**
 * The SQL text shared by the SQLite back-end and the JDBC dialect: SQL that both SQLite and MariaDB
 * accept. Identifiers are quoted with backquotes; values go in as parameters. The type names come
 * from the file's back-end.
 */
public final class DialectHelper
{
	/**
	 * Only static members; no instance is ever made.
	 */
	private DialectHelper()
	{
	}

	/** The value as a driver takes it: a runtime value as its number or text, a Java boolean as 1 or 0. */
	public static Object convertValue(Object value, int type)
	{
		// A runtime value is read through its own value: a numeric one goes in as a Long, any
		// other as its text.
		if (value instanceof WDObjet)
		{
			WDObjet objet = ((WDObjet) value).getValeur();
			return objet.isNumerique() ? (Object) Long.valueOf(objet.getLong()) : objet.getString();
		}
		if (value instanceof Boolean)
		{
			// A boolean goes in as the integer 1 or 0.
			return ((Boolean) value).booleanValue() ? 1 : 0;
		}
		return value;
	}

	/** An identifier between backquotes. */
	public static String quoteString(String name)
	{
		// A backquote inside the name is doubled, so the name a`b becomes `a``b`.
		return "`" + name.replace("`", "``") + "`";
	}

	/**
	 * SELECT columns FROM tables [WHERE where] [ORDER BY order] [LIMIT maxRows].
	 * @param maxRows 0 or less for all rows
	 */
	public static String buildSelectSql(String columns, String tables, String where, String order, int maxRows)
	{
		StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ").append(tables);
		// Null and "" both mean no clause; the same holds for the order.
		if (where != null && where.length() > 0)
		{
			sql.append(" WHERE ").append(where);
		}
		if (order != null && order.length() > 0)
		{
			sql.append(" ORDER BY ").append(order);
		}
		if (maxRows > 0)
		{
			sql.append(" LIMIT ").append(maxRows);
		}
		return sql.toString();
	}

	/**
	 * The rows start to start + count - 1 (from 0) of SELECT columns FROM tables [WHERE where], in the
	 * given order, else in the order of the primary column.
	 */
	public static String buildLimitSql(String columns, String tables, String where, String order, long start, long count, String primary, boolean caseSensitive)
	{
		// maxRows is 0 here so that the only LIMIT is the one added below. Without a given order,
		// the rows follow the primary column, so OFFSET skips rows in a fixed order.
		String sql = buildSelectSql(columns, tables, where, order != null && order.length() > 0 ? order : primary, 0);
		// For example, start 20 and count 10 give LIMIT 10 OFFSET 20, the rows 20 to 29.
		return sql + " LIMIT " + count + " OFFSET " + start;
	}

	/** CREATE TABLE IF NOT EXISTS for the file, then CREATE [UNIQUE] INDEX IF NOT EXISTS for each key. */
	public static String[] buildCreateStatements(QueryDescription table)
	{
		List<String> statements = new ArrayList<>();
		StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quoteString(table.getName())).append(" (");
		boolean first = true;
		for (ColumnDescriptor column : table.getColumns().values())
		{
			if (!column.isExcluded())
			{
				create.append(first ? "" : ", ").append(buildColumnDef(table, column));
				first = false;
			}
		}
		statements.add(create.append(")").toString());
		for (ColumnDescriptor column : table.getColumns().values())
		{
			// Index type 0 is a column without a key. The automatic identifier is already the
			// primary key, so it gets no index of its own.
			if (column.getIndexType() == 0 || column.getType() == ColumnDescriptor.TYPE_IDENTIFIANT_AUTO)
			{
				continue;
			}
			StringBuilder index = new StringBuilder("CREATE ");
			if (column.getIndexType() == ColumnDescriptor.CLE_UNIQUE)
			{
				index.append("UNIQUE ");
			}
			// The index is named after the file and the key, e.g. `Client_Nom`. IF NOT EXISTS lets
			// every statement run again on an existing database.
			index.append("INDEX IF NOT EXISTS ").append(quoteString(table.getName() + "_" + column.getName()))
					.append(" ON ").append(quoteString(table.getName())).append(" (");
			// A composite key lists its component columns, in their order.
			String[] components = column.getComponents();
			for (int i = 0; i < components.length; i++)
			{
				index.append(i > 0 ? ", " : "").append(quoteString(components[i]));
			}
			statements.add(index.append(")").toString());
		}
		return statements.toArray(new String[0]);
	}

	/**
	 * Definition of a column: the automatic identifier is the primary key; text and booleans are never
	 * NULL and default to '' and 0.
	 */
	public static String buildColumnDef(QueryDescription table, ColumnDescriptor column)
	{
		StringBuilder sql = new StringBuilder(quoteString(column.getName())).append(' ')
				.append(table.getConnection().getTypeName(column.getType()));
		switch (column.getType())
		{
		case ColumnDescriptor.TYPE_IDENTIFIANT_AUTO:
			sql.append(" PRIMARY KEY");
			break;
		case ColumnDescriptor.TYPE_BOOLEEN:
			sql.append(" NOT NULL DEFAULT 0");
			break;
		default:
			// Only a positive length adds a size: a length of 50 appends (50) to the type name.
			if (column.getLength() > 0)
			{
				sql.append('(').append(column.getLength()).append(')');
			}
			sql.append(" NOT NULL DEFAULT ''");
		}
		return sql.toString();
	}
}
