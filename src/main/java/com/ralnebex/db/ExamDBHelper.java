/*
 * Installs the question databases by copying asset files into the app's databases folder, creating
 * the folder first if needed. The static checkDataBase only tests whether the main file is
 * present. The two create methods stream an asset into a named file and differ in how they treat
 * an IOException.
 */
package com.ralnebex.db;

import android.content.Context;

import com.ralnebex.RalneBexApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 题库数据库：把 assets 里的 RalneBex_Src.db / RalneBex_up.db 拷到 /data/data/<包名>/databases/ 下
 * (RalneBex.db / RalneBex_up.db)，ProblemService 和 MyExamUpdateService 打开的就是这两个文件。
 */
public class ExamDBHelper {
	private Context mContext;

	public ExamDBHelper(Context context) {
		mContext = context;
	}

	// 数据库目录
	private static String getDBPath() {
		// Built from the global application context, so the static check works without an
		// instance.
		return "/data/data/" + RalneBexApplication.getGlbContext().getPackageName() + "/databases/";
	}

	// 数据库文件是否已经存在
	public static boolean checkDataBase() {
		return new File(getDBPath() + RalneBexApplication.DB_NAME).exists();
	}

	// 首次使用：从 assets 导入题库
	public void createDataBase() throws IOException {
		// The IOException propagates here, so the caller learns of a failed first install; the
		// update copy below only prints it.
		copyDataBase(RalneBexApplication.ASSETS_NAME, RalneBexApplication.DB_NAME);
	}

	// 升级用的数据库，每次升级重新导入
	public void CreateUpdateDataBase() {
		try {
			copyDataBase(RalneBexApplication.DB_UP_NAME, RalneBexApplication.DB_UP_NAME);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void copyDataBase(String strAssetName, String strDbName) throws IOException {
		File dir = new File(getDBPath());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The asset is streamed in 8 KB chunks. FileOutputStream replaces an existing file, so
		// copying again overwrites the database.
		InputStream myInput = mContext.getAssets().open(strAssetName);
		OutputStream myOutput = new FileOutputStream(getDBPath() + strDbName);
		byte[] buffer = new byte[8192];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}
}
