/*
 * Connects the data layer to an Android SQLite database file: ensureDatabase opens or creates the
 * file, and the other methods run SQL through it. Statements go either through compiled
 * SQLiteStatement objects (executeStatement and its overloads, which can bind blobs) or through
 * raw queries whose cursor is kept in a field. fetchRows, readRow and fetchIntValue then read that
 * cursor and close it, so a query has to run before each read. SQLite failures are caught and
 * stored as an error code and message rather than thrown, and successful calls clear that error.
 * SQL text generation is handed to DialectHelper, and fixed texts come from a table built once
 * when the class loads.
 */
package fr.pcsoft.wdjava.database.hf.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.NameUtils;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.core.util.TextUtils;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.QueryDescription;
import fr.pcsoft.wdjava.database.hf.RowCallback;
import fr.pcsoft.wdjava.database.hf.SqlConnectionBase;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.file.FileException;

import java.io.File;
import java.util.Iterator;

public class SqliteConnection
  extends SqlConnectionBase
{
  /**
   * Log messages, SQL fragments and resource keys, looked up by position throughout the class.
   * Each entry goes through stringToChars and then decodeChars when the class is initialised.
   */
  private static final String[] STRINGS = {
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars("")),
    decodeChars(stringToChars(""))
  };
  
  /**
   * Rewrites the array in place, combining each character by XOR with the key character at i % 5,
   * so characters 0 and 5 use the same key character. The result is interned so that equal texts
   * share one String instance.
   */
  private static String decodeChars(char[] encoded)
  {
    int len = encoded.length;
    for (int i = 0; len > i; i++) {
      encoded[i] = ((char)(encoded[i] ^ "';\026$I".charAt(i % 5)));
    }
    return new String(encoded).intern();
  }
  
  /**
   * A one-character input gets an extra XOR with 73 before decodeChars runs. Inputs of any other
   * length are returned as their plain character array.
   */
  private static char[] stringToChars(String input)
  {
    char[] res = input.toCharArray();
    if (res.length == 1) {
      res[0] = ((char)(res[0] ^ 73));
    }
    return res;
  }
  
  /**
   * Null until ensureDatabase opens a file, and set back to null by closeDatabase, closeAll and
   * release. Most methods check isDatabaseOpen first, but the three transaction methods use the
   * field directly.
   */
  private SQLiteDatabase database = null;
  /**
   * Holds the result cursor of the latest executeQuery or executeRaw, and opening a new one closes
   * the previous one. fetchRows and readRow always close it and set it to null; fetchIntValue does
   * so only when asked.
   */
  private Cursor cursor = null;
  /**
   * Row ID returned by the last insert made through executeStatement with execute false.
   * getLastInsertId boxes it, and a failed insert leaves the old value in place.
   */
  private long lastInsertId = 0L;
  
  // Maps a SQLite exception to the error code reported by this connection
  private final int toErrorCode(SQLiteException exception)
  {
    if (exception.getMessage().toLowerCase().startsWith(STRINGS[1])) {
      return 70018;
    }
    return 99;
  }
  
  /**
   * Reads one column of the cursor's current row according to its type code. Codes 3, 4, 9, 36 and
   * 37 give a Short; 5, 26 and 38 an Integer; 6 a Float; 7 and 41 a Double; 24, 25 and 27 a Long;
   * 28 and 30 wrap the blob in a WDChaine; 99 and 100 always give null; any other code reads text.
   * An SQL NULL gives null whatever the type.
   */
  private final Object readColumnValue(int column, int type)
  {
    Object value = null;
    boolean isNull = this.cursor.isNull(column);
    if (!isNull) {
      switch (type)
      {
      case 3: 
      case 4: 
      case 9: 
      case 36: 
      case 37: 
        value = Short.valueOf(this.cursor.getShort(column));
        break;
      case 5: 
      case 26: 
      case 38: 
        value = Integer.valueOf(this.cursor.getInt(column));
        break;
      case 6: 
        value = Float.valueOf(this.cursor.getFloat(column));
        break;
      case 7: 
      case 41: 
        value = Double.valueOf(this.cursor.getDouble(column));
        break;
      case 24: 
      case 25: 
      case 27: 
        value = Long.valueOf(this.cursor.getLong(column));
        break;
      case 28: 
      case 30: 
        value = new WDChaine(this.cursor.getBlob(column));
        break;
      case 99: 
      case 100: 
        break;
      default: 
        value = this.cursor.getString(column);
      }
    }
    return value;
  }
  
  /**
   * Binds only WDObjet entries, using 1-based SQLite indexes, so parameters[0] goes to placeholder
   * 1. A binary memo is bound as its bytes. For any other object, its string is taken as a file
   * name and that file's bytes are bound. Null or empty bytes bind NULL.
   */
  private void bindParameters(SQLiteStatement statement, Object[] parameters)
    throws SQLiteException
  {
    int count = parameters.length;
    for (int index = 1; index <= count; index++)
    {
      if (parameters[(index - 1)] instanceof WDObjet)
      {
        boolean read = false;
        
        byte[] data = null;
        if (((WDObjet)parameters[(index - 1)]).isMemoBinaire())
        {
          data = ((WDObjet)parameters[(index - 1)]).getDonneeBinaire();
          read = true;
        }
        else
        {
          String fileName = ((WDObjet)parameters[(index - 1)]).getString();
          try
          {
            data = FileUtils.readBytes(fileName, null);
            read = true;
          }
          catch (FileException e)
          {
            DebugLog.logError(STRINGS[15], e);
          }
        }
        // read is false only after a failed file read, which is logged and not thrown. In that
        // case the object's own binary data is bound instead.
        if (!read) {
          statement.bindBlob(index, ((WDObjet)parameters[(index - 1)]).getDonneeBinaire());
        }
        else if ((data != null) && (data.length > 0)) {
          statement.bindBlob(index, data);
        }
        else {
          statement.bindNull(index);
        }
      }
    }
  }
  
  /**
   * Walks the remaining rows of the held cursor, passing each built array to callback.addRow with
   * its 0-based number. Returns the row count: 0 when there is no open database or cursor, -1
   * after an SQLite error. Once the loop starts, the cursor is closed whatever happens, so a
   * second call without a new query returns 0.
   */
  @Override
  public int fetchRows(QueryDescription query, RowCallback callback)
  {
    if (!isDatabaseOpen())
    {
      DebugLog.log(STRINGS[22]);
      
      return 0;
    }
    if ((this.cursor == null) || (this.cursor.isClosed()))
    {
      DebugLog.log(STRINGS[21]);
      
      return 0;
    }
    int rowCount = 0;
    try
    {
      int totalSize = 0;
      while (this.cursor.moveToNext())
      {
        // The array has a slot for every column, including excluded ones, which stay null. This
        // lets callers index it by the descriptor's index.
        Object[] row = new Object[query.getColumns().size()];
        int rowSize = 0;
        Iterator iterator = query.getColumns().values().iterator();
        // skipped counts the excluded columns met so far, since they have no cursor column. With
        // descriptors 0, 1 and 2 where 1 is excluded, descriptor 2 is read from cursor column 1.
        // This relies on the iterator giving descriptors in index order.
        int skipped = 0;
        while (iterator.hasNext())
        {
          ColumnDescriptor column = (ColumnDescriptor)iterator.next();
          if (column.isExcluded())
          {
            skipped++;
            continue;
          }
          int index = column.getIndex();
          int cursorIndex = index - skipped;
          switch (column.getType())
          {
          case 3: 
          case 4: 
          case 9: 
          case 36: 
          case 37: 
            row[index] = Short.valueOf(this.cursor.getShort(cursorIndex));
            // Each fixed-size value adds 16 to the row size estimate, while strings and blobs add
            // their own measured size.
            rowSize += 16;
            break;
          case 5: 
          case 26: 
          case 38: 
            row[index] = Integer.valueOf(this.cursor.getInt(cursorIndex));
            rowSize += 16;
            break;
          case 99: 
            break;
          case 6: 
            row[index] = Float.valueOf(this.cursor.getFloat(cursorIndex));
            rowSize += 16;
            break;
          case 7: 
          case 41: 
            row[index] = Double.valueOf(this.cursor.getDouble(cursorIndex));
            rowSize += 16;
            break;
          case 24: 
          case 25: 
          case 27: 
            row[index] = Long.valueOf(this.cursor.getLong(cursorIndex));
            rowSize += 16;
            break;
          case 100: 
            row[index] = Double.valueOf(this.cursor.getDouble(cursorIndex));
            rowSize += 16;
            break;
          case 28: 
          case 30: 
            WDChaine chaine = new WDChaine(this.cursor.getBlob(cursorIndex));
            row[index] = chaine;
            rowSize = rowSize + chaine.getSize();
            break;
          default: 
            String text = this.cursor.getString(cursorIndex);
            row[index] = text;
            rowSize = rowSize + TextUtils.sizeOf(text);
          }
          // The NULL check comes after the read, so a NULL column ends up as null in the row and
          // resets the running row size to zero.
          if (this.cursor.isNull(cursorIndex))
          {
            row[index] = null;
            rowSize = 0;
          }
        }
        callback.addRow(row, rowCount);
        rowCount++;
        totalSize += rowSize;
      }
      // Worked example: 4 rows totalling 8000 give an average of 2000, and 943718.4 / 2000 gives
      // 471 rows per block. An average of 100 would give about 9437, capped at 500. An average of
      // 200000 gives about 4.7, raised to 10.
      if ((totalSize != 0) && (rowCount != 0)) {
        // Rows per block from the average row size, kept between 10 and 500
        callback.setRowsPerBlock((int)Math.min(500.0F, Math.max(10.0F, 943718.4F / (totalSize / rowCount))));
      }
    }
    catch (IllegalStateException e)
    {
      // An IllegalStateException from the cursor is raised as an error naming the query, and
      // rowCount keeps the number of rows already delivered.
      WDErreurManager.raiseErrors(new String[] { ResourceMessages.formatWithArg(STRINGS[23], query.getName()) });
    }
    catch (SQLiteException e)
    {
      this.errorCode = toErrorCode(e);
      this.errorMessage = e.getLocalizedMessage();
      rowCount = -1;
    }
    finally
    {
      if (this.cursor != null)
      {
        this.cursor.close();
        this.cursor = null;
      }
    }
    return rowCount;
  }
  
  /**
   * Compiles a single-value query built from the column's and the query's SQL names and returns
   * its long result plus one, so 41 becomes 42. A result of -1 means the database was closed or
   * SQLite failed.
   */
  @Override
  public long lastInsertId(QueryDescription query, ColumnDescriptor column)
  {
    long id = -1L;
    if (!isDatabaseOpen())
    {
      DebugLog.log(STRINGS[2]);
      
      return id;
    }
    SQLiteStatement statement = null;
    try
    {
      StringBuffer buffer = new StringBuffer();
      buffer.append(STRINGS[19]).append(column.getSqlName(true, this)).append(STRINGS[20]).append(query.getSqlName(true, this));
      
      statement = this.database.compileStatement(buffer.toString());
      
      id = statement.simpleQueryForLong() + 1L;
    }
    catch (SQLiteException e)
    {
      this.errorCode = toErrorCode(e);
      this.errorMessage = e.getLocalizedMessage();
    }
    finally
    {
      if (statement != null) {
        statement.close();
      }
    }
    return id;
  }
  
  /**
   * Starts a transaction without checking isDatabaseOpen. An IllegalStateException from Android is
   * logged and reported as false.
   */
  @Override
  public boolean beginTransaction()
  {
    try
    {
      this.database.beginTransaction();
      
      return true;
    }
    catch (IllegalStateException e)
    {
      DebugLog.logError(STRINGS[12], e);
    }
    return false;
  }
  
  /**
   * Closes the held cursor first, then the database if it is open. Returns true when no open
   * database remains, and only then clears the field, so a database still open after close stays
   * referenced.
   */
  @Override
  public boolean closeDatabase()
  {
    if (this.cursor != null)
    {
      this.cursor.close();
      this.cursor = null;
    }
    if (isDatabaseOpen()) {
      this.database.close();
    } else {
      DebugLog.log(STRINGS[13]);
    }
    boolean closed = (this.database == null) || (!this.database.isOpen());
    if (closed) {
      this.database = null;
    }
    return closed;
  }
  
  /**
   * column is 1-based, so column 1 reads cursor column 0 of the next row. Returns 0 when there is
   * no database, no cursor or no further row, and null after an SQLite error. The cursor is
   * released only when closeCursor is true, so repeated calls with false step through successive
   * rows.
   */
  @Override
  public Integer fetchIntValue(int column, boolean closeCursor)
  {
    column--;
    if (!isDatabaseOpen())
    {
      DebugLog.log(STRINGS[3]);
      
      return Integer.valueOf(0);
    }
    if ((this.cursor == null) || (this.cursor.isClosed()))
    {
      DebugLog.log(STRINGS[4]);
      
      return Integer.valueOf(0);
    }
    try
    {
      if (!this.cursor.moveToNext()) {
        return Integer.valueOf(0);
      }
      return new Integer(this.cursor.getInt(column));
    }
    catch (SQLiteException e)
    {
      this.errorCode = toErrorCode(e);
      this.errorMessage = e.getLocalizedMessage();
      return null;
    }
    finally
    {
      if ((closeCursor) && (this.cursor != null))
      {
        this.cursor.close();
        this.cursor = null;
      }
    }
  }
  
  @Override
  public boolean supportsAutoIncrement()
  {
    return true;
  }
  
  @Override
  public boolean isConnected()
  {
    return isDatabaseOpen();
  }
  
  @Override
  public boolean supportsTransactions()
  {
    return true;
  }
  
  /**
   * Value conversion and the SQL builders below all delegate to DialectHelper, which holds the
   * SQLite-specific syntax.
   */
  @Override
  public Object convertValue(Object value, int type)
  {
    return DialectHelper.convertValue(value, type);
  }
  
  @Override
  public String quoteString(String name)
  {
    return DialectHelper.quoteString(name);
  }
  
  @Override
  public String buildSelectSql(String columns, String tables, String where, String order, int maxRows)
  {
    return DialectHelper.buildSelectSql(columns, tables, where, order, maxRows);
  }
  
  @Override
  public String buildLimitSql(String columns, String tables, String where, String order, long start, long count, String primary, boolean caseSensitive)
  {
    return DialectHelper.buildLimitSql(columns, tables, where, order, start, count, primary, caseSensitive);
  }
  
  @Override
  public String[] buildCreateStatements(QueryDescription query)
  {
    return DialectHelper.buildCreateStatements(query);
  }
  
  /**
   * Returns the alias alone; the name plays no part in the result.
   */
  @Override
  public String buildAliasClause(String alias, String name)
  {
    return alias;
  }
  
  /**
   * position counts rows from the cursor's current place: position 3 calls moveToNext up to three
   * times and reads the third row. Running out of rows first gives null. Excluded descriptors
   * shift later cursor columns left, as in fetchRows. The cursor is closed afterwards, so each
   * call needs a fresh query.
   */
  @Override
  public Object[] readRow(Object[] columns, int columnCount, int position)
  {
    if (!isDatabaseOpen())
    {
      DebugLog.log(STRINGS[3]);
      return null;
    }
    if ((this.cursor == null) || (this.cursor.isClosed()))
    {
      DebugLog.log(STRINGS[4]);
      
      return null;
    }
    Object[] row;
    try
    {
      int moved = 0;
      boolean hasNext = true;
      for (; (hasNext) && (moved < position); moved++) {
        hasNext = this.cursor.moveToNext();
      }
      if ((hasNext) && (moved >= position))
      {
        int skipped = 0;
        row = new Object[columnCount];
        for (int i = 0; i < columns.length; i++)
        {
          ColumnDescriptor column = (ColumnDescriptor)columns[i];
          if (column.isExcluded()) {
            skipped++;
          } else {
            row[column.getIndex()] = readColumnValue(column.getIndex() - skipped, column.getType());
          }
        }
      }
      else
      {
        row = null;
      }
    }
    catch (SQLiteException e)
    {
      this.errorCode = toErrorCode(e);
      this.errorMessage = e.getLocalizedMessage();
      return null;
    }
    finally
    {
      if (this.cursor != null)
      {
        this.cursor.close();
        this.cursor = null;
      }
    }
    clearError();
    
    return row;
  }
  
  @Override
  public String buildColumnDef(QueryDescription query, ColumnDescriptor column)
  {
    return DialectHelper.buildColumnDef(query, column);
  }
  
  /**
   * Every column is reported as auto-increment, whatever its descriptor holds.
   */
  @Override
  public boolean isColumnAutoIncrement(QueryDescription query, ColumnDescriptor column)
  {
    return true;
  }
  
  /**
   * Marks the transaction successful and then ends it, so Android commits it. Returns false when
   * this thread has no open transaction.
   */
  @Override
  public boolean commitTransaction()
  {
    if (!this.database.inTransaction()) {
      return false;
    }
    try
    {
      this.database.setTransactionSuccessful();
      this.database.endTransaction();
      
      return true;
    }
    catch (IllegalStateException e)
    {
      DebugLog.logError(STRINGS[12], e);
    }
    return false;
  }
  
  /**
   * Runs SQL without parameters. With keepCursor false, text that does not start with one fixed
   * keyword goes to execSQL. Otherwise rawQuery runs it and its cursor replaces the held one. With
   * keepCursor false, that new cursor is then closed and dropped, so the previous cursor is gone
   * either way on that path.
   */
  @Override
  public boolean executeRaw(String sql, boolean keepCursor)
  {
    Cursor queryCursor = null;
    if (!isDatabaseOpen())
    {
      DebugLog.log(STRINGS[2]);
      return false;
    }
    try
    {
      // The choice uses the trimmed, upper-cased start of the text, so leading spaces and letter
      // case do not change it.
      if ((!keepCursor) && (!sql.trim().toUpperCase().startsWith(STRINGS[16])))
      {
        this.database.execSQL(sql);
      }
      else
      {
        queryCursor = this.database.rawQuery(sql, null);
        if (this.cursor != null) {
          this.cursor.close();
        }
        this.cursor = queryCursor;
      }
    }
    catch (SQLiteException e)
    {
      this.errorCode = toErrorCode(e);
      this.errorMessage = e.getLocalizedMessage();
      return false;
    }
    // Without keepCursor, a cursor opened for the statement is closed right away
    if ((!keepCursor) && (queryCursor != null))
    {
      this.cursor = null;
      try
      {
        queryCursor.close();
      }
      catch (SQLiteException e)
      {
        this.errorCode = toErrorCode(e);
        this.errorMessage = e.getLocalizedMessage();
        return false;
      }
    }
    clearError();
    return true;
  }
  
  /**
   * Releases the base class first, then closes an open database along with its cursor. Both fields
   * are cleared even if closing left the database open.
   */
  @Override
  public void release()
  {
    super.release();
    if (isConnected()) {
      closeDatabase();
    }
    this.cursor = null;
    this.database = null;
  }
  
  /**
   * Ending without setTransactionSuccessful makes Android roll the transaction back. Returns false
   * when this thread has no open transaction.
   */
  @Override
  public boolean rollbackTransaction()
  {
    if (!this.database.inTransaction()) {
      return false;
    }
    try
    {
      this.database.endTransaction();
        
      return true;
    }
    catch (IllegalStateException e)
    {
      DebugLog.logError(STRINGS[12], e);
    }
    return false;
  }
  
  /**
   * Goes through the insert path of the four-argument executeStatement, so the new row ID is kept
   * for getLastInsertId.
   */
  @Override
  public boolean executeStatement(String sql, Object[] parameters)
  {
    return executeStatement(sql, parameters, 0, false);
  }
  
  /** Runs a SELECT whose values are given as parameters, and keeps its cursor for fetchRows, readRow or fetchIntValue. */
  @Override
  public boolean executeQuery(String sql, Object[] parameters)
  {
    if (!isDatabaseOpen())
    {
      DebugLog.log(STRINGS[2]);
      return false;
    }
    // Each parameter is converted with type 0 and turned into text, because rawQuery takes only
    // string arguments.
    String[] arguments = new String[parameters.length];
    for (int i = 0; i < parameters.length; i++) {
      arguments[i] = String.valueOf(convertValue(parameters[i], 0));
    }
    try
    {
      if (this.cursor != null) {
        this.cursor.close();
      }
      this.cursor = this.database.rawQuery(sql, arguments);
    }
    catch (SQLiteException e)
    {
      this.errorCode = toErrorCode(e);
      this.errorMessage = e.getLocalizedMessage();
      return false;
    }
    clearError();
    return true;
  }
  
  /**
   * Passes execute as true, so the statement runs with execute and lastInsertId stays unchanged.
   */
  @Override
  public boolean executeWithFlag(String sql, int flag)
  {
    return executeStatement(sql, null, flag, true);
  }
  
  @Override
  public boolean executeWithArgs(String sql, int flag, Object[] parameters)
  {
    return executeStatement(sql, parameters, flag, true);
  }
  
  /**
   * Compiles sql and binds parameters when any are given. It then runs either execute or
   * executeInsert, whose row ID (-1 when the insert did not succeed) goes to lastInsertId. The
   * statement is closed in every case, and SQLite errors set the error fields and return false.
   */
  public boolean executeStatement(String sql, Object[] parameters, int flag, boolean execute)
  {
    if (!isDatabaseOpen())
    {
      DebugLog.log(STRINGS[2]);
      return false;
    }
    SQLiteStatement statement = null;
    try
    {
      statement = this.database.compileStatement(sql);
      if ((parameters != null) && (parameters.length > 0)) {
        bindParameters(statement, parameters);
      }
      if (execute) {
        statement.execute();
      } else {
        this.lastInsertId = statement.executeInsert();
      }
    }
    catch (SQLiteException e)
    {
      this.errorCode = toErrorCode(e);
      this.errorMessage = e.getLocalizedMessage();
      return false;
    }
    finally
    {
      if (statement != null) {
        statement.close();
      }
    }
    clearError();
    
    return true;
  }
  
  /**
   * Boxes the last stored insert ID, which is 0 before any insert.
   */
  @Override
  public Object getLastInsertId()
  {
    return new Long(this.lastInsertId);
  }
  
  /**
   * Closes the cursor, then the database, clearing each field. An SQLite error is raised as one
   * message that joins two resource texts with a newline.
   */
  @Override
  public void closeAll()
  {
    try
    {
      if (this.cursor != null)
      {
        this.cursor.close();
        this.cursor = null;
      }
      if (this.database != null)
      {
        this.database.close();
        this.database = null;
      }
    }
    catch (SQLiteException e)
    {
      WDErreurManager.raiseError(ResourceMessages.getMessage(STRINGS[24]) + "\n" + ResourceMessages.formatWithThreeArgs(STRINGS[7], "", String.valueOf(0), e.getMessage()));
    }
  }
  
  /**
   * Runs each statement in order through executeRaw without keeping cursors, and stops at the
   * first failure. Earlier statements stay applied unless a transaction is open.
   */
  @Override
  public boolean executeAll(String[] statements)
  {
    int count = statements.length;
    for (int i = 0; i < count; i++) {
      if (!executeRaw(statements[i], false)) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public String getSchemaKeyword()
  {
    return "";
  }
  
  /**
   * Opens the database named by name, or the file given by path when path is set and differs from
   * name. An already open database is closed first. SQLite errors are raised rather than stored,
   * and the result is true whenever a database object is referenced afterwards.
   */
  @Override
  public boolean ensureDatabase(String path, String user, String password, String name, String options)
  {
    boolean opened = true;
    try
    {
      if (this.database != null)
      {
        DebugLog.log(STRINGS[6]);
        this.database.close();
      }
      // An empty name is built from the project's formatted APK name plus a fixed suffix.
      if (name.equals("")) {
        name = NameUtils.format(WDProjet.getInstance().getNomAPK(), false) + STRINGS[9];
      }
      // When path is empty or equals the name, the database lives in the application's database
      // directory. The file-name form of the name is used only if a file with that name already
      // exists there; otherwise the name is used as given.
      if ((name.equalsIgnoreCase(path)) || (path.equals("")))
      {
        String fileName = NameUtils.toFileName(name);
        if (new File(WDAppManager.getDatabaseDir(), fileName).exists()) {
          name = fileName;
        }
        this.database = WDAppManager.getContext().openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
      }
      else
      {
        // A fixed token in path is replaced by the HF context's normalised data directory before
        // the file is resolved.
        String resolvedPath = StringUtils.replace(path, STRINGS[8], FileUtils.normalizePath(WDHF_Contexte.getInstance().getDataDirectory()));
        File file = FileUtils.toFile(resolvedPath);
        // A relative path that does not exist is resolved against the application directory
        if ((!file.exists()) && (resolvedPath.length() > 0) && (resolvedPath.charAt(0) != File.separatorChar)) {
          file = new File(FileUtils.addTrailingSeparator(WDAppManager.getDatabaseDir().getPath()) + resolvedPath);
        }
        // A missing file is created along with its parent directories. If that fails, an error is
        // raised, but opening is still attempted.
        if (!file.exists())
        {
          boolean created;
          try
          {
            file.getParentFile().mkdirs();
            created = file.createNewFile();
          }
          catch (Exception e)
          {
            DebugLog.logError(STRINGS[5], e);
            created = false;
          }
          if (!created) {
            WDErreurManager.raiseError(ResourceMessages.formatWithArg(STRINGS[11], file.getPath()));
          }
        }
        // CREATE_IF_NECESSARY creates the file when needed, and NO_LOCALIZED_COLLATORS stops
        // Android from setting up the locale collator for this database.
        this.database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
      }
      // The name, possibly derived or swapped for its file-name form above, is stored as the
      // database name, even on the path branch.
      this.databaseName = name;
    }
    catch (SQLiteException e)
    {
      WDErreurManager.raiseError(ResourceMessages.formatWithTwoArgs(STRINGS[10], "", name) + "\n" + ResourceMessages.formatWithThreeArgs(STRINGS[7], name, "", e.getMessage()));
    }
    return this.database == null ? false : opened;
  }
  
  @Override
  public String getDriverName()
  {
    return STRINGS[0];
  }
  
  /**
   * Types 42 and 44 share one name and 97 has its own; every other type falls back to the base
   * class.
   */
  @Override
  public String getTypeName(int type)
  {
    switch (type)
    {
    case 42: 
    case 44: 
      return STRINGS[17];
    case 97: 
      return STRINGS[18];
    }
    return super.getTypeName(type);
  }
  
  @Override
  public String getProductName()
  {
    return STRINGS[14];
  }
  
  /**
   * Returns the code stored by the last failing call, such as 70018 or 99 from toErrorCode.
   */
  @Override
  public int mapErrorCode()
  {
    return this.errorCode;
  }
  
  /**
   * A database object must exist and Android must still report it open, so a closed but still
   * referenced database counts as not open.
   */
  @Override
  public boolean isDatabaseOpen()
  {
    return (this.database != null) && (this.database.isOpen());
  }
}
