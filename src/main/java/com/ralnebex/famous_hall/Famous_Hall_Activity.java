/*
 * Hosts a three-page view pager of view controllers plus a drop-down grid popup for picking a
 * course category. onCreate builds the pager first, because the popup setup hands the category
 * list to the subject controller and needs it created. It then wires the topic header to toggle
 * the popup. Picking a grid item relabels the header and asks the subject controller to reload for
 * that item's auth type. Back presses, pause, stop and destroy are passed to the subject
 * controller so its video leaves full screen, stops or is freed.
 */
package com.ralnebex.famous_hall;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.base.net.GetNetDataImpl;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ClassSubj_TypeInfo;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.viewpager.SYBViewPager;
import com.ralnebex.viewpager.SYBViewPagerCotroller;
import com.ralnebex.widgt.popwindow.GridPop;
import com.ralnebex.widgt.popwindow.PopGridViewAdapter;
import com.ralnebex_itpmp.R;

import java.util.ArrayList;

public class Famous_Hall_Activity extends BaseActivity {
	final String TAG="Famous_Hall_Activity";
	TeachShouye_ListAdapter 		adapter;
	GetNetDataImpl 					getNetData=null;
	public boolean 					getNetData_Flag=false;
	public View 					mCustomView;
	ListView 						listView;
	/**
	 * Set by the pager's page-change callback to the index of the selected page.
	 */
	protected int 					mCurrPageIdx;
	private SYBViewPager 			myviewpager;
	private WelCome_ViewControl 	welCome_View;
	private Teacher_ViewControl 	teacherView;
	private Subject_ViewControl 	subjView;
	private GridView 				gv_menu;
    private GridPop 				gridpop;
    private ImageView 				ivTopic;
    private TextView 				ivTypeTextView;
    /**
     * One list instance is shared by the popup adapter, the subject controller and the item-click
     * handler, so a grid position is also an index into this list.
     */
    private ArrayList<ClassSubj_TypeInfo> m_classSubjList;
	
/*************************************************************************************/	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.famous_hall_main);
		initPubView();
		// Must run before initPopWindowView, which calls subjView.setVideoTypeList; subjView stays
		// null until this method creates it.
		initViewPager();
		LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.famous_hall_main, null);
		initPopWindowView();
		// Attached after initPopWindowView so that the click handler finds gridpop already built.
		initPopTypeEvent();
	}
	/*************************************************************************************/
	private void initViewPager(){
		myviewpager= (SYBViewPager)findViewById(R.id.famous_pager);
		welCome_View = new WelCome_ViewControl(this);
		teacherView  = new Teacher_ViewControl(this);
		subjView= new Subject_ViewControl(this);
		ArrayList<SYBViewPagerCotroller> views=new ArrayList<SYBViewPagerCotroller>();
		views.add(welCome_View);
		views.add(subjView);
		// The order of the adds fixes the page positions: the welcome controller is 0, subject is
		// 1 and teacher is 2.
		views.add(teacherView);
		
		// The cached user-defined type is stored as a string; if it is missing or empty,
		// iCustAuthType stays at -1.
		String strAuthType =	(String)mCache.getAsString("CACHE_INDEX_VIDEO_PRIVATE_TYPE");//user define type
		int iCustAuthType=-1;
		if(StringUtil.isNotEmpty(strAuthType)){
			// Integer.valueOf throws NumberFormatException for a non-numeric cached value, and
			// nothing here catches it.
			iCustAuthType=Integer.valueOf(strAuthType.trim());//private flag
		}
		// Any positive value passes 1 as setViews' second argument, otherwise 0; e.g. a cached " 4
		// " trims to 4 and gives 1, while "0" or no entry gives 0.
		if(iCustAuthType>0){
			myviewpager.setViews(views,1);
		}else{
			myviewpager.setViews(views,0);
		}
		
		myviewpager.setOnPageChangeListener(new SYBViewPager.OnPageChange() {
			@Override
			public void onPageSelected(int currindex) {
				mCurrPageIdx=currindex;
			}
		});
	}
	/*************************************************************************************/
	private void initPopTypeEvent(){
		LinearLayout lineTopicType= (LinearLayout)findViewById(R.id.linearLayoutTopic);
		lineTopicType.setOnClickListener(new Event_TypeViewFunc());
	}
	/*************************************************************************************/
	private class Event_TypeViewFunc  implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			// The arrow icon follows the popup state: it points down once the popup is dismissed
			// and up once it is shown below the clicked header.
			if(gridpop != null){
			if (gridpop.isShowing()) {
					gridpop.dismiss();
					ivTopic.setImageResource(R.drawable.ic_menu_trangle_down);
				} else {
					gridpop.setAnimationStyle(R.style.PopupWindowAnimation);
					gridpop.showAsDropDown(v);
					ivTopic.setImageResource(R.drawable.ic_menu_trangle_up);
				}
			}
		}
	}
	/*************************************************************************************/
	private void initPopWindowView(){
        ivTopic = (ImageView)findViewById(R.id.imageViewTopic);
        ivTypeTextView=(TextView)findViewById(R.id.subj_type_view);       
        gridpop=new GridPop(this,R.layout.pop_list);
        gv_menu=gridpop.getAllItemGrid();
      
		// Grid positions follow insertion order, not variable names: classSubjType6 is added
		// before classSubjType5, so position 5 carries auth type 30 and position 6 carries 100.
		m_classSubjList= new ArrayList<ClassSubj_TypeInfo>();
		ClassSubj_TypeInfo classSubjType0 = new ClassSubj_TypeInfo();
		classSubjType0.setClassName("精选免费课程");
		classSubjType0.setAuth_type(AppInitCfg.SUBJ_TYPE_FREE);
		m_classSubjList.add(classSubjType0);

		ClassSubj_TypeInfo classSubjType1 = new ClassSubj_TypeInfo();
		classSubjType1.setClassName("系统集成项目管理");
		classSubjType1.setAuth_type(4);
		m_classSubjList.add(classSubjType1);

		ClassSubj_TypeInfo classSubjType2 = new ClassSubj_TypeInfo();
		classSubjType2.setClassName("信息系统项目管理");
		classSubjType2.setAuth_type(1);
		m_classSubjList.add(classSubjType2);

		ClassSubj_TypeInfo classSubjType3 = new ClassSubj_TypeInfo();
		classSubjType3.setClassName("网络工程师");
		classSubjType3.setAuth_type(10);
		m_classSubjList.add(classSubjType3);
		
		ClassSubj_TypeInfo classSubjType4 = new ClassSubj_TypeInfo();
		classSubjType4.setClassName("信息系统监理师");
		classSubjType4.setAuth_type(20);
		m_classSubjList.add(classSubjType4);
		
		ClassSubj_TypeInfo classSubjType6 = new ClassSubj_TypeInfo();
		classSubjType6.setClassName("系统规划与管理师");
		classSubjType6.setAuth_type(30);
		m_classSubjList.add(classSubjType6);

		ClassSubj_TypeInfo classSubjType5 = new ClassSubj_TypeInfo();
		classSubjType5.setClassName("信息安全工程师");
		classSubjType5.setAuth_type(100);
		m_classSubjList.add(classSubjType5);
		
		subjView.setVideoTypeList(m_classSubjList);
		
        PopGridViewAdapter adapter = new PopGridViewAdapter(this,m_classSubjList);   
        gv_menu.setAdapter(adapter);   
        
        gv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Closing the popup here also resets the arrow, keeping it in step with the toggle
				// in Event_TypeViewFunc.
				if (gridpop.isShowing()) {
					ivTopic.setImageResource(R.drawable.ic_menu_trangle_down);
					gridpop.dismiss();
				}
				ivTypeTextView.setText(m_classSubjList.get(position).getClassName());
				// For example, tapping position 2 shows that entry's name in the header and
				// reloads the subject list with auth type 1.
				subjView.refresh_subjListData(m_classSubjList.get(position).getAuth_type());
			}
        });
		
	}
	/*************************************************************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
		// While the subject video is full screen, Back only restores normal size and returns true,
		// so the activity is not finished; the flag is a static on Subject_ViewControl.
		if ((keyCode == KeyEvent.KEYCODE_BACK ) && Subject_ViewControl.m_subjVideo_fullscreen_flag==true ) {
			//视频全屏时,返回键先退出全屏
			subjView.onVideoScreenNormal();
	        flag=true;
	    }else{
	    	flag= super.onKeyDown(keyCode, event);    
	    }
		return flag;
    }
	/*************************************************************************************/
	@Override
	protected void onPause() {
		// Both onPause and onStop stop the video before calling the superclass, and onDestroy
		// frees it.
		subjView.stop_video();
		super.onPause();
	}
    /*************************************************************************************/
	@Override
	protected void onStop() {
		subjView.stop_video();
		super.onStop();
	}
	/*************************************************************************************/
	@Override	
	protected void onDestroy() {  
		subjView.free_video();
        super.onDestroy();  
    }  
	
}
