package fr.pcsoft.wdjava.database.hf;

/**
 * An item of a data description (a file or a query), as the links and lists see it.
 */
public interface Column
{
}
