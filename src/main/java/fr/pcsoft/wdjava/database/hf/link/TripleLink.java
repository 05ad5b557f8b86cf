/*
 * Extends a pair link with a third hop. The source column's value is sought in the linked schema,
 * the linked field found there is sought in a target schema, and the target field of that record
 * is returned. The target schema's description is the current context, so setName, getName and
 * getColumnHandle work on the target field, while the private getLinkedContext serves the middle
 * hop. Both descriptions have their positions saved before seeking and restored innermost first,
 * and any missing description, column or record yields defaultValue.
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

public class TripleLink extends PairLink {
	private static final String separator;
	static {
		separator = decode(prepareKey(""));
	}
	protected String targetSchema = null;
	protected String targetName = null;
	protected String targetField = null;

	/**
	 * Each name is parsed only if the previous one parsed; the source needs two parts, and the
	 * linked and target names need three each, with extra parts ignored.
	 */
	public TripleLink(String pColumnName, String pLinkedColumnName, String pTargetColumnName) {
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
						if (pTargetColumnName != null) {
							decomposition = pTargetColumnName.split(separator);
							if (decomposition.length > 2) {
								targetSchema = StringUtils.normalize(decomposition[ 0 ].toLowerCase());
								targetName = StringUtils.normalize(decomposition[ 1 ].toLowerCase());
								targetField = StringUtils.normalize(decomposition[ 2 ].toLowerCase());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Names are stored as given, without lowercasing or normalizing.
	 */
	public TripleLink(String pSchemaName, String pColumnName,
						 String pLinkedSchemaName, String pLinkedColumnName, String pLinkedFieldName,
						 String pTargetSchemaName, String pTargetColumnName, String pTargetFieldName) {
		schema = pSchemaName;
		name = pColumnName;
		linkedSchema = pLinkedSchemaName;
		linkedName = pLinkedColumnName;
		linkedField = pLinkedFieldName;
		targetSchema = pTargetSchemaName;
		targetName = pTargetColumnName;
		targetField = pTargetFieldName;
	}

	/**
	 * Looks up the middle-hop description by linkedSchema, because getCurrentContext in this class
	 * resolves targetSchema instead.
	 */
	private QueryDescription getLinkedContext() {
		QueryDescription rcontext = WDHF_Contexte.getInstance().findDescription(linkedSchema);
		if (rcontext == null) {
			rcontext = WDHF_Contexte.getInstance().findDescription(linkedSchema);
			if (rcontext == null) {
				rcontext = null;
			}
		}
		return rcontext;
	}

	// XOR-decodes an obfuscated string constant
	private static String decode(char[] pData) {
		char xorValue;
		// Each char is XORed with one of five values cycling by index mod 5, so index 5 reuses the
		// first value.
		for (int i = 0, n = pData.length; n > i; i++) {
			switch (i % 5) {
				case 0: xorValue = 60;
					break;
				case 1: xorValue = 29;
					break;
				case 2: xorValue = 31;
					break;
				case 3: xorValue = 66;
					break;
				default: xorValue = 108;
					break;
			}
			pData[i] = (char) (pData[i] ^ xorValue);
		}
		return new String(pData).intern();
	}

	private static char[] prepareKey(String pKey) {
		char[] data = pKey.toCharArray();
		if (data.length == 1) {
			data[0] = (char) (108 ^ data[0]);
		}
		return data;
	}


	@Override
	public void setName(String pValue) {
		// Sets the target field only; the source and linked names keep their values.
		targetField = StringUtils.normalize(pValue.toLowerCase());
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
		targetSchema = targetName = targetField = null;
	}


	@Override
	public String getName() {
		return targetField;
	}

	@Override
	public WDObjet getValue() {
		WDObjet value = null;
		QueryDescription qd = (QueryDescription) getContext();
		ColumnDescriptor col = qd != null ? qd.getRubriqueSansCasseNiAccent(name) : null;
		if (col != null) {
			// All six columns are resolved before any seek, so a missing one leaves every position
			// untouched.
			QueryDescription linkedDesc = getLinkedContext();
			if (linkedDesc != null) {
				ColumnDescriptor linkedKeyCol = linkedDesc.getRubriqueSansCasseNiAccent(linkedName);
				if (linkedKeyCol != null) {
					ColumnDescriptor linkedValueCol = linkedDesc.getRubriqueSansCasseNiAccent(linkedField);
					if (linkedValueCol != null) {
						QueryDescription desc = (QueryDescription) getCurrentContext();
						if (desc != null) {
							ColumnDescriptor targetKeyCol = desc.getRubriqueSansCasseNiAccent(targetName);
							if (targetKeyCol != null) {
								ColumnDescriptor targetValueCol = desc.getRubriqueSansCasseNiAccent(targetField);
								if (targetValueCol != null) {
									// Follow the chain: seek the linked record, then the target record, restoring positions afterwards
									int linkedRow = linkedDesc.savePosition(linkedKeyCol);
									if (linkedDesc.seek(linkedKeyCol, col.getValeur().getString()) && linkedDesc.isFound()) {
										int targetRow = desc.savePosition(targetKeyCol);
										// The key here is the linked field's value on the record
										// just found: a source value of 5 finds the linked row
										// whose key is 5, and that row's field value becomes the
										// target search key.
										if (desc.seek(targetKeyCol, linkedValueCol.getValeur().getString()) && desc.isFound()) {
											value = targetValueCol.getValeur();
										} else {
											value = null;
										}
										if (targetRow >= 0) {
											WDHF_Manager.restorePosition(targetRow, 0);
										}
									} else {
										// A failed linked seek skips the target step entirely, so
										// no target position is saved or restored.
										value = null;
									}
									if (linkedRow >= 0) {
										WDHF_Manager.restorePosition(linkedRow, 0);
									}
									if (value != null) {
										return value;
									}
								}
							}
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
		return desc != null ? desc.getRubriqueSansCasseNiAccent(targetField) : null;
	}

	@Override
	protected String buildKey() {
		StringBuffer sb = new StringBuffer(schema);
		sb.append("").append(name).append("\t");
		// Tabs split the key into source, linked and target segments, so links that differ only in
		// the target field get distinct keys.
		sb.append(linkedSchema).append("").append(linkedName).append("").append(linkedField).append("\t");
		sb.append(targetSchema).append("").append(targetName).append("").append(targetField);
		return sb.toString();
	}

	@Override
	public DataDescription getCurrentContext() {
		// Uses targetSchema, so the enabled check in setName and getColumnHandle look in the
		// target description.
		DataDescription rcontext = WDHF_Contexte.getInstance().findDescription(targetSchema);
		if (rcontext == null) {
			rcontext = WDHF_Contexte.getInstance().findDescription(targetSchema);
			if (rcontext == null) {
				rcontext = null;
			}
		}
		return rcontext;
	}

}
