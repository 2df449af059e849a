/*
 * Downloads one file on a background thread into the download directory from FileUtil, naming it
 * after the last path segment of the URL. doInBackground returns the saved path, or null when the
 * response is not 200, an I/O error occurs or the final rename fails.
 */
package com.ralnebex.service;

import android.content.Context;
import android.os.AsyncTask;

import com.ralnebex.tool.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载数据库文件，保存到 FileUtil.getDB_DownFilePath() 下（文件名取自下载地址）
 */
public class DownLoadTask extends AsyncTask<String, Integer, String> {
	private String mDownUrl;

	public DownLoadTask(Context cont, String url, String saveDirName) {
		this.mDownUrl = url;
	}

	@Override
	protected String doInBackground(String... params) {
		File dir = new File(FileUtil.getDB_DownFilePath());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File saveFile = new File(dir, FileUtil.getFileNameByUrl(mDownUrl));
		// 先下载到临时文件，完整后再改名，避免半个文件挡住以后的下载
		File tmpFile = new File(dir, saveFile.getName() + ".tmp");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(mDownUrl).openConnection();
			// Returns before the temporary file is created, so a refused request leaves nothing
			// behind.
			if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
				return null;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmpFile);
			try {
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
			// The final name appears only after the whole body was copied and both streams were
			// closed.
			return tmpFile.renameTo(saveFile) ? saveFile.getPath() : null;
		} catch (IOException e) {
			e.printStackTrace();
			// Removes a partly written temporary file after an I/O error.
			tmpFile.delete();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
