package fr.pcsoft.wdjava.database.hf;

/**
 * Marks the SQL dialects of the JDBC back-end (the contract itself is {@link SqlConnectionBase}).
 */
public interface SqlDialect
{
}
