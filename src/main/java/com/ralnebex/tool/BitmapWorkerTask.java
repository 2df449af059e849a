/*
 * Loads a question image from assets off the UI thread. The constructor fixes the level,
 * doInBackground resolves the asset path through ExamTestTools and decodes it, and onPostExecute
 * shows the image or hides the view when nothing was decoded. examInfo must not be null.
 */
package com.ralnebex.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.model.ChoiceExamInfo;

import java.io.InputStream;

/**
 * 后台从assets中读取试题图片，读取完后显示到ImageView
 */
public class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
	private Context mCont;
	private ImageView mImageView;
	private String mImgFileName;
	private int mExamLevel;
	private int mExamMode; //1001-选择题 1002-问答题
	private ChoiceExamInfo mExamInfo;

	// 选择题传入的是测试模式，问答题传入的是考试级别，级别统一取自试题
	public BitmapWorkerTask(Context cont, ImageView imageView, String strImgFileName,
			int levelOrMode, int examMode, ChoiceExamInfo examInfo) {
		mCont = cont;
		mImageView = imageView;
		mImgFileName = strImgFileName;
		mExamMode = examMode;
		mExamInfo = examInfo;
		// In any other mode the passed value is ignored; a question whose getTypeExam() is 2 uses
		// level 2.
		mExamLevel = (ProblemService.TYPE_MODE_QA == examMode) ? levelOrMode : examInfo.getTypeExam();
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// A file name given to the constructor takes precedence over the question's own name.
		String strFileName = (mImgFileName != null) ? mImgFileName : mExamInfo.getImgFileName();
		ExamTestTools.ExamImgFileName_Info fileInfo = new ExamTestTools().getExamImageFileName(mCont,
				mExamMode, mExamLevel, strFileName, mExamInfo.getYear(),
				mExamInfo.getBianhao(), mExamInfo.getBianhao2());
		// An unresolved file or a cancelled task ends with null, which onPostExecute turns into a
		// hidden view.
		if (fileInfo == null || isCancelled()) {
			return null;
		}
		InputStream is = null;
		try {
			is = mCont.getAssets().open(fileInfo.imgFileName_FullPath);
			// decodeStream returns null for data it cannot decode, which also hides the view.
			return BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			mImageView.setImageBitmap(bitmap);
			mImageView.setVisibility(View.VISIBLE);
		} else {
			mImageView.setVisibility(View.GONE);
		}
	}
}
