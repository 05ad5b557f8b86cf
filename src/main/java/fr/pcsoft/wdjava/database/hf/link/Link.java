/*
 * Contract for a link that resolves a named column in a schema's data description and exposes its
 * value, column handles, a lookup key and an enabled flag.
 */
package fr.pcsoft.wdjava.database.hf.link;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.database.hf.Column;
import fr.pcsoft.wdjava.database.hf.DataDescription;

public interface Link {

	void setName(String pValue);

	void setEnabled(boolean pValue);

	boolean isComposite();

	boolean isEnabled();

	boolean exists(String pExplorableName);

	void clear();

	void setSchema(String pSchemaName);

	Column getColumn();

	String getName();

	String getKey();

	String getSchema();

	WDObjet getValue();

	Column getColumnHandle();

	DataDescription getContext();
}
