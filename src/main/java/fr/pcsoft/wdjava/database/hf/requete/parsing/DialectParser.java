package fr.pcsoft.wdjava.database.hf.requete.parsing;

import fr.pcsoft.wdjava.database.dialect.AbstractDialect;

/**
 * The {@link SqlParser} of a JDBC dialect: it reads SQL as that dialect writes it.
 */
public class DialectParser extends SqlParser
{
	private final AbstractDialect dialect;

	/**
	 * One parser per dialect; its dialect is fixed at construction.
	 */
	public DialectParser(AbstractDialect dialect)
	{
		this.dialect = dialect;
	}
}
