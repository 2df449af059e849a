/*
 * Lists the simulated exam papers by year and opens the matching test screen when one is tapped.
 * The intent extra picks between objective-question and written-question data. onCreate reads that
 * type, sets up the title, then initExamYearData attaches the adapter and fills yearList from
 * ProblemService, joining each paper with its saved simulation record. ExamYearInfoAdapter renders
 * yearList, turning each record's counts into progress and accuracy percentages. onRestart
 * relaunches the screen, so returning from a test rebuilds the list with fresh records.
 */
package com.ralnebex.mainview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.list_anim.ScaleInAnimationAdapter;
import com.ralnebex.model.ExamYear_ListInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.view_question.QuestionTest_ViewFlow;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamYear_Activity extends BaseActivity implements View.OnClickListener{
	/**
	 * Rows behind the adapter, filled once in initExamYearData; both getView and the click handler
	 * index it by list position.
	 */
	List<ExamYear_ListInfo> yearList = new ArrayList<ExamYear_ListInfo>();
	protected ListView lvExamYear;
	/**
	 * Chooses which query and record source are used, which screen a tap opens, and whether the
	 * accuracy column is shown.
	 */
	private int m_yearType = Globe.yearViewType_Select;//表示在线模拟练习
	private ProblemService m_proService = null;
	ExamYearInfoAdapter adapter;
	protected UserCtrlService userCtrlService = null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.exam_year_list);
		
		Intent intent = this.getIntent();
		if(intent!=null) {
			// Without the extra the screen falls back to objective-question mode.
			m_yearType = intent.getIntExtra(Globe.ACTIVITY_YEAR_VIEW_TYPE, Globe.yearViewType_Select);
		}
		
		initView();
		initExamYearData();
		
		initPubView();
	}
	
	private void initView() {
		BabushkaText titleText = (BabushkaText)findViewById(R.id.activity_title);
		titleText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_mode_simu))
        .textColor(getResources().getColor(R.color.titleColor_first))
        .build());  
        titleText.display();  
		TextView message_back = (TextView) findViewById(R.id.activity_back);
		message_back.setOnClickListener(this);
		
		// Written mode has no accuracy figure, so the header column is hidden here and each row's
		// column in getView.
		if(m_yearType==Globe.yearViewType_Question) {//表示文字版，不需要显示正确率
			TextView tv_rate = (TextView)findViewById(R.id.mvRate);
			tv_rate.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void initExamYearData() {
		lvExamYear = (ListView) findViewById(R.id.lv_exam_year);
	    // On the first call the adapter is null, so the notify branch only runs if this method is
	    // called again.
	    if(adapter==null)
	    {
	    	adapter = new ExamYearInfoAdapter();
	    }else
	    {
	    	adapter.notifyDataSetChanged();
	    }
	    lvExamYear.setAdapter(adapter);
	    // Replaces the adapter just set with a ScaleInAnimationAdapter built around it, so rows
	    // are animated while data still comes from ExamYearInfoAdapter.
	    setListSpecAnimView();
		lvExamYear.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
		    public void onItemClick(AdapterView<?> parent, View view, int pos, long rowid) {
		    	// Only the part before the first underscore goes to the test screen: for example
		    	// "2015_05" yields "2015".
		    	String[] strSplit = yearList.get(pos).getYear().split("_");
		    	if(userCtrlService==null) {
					userCtrlService = new UserCtrlService(ExamYear_Activity.this);
				}
				HashMap<String, String> um_map = new HashMap<String,String>();
				// Analytics value is the year string plus its type title, the same text the row
				// displays.
				um_map.put("simu_year", yearList.get(pos).getYear()+"_"+
				RalneBexApplication.getExamYearTitleByType(yearList.get(pos).getTestType()));
				MobclickAgent.onEvent(ExamYear_Activity.this, "exam_my_simu_type", um_map);
				
				TestModeInfoPar testModePar = new TestModeInfoPar();
				testModePar.setTestMode(RalneBexApplication.TEST_MODE_SIMU);
				testModePar.setStrSimuYear(strSplit[0]);
				testModePar.setTestType(yearList.get(pos).getTestType());
	    		Bundle mBundle = new Bundle();
	    		// For any other m_yearType value the tap builds the parameters but opens no
	    		// screen.
	    		if(m_yearType==Globe.yearViewType_Select) {
	    			mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
		    		ActivityUtils.to(ExamYear_Activity.this, SelectQActivity_ViewFlow.class, mBundle);
	    		}
	    		else if(m_yearType==Globe.yearViewType_Question) {
	    			mBundle.putParcelable(QuestionTest_ViewFlow.MODE_KEY, testModePar);
		    		ActivityUtils.to(ExamYear_Activity.this, QuestionTest_ViewFlow.class, mBundle);
	    		}
		    }
		});
		
		List<ProblemService.ST_SelectExamYear> listYear=null;
		if(m_proService==null) {
			m_proService = RalneBexApplication.getSingleDBInstance(this);
		}
		if(m_yearType==Globe.yearViewType_Select) {//此为模拟客观题数据
			listYear = m_proService.getSelExamYearByProType();
		}
		else {//此为模拟文字题数据
			listYear = m_proService.getQuestionExamYearByProType();
		}
		
		List<TestRecordInfo> testRecordList=null;
		// With a null year list, yearList stays empty and the list shows no rows.
		if(listYear!=null) {
			if(m_yearType==Globe.yearViewType_Select) {//此为模拟客观题数据
				testRecordList = m_proService.getSimuTestRecord(null, RalneBexApplication.TEST_MODE_SIMU);
			}
			else {//此为模拟文字题数据
 			    testRecordList = m_proService.getSimuEQReadRecord(null);
			}
			
			// The last entry of listYear is the 汇总 summary the query appends, not a paper, so the
			// loop stops one short of size().
			for(int i=0;i<listYear.size()-1;i++) {
				ExamYear_ListInfo item = new ExamYear_ListInfo();
				ProblemService.ST_SelectExamYear yearInfo = listYear.get(i);
				// Zero defaults apply to papers that have no matching simulation record.
				item.setDoneCount_Right(0);
				item.setDoneCount_Error(0);
				item.setiDoneRate(0);
				if(m_yearType==Globe.yearViewType_Select) {//此为模拟客观题数据，文字题目在以下有动态数据设置
					// Objective papers use a fixed total of 200 questions when getAppListPos
					// returns 9 and 75 otherwise. Written papers take their total from the record
					// further down.
					if(9==AppInitCfg.getAppListPos()) {
						item.setAllExamCount(200);
					}
					else {
						item.setAllExamCount(75);
					}
				}
				
				if(testRecordList!=null) {
					for(int j=0;j<testRecordList.size();j++) {
						TestRecordInfo testRecdInfoSimu = testRecordList.get(j);
						// The match is by containment rather than equality, and the break keeps
						// only the first record that contains the year.
						if(testRecdInfoSimu.getSimuYearDate().contains(yearInfo.strYear)==true) {//找到对应年份的考试记录
							item.setDoneCount_Right(testRecdInfoSimu.getiRightCount());
							item.setDoneCount_Error(testRecdInfoSimu.getiWrongCount());
							item.setiDoneRate(testRecdInfoSimu.getiRate());
							if(m_yearType==Globe.yearViewType_Question) {//此为模拟文字题数据
								item.setAllExamCount(testRecdInfoSimu.getiAllCount());
							}
							break;
						}
					}
				}
				item.setYear(yearInfo.strYear);
				item.setTestType(yearInfo.examType);
				yearList.add(item);
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
    protected void onRestart(){
         super.onRestart();
         // Starts a new instance with the same view type and finishes this one. This reruns
         // initExamYearData, so results from a just-finished test appear.
         Intent intent = new Intent(this,com.ralnebex.mainview.ExamYear_Activity.class);
         intent.putExtra(Globe.ACTIVITY_YEAR_VIEW_TYPE, m_yearType);
         startActivity(intent);
         finish();
    }
	public void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume so analytics sees each visible period of this screen.
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 给ListView中的组件设置动画
	 */
	private void setListSpecAnimView() {
		ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(
                adapter, 0.f);
		scaleInAnimationAdapter.setListView(lvExamYear);
		lvExamYear.setAdapter(scaleInAnimationAdapter);
	}
	
	class ExamYearInfoAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return yearList.size();
		}

		@Override
		public Object getItem(int position) {
			return yearList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return yearList.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView==null)
			{
				// Views are inflated only when no recycled row exists; the holder stored in the
				// tag avoids repeated findViewById calls.
				convertView = getLayoutInflater().inflate(R.layout.exam_year_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tvYear = (TextView)convertView.findViewById(R.id.tv_year);
				viewHolder.tvProcess = (TextView)convertView.findViewById(R.id.tvProcess);
				viewHolder.tv_rate = (TextView)convertView.findViewById(R.id.tv_rate);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ExamYear_ListInfo year = yearList.get(position);
			String strYearTxt = year.getYear();
			strYearTxt = strYearTxt+"_"+RalneBexApplication.getExamYearTitleByType(year.getTestType());
			viewHolder.tvYear.setText(strYearTxt);
			//查看模拟记录
	    	if(100<year.getiDoneRate()) {
	    		viewHolder.tv_rate.setText(String.valueOf("100%"));
	    	}
	    	else {
	    		viewHolder.tv_rate.setText(String.valueOf(year.getiDoneRate()+"%"));
	    	}
	       	if(year.getiDoneRate()>70) {
	       		viewHolder.tv_rate.setTextColor(getResources().getColor(R.color.blue));
	       	}
	       	else {
	       		viewHolder.tv_rate.setTextColor(getResources().getColor(R.color.purple1));
	       	}
	    	
	    	// Progress is answered over total, multiplied before dividing so integer division
	    	// keeps precision. For example, 30 right plus 15 wrong out of 75 gives 45*100/75 = 60,
	    	// shown as "60%" in purple because it is not above 60.
	    	int iProcessRate = ((year.getDoneCount_Error()+year.getDoneCount_Right())*100/year.getAllExamCount());
	    	if(100<=iProcessRate) {
	    		iProcessRate = 100;
	    	}
	       	viewHolder.tvProcess.setText(String.valueOf(iProcessRate+"%"));
	       	if(iProcessRate>60) {
	       		viewHolder.tvProcess.setTextColor(getResources().getColor(R.color.blue));
	       	}
	       	else {
	       		viewHolder.tvProcess.setTextColor(getResources().getColor(R.color.purple1));
	       	}
	       	
	       	viewHolder.tvYear.setTextColor(getResources().getColor(R.color.fbutton_color_green_sea));
	       	
			// Repeated per row because recycled rows come from the same layout, which shows the
			// rate column.
			if(m_yearType==Globe.yearViewType_Question) {//表示文字版，不需要显示正确率
				viewHolder.tv_rate.setVisibility(View.GONE);
			}
	       	return convertView;
		}
		/**
		 * Caches the three text views of one row so a recycled row can be refilled without looking
		 * them up again.
		 */
		class ViewHolder
		{
			TextView tvYear;
			TextView tv_rate;
			TextView tvProcess;
		}
	}


	
}
