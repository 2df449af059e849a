/*
 * Binds one exam question per page of a paged view. Each page shows a parent question in slot 0
 * and up to six child questions in slots 1 to 6, and the children are loaded from ProblemService
 * by the parent's id and year. getView inflates and wires a page once; on every bind it resets all
 * slots to collapsed and fills slot 0. Taps then expand slots, decrypting their text through
 * EptData, or show decrypted answers after the user's rights are checked. The adapter keeps the
 * child list, the expand flags, the parent number and the latest image task in fields shared by
 * all pages, so handlers that touch children refetch them for the holder's own page. Other
 * handlers toggle the read flag, the collect flag and a per-question note in the database, and in
 * three test modes a user without the needed right gets a countdown that prompts for registration
 * and then closes the activity.
 */
package com.ralnebex.view_question;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dept.EptData;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.BitmapCache;
import com.ralnebex.tool.BitmapWorkerTask;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * Paged adapter whose count is fixed at construction; getItem and getItemId return placeholders,
 * so every handler reads its page from m_QListData_Master by index instead.
 */
public class QuestionExamViewFlow_Adapter extends BaseAdapter implements Adapter {
	/**
	 * Created lazily by checkFormPri or btnFuncOnClick_showAns; the answer path relies on it being
	 * set before showAnsInfoDiag uses it.
	 */
	private UserCtrlService userCtrlService;
    /**
     * Page count, taken once from the master list size in the constructor; later changes to the
     * list are not reflected in getCount or in the title counter.
     */
    private int mRecordCount = 0;
    /**
     * Per-slot expand state shared by all pages: true means the slot is collapsed and the next tap
     * on its button expands it. getView sets every entry back to true whenever any page is bound.
     */
    private boolean []isArrowClick = null; 
    /**
     * The what of the countdown message posted by checkFormPri and re-posted by the handler on
     * each tick.
     */
    private static final int msg_timer_test_1S = 10001;
	/**
	 * One ChoiceExamInfo per page; getView, the button handlers and the note code all index it
	 * with the holder's curr_master_index.
	 */
	private List<ChoiceExamInfo> m_QListData_Master =null;
	private List<ChoiceExamInfo> probQListData_Child ;
    private ProblemService proService = null;
    /**
     * Bianhao of the parent question last filled into slot 0 or expanded; image loads stamp it
     * onto the question they load for.
     */
    private int  m_curr_parent_bianhao;
	private Activity mCont = null;
	/**
	 * Time of the last recorded tap on a question or answer image, shared by all images, so a
	 * second tap within 2000 ms on any of them opens the tapped image.
	 */
	private long mExitTime;
	private TestModeInfoPar mTestModeParInfo = null;
	/**
	 * Seven slots per page: slot 0 holds the parent question and slots 1 to 6 hold children, so at
	 * most six children are shown.
	 */
	private int array_size = 7;
	/**
	 * Number of countdown ticks so far; it is never reset, so it keeps counting across every check
	 * that fails.
	 */
	protected int mTimeDownCnt = 0;
	/**
	 * Runs on the thread whose looper created it. The first tick arrives 3000 ms after
	 * checkFormPri posts it and later ones every 2000 ms, so tick 12 (the registration prompt)
	 * comes after 3000 + 11 × 2000 = 25000 ms and tick 15 closes the activity after 31000 ms.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case msg_timer_test_1S:
					mTimeDownCnt += 1;
					// Returning here without re-posting ends the chain once the activity has been
					// told to finish.
					if(mTimeDownCnt >= 15) {
						mCont.finish();
						return ;
					} else if(mTimeDownCnt == 12) {
						// The prompt is shown only on tick 12; ticks 13 and 14 just re-post and
						// wait.
						userCtrlService.startUserAuthReqDiag(null, "亲，注册用户可以使用考试专区功能，联系群主分分钟完成注册开通噢");
					}
					// Re-posting keeps the countdown alive until tick 15 is reached.
					handler.sendEmptyMessageDelayed(msg_timer_test_1S, 2000);
					break;
				default:
			}
		}
	};	

    /**
     * Decryptor for stored question, answer and analysis text, created on first use by setExamInfo
     * or showAnsInfoDiag.
     */
    private EptData desptCrt = null;
    /**
     * Most recently started image load; each new load overwrites this field, so destroy can reach
     * only the latest one.
     */
    private   BitmapWorkerTask  m_bitWorkerTask = null;
    /**
     * Returns false and starts the countdown only in test modes 8, 21 and 23 when CheckUserFormPri
     * fails; in every other mode, and for a user who passes, it returns true with no side effect.
     * It runs at construction and again on every tap, and each failing call posts one more delayed
     * tick that advances the same shared counter.
     */
    private boolean checkFormPri() {
		if(8 == mTestModeParInfo.getTestMode()
				||21 == mTestModeParInfo.getTestMode()
				|| mTestModeParInfo.getTestMode() == 23
				) {
			if(userCtrlService == null) {
				userCtrlService = new UserCtrlService(mCont);
			}
			if(!userCtrlService.CheckUserFormPri()) {
				handler.sendEmptyMessageDelayed(msg_timer_test_1S, 3000);
				return false;
			}
		}
		return true;
    }
	/**
	 * The activity passed in is the context for inflation, dialogs and finish. isArrowClick is
	 * always null at this point, so the array is always created here, and the closing checkFormPri
	 * call can start the countdown before any page is shown.
	 */
	public QuestionExamViewFlow_Adapter(QuestionTest_ViewFlow questionTest_ViewFlow, List<ChoiceExamInfo> probQListData_Master , TestModeInfoPar testRecordMode) {
        this.m_QListData_Master = probQListData_Master;		
        this.mCont = questionTest_ViewFlow;
        this.mTestModeParInfo = testRecordMode;        
        this.mRecordCount =  (m_QListData_Master !=null)?m_QListData_Master.size():0;  
		if(isArrowClick == null) {
			this.isArrowClick = new boolean[array_size];
		}
        checkFormPri();
	}

