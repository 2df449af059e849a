/*
 * Builds the download directory path and derives file names from URLs.
 */
package com.ralnebex.tool;

import android.os.Environment;

import com.ralnebex.Globe;

/**
 * 文件路径工具
 */
public class FileUtil {

	// 数据库文件下载目录：外部存储下的 Globe.m_savePath_in
	public static String getDB_DownFilePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Globe.m_savePath_in;
	}

	// 下载地址的最后一段即文件名
	public static String getFileNameByUrl(String url) {
		// Without any '/', lastIndexOf gives -1 and the whole URL is returned; a trailing '/'
		// gives an empty name.
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
