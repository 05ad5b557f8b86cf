/*
 * Links a source column to a value held in a second, linked schema. The source column's current
 * value is used as a search key in the linked description, and the field on the matching record is
 * returned. The linked schema's description serves as the current context, so setName, getName and
 * getColumnHandle act on the linked field, not the source column. The lookup moves the linked
 * description's position and restores it afterwards, and any failure yields defaultValue.
 */
package fr.pcsoft.wdjava.database.hf.link;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.database.hf.Column;
import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.DataDescription;
import fr.pcsoft.wdjava.database.hf.QueryDescription;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;

public class PairLink extends SimpleLink {
	private static final String separator;
	static {
		separator = decode(prepareKey(""));
	}
	protected String linkedSchema = null;
	protected String linkedName = null;
	protected String linkedField = null;

	public PairLink() {
	}

	/**
	 * The source name needs at least two separator-split parts and the linked name at least three;
	 * otherwise the remaining fields stay null and extra parts are ignored.
	 */
	public PairLink(String pColumnName, String pLinkedColumnName) {
		super();
		if (pColumnName != null) {
			String[] decomposition = pColumnName.split(separator);
			if (decomposition.length > 1) {
				schema = StringUtils.normalize(decomposition[ 0 ].toLowerCase());
				name = StringUtils.normalize(decomposition[ 1 ].toLowerCase());
				if (pLinkedColumnName != null) {
					decomposition = pLinkedColumnName.split(separator);
					if (decomposition.length > 2) {
						linkedSchema = StringUtils.normalize(decomposition[ 0 ].toLowerCase());
						linkedName = StringUtils.normalize(decomposition[ 1 ].toLowerCase());
						linkedField = StringUtils.normalize(decomposition[ 2 ].toLowerCase());
					}
				}
			}
		}
	}

	/**
	 * Stores names as given, without lowercasing or normalizing.
	 */
	public PairLink(String pSchemaName, String pColumnName,
						 String pLinkedSchemaName, String pLinkedColumnName, String pLinkedFieldName) {
		schema = pSchemaName;
		name = pColumnName;
		linkedSchema = pLinkedSchemaName;
		linkedName = pLinkedColumnName;
		linkedField = pLinkedFieldName;
	}

	// XOR-decodes an obfuscated string constant
	private static String decode(char[] pData) {
		char xorValue;
		for (int i = 0, n = pData.length; n > i; i++) {
			switch (i % 5) {
				case 0: xorValue = 92;
					break;
				case 1: xorValue = 26;
					break;
				case 2: xorValue = 22;
					break;
				case 3: xorValue = 26;
					break;
				default: xorValue = 62;
					break;
			}
			pData[i] = (char) (pData[i] ^ xorValue);
		}
		return new String(pData).intern();
	}

	private static char[] prepareKey(String pKey) {
		char[] data = pKey.toCharArray();
		if (data.length == 1) {
			data[0] = (char) (62 ^ data[0]);
		}
		return data;
	}


	@Override
	public void setName(String pValue) {
		// Renames the linked field only, while the inherited name keeps the source column.
		linkedField = StringUtils.normalize(pValue.toLowerCase());
		QueryDescription desc = (QueryDescription) getCurrentContext();
		ColumnDescriptor col = desc != null ? desc.getRubriqueSansCasseNiAccent(pValue) : null;
		setEnabled(col != null);
		alias = null;
	}

	@Override
	public boolean isComposite() {
		return true;
	}

	@Override
	public void clear() {
		super.clear();
		linkedSchema = linkedName = linkedField = null;
	}


	@Override
	public String getName() {
		return linkedField;
	}

	@Override
	public WDObjet getValue() {
		WDObjet value = null;
		QueryDescription qd = (QueryDescription) getContext();
		// The source column is looked up in the source schema's context, and its value is then
		// used as the key in the linked context.
		ColumnDescriptor col = qd != null ? qd.getRubriqueSansCasseNiAccent(name) : null;
		if (col != null) {
			QueryDescription desc = (QueryDescription) getCurrentContext();
			if (desc != null) {
				ColumnDescriptor keyCol = desc.getRubriqueSansCasseNiAccent(linkedName);
				if (keyCol != null) {
					ColumnDescriptor valueCol = desc.getRubriqueSansCasseNiAccent(linkedField);
					if (valueCol != null) {
						// Seek the linked record by the source value, then restore the previous position
						int savedRow = desc.savePosition(keyCol);
						// Both seek and isFound must succeed; otherwise value stays null and the
						// method falls through to defaultValue.
						if (desc.seek(keyCol, col.getValeur().getString()) && desc.isFound()) {
							value = valueCol.getValeur();
						} else {
							value = null;
						}
						if (savedRow >= 0) {
							WDHF_Manager.restorePosition(savedRow, 0);
						}
						if (value != null) {
							return value;
						}
					}
				}
			}
		}
		return defaultValue;
	}

	@Override
	public Column getColumnHandle() {
		QueryDescription desc = (QueryDescription) getCurrentContext();
		return desc != null ? desc.getRubriqueSansCasseNiAccent(linkedField) : null;
	}

	@Override
	protected String buildKey() {
		StringBuffer sb = new StringBuffer(schema);
		// The tab divides the source part of the key from the linked part.
		sb.append("").append(name).append("\t");
		sb.append(linkedSchema).append("").append(linkedName).append("").append(linkedField);
		return sb.toString();
	}

	@Override
	public DataDescription getCurrentContext() {
		// Resolved from linkedSchema rather than schema, so every lookup through getCurrentContext
		// targets the linked description.
		DataDescription rcontext = WDHF_Contexte.getInstance().findDescription(linkedSchema);
		if (rcontext == null) {
			rcontext = WDHF_Contexte.getInstance().findDescription(linkedSchema);
			if (rcontext == null) {
				rcontext = null;
			}
		}
		return rcontext;
	}

}
