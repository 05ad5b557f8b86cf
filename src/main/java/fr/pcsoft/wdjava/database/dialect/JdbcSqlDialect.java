/*
 * Generates SQL text for a generic JDBC connection and runs a few connection-level operations.
 * Each builder method puts entries of the static sqlFragments table, looked up by fixed index,
 * around names, type codes, limits and values. Every table entry is built once at class load by
 * passing the toXorChars result to xorDecode. Methods that use the inherited connection store
 * SQLException details in the inherited errorCode and errorMessage fields rather than throwing,
 * and lastInsertId needs a non-null connection. Several capability methods return constants.
 */
package fr.pcsoft.wdjava.database.dialect;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.QueryDescription;
import fr.pcsoft.wdjava.database.hf.SqlDialect;
import fr.pcsoft.wdjava.database.hf.requete.parsing.DialectParser;
import fr.pcsoft.wdjava.database.hf.requete.parsing.SqlParser;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

public class JdbcSqlDialect extends AbstractDialect implements
      SqlDialect {
   /**
    * quoteString formats this template with the stripped name as the first argument and the
    * untouched source text as the second.
    */
   private final static String quoteTemplate = xorDecode(toXorChars(""));
   /**
    * Entries are read only by fixed position, and every index from 0 to 41 is used somewhere
    * below. Inserting or reordering entries therefore changes the SQL produced by most methods.
    */
   private final static String[] sqlFragments = {
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")),
         xorDecode(toXorChars("")) };
    
    // Wraps a name with the SQL fragments matching the given field type
    public static String wrapByType(String name, int type) {
    	// Only type codes 11, 14 and 34 produce text, and any other code returns an empty string.
    	// For example, type 14 gives fragment 28, then the name, then fragment 27.
    	StringBuffer sb = new StringBuffer();
		switch (type) {
			case 11 :
				sb.append(sqlFragments[31]).append( name)
						.append(sqlFragments[26] );
				break;
			case 14 :
				sb.append(sqlFragments[28]).append( name)
						.append(sqlFragments[27] );
				break;
			case 34 :
				sb.append(sqlFragments[30]).append( name)
						.append(sqlFragments[29] );
				break;
		}
		return sb.toString();
    }

    // Decodes a string obfuscated with a rotating five-value XOR key
    private static String xorDecode(char[] xored) {
    	int iLen = xored.length;
    	int iKey ;
    	// The key cycles through 70, 17, 51, 44 and 122 by position modulo 5, so index 7 (7 % 5 =
    	// 2) uses key 51. The array is overwritten in place and interned, so equal results share
    	// one String instance.
    	for (int iIndex = 0; iLen > iIndex ; iIndex++) {
    		switch (iIndex % 5 ) {
				case 0 :
					iKey = 70;
					break;
				case 1 :
					iKey = 17 ;
					break; 
				case 2 :
					iKey = 51 ;
					break;
				case 3 :
					iKey = 44 ;
					break;
				default :
					iKey = 122 ;
					break;
			}			
    		xored[iIndex] =  (char) (iKey ^ xored[iIndex]);
    	}    	
    	return new String(xored).intern();
    }
    private static char[] toXorChars( String st) {
    	// toCharArray returns a fresh array, so the in-place writes in xorDecode never touch the
    	// literal. A one-character input is XORed with 'z' (122) first, which combined with the
    	// key 70 at index 0 gives an effective key of 70 ^ 122 = 60.
    	char[] chars = st.toCharArray();
    	if (chars .length == 1) {
    		chars[0] ^= 'z' ;
    	}   	
    	return chars;
    }
    
    @Override
    public long lastInsertId(QueryDescription qd, ColumnDescriptor column) {
        // The result is -1 on any SQLException, 0 when the query returns no row, and otherwise the
        // first column of the first row. The query is fragment 39, the column's SQL name, fragment
        // 38 and the table's SQL name.
        long iResult = -1;
        Statement stmt = null ;
        try {
            StringBuffer request = new StringBuffer();
            request.append(sqlFragments[39])
                    .append(column.getSqlName(true,this)).append(sqlFragments[38])
                    .append(qd.getSqlName(true,this));

            stmt = connection.createStatement() ;

            // The ResultSet returned here is not kept. The value is read back through
            // getResultSet, which returns this statement's current result.
            stmt.executeQuery(request.toString());

            iResult = (stmt.getResultSet().next()) ? stmt.getResultSet().getLong(
                    1) : 0;
        } catch (SQLException se) {
            iResult = -1;
            errorCode = se.getErrorCode();
            errorMessage = se.getLocalizedMessage();
        } finally {
            // A failure while closing replaces even a successful value with -1 and overwrites the
            // error fields recorded by any earlier failure.
            if (stmt != null){
            	try {
            		stmt.close();
            	}catch(SQLException se2){
                	iResult = -1;
                    errorCode = se2.getErrorCode();
                    errorMessage = se2.getLocalizedMessage();
                    return iResult;
            	}
            }
        }
        return iResult;
    }
    
	@Override
	protected Object readTimestamp(ColumnDescriptor column,ResultSet rs, int iIndex) throws SQLException
	{
		// The driver's Timestamp is returned without conversion, so an SQL NULL comes back as
		// null.
		return rs.getTimestamp(iIndex);		
	}		
    
	@Override
	public String getTypeName(int type)
	{		
		// Codes 50 and 51 share fragment 1, and codes 54 and 55 share fragment 0. Every other code
		// is resolved by the superclass.
		switch(type)
		{
			case 50:
			case 51:
				return sqlFragments[1];
		
			case 54:
			case 55:

				return sqlFragments[0];
		}
		
		return super.getTypeName(type);
	}

    // Strips surrounding quote characters before formatting the name
    @Override
    public String quoteString(String sSource) {
    	String quote = getQuoteChar() ;
    	String sName = sSource;
    	// One quote character is stripped from each end only when the text both starts and ends
    	// with it and is longer than one character. With quote " the input "a" becomes a, while a
    	// lone " stays as is, which also avoids substring(1, 0) throwing. A null or empty quote
    	// character skips stripping.
    	if (quote != null && ! quote.equals("") && sSource.startsWith(quote) && sSource.endsWith(quote) && sSource.length() > 1) {
    		sName = sSource.substring(1, sSource.length() - 1) ;
    	}
        return StringUtils.format(quoteTemplate,
                new String[] { sName, sSource });
    }

	@Override
	public String buildAliasClause(String sAlias,String sNom)
	{
		// The real name appears twice in the clause and the alias once, each between fixed
		// fragments.
		return new StringBuffer(sqlFragments[35]).append(sNom).append(sqlFragments[34]).append(sAlias).append(sqlFragments[36]).append(sNom).append(sqlFragments[37]).toString();
	}

    @Override
    public String buildSelectSql(String sColumns, String sTables,
            String sWhere, String sOrder, int iLimit) {
        StringBuffer request = new StringBuffer("");
        // Any limit of 0 or more uses fragment 22 followed by the number, so 0 counts as a limit.
        // Only negative values fall back to fragment 23.
        if (iLimit > -1) {
            request.append(sqlFragments[22]).append(iLimit);
        } else {
            request.append(sqlFragments[23]);
        }
        // The WHERE and ORDER parts are appended directly after the tables, so callers must supply
        // any keywords and spacing they need.
        request.append(sColumns).append(sqlFragments[24]).append(sTables)
                .append(sWhere).append(sOrder);
        return request.toString();
    }

    @Override
    public String buildLimitSql(String sColumns, String sTables,
            String sWhere, String sOrder, long start, long limit,
            String sPrepend, boolean hasWhere) {
        // Only a zero offset is supported. Any other start returns an empty string, which callers
        // must treat as "no query". The long limit is cast to int for buildSelectSql.
        return (start == 0) ? buildSelectSql(sColumns, sTables, sWhere,
                sOrder, (int) limit) : "";
    }

    @Override
    public boolean ensureDatabase(String sServer, String sLogin, String sPassword,
            String sDataBase, String sOptions) {
        boolean iResult = super.ensureDatabase(sServer, sLogin, sPassword,
                sDataBase, sOptions);
        // After the base class connects successfully, the isolation level is lowered to
        // READ_UNCOMMITTED when the driver's metadata reports support for it. A failure here is
        // only reported and does not change the returned true.
        if (iResult) {
            try {
            	if (connection != null && 
            			connection.getMetaData() .supportsTransactionIsolationLevel(Connection.TRANSACTION_READ_UNCOMMITTED)) {
            		connection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
            	}
            } catch (SQLException e) {
                WDErreurManager.reportError(ResourceMessages.formatWithTwoArgs(
						sqlFragments[40], sServer, sDataBase)
                        + "\n" +
						ResourceMessages.formatWithThreeArgs(
                                sqlFragments[41], sDataBase,
                        		"" + e.getErrorCode(), e.getMessage()));

            }
        	
        }
        return iResult;
    }
    
	@Override
	public boolean executeStatement(String exp, Object[] parameters) {
		return super.executeStatement(exp,parameters);
	}   

    @Override
    @SuppressWarnings("unchecked")
    public String[] buildCreateStatements(QueryDescription qd) {
        // Element 0 of the result is the table statement. Each later element is an extra statement
        // from buildExtraSql, gathered for every column, including excluded ones that get no
        // column definition.
        int iCount = 0;
        ArrayList alResult = new ArrayList();
        StringBuffer request = new StringBuffer(sqlFragments[32]);
        request.append(qd.getSqlName(true,this)).append("");
        ColumnDescriptor[] columns = qd.getColumns().values().toArray(
                new ColumnDescriptor[0]);
        // Columns are emitted in the iteration order of qd.getColumns().values().
        for (int i = 0; i < columns.length; i++) {
            if (!columns[i].isExcluded()) {
                request.append(buildColumnDef(qd, columns[i]));
                request.append(sqlFragments[33] );
            }
            String sExtra = buildExtraSql(qd,columns[i]);
            if (sExtra != null && ! sExtra.equals("") )
            {
            	alResult.add(sExtra);
            }
        }
        	
        String sSql = request.toString().trim();
        // If the trimmed text ends with a comma, exactly that one character is dropped, removing
        // the separator left after the last definition when the separator ends in a comma.
        if (sSql.lastIndexOf(',') == (sSql.length() - 1) )
        {
        	sSql = sSql.substring(0,sSql.length() - 1 );
        }
        // Inserting at index 0 shifts the extra statements after the table statement.
        alResult.add(0,sSql +"") ;
        alResult.trimToSize();         
        String[] sResult = new String[alResult.size()];
        for (Iterator it = alResult.iterator();it.hasNext();)
        {
        	sResult[iCount] = (String) it.next();
        		iCount ++ ;
        }
        return sResult ;
    }
    
    @Override
    public String getProductName() {
    	return sqlFragments[25];
    }
    

    @Override
    public boolean isColumnAutoIncrement(QueryDescription qd,ColumnDescriptor column)
    {
    	// Returns false for every column. buildColumnDef instead maps the auto-identifier type
    	// code to its own fragment.
    	return false;
    }
    
    @Override
    public String buildColumnDef(QueryDescription fichier,
			ColumnDescriptor column) {
    	// The output is the SQL name and a space, then a type fragment chosen by type code. Codes
    	// with no case add nothing, leaving only the name and space. Several codes share a
    	// fragment: 3 and 9 use 13, 5 and 26 use 14, 11, 14 and 34 use 3, and the auto-identifier
    	// code, 27 and 35 use 6.
    	StringBuffer request = new StringBuffer("");
    	request.append(column.getSqlName(true,this)).append(" ");

        switch (column.getType()) {
            case ColumnDescriptor.TYPE_TEXTE:
            case 39:
                request.append(sqlFragments[17])
						.append( column.getLength()).append(
								"");
                break;
            case 3:
                request.append(sqlFragments[13]);
                break;
            case 4:
                request.append(sqlFragments[2]);
                break;
            case 5:
                request.append(sqlFragments[14]);
                break;
            case 6:
                request.append(sqlFragments[7]);
                break;
            case 7:
            case 41:
                request.append(sqlFragments[11]);
                break;
            case 9:
                request.append(sqlFragments[13]);
                break;
            case 11:
                request.append(sqlFragments[3] );
                break;
            case 12:
                request.append(sqlFragments[16]);
                break;
            case 14:
                request.append(sqlFragments[3] );
                break;
            case 17:
                request.append(sqlFragments[15]);
                break;
            case 24:
                request.append(sqlFragments[19] );
                break;
            case ColumnDescriptor.TYPE_IDENTIFIANT_AUTO:
                request.append(sqlFragments[6] );
                break;
            case 26:
                request.append(sqlFragments[14]);
                break;
            case 27:
                request.append(sqlFragments[6] );
                break;
            case 28:
                request.append(sqlFragments[18])
						.append( column.getLength()).append(
								"");
                break;
            case 29:
            case 40:
                request.append(sqlFragments[20]);
                break;
            case 30:
                request.append(sqlFragments[4]);
                break;
            case 34:
                request.append(sqlFragments[3] );
                break;
            case 35:
                request.append(sqlFragments[6] );
                break;
            case 36:
                request.append(sqlFragments[10]);
                break;
            case 37:
                request.append(sqlFragments[12]);
                break;
            case 38:
                request.append(sqlFragments[5]);
                break;
        }

        // Default values are skipped for auto-increment columns and rendered through formatValue
        // with 0 as the last argument.
        if (column.getDefaultValue() != null && !column.isAutoIncrement()) {
            request.append(sqlFragments[9]).append(formatValue(column,column.getDefaultValue(), 0));
        }

        // The fragment for non-nullable columns is left out for primary keys.
        if (!column.isNullable() && !column.isPrimaryKey()) {
            request.append(sqlFragments[8]);
        }
         
        return request.toString();
	}
    
    @Override
    public boolean supportsSchemas()
    {
    	return false;
    }
    
    @Override
    public   Object getDefaultValue()
    {
    	return null;
    }
	@Override
	public SqlParser createParser() {
		// Each call returns a new parser bound to this dialect instance.
		return new DialectParser(this);
	}
	@Override
	public  int getMaxIdentifierLength() {
		return 0 ;
	}
	@Override
	public boolean supportsBatch() {
		return false;
	}
	public String getSchemaKeyword() {
		// Returns fragment 21 even though supportsSchemas always reports false.
		return sqlFragments[21];
	}
}
