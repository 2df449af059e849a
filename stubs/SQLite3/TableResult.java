// Stand-in for the maker's native SQLite library (package SQLite3): the rows of a query,
// every cell as text (null for SQL NULL).
package SQLite3;

import java.util.Vector;

public class TableResult {

	public int nrows = 0;

	public Vector<String[]> rows = new Vector<String[]>();
}
