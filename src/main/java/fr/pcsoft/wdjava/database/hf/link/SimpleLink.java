/*
 * Resolves one column of one schema through the shared WDHF_Contexte registry and exposes its
 * current value. Schema and column names are lowercased and normalized when parsed from a string
 * or set by setName or setSchema. A lookup that finds no description or column falls back to
 * defaultValue or null rather than failing. Keys come from an optional alias or from buildKey,
 * which subclasses override. Setting a name or schema clears the alias and recomputes the enabled
 * flag from whether the lookup now succeeds.
 */
package fr.pcsoft.wdjava.database.hf.link;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.database.hf.Column;
import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.DataDescription;
import fr.pcsoft.wdjava.database.hf.QueryDescription;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;

public class SimpleLink implements Link {
	private static final String separator;
	static {
		separator = decode(prepareKey(""));
	}
	protected static final WDChaine defaultValue = new WDChaine(decode(prepareKey("")));
	protected String name = null, schema = null, alias;
	private boolean enabled = true;

	public SimpleLink() {
	}

	public SimpleLink(String pColumnName) {
		if (pColumnName != null) {
			// String.split treats separator as a regular expression; with fewer than two parts
			// both fields stay null, and extra parts are ignored.
			String[] decomposition = pColumnName.split(separator);
			if (decomposition.length > 1) {
				schema = StringUtils.normalize(decomposition[ 0 ].toLowerCase());
				name = StringUtils.normalize(decomposition[ 1 ].toLowerCase());
			}
		}
	}

	public SimpleLink(String pSchemaName, String pColumnName) {
		schema = pSchemaName;
		name = pColumnName;
	}

	// XOR-decodes an obfuscated string constant
	private static String decode(char[] pData) {
		char xorValue;
		// Each char is XORed in place with one of five values chosen by its index mod 5, so index
		// 7 uses the third value; the result is interned.
		for (int i = 0, n = pData.length; n > i; i++) {
			switch (i % 5) {
				case 0: xorValue = 51;
					break;
				case 1: xorValue = 116;
					break;
				case 2: xorValue = 56;
					break;
				case 3: xorValue = 107;
					break;
				default: xorValue = 43;
					break;
			}
			pData[i] = (char) (pData[i] ^ xorValue);
		}
		return new String(pData).intern();
	}

	private static char[] prepareKey(String pKey) {
		char[] data = pKey.toCharArray();
		if (data.length == 1) {
			data[0] = (char) (43 ^ data[0]);
		}
		return data;
	}


	@Override
	public void setName(String pValue) {
		name = StringUtils.normalize(pValue.toLowerCase());
		QueryDescription desc = (QueryDescription) getCurrentContext();
		// The link is enabled only if the current context exists and resolves pValue to a column.
		ColumnDescriptor col = desc != null ? desc.getRubriqueSansCasseNiAccent(pValue) : null;
		setEnabled(col != null);
		alias = null;
	}

	@Override
	public void setEnabled(boolean pValue) {
		enabled = pValue;
	}

	@Override
	public boolean isComposite() {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public boolean exists(String pExplorableName) {
		boolean res = false;
		if (pExplorableName != null && !pExplorableName.equals("")) {
			QueryDescription desc = WDHF_Contexte.getInstance().findDescription(pExplorableName);
			// True only when the named description's name compares equal to this link's schema; a
			// null or empty name gives false.
			if (desc != null && StringUtils.compare(desc.getName(), getSchema(), 20) == 0) {
				res = true;
			}
		}
		return res;
	}

	@Override
	public void clear() {
		name = schema = alias = null;
	}

	@Override
	public void setSchema(String pSchemaName) {
		schema = StringUtils.normalize(pSchemaName.toLowerCase());
		setEnabled(getContext() != null);
		alias = null;
	}

	@Override
	public Column getColumn() {
		QueryDescription desc = (QueryDescription) getContext();
		return desc != null ? desc.getRubriqueSansCasseNiAccent(name) : null;
	}


	public void setAlias(String pAlias) {
		alias = pAlias;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getKey() {
		// An alias set by setAlias takes precedence until setName, setSchema or clear resets it.
		return alias != null ? alias : buildKey();
	}

	@Override
	public final String getSchema() {
		return schema;
	}

	@Override
	public WDObjet getValue() {
		Column col = getColumn();
		// A missing description or column yields the shared defaultValue.
		return col == null ? defaultValue : ((WDObjet) col).getValeur();
	}

	@Override
	public Column getColumnHandle() {
		return getColumn();
	}

	@Override
	public final DataDescription getContext() {
		DataDescription rcontext = WDHF_Contexte.getInstance().findDescription(schema);
		if (rcontext == null) {
			rcontext = WDHF_Contexte.getInstance().findDescription(schema);
			if (rcontext == null) {
				rcontext = null;
			}
		}
		return rcontext;
	}

	protected String buildKey() {
		return new StringBuffer(schema).append("").append(name).toString();
	}

	public DataDescription getCurrentContext() {
		return getContext();
	}

}