	public int getCount() {
		return mRecordCount;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Cancels only the load held in m_bitWorkerTask; loads started earlier and overwritten in that
	 * field are not cancelled here.
	 */
	public void destroy() {
		if(m_bitWorkerTask !=null) {
			m_bitWorkerTask.cancel(true);
			m_bitWorkerTask = null;
		}
	}	

	/**
	 * Views of one inflated page. Every listener keeps a reference to the holder rather than to a
	 * position, so when the view is recycled for another page the listeners follow
	 * curr_master_index to the new question.
	 */
	class  ViewHolder {
		/**
		 * Index into m_QListData_Master of the page this view currently shows, rewritten on every
		 * bind.
		 */
		int  curr_master_index;
        TextView  btnBack;
        BabushkaText titleText;
		TextView  btnSetReadView,btnCollectView,examTitle;
		ImageView[]  questionImg_array,answerImg_array;
		TextView[] txtView_array;
		RelativeLayout[] relLayView_array;
        LinearLayout[] lineLayView_array;
        Button[] btnFuncArray = null; 
        ImageView[] arrow_array;

        /**
         * Entry 0 of both answer arrays stays null, because slot 0 has no answer text or answer
         * button of its own; loops over them start at 1.
         */
        TextView[] txtAnswerInfo_array; 
        Button[] txtBtnAnswer_array;
        
        EditText edtBeizhu;
        Button btnBeizhu_dis,btnBeizhu_submit;
	}

	/**
	 * Inflates and wires a page only when no recycled view is given. Every bind then resets the
	 * page, shows as many child rows as the question has children, and fills slot 0 from the
	 * master question, leaving the children collapsed until their buttons are tapped.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// The database service is opened on the first bind and reused by all handlers, which can
		// only run after some page has been bound.
		if(proService == null) {
			proService = ProblemService.createSingleDB(mCont);
		}
		View view=convertView;
		final ViewHolder viewHolder;
		if (view == null) {
			view = mCont.getLayoutInflater().inflate(R.layout.question_activity_viewflow_info, null);
            viewHolder = new ViewHolder();
			view.setTag(viewHolder);
            viewHolder.btnBack = (TextView)view.findViewById(R.id.activity_back);
            viewHolder.titleText = (BabushkaText)view.findViewById(R.id.activity_title);
            viewHolder.examTitle = (TextView)view.findViewById(R.id.txtExamTitle);  
            viewHolder.btnSetReadView = (TextView)view.findViewById(R.id.btn_func_read);
            viewHolder.btnCollectView = (TextView)view.findViewById(R.id.btn_func_collect);
			viewHolder.questionImg_array = new ImageView[array_size];       
			viewHolder.questionImg_array[0] = (ImageView)view.findViewById(R.id.questi_image);
			viewHolder.questionImg_array[1] = (ImageView)view.findViewById(R.id.questi_image1);
			viewHolder.questionImg_array[2] = (ImageView)view.findViewById(R.id.questi_image2);
			viewHolder.questionImg_array[3] = (ImageView)view.findViewById(R.id.questi_image3);
			viewHolder.questionImg_array[4] = (ImageView)view.findViewById(R.id.questi_image4);
			viewHolder.questionImg_array[5] = (ImageView)view.findViewById(R.id.questi_image5);
			viewHolder.questionImg_array[6] = (ImageView)view.findViewById(R.id.questi_image6);

			viewHolder.answerImg_array = new ImageView[array_size];                        
			viewHolder.answerImg_array[0] = (ImageView)view.findViewById(R.id.questi_image);// 0 不用             
			viewHolder.answerImg_array[1] = (ImageView)view.findViewById(R.id.txtAnsInfo_img1);
			viewHolder.answerImg_array[2] = (ImageView)view.findViewById(R.id.txtAnsInfo_img2);
			viewHolder.answerImg_array[3] = (ImageView)view.findViewById(R.id.txtAnsInfo_img3);
			viewHolder.answerImg_array[4] = (ImageView)view.findViewById(R.id.txtAnsInfo_img4);
			viewHolder.answerImg_array[5] = (ImageView)view.findViewById(R.id.txtAnsInfo_img5);
			viewHolder.answerImg_array[6] = (ImageView)view.findViewById(R.id.txtAnsInfo_img6);
			// Type 2 marks a question image and type 3 an answer image. The index passed is the
			// slot, which imageFuncEvent uses to pick the parent or a child. Slot 0's answer image
			// is the question image itself, so it keeps the question listeners.
			for(int i=0;i<array_size;i++) {
				viewHolder.questionImg_array[i].setOnClickListener(new MybtnFuncClicker(viewHolder,i,2,position));
				viewHolder.questionImg_array[i].setOnLongClickListener(new MybtnFuncClicker(viewHolder,i,2,position));
				if(i == 0) continue;
				viewHolder.answerImg_array[i].setOnClickListener(new MybtnFuncClicker(viewHolder,i,3,position));
				viewHolder.answerImg_array[i].setOnLongClickListener(new MybtnFuncClicker(viewHolder,i,3,position));
			}

			viewHolder.txtView_array = new TextView[array_size];  			
			viewHolder.txtView_array[0] = (TextView)view.findViewById(R.id.txt_questionInfo);
			viewHolder.txtView_array[1] = (TextView)view.findViewById(R.id.txt_ques1);
			viewHolder.txtView_array[2] = (TextView)view.findViewById(R.id.txt_ques2);
			viewHolder.txtView_array[3] = (TextView)view.findViewById(R.id.txt_ques3);
			viewHolder.txtView_array[4] = (TextView)view.findViewById(R.id.txt_ques4);
			viewHolder.txtView_array[5] = (TextView)view.findViewById(R.id.txt_ques5);
			viewHolder.txtView_array[6] = (TextView)view.findViewById(R.id.txt_ques6);
	        
            // Slot buttons pass their view resource id with type 1, so btnFuncEvent dispatches
            // them by id; a tap expands or collapses that slot.
            viewHolder.btnFuncArray = new Button[array_size];  
			viewHolder.btnFuncArray[0] = (Button)view.findViewById(R.id.btn_question);
			viewHolder.btnFuncArray[0].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.btn_question,1,position));
			viewHolder.btnFuncArray[1] = (Button)view.findViewById(R.id.btn_ques1);
			viewHolder.btnFuncArray[1].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.btn_ques1,1,position));
			viewHolder.btnFuncArray[2] = (Button)view.findViewById(R.id.btn_ques2);
			viewHolder.btnFuncArray[2].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.btn_ques2,1,position));
			viewHolder.btnFuncArray[3] = (Button)view.findViewById(R.id.btn_ques3);
			viewHolder.btnFuncArray[3].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.btn_ques3,1,position));
			viewHolder.btnFuncArray[4] = (Button)view.findViewById(R.id.btn_ques4);
			viewHolder.btnFuncArray[4].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.btn_ques4,1,position));
			viewHolder.btnFuncArray[5] = (Button)view.findViewById(R.id.btn_ques5);
			viewHolder.btnFuncArray[5].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.btn_ques5,1,position));
			viewHolder.btnFuncArray[6] = (Button)view.findViewById(R.id.btn_ques6);
			viewHolder.btnFuncArray[6].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.btn_ques6,1,position));

			// Outer row of each slot; getView shows rows 0 up to the child count and hides the
			// rest.
			viewHolder.relLayView_array = new RelativeLayout[array_size];
			viewHolder.relLayView_array[0] = (RelativeLayout)view.findViewById(R.id.ques_view0);
			viewHolder.relLayView_array[1] = (RelativeLayout)view.findViewById(R.id.ques_view1);
			viewHolder.relLayView_array[2] = (RelativeLayout)view.findViewById(R.id.ques_view2);
			viewHolder.relLayView_array[3] = (RelativeLayout)view.findViewById(R.id.ques_view3);
			viewHolder.relLayView_array[4] = (RelativeLayout)view.findViewById(R.id.ques_view4);
			viewHolder.relLayView_array[5] = (RelativeLayout)view.findViewById(R.id.ques_view5);
			viewHolder.relLayView_array[6] = (RelativeLayout)view.findViewById(R.id.ques_view6);
			
            // Entries 0 and 1 are the same view, so code hides this array only behind iPos > 0
            // guards; hiding entry 0 when slot 0 collapses would otherwise hide slot 1's function
            // row.
            viewHolder.lineLayView_array = new LinearLayout[array_size];  
			viewHolder.lineLayView_array[0] = (LinearLayout)view.findViewById(R.id.ques_funbtn1);
			viewHolder.lineLayView_array[1] = (LinearLayout)view.findViewById(R.id.ques_funbtn1);
			viewHolder.lineLayView_array[2] = (LinearLayout)view.findViewById(R.id.ques_funbtn2);
			viewHolder.lineLayView_array[3] = (LinearLayout)view.findViewById(R.id.ques_funbtn3);
			viewHolder.lineLayView_array[4] = (LinearLayout)view.findViewById(R.id.ques_funbtn4);
			viewHolder.lineLayView_array[5] = (LinearLayout)view.findViewById(R.id.ques_funbtn5);
			viewHolder.lineLayView_array[6] = (LinearLayout)view.findViewById(R.id.ques_funbtn6);

			viewHolder.arrow_array = new ImageView[array_size];  			
			viewHolder.arrow_array[0] = (ImageView)view.findViewById(R.id.arrow_question);
			viewHolder.arrow_array[1] = (ImageView)view.findViewById(R.id.arrow_ques1);
			viewHolder.arrow_array[2] = (ImageView)view.findViewById(R.id.arrow_ques2);
			viewHolder.arrow_array[3] = (ImageView)view.findViewById(R.id.arrow_ques3);
			viewHolder.arrow_array[4] = (ImageView)view.findViewById(R.id.arrow_ques4);
			viewHolder.arrow_array[5] = (ImageView)view.findViewById(R.id.arrow_ques5);
			viewHolder.arrow_array[6] = (ImageView)view.findViewById(R.id.arrow_ques6);
			// All seven arrows get the same cached bitmap; their direction is set later by the
			// rotation animations.
			setArrowImage(viewHolder);
			viewHolder.txtAnswerInfo_array = new TextView[array_size];
			 viewHolder.txtAnswerInfo_array[1] = (TextView)view.findViewById(R.id.txtAnsInfo1);
			 viewHolder.txtAnswerInfo_array[1].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.txtAnsInfo1,1,position));
			 
			 viewHolder.txtAnswerInfo_array[2] = (TextView)view.findViewById(R.id.txtAnsInfo2);
			 viewHolder.txtAnswerInfo_array[2].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.txtAnsInfo2,1,position));
			 
			 viewHolder.txtAnswerInfo_array[3] = (TextView)view.findViewById(R.id.txtAnsInfo3);
			 viewHolder.txtAnswerInfo_array[3].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.txtAnsInfo3,1,position));
			 
			 viewHolder.txtAnswerInfo_array[4] = (TextView)view.findViewById(R.id.txtAnsInfo4);
			 viewHolder.txtAnswerInfo_array[4].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.txtAnsInfo4,1,position));
			 
			 viewHolder.txtAnswerInfo_array[5] = (TextView)view.findViewById(R.id.txtAnsInfo5);
			 viewHolder.txtAnswerInfo_array[5].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.txtAnsInfo5,1,position));
			 
			 viewHolder.txtAnswerInfo_array[6] = (TextView)view.findViewById(R.id.txtAnsInfo6);
			 viewHolder.txtAnswerInfo_array[6].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.txtAnsInfo6,1,position));

				viewHolder.txtBtnAnswer_array = new Button[array_size];
				 viewHolder.txtBtnAnswer_array[1] = (Button)view.findViewById(R.id.menu_answer1);
				 viewHolder.txtBtnAnswer_array[1].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.menu_answer1,1,position));
				 
				 viewHolder.txtBtnAnswer_array[2] = (Button)view.findViewById(R.id.menu_answer2);
				 viewHolder.txtBtnAnswer_array[2].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.menu_answer2,1,position));
				 
				 viewHolder.txtBtnAnswer_array[3] = (Button)view.findViewById(R.id.menu_answer3);
				 viewHolder.txtBtnAnswer_array[3].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.menu_answer3,1,position));
				 
				 viewHolder.txtBtnAnswer_array[4] = (Button)view.findViewById(R.id.menu_answer4);
				 viewHolder.txtBtnAnswer_array[4].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.menu_answer4,1,position));
				 
				 viewHolder.txtBtnAnswer_array[5] = (Button)view.findViewById(R.id.menu_answer5);
				 viewHolder.txtBtnAnswer_array[5].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.menu_answer5,1,position));
				 
				 viewHolder.txtBtnAnswer_array[6] = (Button)view.findViewById(R.id.menu_answer6);
				 viewHolder.txtBtnAnswer_array[6].setOnClickListener(new MybtnFuncClicker(viewHolder,R.id.menu_answer6,1,position));
             
				 // 0为默认上下午文本，故不用绑定按钮  
				 viewHolder.btnSetReadView.setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.btn_func_read,1,position));
				 viewHolder.btnCollectView.setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.btn_func_collect,1,position));
					
				 // The note editor and its submit button are hidden by display_beizhu on every
				 // fill, and the show button toggles them.
				 viewHolder.btnBeizhu_dis = (Button)view.findViewById(R.id.menu_beizhu_show);
				 viewHolder.btnBeizhu_submit = (Button)view.findViewById(R.id.menu_beizhu_submit);
				 viewHolder.edtBeizhu  = (EditText)view.findViewById(R.id.beizhu_edit_view);
				 viewHolder.btnBeizhu_dis.setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.menu_beizhu_show,1,position));
				 viewHolder.btnBeizhu_submit.setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.menu_beizhu_submit,1,position));
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Must be set before any handler runs, since the listeners created above read it at tap
		// time rather than the position they were built with.
		viewHolder.curr_master_index = position;
		// position must be below the current size of the master list; getCount reports the size
		// taken at construction.
		ChoiceExamInfo questin_master = m_QListData_Master.get(position);
		setTitleText(viewHolder.titleText,position);		                        
        // A new back listener is made on every bind; it only finishes the hosting activity.
        viewHolder.btnBack.setOnClickListener(new QuestionItem_ViewFlow_ClickListen(R.id.activity_back, position));
        // The exam title for the question's type, its year, and 第N题 with the parent's bianhao,
        // joined by underscores.
        viewHolder.examTitle.setText(RalneBexApplication.getExamYearTitleByType(questin_master.getTypeExam())+"_"
        +questin_master.getYear()+"_"+"第"+questin_master.getBianhao()+"题");                
        if(questin_master.getRead_Flag() == 1) {  // 已读
        	setReadBtnText(viewHolder.btnSetReadView,1);
        } else {  // 未读
        	setReadBtnText(viewHolder.btnSetReadView,0);
        }
        
        // In collect mode the collect button removes the question from the collection, matching
        // the branch in btnFuncOnClick_Collect.
        if(RalneBexApplication.TEST_MODE_COLLECT == mTestModeParInfo.getTestMode()) {
        	viewHolder.btnCollectView.setText("取消收藏");
        }
        
        // Starting at 1 skips the null entry 0 of the answer arrays. Resetting the button text to
        // 查看答案 matters because showAnsInfoDiag chooses between show and hide by whether that text
        // contains 隐藏.
        for(int i=1;i<array_size;i++) {
        	viewHolder.lineLayView_array[i].setVisibility(View.GONE);
        	viewHolder.txtAnswerInfo_array[i].setVisibility(View.GONE);
        	viewHolder.txtBtnAnswer_array[i].setText("查看答案");
        }

        // The child list is stored on the adapter, not the holder, so it belongs to the page bound
        // most recently. Answer and image lookups refetch it for their own page.
        probQListData_Child = proService.getQuestions_Child(false,questin_master.getId(),questin_master.getYear());
        // A null child list counts as zero children, so only slot 0 stays visible below.
        int iChildCount = 0;
        if(probQListData_Child == null){
        	iChildCount = 0 ;
        }else{
        	iChildCount = probQListData_Child.size();
        }
        int iPos = 0;
        // Every slot starts collapsed: its flag goes back to true and its arrow rotates back. With
        // three children, slots 0 to 3 stay visible and slots 4 to 6 are hidden; slot 0 is always
        // visible because 0 <= iChildCount.
        for(iPos =0;iPos<array_size;iPos++) {
        	isArrowClick[iPos] = true;
        	showAnticlockwise(viewHolder.arrow_array[iPos]);
        	// Slot 0's contents are not hidden here; setExamInfo fills and shows them right after
        	// this loop.
        	if(iPos > 0 ) {
        		viewHolder.lineLayView_array[iPos].setVisibility(View.GONE);
            	viewHolder.txtView_array[iPos].setVisibility(View.GONE);
        		viewHolder.questionImg_array[iPos].setVisibility(View.GONE);
        		viewHolder.answerImg_array[iPos].setVisibility(View.GONE);
        	}
        	if(iPos<=iChildCount) {
        		viewHolder.relLayView_array[iPos].setVisibility(View.VISIBLE);
        	}else {
        		viewHolder.relLayView_array[iPos].setVisibility(View.GONE);
        	}
        }
        // 设置初始默认值
		setExamInfo(viewHolder,questin_master,0);
		return view;
	}
	/**
	 * Fills slot iViewPos with one question: header with score, decrypted body text, optional
	 * image, and a closed note editor. Example: a score of 15 gives the slot 0 header 【题目信息】   15
	 * 分 and a child header 问题   15  分, while a score of 0 leaves the score out. Filling slot 0
	 * also records the parent's bianhao for later child image loads.
	 */
	private void setExamInfo(ViewHolder viewHolderData,ChoiceExamInfo questin_info, int iViewPos) {
		if(desptCrt == null) {
			desptCrt = new EptData();
		}		
		if(iViewPos == 0) {
			String strExamTitle = "【题目信息】 ";	
			if(questin_info.getScore() > 0) {
				strExamTitle = strExamTitle + "  "+ String.valueOf(questin_info.getScore()) + "  分";
			}
			viewHolderData.btnFuncArray[0].setText(strExamTitle);	
			m_curr_parent_bianhao = questin_info.getBianhao();
		} else {
			// Positions above 6 are clamped to the last slot so the view arrays are not overrun.
			if(iViewPos >= array_size) {
				iViewPos = array_size -1;
			}
			String strExamTitle = "问题 ";			
			if(questin_info.getScore() > 0) {
				strExamTitle = strExamTitle + "  "+ String.valueOf(questin_info.getScore()) + "  分";
			}
			viewHolderData.btnFuncArray[iViewPos].setText(strExamTitle);
		}
		// Records whether getExamInfo produced text, so getExamInfo2 is used only as a fallback in
		// the image branch.
		boolean examInfoText_isSet = false;
		// A decryption failure is printed and leaves the slot's previous text in place.
		try {
			if(StringUtil.isNotEmpty(questin_info.getExamInfo())){
	        	String strExam = desptCrt.decrypt3(questin_info.getExamInfo()).trim();
	        	if(StringUtil.isNotEmpty(strExam)) {
	        		viewHolderData.txtView_array[iViewPos].setText(strExam);
	        		examInfoText_isSet = true;
	        	}
	        }  
		} catch(Exception e) {
				e.printStackTrace();  
		}
		
        // Entered when the question has an image file name or a blob flag of 1; otherwise the
        // image view is hidden and the text view's visibility is left as it was.
        if(StringUtil.isNotEmpty(questin_info.getImgFileName())
        	|| 1 == questin_info.getIsBlobFlag()) {
        	String strYear = questin_info.getYear();
        	int typeExam = questin_info.getTypeExam();
            String strFileName = questin_info.getImgFileName();
            // currExamInfo is the same object as questin_info, so the bianhao and bianhao2 set
            // here change the question held in the master or child list; a child's bianhao becomes
            // the parent's.
            ChoiceExamInfo currExamInfo = questin_info;
            currExamInfo.setBianhao(m_curr_parent_bianhao);
            currExamInfo.setBianhao2(iViewPos);
            // The image load starts only when the year text contains 上 or 下; for other years the
            // text is still shown.
            if(strYear.contains("上") || strYear.contains("下")){
                m_bitWorkerTask = new BitmapWorkerTask(mCont,viewHolderData.questionImg_array[iViewPos],strFileName,typeExam,ProblemService.TYPE_MODE_QA,currExamInfo);
        		m_bitWorkerTask.execute("");  
        	}
            // Any exception from this fallback decrypt is not caught here and reaches the caller.
            if(!examInfoText_isSet ) {
	            if(StringUtil.isNotEmpty(questin_info.getExamInfo2())){
	            	String strExam = desptCrt.decrypt3(questin_info.getExamInfo2()).trim();
	            	if(StringUtil.isNotEmpty(strExam)) {
	            		viewHolderData.txtView_array[iViewPos].setText(strExam.trim());
	            	}
	            }                 
            }	
            viewHolderData.txtView_array[iViewPos].setVisibility(View.VISIBLE);
        }else {
    		viewHolderData.questionImg_array[iViewPos].setVisibility(View.GONE);
        }       
        // Passing false always hides the note editor, so every fill closes an editor left open.
        display_beizhu(viewHolderData, questin_info,false);
	}
	
	/**
	 * Called with true from the show button, it opens the editor when closed and closes it when
	 * already open; called with false it always closes.
	 */
	private void display_beizhu(ViewHolder m_viewHolder,ChoiceExamInfo questin_info,boolean isShowSwitch) {
		if(isShowSwitch && m_viewHolder.edtBeizhu.getVisibility() != View.VISIBLE) {
			m_viewHolder.edtBeizhu.setVisibility(View.VISIBLE);
			m_viewHolder.btnBeizhu_submit.setVisibility(View.VISIBLE);
			String myBeizhu = questin_info.getMyBeizhuInfo();  // 显示我的批注信息
			// The editor shows this question's own note, or nothing when it has none.
			m_viewHolder.edtBeizhu.setText(StringUtil.isNotEmpty(myBeizhu) ? myBeizhu : "");
		} else {
			m_viewHolder.edtBeizhu.setVisibility(View.GONE);
			m_viewHolder.btnBeizhu_submit.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Opens a full image view for slot iViewPos of page iCurrPos: type 2 uses the question image
	 * file and any other type the answer image file. Nothing happens when the page or the child
	 * does not exist.
	 */
	public void imageFuncEvent(int iViewPos,int iCurrPos,int imgType) {
		ChoiceExamInfo examInfo =  getCurrentExamInfo(iCurrPos,iViewPos);
		if(examInfo != null) {			
			examInfo.setInfo_type(1002);
	        if(2 == imgType) {
	        	ToolUtils.pub_showImageView_Effect("",mCont,examInfo,examInfo.getImgFileName());
	        }else {
	        	ToolUtils.pub_showImageView_Effect("",mCont,examInfo,examInfo.getImgAnswerFileName());
	        }
		}    
	}	
	
	/**
	 * Toggles the read flag of the holder's page in the database and in memory, then updates the
	 * button label to match.
	 */
	private void btnSetReadFlag(ViewHolder viewHolderData,int iCurrPos) {
		ChoiceExamInfo choiceExam_ansInfo = m_QListData_Master.get(iCurrPos);
		int exam_id = choiceExam_ansInfo.getId();				
		int readFlag = choiceExam_ansInfo.getRead_Flag();
        int type3ID = Integer.valueOf(choiceExam_ansInfo.getType()).intValue();
		// Any flag other than 0 is treated as read and reset to 0. The in-memory flag and the
		// button text are updated with the database.
		if(readFlag == 0) {
			proService.setEQ_ReadFlag(exam_id, 1, type3ID);
			WarnUtils.toast(mCont, "标记该题已读成功");
			choiceExam_ansInfo.setRead_Flag(1);
		} else {
			proService.setEQ_ReadFlag(exam_id, 0, type3ID);
			WarnUtils.toast(mCont, "该题已初始化为未读");
			choiceExam_ansInfo.setRead_Flag(0);
		}		
		setReadBtnText(viewHolderData.btnSetReadView,choiceExam_ansInfo.getRead_Flag());
	}
	/**
	 * Outside collect mode it marks the question as collected and logs an analytics event with the
	 * question's summary; in collect mode it clears the flag. The page stays in the list either
	 * way.
	 */
	private void btnFuncOnClick_Collect(ViewHolder viewHolderData,int iCurrPos) {
		ChoiceExamInfo choiceExam_ansInfo = m_QListData_Master.get(iCurrPos);
		int exam_id = choiceExam_ansInfo.getId();
		if(RalneBexApplication.TEST_MODE_COLLECT != mTestModeParInfo.getTestMode()) {
			proService.setIsCollect(exam_id, 1);
			WarnUtils.toast(mCont, "已添加到我的收藏题库");				
			HashMap<String, String> map = new HashMap<String, String>();	
			String examMobInfo = SelectQActivity_ViewFlow.getMobUpdateInfo(choiceExam_ansInfo);
			map.put("qa_exam", examMobInfo);
			MobclickAgent.onEvent(mCont, "exam_my_add_collect_qa",map);
		} else { //  收藏夹模式下取消收藏
			proService.setIsCollect(exam_id, 0); 
			WarnUtils.toast(mCont, "已取消该题收藏");				
		}
	}
	/**
	 * Dispatches type 1 taps by view id: slot buttons expand or collapse, answer buttons show or
	 * hide answers, and the rest handle notes, read flag and collection. Ids with no case do
	 * nothing.
	 */
	private void btnFuncEvent(ViewHolder viewHolderData, int viewid) {
		int iCurrPos;
		switch (viewid) {
		case R.id.menu_beizhu_show:
			ChoiceExamInfo choiceExam_ansInfo = m_QListData_Master.get(viewHolderData.curr_master_index);
			display_beizhu(viewHolderData, choiceExam_ansInfo,true);
			break;
		case R.id.menu_beizhu_submit:
			submit_beizhu(viewHolderData);
			break;
		case R.id.btn_question:
			btnFuncOnClickM(viewHolderData,0);
			break;
		case R.id.btn_ques1:
			btnFuncOnClickM(viewHolderData,1);
			break;
		case R.id.menu_answer1:
			btnFuncOnClick_showAns(viewHolderData,1);
			break;
		case R.id.btn_ques2:
			btnFuncOnClickM(viewHolderData,2);
			break;
				
		case R.id.menu_answer2:
			btnFuncOnClick_showAns(viewHolderData,2);
			break;
		case R.id.btn_ques3:
			btnFuncOnClickM(viewHolderData,3);
			break;
		case R.id.menu_answer3:
			btnFuncOnClick_showAns(viewHolderData,3);
			break;
		case R.id.btn_ques4:
			btnFuncOnClickM(viewHolderData,4);
			break;
		case R.id.menu_answer4:
			btnFuncOnClick_showAns(viewHolderData,4);
			break;
		case R.id.btn_ques5:
			btnFuncOnClickM(viewHolderData,5);
			break;
		case R.id.menu_answer5:
			btnFuncOnClick_showAns(viewHolderData,5);
			break;
		case R.id.btn_ques6:
			btnFuncOnClickM(viewHolderData,6);
			break;
		case R.id.menu_answer6:
			btnFuncOnClick_showAns(viewHolderData,6);
			break;
		case R.id.btn_func_read:
			iCurrPos = viewHolderData.curr_master_index;
			btnSetReadFlag(viewHolderData,iCurrPos);
			break;
		case R.id.btn_func_collect:
			iCurrPos = viewHolderData.curr_master_index;
			btnFuncOnClick_Collect(viewHolderData,iCurrPos);
			break;
		default:
			break;
		}
	}
	/**
	 * Confirmation dialog for clearing a note; released and set to null after either of its
	 * buttons.
	 */
	private NiftyDialogBuilder diaNiftyBuilder;
	/**
	 * Page whose note the confirmation dialog will clear, saved just before the dialog opens.
	 */
	private int m_currPos;
	/**
	 * A non-empty note is written to the database, and only a return of 1 updates memory and shows
	 * a toast; the analytics event is sent whatever the result. An empty note is not written
	 * directly but asks for confirmation first.
	 */
	private void submit_beizhu(ViewHolder m_viewHolder) { 
		String myBeizhu = m_viewHolder.edtBeizhu.getText().toString();
		ChoiceExamInfo examInfoTmp = m_QListData_Master.get(m_viewHolder.curr_master_index); 
		
		if(StringUtil.isNotEmpty(myBeizhu)) {
			if(1 == proService.updateExamBeizhu(examInfoTmp.getId(),myBeizhu,TestRecordInfo.COLLECT_TBL_QUESTION)) {
				WarnUtils.toast(mCont, "您的批注提交成功！");
				examInfoTmp.setMyBeizhuInfo(myBeizhu);
			}
			HashMap<String, String> map = new HashMap<String, String>();	
			String examMobInfo = SelectQActivity_ViewFlow.getMobUpdateInfo(examInfoTmp)+"_"+myBeizhu;
			map.put("select_exam", examMobInfo);
			MobclickAgent.onEvent(mCont, "add_beizhu_question",map);
		} else {  // 友好性提示  是否清除该题的批注
			m_currPos = m_viewHolder.curr_master_index;
			showDiag_MyBeizhu("批注信息为空，提交后将清除该题的批注，您确认清除该题批注嘛");
		}   
	}
	/**
	 * Both buttons share one listener, which tells them apart by view id.
	 */
	private void showDiag_MyBeizhu(String strHint) {
		diaNiftyBuilder = NiftyDialogBuilder.getInstance(mCont);
		Effectstype effect = Effectstype.Slidetop;
		diaNiftyBuilder.withTitle("我的批注").withDividerColor("#11000000").withMessage(strHint).withMessageColor("#575757")
				.isCancelableOnTouchOutside(false).withDuration(Globe.diag_effDuration).withEffect(effect).withButton1Text("确认，清除批注")
				.setButton2Click(clear_pizhu_listener_nifty).withButton2Text("放弃修改批注").withButton1Color("#ffffff")
				.setButton1Click(clear_pizhu_listener_nifty).show();
	}
	/**
	 * button1 clears the note in the database and, on a return of 1, in memory; any button then
	 * dismisses and releases the dialog so the next confirmation builds a new one.
	 */
	private View.OnClickListener clear_pizhu_listener_nifty = new View.OnClickListener() {
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.button1:
                	ChoiceExamInfo examInfoTmp = m_QListData_Master.get(m_currPos);
            		if(1 == proService.updateExamBeizhu(examInfoTmp.getId(),"",TestRecordInfo.COLLECT_TBL_QUESTION)) {
            			WarnUtils.toast(mCont, "您的批注清除成功！");
            			examInfoTmp.setMyBeizhuInfo("");
            		}
                    break;
            }
            diaNiftyBuilder.dismiss();
            diaNiftyBuilder.freeOldContext();
            diaNiftyBuilder = null;
        }
    };
	
	/**
	 * Shows or hides the answer of child slot bianhao2 on the holder's page. A user failing both
	 * answer-rights checks gets the registration prompt instead. Each allowed tap also adds to the
	 * question test count through UpdateTestCnt, whether it shows or hides.
	 */
	private void btnFuncOnClick_showAns(ViewHolder viewHolderData, int bianhao2) {
		int iCurrPos = viewHolderData.curr_master_index;
		ChoiceExamInfo quesMaster = m_QListData_Master.get(iCurrPos);		
		if(bianhao2 != 0) {
			if(userCtrlService == null) {
				userCtrlService = new UserCtrlService(mCont);
			}
			if(!userCtrlService.CheckQAAnsShowFlag()
					&& !userCtrlService.CheckUserAnsInfoCliPrivate(quesMaster.getYear(), 0)) {  // 无权限时弹出注册提示
				userCtrlService.showRegStepsInfo(viewHolderData.examTitle,mCont.getParent(),Globe.reg_foranswer,true);
			} else {
				// The child list is refetched for this holder's page, since the last bind may have
				// been a neighbouring page. A short list makes the click do nothing.
				probQListData_Child = proService.getQuestions_Child(false,quesMaster.getId(),quesMaster.getYear());
				// Example: bianhao2 = 3 needs at least three children, since list index 2 must
				// exist.
				if(probQListData_Child != null && bianhao2-1 < probQListData_Child.size()) {
					ChoiceExamInfo questinInfo = getChildInfoByPos(bianhao2);
					proService.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_QUESTION, 1, 1);
			        
					showAnsInfoDiag(viewHolderData, questinInfo, bianhao2);
				}
			}
		}
	}
	/**
	 * Toggles by the answer button's label: a label containing 隐藏 hides the answer text and image
	 * and restores 查看答案; otherwise it shows them, unless the user is on the black list.
	 * userCtrlService was created by btnFuncOnClick_showAns before this is reached.
	 */
	private void showAnsInfoDiag(ViewHolder viewHolderData, ChoiceExamInfo questinInfo, int bianhao2) {
		int view_idx = bianhao2; 
		
		if(viewHolderData.txtBtnAnswer_array[view_idx].getText().toString().contains("隐藏")) {
			viewHolderData.txtBtnAnswer_array[view_idx].setText("查看答案");
			viewHolderData.txtAnswerInfo_array[view_idx].setVisibility(View.GONE);
			viewHolderData.answerImg_array[bianhao2].setVisibility(View.GONE);
		} else {
			if(proService.isBlackUser()) { // 黑名单用户提示
				userCtrlService.showRegStepsInfo(viewHolderData.examTitle,mCont.getParent(),"",false);
			} else {
				MobclickAgent.onEvent(mCont, "exam_show_answer_question");
				if(desptCrt == null) {
					desptCrt = new EptData();
				}  			
				// The answer itself is always decrypted and shown. The analysis part is added only
				// when answer_info is present and not empty or the text null; if it decrypts to
				// either of those, Globe.showAnsIsNull is shown as the analysis instead.
				String strExam = "参考答案：\n " + desptCrt.decrypt3(questinInfo.getAnswer()) + "\n";  
				String ansInfo = questinInfo.getAnswer_info();
				if(ansInfo != null 
						&& !ansInfo.equals("") 
						&& !ansInfo.equals("null")) {
					ansInfo = desptCrt.decrypt3(ansInfo);
					if(!ansInfo.equals("") 
							&& !ansInfo.equals("null")) {
						strExam += "\n题目解析：\n" + ansInfo.trim();
					} else {
						strExam += "\n题目解析：\n" + Globe.showAnsIsNull;
					}					    
				}
				
				viewHolderData.txtBtnAnswer_array[view_idx].setText("隐藏答案");		    		
				viewHolderData.txtAnswerInfo_array[view_idx].setText(strExam);
				viewHolderData.txtAnswerInfo_array[view_idx].setVisibility(View.VISIBLE);
				
				// The child is stamped with the parent's bianhao before its answer image loads.
				if(StringUtil.isNotEmpty(questinInfo.getImgAnswerFileName())){
		    		questinInfo.setBianhao(m_curr_parent_bianhao);
		    		m_bitWorkerTask = new BitmapWorkerTask(mCont,viewHolderData.answerImg_array[bianhao2],questinInfo.getImgAnswerFileName(),questinInfo.getTypeExam(),ProblemService.TYPE_MODE_QA,questinInfo);
		    		m_bitWorkerTask.execute("");	    		
				} else {
					viewHolderData.answerImg_array[bianhao2].setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * Maps a 1-based slot to a 0-based list index; callers bounds-check first, and a null list
	 * gives null.
	 */
	private ChoiceExamInfo getChildInfoByPos(int iBinahao2) {
		return (probQListData_Child == null)?null:probQListData_Child.get(iBinahao2-1);  //bianhao2=1 取的值应该是0
	}
	/**
	 * Fills a child slot and makes its row and function row visible; used only when a slot is
	 * expanded.
	 */
	private void setExamText_Children(ViewHolder viewHolderData, int bianhao2, ChoiceExamInfo examChildInfo) {
		setExamInfo(viewHolderData, examChildInfo, bianhao2);
		viewHolderData.relLayView_array[bianhao2].setVisibility(View.VISIBLE);
		viewHolderData.lineLayView_array[bianhao2].setVisibility(View.VISIBLE);
	}
	/**
	 * Toggles slot iPos. Expanding fills the slot (slot 0 from the master, others from a freshly
	 * fetched child list), flips its flag to false and turns the arrow clockwise; collapsing hides
	 * the slot's text and images and turns the arrow back. A missing child returns early, so its
	 * flag stays true.
	 */
	private void btnFuncOnClickM(ViewHolder viewHolderData, int iPos) {
		if(iPos <isArrowClick.length) {
			int iCurrPos = viewHolderData.curr_master_index;
	        ChoiceExamInfo questinInfo = m_QListData_Master.get(iCurrPos);	        
		    if(isArrowClick[iPos] == true) {	 
		    	if(iPos == 0) {   // 设置初始默认值 
					setExamInfo(viewHolderData,questinInfo,iPos);
				} else {  // 设置子问题数据
					probQListData_Child = proService.getQuestions_Child(false,questinInfo.getId(),questinInfo.getYear());
					m_curr_parent_bianhao = questinInfo.getBianhao();
					if(probQListData_Child == null || iPos-1 >= probQListData_Child.size()) {
						return;
					}
					questinInfo = getChildInfoByPos(iPos);
					setExamText_Children(viewHolderData, iPos, questinInfo);			
				}
				isArrowClick[iPos] = false;
		    	showClockwise(viewHolderData.arrow_array[iPos]);
				
				// Overrides the visibility setExamInfo chose: with blob flag 1 the image shows and
				// the text shows only when getExamInfo2 is non-empty; otherwise only the text
				// shows.
				if(questinInfo.getIsBlobFlag() == 1) {
					viewHolderData.questionImg_array[iPos].setVisibility(View.VISIBLE);
					if( questinInfo.getExamInfo2() !=null
							 &&  !questinInfo.getExamInfo2().equals("")) {
						viewHolderData.txtView_array[iPos].setVisibility(View.VISIBLE);
					} else {
						viewHolderData.txtView_array[iPos].setVisibility(View.GONE);
					}
					
				} else {  // 只展示文本内容
			    	viewHolderData.txtView_array[iPos].setVisibility(View.VISIBLE);
		        	viewHolderData.questionImg_array[iPos].setVisibility(View.GONE); 
				}
			} else  {
				isArrowClick[iPos] = true;
				showAnticlockwise(viewHolderData.arrow_array[iPos]);
				viewHolderData.txtView_array[iPos].setVisibility(View.GONE);
				viewHolderData.questionImg_array[iPos].setVisibility(View.GONE);
				viewHolderData.answerImg_array[iPos].setVisibility(View.GONE);
				if(iPos > 0) viewHolderData.lineLayView_array[iPos].setVisibility(View.GONE);
			}
		}
	}        
	private void setArrowImage(ViewHolder viewHolder) {
		 BitmapCache bitmap_cache =  BitmapCache.getInstance();
		 for(int i=0;i<array_size;i++) {	        	
			 	viewHolder.arrow_array[i].setImageBitmap(bitmap_cache.getBitmap(R.drawable.arrow_new, mCont));
         }
	 }
	 /**
	  * Turns a slot's arrow to the expanded direction with a linear rotation loaded anew on each
	  * call.
	  */
	 private void showClockwise(ImageView arrowView) {
           Animation operatingAnim = AnimationUtils.loadAnimation(mCont, R.anim.arrow_shun);
           LinearInterpolator lin = new LinearInterpolator();
           operatingAnim.setInterpolator(lin);
           operatingAnim.setFillAfter(true); // 动画执行完后是否停留在执行完的状态
           if (operatingAnim != null) {
        	   arrowView.startAnimation(operatingAnim);
           }
	 }
	 
	 /**
	  * Turns the arrow back to the collapsed direction; getView runs it on every slot of each page
	  * it binds.
	  */
	 private void showAnticlockwise(ImageView arrowView) {
         Animation operatingAnim = AnimationUtils.loadAnimation(mCont, R.anim.arrow_ni);
         LinearInterpolator lin = new LinearInterpolator();
         operatingAnim.setInterpolator(lin);
         operatingAnim.setFillAfter(true); // 动画执行完后是否停留在执行完的状态
         if (operatingAnim != null) {
        	 arrowView.startAnimation(operatingAnim);
         }
	 }
	 
	/**
	 * Returns the master for slot 0 or the matching child for slots 1 to 6, and null when
	 * iPosition is past the list or the child does not exist. As a side effect it replaces the
	 * shared child list.
	 */
	private ChoiceExamInfo getCurrentExamInfo(int iPosition,int iViewPos) {
        ChoiceExamInfo info = null;
        if(iPosition < m_QListData_Master.size()){
        	ChoiceExamInfo examInfo_Out = m_QListData_Master.get(iPosition);
        	if(iViewPos == 0) {
        		info = examInfo_Out;
        	} else {
        		// Uses <= because view slots are 1-based; slot n maps to list index n-1. The
        		// children are those of this page, not of the page bound last.
        		probQListData_Child = proService.getQuestions_Child(false,examInfo_Out.getId(),examInfo_Out.getYear());
        		if(probQListData_Child != null && iViewPos <= probQListData_Child.size()) {
        			info = probQListData_Child.get(iViewPos-1);
        		}
        	}             
        }
        return info;
    }
        
	/**
	 * Rebuilds the title from pieces: a mode-specific label, then a page counter. Example:
	 * position 4 with 20 pages adds :5/20. Modes not listed get only the counter.
	 */
	private void setTitleText(BabushkaText titleText , int position) {
		titleText.reset();
		if(RalneBexApplication.TEST_MODE_ONCE == mTestModeParInfo.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources().getString(R.string.exam_mode_daytest))
			.textColor(mCont.getResources().getColor(R.color.titleColor_main))
			.build());
		} else if(RalneBexApplication.TEST_MODE_TYPE == mTestModeParInfo.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main))
			.build());							
		} else if(RalneBexApplication.TEST_MODE_SIMU == mTestModeParInfo.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder("案例分析_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first))
			.build());						
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getStrSimuYear())
			.textColor(mCont.getResources().getColor(R.color.titleColor_first))
			.build());
		} else if(RalneBexApplication.TEST_MODE_COLLECT == mTestModeParInfo.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources().getString(R.string.exam_mode_collect)+"_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first))
			.build());							
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main))
			.build());
		} else if(RalneBexApplication.TEST_MODE_QA_READ == mTestModeParInfo.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources().getString(R.string.exam_mode_read)+"_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first))
			.build());							
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main))
			.build());
		} else if(RalneBexApplication.TEST_MODE_FORM == mTestModeParInfo.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources().getString(R.string.exam_subj_calcu)+"_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first))
			.build());							
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main))
			.build());
		} else if(RalneBexApplication.TEST_MODE_CHART ==  mTestModeParInfo.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder("章节重点_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first))
			.build());							
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main))
			.build());
		} else if(RalneBexApplication.TEST_MODE_BEIZHU ==  mTestModeParInfo.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources().getString(R.string.exam_mode_beizhu)+"_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first))
			.build());							
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main))
			.build());
		}		
		
		titleText.addPiece(new BabushkaText.Piece.Builder(":"+String.valueOf(position+1)+"/"+String.valueOf(mRecordCount))
		.textColor(mCont.getResources().getColor(R.color.titleColor_second))
		.build());
		
		titleText.display();
	}  
	    
    /**
     * With an app list position of 2 or more the title is the simulated year plus the app name;
     * otherwise types 1 and 4 get fixed subject suffixes and any other type yields null.
     */
    private String getTitleWithType(int testType)   {    	
		String strTitle = null;
		
    	if(AppInitCfg.getAppListPos()>=2) {
			strTitle = mTestModeParInfo.getStrSimuYear() +"_"+ AppInitCfg.getAppName();
		} else {
	    	if(testType ==1) {
			    strTitle = mTestModeParInfo.getStrSimuYear()+"_信息系统真题";
	    	} else if(testType ==4) {
			    strTitle = mTestModeParInfo.getStrSimuYear()+"_系统集成真题";
			}
    	}
		return strTitle;
    }
    /**
     * Only a flag of exactly 1 shows the label for resetting to unread; every other value offers
     * marking as read.
     */
    private void setReadBtnText(TextView btnSetReadView,int read_Flag) {
		if(read_Flag != 1) {
		    btnSetReadView.setText("标记为已读");
		} else {
			btnSetReadView.setText("初始为未读");
		}
    }  
    
	/**
	 * One listener for buttons (type 1, id is a view resource id) and images (type 2 question,
	 * type 3 answer, id is the slot). An image opens on a second tap within 2000 ms, while a long
	 * press opens it at once.
	 */
	private class MybtnFuncClicker implements View.OnClickListener,View.OnLongClickListener  {
		    private int btn_id = 0, view_type;
		    ViewHolder viewHoldTmp;
		    int iRecordPos;
		    /**
		     * The handlers read viewHoldTmp.curr_master_index at tap time, so the page comes from
		     * the holder's latest bind.
		     */
		    public  MybtnFuncClicker(ViewHolder viewHolderData,int viewID,int viewType,int iCurrPos) {
		    	  this.btn_id = viewID;
		    	  this.view_type = viewType;
		    	  this.viewHoldTmp = viewHolderData;
		    	  this.iRecordPos = viewHolderData.curr_master_index;		    	    
			}
		    @Override
		    public void onClick(View v) {	
		    	// Each tap re-runs the rights check, which may post another countdown tick.
		    	checkFormPri();
		    	if(1 == view_type) {
		    		btnFuncEvent(viewHoldTmp,btn_id);
		    	} else {		    		
		    		// A first tap, or one more than 2000 ms after the recorded time, only records
		    		// the time. The opening tap does not update mExitTime, so further taps within
		    		// 2000 ms of the recorded tap also open the image.
		    		if (System.currentTimeMillis() - mExitTime > 2000) {
						mExitTime = System.currentTimeMillis();
					} else {
						imageFuncEvent(btn_id,viewHoldTmp.curr_master_index, view_type);					
					}
		    	}
		    }				
		    @Override
		    public boolean onLongClick(View v) {	
		    	imageFuncEvent(btn_id,viewHoldTmp.curr_master_index, view_type);
		    	// Returning false leaves the long press unconsumed.
		    	return false;
		    }
	}
	
    /**
     * Handles only the back id, which finishes the hosting activity; other ids do nothing.
     */
    private class QuestionItem_ViewFlow_ClickListen implements View.OnClickListener {
        private int mID;
        private int mPos;

        public QuestionItem_ViewFlow_ClickListen(int id, int position) {
            mID = id;
            mPos = position;
        }

        @Override
        public void onClick(View v) {
            switch (mID) {
                case R.id.activity_back:{
                	mCont.finish();
                    break;
                }
                default: break;
            }
        }
    }

}
