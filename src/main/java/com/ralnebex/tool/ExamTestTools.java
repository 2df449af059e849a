/*
 * Finds the asset image for an exam question under "db_img": it takes a given name or builds one
 * from mode, level, half-year and question numbers. It then searches the asset list for that name
 * with each of four extensions. getFullImageFileName records which extension matched in
 * m_manefix_pos, and getExamImageFileName reads it right afterwards to append the same extension
 * to the short name, so the two calls must stay in that order on one instance.
 */
package com.ralnebex.tool;

import android.content.Context;
import android.content.res.AssetManager;

import com.ralnebex.db.ProblemService;

import java.io.IOException;

public class ExamTestTools {
	String[] namefix_arr = {".jpg",".JPG",".png",".PNG"};
	/**
	 * Index into namefix_arr of the extension found by the latest successful search.
	 */
	int m_manefix_pos = 0;
	public ExamImgFileName_Info getExamImageFileName(Context cont, int examMode, int examLevel, String strImgFileName_In, String strYear, int bianhao, int bianhao2){
		String strFileName_out = "";
		String strFileName_FullPath_out = "";
		ExamImgFileName_Info fileName_info = new ExamImgFileName_Info();
		
		int cur_level = examLevel;
		// Levels 1, 4 and 8 are used as passed; any other level is replaced by the exam type id
		// stored in the database.
		if(1 == cur_level || 4 == cur_level || 8 == cur_level){
		} else {	// 其他级别从数据库取当前考试类型
			ProblemService dbServ = new ProblemService(cont);
			cur_level = dbServ.getExamProTypeID(); 
		}
		if(ProblemService.TYPE_MODE_SELECT == examMode || ProblemService.TYPE_MODE_QA == examMode){
			if(StringUtil.isNotEmpty(strImgFileName_In))
				strFileName_out = strImgFileName_In;
			else{
				// strYear needs at least four leading characters: with "上" it becomes the first
				// four plus "P", and with "下" the first four plus "N", so "2015下半年" gives "2015N".
				// Without either character the method returns null.
				if(strYear.contains("上") || strYear.contains("下")){
					if(strYear.contains("上")){
						strYear = strYear.substring(0,4) + "P";
					} else {
						strYear = strYear.substring(0,4) + "N";
					}
				} else
					return null;
				
				// For example, level 1, year "2015N" and question 12 give "<mode>_1_2015N_12";
				// question-answer mode adds "_" and bianhao2.
				strFileName_out = String.valueOf(examMode) + "_" + String.valueOf(cur_level) + "_" + strYear+ "_"+ String.valueOf(bianhao);
				if(ProblemService.TYPE_MODE_QA == examMode){
					strFileName_out = strFileName_out + "_" + String.valueOf(bianhao2);
				}
			}
			strFileName_FullPath_out = "db_img/" + strFileName_out;
		} else {
			// Other modes use strYear directly as the file name.
			strFileName_out = strYear;
			cur_level = 8;
			strFileName_FullPath_out = "db_img/" + strYear;
		}
		
		strFileName_FullPath_out = getFullImageFileName(cont, "db_img", strFileName_FullPath_out);
		if(null == strFileName_FullPath_out){	// 找不到时特殊处理
			// Only select mode retries with the previous question number; other modes return null
			// when no file is found.
			if(ProblemService.TYPE_MODE_SELECT != examMode)
				return null;
			
			/**
			 * 特别处理：按题号-1再取
			 */
			strFileName_out = String.valueOf(examMode) + "_" + String.valueOf(cur_level) + "_" + strYear+ "_"+ String.valueOf(bianhao-1);
			strFileName_FullPath_out = "db_img/" + strFileName_out;
			strFileName_FullPath_out = getFullImageFileName(cont, "db_img", strFileName_FullPath_out);
			if(null == strFileName_FullPath_out)	// 再找不到，也没办法
				return null;
		}
		
		if(!strFileName_out.contains(".")){
			strFileName_out = strFileName_out + namefix_arr[m_manefix_pos];
		}
		
		fileName_info.imgFileName = strFileName_out;
		fileName_info.imgFileName_FullPath = strFileName_FullPath_out;
		return fileName_info;
	}
	private String getFullImageFileName(Context cont, String imgDirStr, String fullFileName){
		String ret_name = null;
		// A name that already has an extension is returned without checking that the asset exists.
		if(!fullFileName.contains(".")){
			for(int i=0; i< namefix_arr.length; i++){
				if(isAssetFileExists(cont, imgDirStr, (fullFileName + namefix_arr[i]))){
					m_manefix_pos = i;
					ret_name = fullFileName + namefix_arr[i];
					break;
				}
			}
		} else 
			ret_name = fullFileName;
		return ret_name;
	}
	
	private boolean isAssetFileExists(Context cont, String imgDirStr, String str_cacheKey){
		boolean bRet = false;
		String[] strFileList;
		AssetManager m_assertManger;
		try {
			m_assertManger = cont.getAssets();
			strFileList = m_assertManger.list(imgDirStr);
			if(strFileList.length > 0){
				for(int i=0; i<strFileList.length; i++){
					String fileName = strFileList[i];
					// Matches when any asset name in the directory occurs inside the given path,
					// so the "db_img/" prefix in the argument does not prevent a match.
					if(str_cacheKey.contains(fileName)){
						bRet = true;
						break;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return bRet;
	}
	public class ExamImgFileName_Info{
		public String imgFileName= "";
		public String imgFileName_FullPath= "";
	}
}
