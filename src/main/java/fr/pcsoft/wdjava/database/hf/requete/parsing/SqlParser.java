package fr.pcsoft.wdjava.database.hf.requete.parsing;

/**
 * A parser of the SQL text of a back-end, as a dialect gives it ({@code createParser()}).
 */
public abstract class SqlParser
{
}
