/*
 * Supplies SQL dialect behaviour for a generic driver. A table of constant strings, decoded once
 * when the class loads, feeds the driver name, the schema keyword and the fixed pieces of the
 * SELECT text. buildColumnList joins a table's column names. The capability queries give fixed
 * answers: no auto-increment, a last insert id of 0 and an error code of 0.
 */
package fr.pcsoft.wdjava.database.dialect;

import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.QueryDescription;
import fr.pcsoft.wdjava.database.hf.SqlDialect;

import java.util.Iterator;

/**
 * {@link SqlDialect} implementation for a generic SQL driver.<br>
 */
public class GenericDialect extends AbstractDialect implements SqlDialect {

  /**
   * Built once during class initialisation; index 0 feeds getDriverName, indexes 1 to 4 feed
   * buildSelectSql and index 5 feeds getSchemaKeyword.
   */
  private static final String[] strings = {
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars(""))
  };

  /**
   * Decodes an obfuscated string.
   * @param caracteres
   * @return String
   */
  private static String decrypt(char caracteres[]) {
    int nbCars = caracteres.length;
    for (int i=0;i<nbCars;i++) {
      // The key depends on the position modulo 5; for example, the character at index 7 uses case
      // 2 and is XORed with 0x29.
      switch(i % 5) {
        case 0:
          // The array passed in is changed in place, so the caller's array holds the decoded
          // characters afterwards.
          caracteres[i] = (char) ( caracteres[i] ^ 0x47 );
          break;
        case 1:
          caracteres[i] = (char) ( caracteres[i] ^ 0x75 );
          break;
        case 2:
          caracteres[i] = (char) ( caracteres[i] ^ 0x29 );
          break;
        case 3:
          caracteres[i] = (char) ( caracteres[i] ^ 0x53 );
          break;
        default:
          caracteres[i] = (char) ( caracteres[i] ^ 0x64 );
          break;
      }
    }
    return new String(caracteres).intern();
  }

  private static char[] toChars(String str) {
    char[] caracteres = str.toCharArray();
    // Only a one-character input is XORed here, with the same key as the default case, before
    // decrypt applies its position-0 key.
    if (caracteres.length == 1) {
      caracteres[0] = (char) ( caracteres[0] ^ 0x64 );
    }
    return caracteres;
  }

  @Override
  public long lastInsertId(QueryDescription query, ColumnDescriptor col) {
    // Last insert ID is not available for this DBMS.
    return 0;
  }

  @Override
  public String quoteString(String str) {
    return null;
  }

  @Override
  public String buildSelectSql(String select, String from, String filter, String order, int nRowsMax) {
    StringBuffer sql = new StringBuffer();

    // The filter and order are appended as given with nothing between them, so any keyword or
    // spacing they need must already be inside them. The row limit is appended whatever its sign.
    sql.append(strings[2]).append(select).append(strings[3]).append(from).append(filter).append(order).append(strings[4]).append(nRowsMax).append(strings[1]);

    return sql.toString();
  }

  @Override
  public String buildLimitSql(String select, String from, String filter, String order, long nStartRow, long nRowsMax, String primary, boolean caseSensitive) {
    return null;
  }

  @Override
  public String[] buildCreateStatements(QueryDescription table) {
    return null;
  }

  @Override
  public String getDriverName() {
    return strings[0];
  }

  /**
   * Builds the SQL fields portion of the SELECT query.<br>
   *
   * @param table
   *          Table called
   * @return String
   */
  @Override
  public String buildColumnList(QueryDescription table) {
    StringBuffer sql = new StringBuffer(" "); //$NON-NLS-1$
    // Counts the names already appended, so a separator goes only between names and never before
    // the first. An empty column map yields just the leading space.
    int index = 0;

    String columnName;
    for (Iterator<String> i = table.getColumns().keySet().iterator(); i.hasNext();) {
      columnName = i.next();
      if (index > 0)
        sql.append(""); //$NON-NLS-1$
      sql.append("").append(columnName).append(""); //$NON-NLS-1$ //$NON-NLS-2$
      index++;
    }

    return sql.toString();
  }

  @Override
  public boolean isColumnAutoIncrement(QueryDescription query, ColumnDescriptor col) {
    // Auto increment information is not available for this DBMS.
    return false;
  }

  @Override
  public String buildColumnDef(QueryDescription query, ColumnDescriptor col) {
    return null;
  }

  @Override
  public boolean supportsAutoIncrement() {
    return false;
  }

  @Override
  public int mapErrorCode() {
    return 0;
  }

public String getSchemaKeyword() {
		return strings[5];
	}

}
