/*
 * Keeps strings in the app's cache directory, with one file per key in an ACache subfolder, so
 * values survive restarts. put writes or deletes a key's file, getAsString reads it back and clear
 * empties the folder. isNetHelloWorldFileNew compares a stored number with a downloaded list
 * version.
 */
package com.ralnebex.db;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 字符串缓存：每个 key 一个文件，放在应用缓存目录的 ACache 下，重启应用后仍然有效。
 */
public class ACache {
	private File mCacheDir;

	private ACache(File cacheDir) {
		mCacheDir = cacheDir;
		if (!mCacheDir.exists()) {
			mCacheDir.mkdirs();
		}
	}

	/**
	 * Each call builds a new instance on the same folder, so instances share data only through the
	 * files.
	 */
	public static ACache get(Context ctx) {
		return new ACache(new File(ctx.getCacheDir(), "ACache"));
	}

	private File newFile(String key) {
		// The file is named by the decimal hashCode of the key, so the key text itself never
		// appears on disk.
		return new File(mCacheDir, String.valueOf(key.hashCode()));
	}

	// 保存字符串；value 为 null 时删除该 key
	public void put(String key, String value) {
		File file = newFile(key);
		if (value == null) {
			file.delete();
			return;
		}
		BufferedWriter out = null;
		try {
			// FileWriter truncates the file, so put replaces the previous value rather than
			// appending to it.
			out = new BufferedWriter(new FileWriter(file), 1024);
			out.write(value);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 读取字符串，没有时返回 null
	public String getAsString(String key) {
		File file = newFile(key);
		if (!file.exists()) {
			return null;
		}
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(file));
			StringBuilder readString = new StringBuilder();
			String currentLine;
			// readLine drops line ends, and '\n' is added back only between lines. For example, a
			// stored "a\nb\n" reads back as "a\nb".
			while ((currentLine = in.readLine()) != null) {
				if (readString.length() > 0) {
					readString.append('\n');
				}
				readString.append(currentLine);
			}
			return readString.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 清空全部缓存
	public void clear() {
		File[] files = mCacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	// 网络文件的版本号比缓存里记录的新（或者还没有记录）时返回 true
	public boolean isNetHelloWorldFileNew(String key, int iNetVersion) {
		String strVersion = getAsString(key);
		// A missing or empty record counts as older than any version, so the first download is
		// always treated as new.
		if (strVersion == null || strVersion.length() == 0) {
			return true;
		}
		// Example: stored "3" gives true for iNetVersion 4 and false for 3. Stored text that is
		// not an integer makes Integer.valueOf throw NumberFormatException to the caller.
		return Integer.valueOf(strVersion) < iNetVersion;
	}
}
