package fr.pcsoft.wdjava.database.hf;

/**
 * Receives the rows that a back-end reads ({@link SqlConnectionBase#fetchRows}).
 */
public interface RowCallback
{
	/**
	 * One row read.
	 * @param row the values, indexed by {@link ColumnDescriptor#getIndex()}
	 * @param rowNumber its rank in the result, from 0
	 */
	void addRow(Object[] row, int rowNumber);

	/** How many rows the back-end advises to read per block. */
	void setRowsPerBlock(int rows);
}
