// Stand-in for the maker's native SQLite library (package SQLite3). open, get_table, exec and close
// hand on to Android's own SQLite (android.database.sqlite). The database files are not encrypted
// here: getDBKey gives a non-null key and key_test accepts it. The service addresses point at the
// hosts of stubs/hosts (this machine). The licence decoder (getAuthKey1, getAuthDecRspInfo) always
// refuses: there is no key, and a reply never decodes into a valid registration.
package SQLite3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Database {

	private SQLiteDatabase mDb = null;

	/** mode 2: read/write (the file must exist), 1: read only */
	public void open(String filename, int mode) throws SQLite3.Exception {
		int flags = (mode == 1 ? SQLiteDatabase.OPEN_READONLY : SQLiteDatabase.OPEN_READWRITE)
				| SQLiteDatabase.NO_LOCALIZED_COLLATORS;
		try {
			mDb = SQLiteDatabase.openDatabase(filename, null, flags);
		} catch (RuntimeException e) {
			throw new SQLite3.Exception(String.valueOf(e.getMessage()));
		}
	}

	public String getDBKey() {
		return "";
	}

	public void key_test(String key) throws SQLite3.Exception {
	}

	public void setmCont(Context context) {
	}

	public TableResult get_table(String sql) throws SQLite3.Exception {
		TableResult result = new TableResult();
		if (mDb == null) {
			throw new SQLite3.Exception("database not open");
		}
		Cursor cursor = null;
		try {
			cursor = mDb.rawQuery(sql, null);
			int columns = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				String[] row = new String[columns];
				for (int i = 0; i < columns; i++) {
					row[i] = cursor.isNull(i) ? null : cursor.getString(i);
				}
				result.rows.add(row);
			}
		} catch (RuntimeException e) {
			throw new SQLite3.Exception(String.valueOf(e.getMessage()));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		result.nrows = result.rows.size();
		return result;
	}

	public void exec(String sql, Object callback) throws SQLite3.Exception {
		if (mDb == null) {
			throw new SQLite3.Exception("database not open");
		}
		try {
			mDb.execSQL(sql);
		} catch (RuntimeException e) {
			throw new SQLite3.Exception(String.valueOf(e.getMessage()));
		}
	}

	public void close() throws SQLite3.Exception {
		if (mDb != null) {
			mDb.close();
			mDb = null;
		}
	}

	public String getChatServ() {
		return "http://chat.example/chat/index.html";
	}

	public String getMindImgServ() {
		return "http://files.example/laugh/";
	}

	public String getMindImgServPar() {
		return "laugh_list.json";
	}

	public String getMessageCtrl() {
		return "http://message.example/pm_exam_message2.json";
	}

	/** the licence key: none here */
	public String getAuthKey1() {
		return null;
	}

	/** the licence reply decoder: nothing decodes, so no reply ever validates */
	public String getAuthDecRspInfo(String strAuthSmsInfo) {
		return "";
	}
}
