package fr.pcsoft.wdjava.database.dialect;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.QueryDescription;
import fr.pcsoft.wdjava.database.hf.SqlDialect;
import fr.pcsoft.wdjava.database.hf.sqlite.DialectHelper;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * {@link SqlDialect} implementation for a JDBC driver.<br>
 */

public class JdbcDialect extends AbstractDialect implements SqlDialect {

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
          caracteres[i] = (char) ( caracteres[i] ^ 0x13 );
          break;
        case 1:
          caracteres[i] = (char) ( caracteres[i] ^ 0x7d );
          break;
        case 2:
          caracteres[i] = (char) ( caracteres[i] ^ 0x5e );
          break;
        case 3:
          caracteres[i] = (char) ( caracteres[i] ^ 0x14 );
          break;
        default:
          caracteres[i] = (char) ( caracteres[i] ^ 0x37 );
          break;
      }
    }
    return new String(caracteres).intern();
  }

  private static char[] toChars(String str) {
    char[] caracteres = str.toCharArray();
    if (caracteres.length == 1) {
      caracteres[0] = (char) ( caracteres[0] ^ 0x37 );
    }
    return caracteres;
  }

  @Override
  protected int mapSqlError(SQLException sql) {
    // Error category derived from the message text
    String errorMessage = sql.getMessage().toLowerCase();

    if (errorMessage.startsWith(strings[10]))
      return 70018;
    else if (errorMessage.indexOf(strings[11]) >= 0)
      return 1;

    return 99;
  }

  /**
   * Returns the auto increment value, just after a given insert.
   * @param table
   *          Target table name
   * @param col
   *          Auto incremented column (must be valid)
   * @return long
   */
  @Override
  public long lastInsertId(QueryDescription table,ColumnDescriptor col) {
    long nResult = -1; // Default option in case of SQLException
    Statement stmt2 = null;
    try {
      StringBuffer sql = new StringBuffer();
      sql.append(strings[5]).append(col.getSqlName(true, this)).append(strings[4])
          .append(table.getSqlName(true, this));

      // We create the query and prepare its execution
      stmt2 = connection.createStatement();
      stmt2.executeQuery(sql.toString());

      ResultSet rs = stmt2.getResultSet();
      if (rs.next())
        nResult = stmt2.getResultSet().getLong(1);
      else
        nResult = 0;
    } catch (SQLException e) {
      errorCode = e.getErrorCode();
      errorMessage = e.getLocalizedMessage();
    } finally{
      if(stmt2!=null)
        try {
          stmt2.close();
        } catch (SQLException e) {
          errorCode = e.getErrorCode();
          errorMessage = e.getLocalizedMessage();
          return -1;
        }
    }

    return nResult;
  }

  /**
   * Return corrected value that SQL driver is able to process.<br>
   * @param val
   *          Altered value
   * @param col_id
   *          Column type
   * @return Object
   */
  @Override
  public Object convertValue(Object val, int col_id) {
    return DialectHelper.convertValue(val, col_id);
  }

  /**
   * Gets corresponding SQL type name, from WD column type passed in parameter.
   * @param colID <i>(IN)</i> WD data type.
   * @return SQL type name
   */
  @Override
  public String getTypeName(int colID){
    switch (colID) {
    case 42:
    case 44:
      return strings[3];
    default:
      return super.getTypeName(colID);
    }
  }

  /**
   * Quotes given String so that it can be used within an SQL query.<br>
   * @param str
   *          <i>(IN)</i> String to modify
   * @return String
   */
  @Override
  public String quoteString(String str){
    return DialectHelper.quoteString(str);
  }


  /**
   * Builds query (actual SQL string) to execute on server.<br>
   * @param subset
   * @param from
   * @param filter
   * @param order
   * @param nMaxRow
   *          Maximum number of rows to retrieve
   * @return String
   */
  @Override
  public String buildSelectSql(String subset, String from, String filter,String order, int nMaxRow){
    return DialectHelper.buildSelectSql(subset, from, filter, order, nMaxRow);
  }


  /**
   * Constructs SQL string for a range of rows.<br>
   * @param subset
   * @param from
   * @param where
   * @param order
   * @param nStartRow
   *          Start index
   * @param nRowsMax
   *          Ending index
   * @param primary
   * @param caseSensitive
   * @return String Actual SQL script
   */
  @Override
  public String buildLimitSql(String subset, String from, String where,String order, long nStartRow, long nRowsMax, String primary, boolean caseSensitive){
    return DialectHelper.buildLimitSql(subset, from, where, order, nStartRow, nRowsMax, primary,caseSensitive);
  }

  /**
   * Completes the connection URL and database name, then connects.<br>
   * <br>
   * @return boolean
   */
  @Override
  public boolean ensureDatabase(String sURLWDSL, String login, String password, String DBNom, String format) {
    String URL;
    String dbFullName = DBNom;

    if(sURLWDSL.equals("")) { //$NON-NLS-1$
      if( dbFullName.equals("") ) { //$NON-NLS-1$
        // construction du nom automatiquement si vide
        dbFullName = WDProjet.getInstance().getNomApplication() + strings[2];
      }
      if( dbFullName.indexOf('.') == -1 ) {
        dbFullName += strings[2];
      }
      URL = strings[1] + dbFullName;
    } else if(!sURLWDSL.toLowerCase().startsWith(strings[0])) {
      URL = strings[1] + sURLWDSL;
    }else
      URL = sURLWDSL;

    return super.ensureDatabase(URL, login, password, dbFullName, format);
  }

  /**
   * Builds the SQL create table query.
   *
   * @param table
   * @return String
   */
  @Override
  public String[] buildCreateStatements(QueryDescription table) {
    return DialectHelper.buildCreateStatements(table);
  }


  @Override
  public String getDriverName() {
    return strings[9];
  }

  /**
   * Verifies whether a given field is auto incremented.<br>
   * <br>
   *
   * @param table
   *          Table information
   * @param col
   *          Field information
   * @return boolean
   */
  @Override
  public boolean isColumnAutoIncrement(QueryDescription table, ColumnDescriptor col)  {
    boolean nResult=false;
    Statement stmt = null;
    try {
      StringBuffer sql = new StringBuffer();
      sql.append(strings[7]).append(col.getSqlName(true, this)).append(strings[6]).
      append(table.getSqlName(true, this)).append(strings[8]);

      // Creation de la requete
      stmt = connection.createStatement();
      stmt.executeQuery(sql.toString());
      ResultSetMetaData rsm = stmt.getResultSet().getMetaData();
      nResult = rsm.isAutoIncrement(1);
    } catch (SQLException e) {
      errorCode = e.getErrorCode();
      errorMessage = e.getLocalizedMessage();
      nResult=false;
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
  public String buildColumnDef(QueryDescription table, ColumnDescriptor col)  {
    return DialectHelper.buildColumnDef(table, col);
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
   * Returns the current error code as is.
   * @return int
   */
  @Override
  public int mapErrorCode(){
    return errorCode;
  }

  /**
   * Indicates whether transactions are supported by this database.<br>
   * @return boolean
   */
  @Override
  public boolean supportsTransactions(){
    return false;
  }

  /**
   * Indicates whether savepoints are supported by this database.<br>
   * @return boolean
   */
  @Override
  public boolean supportsSavepoints(){
    return false;
  }

}
