package fr.pcsoft.wdjava.database.dialect;

import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.QueryDescription;
import fr.pcsoft.wdjava.database.hf.SqlDialect;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

/**
 * {@link SqlDialect} implementation for MySQL.<br>
 */

public class MysqlDialect extends AbstractDialect implements SqlDialect {


  private static final String[] strings = {
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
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
      switch(i % 5) {
        case 0:
          caracteres[i] = (char) ( caracteres[i] ^ 0x61 );
          break;
        case 1:
          caracteres[i] = (char) ( caracteres[i] ^ 0x38 );
          break;
        case 2:
          caracteres[i] = (char) ( caracteres[i] ^ 0x01 );
          break;
        case 3:
          caracteres[i] = (char) ( caracteres[i] ^ 0x74 );
          break;
        default:
          caracteres[i] = (char) ( caracteres[i] ^ 0x02 );
          break;
      }
    }
    return new String(caracteres).intern();
  }

  private static char[] toChars(String str) {
    char[] caracteres = str.toCharArray();
    if (caracteres.length == 1) {
      caracteres[0] = (char) ( caracteres[0] ^ 0x02 );
    }
    return caracteres;
  }

  /**
   * Returns the auto increment value, just after a given insert.<br>
   * Returns -1 on error.<br>
   * @param table
   *          Concerned table
   * @param col
   *          Concerned column (auto incremented)
   * @return long
   */
  @Override
  public long lastInsertId(QueryDescription table,ColumnDescriptor col) {
    long nResult = -1;
    Statement stmt = null;
    try {
      StringBuffer sql = new StringBuffer();
      sql.append(strings[6]).append(col.getSqlName(true, this)).append(strings[7])
          .append(table.getSqlName(true, this));

      // We create the query and prepare its execution
      stmt = connection.createStatement();
      stmt.executeQuery(sql.toString());
      ResultSet rs = stmt.getResultSet();
      if (rs.next())
        nResult = stmt.getResultSet().getLong(1);
      else
        nResult = 0;
    } catch (SQLException e) {
      errorCode = e.getErrorCode();
      errorMessage = e.getLocalizedMessage();
    } finally{
      if(stmt!=null)
        try {
          stmt.close();
        } catch (SQLException e) {
          errorCode = e.getErrorCode();
          errorMessage = e.getLocalizedMessage();
          return -1;
        }
    }

    return nResult;
  }

  /**
   * Prefixes the given string.<br>
   *
   * @param table
   * @return String
   */
  @Override
  public String quoteString(String table){
    return strings[0]+table;
  }


  /**
   * Buids the SQL SELECT query.
   *
   * @param select
   * @param from
   * @param where
   * @param order
   * @param nRowsMax
   *          Maximum row(s) number returned, ignored when negative
   * @return String
   */
  @Override
  public String buildSelectSql(String select, String from, String where,String order, int nRowsMax) {
    StringBuffer sql = new StringBuffer(""); //$NON-NLS-1$

    sql.append(strings[5]).append(select).append(strings[3]).append(from).append(where).append(order); //$NON-NLS-1$

    if (nRowsMax > -1)
      sql.append(strings[4]).append(nRowsMax); //$NON-NLS-1$

    return sql.toString();
  }
  /**
   * Constructs SQL string for a range of rows.<br>
   * <br>
   * @param select
   * @param from
   * @param where
   * @param order
   * @param nSkipRows
   * @param nRowsMax
   * @param primary
   * @param caseSensitive
   * @return String
   */
  @Override
  public String buildLimitSql(String select, String from, String where,String order, long nSkipRows, long nRowsMax,
      String primary, boolean caseSensitive) {
    StringBuffer sql_new = new StringBuffer(""); //$NON-NLS-1$

    sql_new.append(strings[5]).append(select).append(strings[3]).append(from).append(where).append(order)
            .append(strings[4]) //$NON-NLS-1$
            .append(nSkipRows).append(strings[8]).append(nRowsMax);
    return sql_new.toString();
  }

  /**
   * Appends the index type to the table name when it is positive.
   */
  @Override
  public boolean hasIndex(String refTableName, int indexType){
    if(indexType>0)
      refTableName+=strings[4]+indexType;
    return super.hasIndex(refTableName, indexType);
  }

  /**
   * Builds the SQL create table query.
   *
   * @param table
   * @return String
   */
  @Override
  public String[] buildCreateStatements(QueryDescription table) {
    StringBuffer sql = new StringBuffer(strings[36]);
    sql.append(table.getSqlName(true, this)).append(""); //$NON-NLS-1$

    StringBuffer constraint_sql = new StringBuffer();
    ColumnDescriptor column;
    boolean bHasKeyAlready = false;
    for (Iterator<ColumnDescriptor> it = table.getColumns().values().iterator(); it.hasNext();) {
      column = it.next();

      if(!column.isExcluded()){
        sql.append(buildColumnDef(table, column));
        sql.append(strings[8]);
      }

      // Only the first key column gets the leading key clause; the following ones get the other one
      if(column.isPrimaryKey()){
        if(!bHasKeyAlready){
          constraint_sql.append(strings[34]);
          bHasKeyAlready = true;
        }else
          constraint_sql.append(strings[37]);
      }else if (column.isAutoIncrement()){
        if (!bHasKeyAlready && !table.hasPrimaryKey()){
          constraint_sql.append(strings[34]);
          bHasKeyAlready = true;
        }else
          constraint_sql.append(strings[37]);
      }else if(column.getIndexType()==ColumnDescriptor.CLE_UNIQUE)
        constraint_sql.append(strings[37]);
      else if(column.getIndexType()==ColumnDescriptor.CLE_AVEC_DOUBLONS)
        constraint_sql.append(strings[35]);

      if(column.isExcluded()){
        constraint_sql.append(column.getSqlName(true, this)).append(""); //$NON-NLS-1$
        int nIndexCol = 0;
        for (Iterator<String> it2 = column.getConstraintColumns().keySet().iterator(); it2.hasNext();) {
          if (nIndexCol > 0)
            constraint_sql.append(strings[8]);
          constraint_sql.append(it2.next());
          nIndexCol++;
        }
        constraint_sql.append(""); //$NON-NLS-1$
      }else{
        if(column.isIndexed() || column.isPrimaryKey()){
          constraint_sql.append("").append(column.getSqlName(true, this)); //$NON-NLS-1$
          int nFieldType = column.getType();
          // Long character columns get an explicit key length
          if((nFieldType==ColumnDescriptor.TYPE_TEXTE ||nFieldType==39) && column.getLength()>256)
          constraint_sql.append("").append(column.getLength()).append(strings[38]); //$NON-NLS-1$
          else
            constraint_sql.append(""); //$NON-NLS-1$
        }
      }
    }

    // Removes the trailing comma of the column list
    String str_sql = sql.toString().trim();
    int idx = str_sql.lastIndexOf(',');
    if(idx == str_sql.length()-1)
      str_sql = str_sql.substring(0,str_sql.length()-1);

    str_sql+=constraint_sql.toString().trim();

    return new String[] {str_sql+""}; //$NON-NLS-1$
  }

  @Override
  public String getDriverName() {
    return strings[10];
  }

  /**
   * Verifies whether a given field (column within a column in the DB)
   * is auto incremented.<br>
   * <br>
   *
   * @param table
   *          Table data file
   * @param column
   *          Field information
   * @return boolean
   */
  @Override
  public boolean isColumnAutoIncrement(QueryDescription table, ColumnDescriptor column) {
    // The following code uses the ResultSetMetaData
    // to search for the AutoIncrement property of the column in the result set.
    boolean nResult = false;
    Statement stmt = null;
    try {
      StringBuffer sql = new StringBuffer();
      sql.append(strings[2]).append(column.getSqlName(true, this)).append(strings[3])
          .append(table.getSqlName(true, this)).append(strings[1]);
      stmt = connection.createStatement();
      stmt.executeQuery(sql.toString());
      ResultSetMetaData rsm = stmt.getResultSet().getMetaData();
      nResult = rsm.isAutoIncrement(1);
    } catch (SQLException e) {
      errorCode = e.getErrorCode();
      errorMessage = e.getLocalizedMessage();
      nResult = false;
    } finally{
      if(stmt!=null)
        try {
          stmt.close();
        } catch (SQLException e) {
          errorCode = e.getErrorCode();
          errorMessage = e.getLocalizedMessage();
        }
    }
    return nResult;
  }

  /**
   * Builds the SQL query portion defining a given column (creation).<br>
   * <br>
   * @param table
   * @param col
   * @return String
   */
  @Override
  public String buildColumnDef(QueryDescription table, ColumnDescriptor col) {
    StringBuffer sql = new StringBuffer(""); //$NON-NLS-1$
    sql.append(col.getSqlName(true, this)).append(" "); //$NON-NLS-1$

    int colType = col.getType();
    // Whether a default value may be appended
    boolean defaultAllowed = true;
    switch (colType) {
      case  ColumnDescriptor.TYPE_TEXTE:
      case  39:
        int len = col.getLength();
        // si la longueur est superieure a 256 on passe en memo
        if(len>256) {
          sql.append(strings[30]);
          defaultAllowed = false;
        } else {
          sql.append(strings[32]).append(len).append(""); //$NON-NLS-1$
        }
        break;
      case  3:
        sql.append(strings[25]);
        break;
      case  4:
        sql.append(strings[16]);
        break;
      case  5:
        sql.append(strings[21]);
        break;
      case  6:
        sql.append(strings[26]);
        break;
      case  7:
      case  41:
        sql.append(strings[12]);
        break;
      case  9:
        sql.append(strings[17]);
        break;
      case  11:
        sql.append(strings[20]);
        break;
      case  12:
        sql.append(strings[11]);
        break;
      case  14:
        sql.append(strings[31]);
        break;
      case  17:
        sql.append(strings[33]);
        break;
      case  24:
        sql.append(strings[18]);
        defaultAllowed = false;
        break;
      case  ColumnDescriptor.TYPE_IDENTIFIANT_AUTO:
        sql.append(strings[14]);
        break;
      case  26:
        sql.append(strings[15]);
        break;
      case  27:
        sql.append(strings[23]);
        break;
      case  28:
        sql.append(strings[32]).append(col.getLength()).append(""); //$NON-NLS-1$
        break;
      case  29:
      case  40:
        sql.append(strings[24]);
        break;
      case  30:
        sql.append(strings[29]);
        break;
      case  34:
        sql.append(strings[22]);
        break;
      case  35:
        sql.append(strings[21]);
        break;
      case  36:
        sql.append(strings[27]);
        break;
      case  37:
        sql.append(strings[16]);
        break;
      case  38:
        sql.append(strings[28]);
        defaultAllowed = false;
        break;
      default:
        break;
    }

    if (col.getDefaultValue() != null &&  defaultAllowed) {
      sql.append(strings[19]).append(formatValue(col, col.getDefaultValue(), 0));
    } else {
      if (!col.isNullable()) {
        sql.append(strings[13]);
      }
    }
    return sql.toString();
  }
  /**
   * Indicates whether this database supports auto-increments.<br>
   * <br>
   * @return boolean
   */
  @Override
  public boolean supportsAutoIncrement(){
    return true;
  }

  /**
   * Returns the mapping of the current SQL error code for this database.<br>
   * @return int
   */
  @Override
  public int mapErrorCode() {
    switch(errorCode) {
    case 1054 : // Unknown column
      return 3;
    case 1062 : // Duplicate entry
      return 1;
    case 1146 : // Table doesn't exist
      return 70018;
    default:
      return 99;
    }
  }



public String getSchemaKeyword() {
	return strings[9];
}

}
