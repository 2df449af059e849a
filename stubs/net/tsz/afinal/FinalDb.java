// A stand-in for afinal's FinalDb (net.tsz.afinal), which the package registry does not serve.
// Small working replacement with the called members only, on Android's SQLite, in afinal's way:
// database "afinal.db", one table per class (class name with '.' as '_') made on first use, one
// column per field, "id" the primary key (an int id is autoincremented and left out of inserts).
// Values go in as bind arguments; the where and order-by text of findAllByWhere is the caller's.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {
	private final SQLiteDatabase db;
	private final List<Class<?>> checkedTables = new ArrayList<Class<?>>();

	private FinalDb(Context context) {
		db = context.getApplicationContext().openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null);
	}

	/**
	 * The isDebug flag is ignored in this stub, so no SQL is ever logged, whereas afinal's
	 * FinalDb.create turns on logging of the SQL it runs when isDebug is true.
	 */
	public static FinalDb create(Context context, boolean isDebug) {
		return new FinalDb(context);
	}

	public void save(Object entity) {
		checkTable(entity.getClass());
		db.insert(tableName(entity.getClass()), null, values(entity, false));
	}

	public void update(Object entity) {
		checkTable(entity.getClass());
		Object id = fieldValue(idField(entity.getClass()), entity);
		db.update(tableName(entity.getClass()), values(entity, true), "id=?", new String[] { String.valueOf(id) });
	}

	public <T> T findById(Object id, Class<T> clazz) {
		checkTable(clazz);
		List<T> list = query(clazz, "SELECT * FROM " + tableName(clazz) + " WHERE id=?",
				new String[] { String.valueOf(id) });
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
		checkTable(clazz);
		return query(clazz, "SELECT * FROM " + tableName(clazz) + " WHERE " + strWhere + " ORDER BY " + orderBy, null);
	}

	private <T> List<T> query(Class<T> clazz, String sql, String[] args) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				T entity = clazz.newInstance();
				for (Field f : columns(clazz)) {
					int idx = cursor.getColumnIndex(f.getName());
					if (idx < 0 || cursor.isNull(idx))
						continue;
					Class<?> t = f.getType();
					if (t == int.class || t == Integer.class)
						f.set(entity, cursor.getInt(idx));
					else if (t == long.class || t == Long.class)
						f.set(entity, cursor.getLong(idx));
					else if (t == float.class || t == Float.class)
						f.set(entity, cursor.getFloat(idx));
					else if (t == double.class || t == Double.class)
						f.set(entity, cursor.getDouble(idx));
					else if (t == boolean.class || t == Boolean.class)
						f.set(entity, cursor.getInt(idx) != 0);
					else
						f.set(entity, cursor.getString(idx));
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private ContentValues values(Object entity, boolean forUpdate) {
		ContentValues cv = new ContentValues();
		for (Field f : columns(entity.getClass())) {
			boolean autoId = f.getName().equals("id") && (f.getType() == int.class || f.getType() == Integer.class);
			if (autoId && !forUpdate)
				continue;
			Object v = fieldValue(f, entity);
			if (v == null)
				cv.putNull(f.getName());
			else if (v instanceof Boolean)
				cv.put(f.getName(), ((Boolean) v) ? 1 : 0);
			else
				cv.put(f.getName(), v.toString());
		}
		return cv;
	}

	private void checkTable(Class<?> clazz) {
		if (checkedTables.contains(clazz))
			return;
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(clazz) + " ( ");
		Field id = idField(clazz);
		if (id.getType() == int.class || id.getType() == Integer.class)
			sql.append("\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
		else
			sql.append("\"id\" TEXT PRIMARY KEY");
		for (Field f : columns(clazz)) {
			if (!f.getName().equals("id"))
				sql.append(", \"").append(f.getName()).append("\"");
		}
		db.execSQL(sql.append(" )").toString());
		checkedTables.add(clazz);
	}

	private static String tableName(Class<?> clazz) {
		return clazz.getName().replace('.', '_');
	}

	private static Field idField(Class<?> clazz) {
		for (Field f : columns(clazz)) {
			if (f.getName().equals("id"))
				return f;
		}
		throw new RuntimeException("no id field in " + clazz.getName());
	}

	private static List<Field> columns(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			int m = f.getModifiers();
			if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic())
				continue;
			f.setAccessible(true);
			list.add(f);
		}
		return list;
	}

	private static Object fieldValue(Field f, Object entity) {
		try {
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
