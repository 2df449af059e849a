/*
 * Reuses the chapter key points screen for experience questions: the constructor swaps the mode,
 * title and empty message, and getTypeList queries the goods categories instead.
 */
package com.ralnebex.view_classic;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.ClassicForm_Type;

import java.util.List;

/**
 * 经验值：按分类列出经验题，点击进入该分类的内容
 */
public class Goods_Type_Act extends Chart_Type2_Act {
	/**
	 * The constructor body runs after the parent's field initializers and before onCreate, so
	 * these values are the ones onCreate uses.
	 */
	public Goods_Type_Act() {
		mTestMode = RalneBexApplication.TEST_MODE_GOODS;
		mTitle = "经验值刷题";
		mEmptyInfo = "没有经验值的内容";
	}

	@Override
	protected List<ClassicForm_Type> getTypeList(ProblemService proService) {
		return proService.getClassicGoods_TypeList();
	}
}
