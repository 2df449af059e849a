// Stand-in for the maker's native SQLite library (package SQLite3): the error type its calls throw.
package SQLite3;

public class Exception extends java.lang.Exception {

	public Exception(String string) {
		super(string);
	}
}
