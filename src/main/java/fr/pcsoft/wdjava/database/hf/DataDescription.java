package fr.pcsoft.wdjava.database.hf;

/**
 * A data description: a data file or a query, as the links and lists see it.
 */
public interface DataDescription
{
}
