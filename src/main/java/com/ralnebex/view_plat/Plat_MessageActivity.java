/*
 * Shows locally stored platform messages in a fixed layout of nine title/info rows. initData reads
 * the message list through ProblemService and drops disabled messages, expired messages, version
 * notices for versions already installed, and one message for one VIP level. Each remaining
 * message goes into the next free row, with a New badge when unread, an optional tappable image
 * and a separator line. After the loop, a registration-validity notice may take the next free row.
 * onClick marks a tapped message as read through the row-to-message-id array that initData fills,
 * so it relies on initData having run first.
 */
package com.ralnebex.view_plat;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.BadgeView;
import com.ralnebex_itpmp.R;
import com.felipecsl.gifimageview.library.GifImageView;
import com.koushikdutta.ion.Ion;

import java.util.List;

/**
 * 平台消息展示Activity
 */
public class Plat_MessageActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * 最多显示消息记录
	 */
	private static int MAX_MSG_DISPLAY_COUNT = 9;

	/**
	 * Badges anchored to the nine title views; created in initData and grouped there in hotViewArr
	 * by row index.
	 */
	private BadgeView hotTitleView1;
	private BadgeView hotTitleView2;
	private BadgeView hotTitleView3;
	private BadgeView hotTitleView4;
	private BadgeView hotTitleView5;
	private BadgeView hotTitleView6;
	private BadgeView hotTitleView7;
	private BadgeView hotTitleView8;
	private BadgeView hotTitleView9;

	/**
	 * Loaded from the database in initData; its VIP level decides which message is hidden and
	 * which validity notice text is shown.
	 */
	private ST_UserCtrlInfo m_userCtrlInfo;

	/**
	 * Image listener bound to one message image URL; a quick double tap or a long press both open
	 * the full image.
	 */
	private class MyImagViewClickEvent implements View.OnClickListener,View.OnLongClickListener
	{
		private long mExitTime;
		String m_ImgUrl;
		public MyImagViewClickEvent(String imgUrl)
		{
			m_ImgUrl = imgUrl;
		}
		@Override
		public void onClick(View v)
		{
			//两次点击间隔在2秒内才显示大图
			if((System.currentTimeMillis()-mExitTime) > 2000)
			{
				// The first tap, or any tap more than 2000 ms after the stored time, only records
				// the time. Example: taps at 0 ms and 1500 ms differ by 1500, which is not above
				// 2000, so the second tap opens the image. The stored time is not reset after
				// opening, so further taps within 2 s of it keep opening the image.
				mExitTime = System.currentTimeMillis();
			}
			else
			{
				ToolUtils.pub_showImageView_Effect(Plat_MessageActivity.this, m_ImgUrl);
			}
		}
		@Override
		public boolean onLongClick(View v)
		{
			ToolUtils.pub_showImageView_Effect(Plat_MessageActivity.this, m_ImgUrl);
			// Returning false leaves the long press unconsumed, so the view may still deliver a
			// click after it.
			return false;
		}
	};

	@Override
	public void onClick(View view)
	{
		// A title and its info text share a case, so tapping either half of a row marks the same
		// message read. The row slot is turned into a message id through dispMsgIDArr, as filled
		// by initData.
		switch (view.getId())
		{
			case R.id.txtMsgTitle1:
			case R.id.txtMsgInfo1:
				proDBService.setMessageReadFlag(dispMsgIDArr[0]);
				break;
			case R.id.txtMsgTitle2:
			case R.id.txtMsgInfo2:
				proDBService.setMessageReadFlag(dispMsgIDArr[1]);
				break;
			case R.id.txtMsgTitle3:
			case R.id.txtMsgInfo3:
				proDBService.setMessageReadFlag(dispMsgIDArr[2]);
				break;
			case R.id.txtMsgTitle4:
			case R.id.txtMsgInfo4:
				proDBService.setMessageReadFlag(dispMsgIDArr[3]);
				break;
			case R.id.txtMsgTitle5:
			case R.id.txtMsgInfo5:
				proDBService.setMessageReadFlag(dispMsgIDArr[4]);
				break;
			case R.id.txtMsgTitle6:
			case R.id.txtMsgInfo6:
				proDBService.setMessageReadFlag(dispMsgIDArr[5]);
				break;
			case R.id.txtMsgTitle7:
			case R.id.txtMsgInfo7:
				proDBService.setMessageReadFlag(dispMsgIDArr[6]);
				break;
			case R.id.txtMsgTitle8:
			case R.id.txtMsgInfo8:
				proDBService.setMessageReadFlag(dispMsgIDArr[7]);
				break;
			case R.id.txtMsgTitle9:
			case R.id.txtMsgInfo9:
				proDBService.setMessageReadFlag(dispMsgIDArr[8]);
				break;
			default:
				break;
		}
	}

	/**
	 * 用于存储显示的消息记录对应的MsgID
	 * 主要用于点击操作时更新该记录对应的记录读取状态为已读
	 */
	private int[] dispMsgIDArr = new int[11];

	/**
	 * Assigned in initData and also used by onClick, so onClick depends on initData having run.
	 */
	private ProblemService proDBService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plat_message_view);
		// initView runs first for the shared page background and title; initData then fills the
		// rows of the layout set just above.
		initView();
		initData();
	}

	/**
	 * 加载消息记录并显示
	 */
	private void initData()
	{
		proDBService = ProblemService.createSingleDB(this);
		// The list order decides the row order, since rows are filled in sequence.
		List<Message_NetInfo> netMsgInfoList = proDBService.getNetMsgInfo();
		int iDispCount = 0;	//消息记录总数
		if (null != netMsgInfoList)
		{
			iDispCount = netMsgInfoList.size();
		}
		// Installed version value, compared below against the value carried by each version
		// message.
		int			versionVal   =	ToolUtils.getVersionValFromXml(this);

		/*********************************************************************************/
		TextView txtTitle1 = (TextView) findViewById(R.id.txtMsgTitle1);
		TextView txtInfo1 = (TextView) findViewById(R.id.txtMsgInfo1);
		txtInfo1.setOnClickListener(this);	//必须要否则点击整条Item整体不会重演

		TextView txtTitle2 = (TextView) findViewById(R.id.txtMsgTitle2);
		TextView txtInfo2 = (TextView) findViewById(R.id.txtMsgInfo2);
		txtInfo2.setOnClickListener(this);

		TextView txtTitle3 = (TextView) findViewById(R.id.txtMsgTitle3);
		TextView txtInfo3 = (TextView) findViewById(R.id.txtMsgInfo3);
		txtInfo3.setOnClickListener(this);

		TextView txtTitle4 = (TextView) findViewById(R.id.txtMsgTitle4);
		TextView txtInfo4 = (TextView) findViewById(R.id.txtMsgInfo4);
		txtInfo4.setOnClickListener(this);

		TextView txtTitle5 = (TextView) findViewById(R.id.txtMsgTitle5);
		TextView txtInfo5 = (TextView) findViewById(R.id.txtMsgInfo5);
		txtInfo5.setOnClickListener(this);

		TextView txtTitle6 = (TextView) findViewById(R.id.txtMsgTitle6);
		TextView txtInfo6 = (TextView) findViewById(R.id.txtMsgInfo6);
		txtInfo6.setOnClickListener(this);

		TextView txtTitle7 = (TextView) findViewById(R.id.txtMsgTitle7);
		TextView txtInfo7 = (TextView) findViewById(R.id.txtMsgInfo7);
		txtInfo7.setOnClickListener(this);

		TextView txtTitle8 = (TextView) findViewById(R.id.txtMsgTitle8);
		TextView txtInfo8 = (TextView) findViewById(R.id.txtMsgInfo8);
		txtInfo8.setOnClickListener(this);

		TextView txtTitle9 = (TextView) findViewById(R.id.txtMsgTitle9);
		TextView txtInfo9 = (TextView) findViewById(R.id.txtMsgInfo9);
		txtInfo9.setOnClickListener(this);

		txtTitle1.setOnClickListener(this);
		txtTitle2.setOnClickListener(this);
		txtTitle3.setOnClickListener(this);
		txtTitle4.setOnClickListener(this);
		txtTitle5.setOnClickListener(this);
		txtTitle6.setOnClickListener(this);
		txtTitle7.setOnClickListener(this);
		txtTitle8.setOnClickListener(this);
		txtTitle9.setOnClickListener(this);

		hotTitleView1 = new BadgeView(this, txtTitle1);
		hotTitleView2 = new BadgeView(this, txtTitle2);
		hotTitleView3 = new BadgeView(this, txtTitle3);
		hotTitleView4 = new BadgeView(this, txtTitle4);
		hotTitleView5 = new BadgeView(this, txtTitle5);
		hotTitleView6 = new BadgeView(this, txtTitle6);
		hotTitleView7 = new BadgeView(this, txtTitle7);
		hotTitleView8 = new BadgeView(this, txtTitle8);
		hotTitleView9 = new BadgeView(this, txtTitle9);
		BadgeView[] hotViewArr = {hotTitleView1,hotTitleView2,hotTitleView3,
									hotTitleView4,hotTitleView5,hotTitleView6,hotTitleView7,
									hotTitleView8,hotTitleView9};

		// Next free row; it advances only when a message is actually shown, so skipped messages
		// leave no gap.
		int iTxtViewPos = 0;
		/*
		 * 数组中初始化的序列，必须和界面控件顺序完全一致，否则将导致窗口显示出现错位现象
		 */
		TextView[] txtTitleArr = new TextView[]{txtTitle1,txtTitle2,txtTitle3,
												txtTitle4,txtTitle5,txtTitle6,txtTitle7,
												txtTitle8,txtTitle9};
		TextView[] txtInfoArr = new TextView[]{txtInfo1,txtInfo2,txtInfo3,
								txtInfo4,txtInfo5,txtInfo6,txtInfo7,
								txtInfo8,txtInfo9};


		m_userCtrlInfo = new ST_UserCtrlInfo();
		proDBService.getUserPrivate(m_userCtrlInfo);
		// The loop stops once eight rows are filled (MAX_MSG_DISPLAY_COUNT minus one), which keeps
		// the ninth row free for the validity notice. With a null list it never runs and
		// iDispCount stays 0.
		for (int i = 0;null != netMsgInfoList && i < iDispCount &&
				iTxtViewPos < (MAX_MSG_DISPLAY_COUNT - 1);i++)
		{
			Message_NetInfo netMsgInfo = netMsgInfoList.get(i);
			/*
			 * 处于激活状态，且在消息有效期内的检查
			 */
			if (1 == netMsgInfo.getEnable())
			{
				long iDisDays = 0L;
				/*
				 * 时间检查，时间已经过去就直接删除了
				 */
				iDisDays = DateUtils.getDisDays(DateUtils.getCurrentDayStr(), netMsgInfo.getEnd_date());
				// A distance of zero or less from today to the end date deletes the record from
				// the database as well as skipping it, so it is not read again.
				if (iDisDays <= 0)
				{
					proDBService.deleteNetMsgRecord(netMsgInfo.getMsg_id());
					continue;
				}

				/*
					只是最新的版本更新需要展示，老版本的更新需要隐藏
				*/
				if ((ProblemService.MSG_TYPE_VERSION_UPD == netMsgInfo.getMsg_type() ||
					ProblemService.MSG_TYPE_VERSION_PRE == netMsgInfo.getMsg_type())
						&& versionVal >= netMsgInfo.getVersion_val())
				{
					// Example: with an installed value of 25, a version message carrying 25 or
					// lower is hidden, while one carrying 26 is shown.
					continue;
				}

				//该VIP等级的用户不显示此条消息
				if (1002 == m_userCtrlInfo.getVip_level() && 18 == netMsgInfo.getMsg_id())
				{
					continue;
				}

				txtTitleArr[iTxtViewPos].setText(netMsgInfo.getMsg_Title());
				txtInfoArr[iTxtViewPos].setText(netMsgInfo.getMsg_Info());

				//消息读取状态判断
				if (netMsgInfo.getRead_flag() == 0)
				{
					// Unread messages get a red top-right badge reading New; read ones hide any
					// badge on that row.
					hotViewArr[iTxtViewPos].setTextColor(Color.WHITE);
					hotViewArr[iTxtViewPos].setTextSize(13);
					hotViewArr[iTxtViewPos].setBadgePosition(BadgeView.POSITION_TOP_RIGHT);//位置：右上角
					hotViewArr[iTxtViewPos].setBadgeBackgroundColor(Color.RED);//背景颜色
					hotViewArr[iTxtViewPos].setText("New");
					hotViewArr[iTxtViewPos].show();
				}
				else
				{
					hotViewArr[iTxtViewPos].hide();
				}

				// Both helpers are indexed by the same row slot as the text, so images and
				// separators line up with their message.
				setMessageImgView(iTxtViewPos,netMsgInfo.getImg_url());
				setImageLineView(iTxtViewPos);

				// Recorded before the slot advances, so onClick can turn this row back into this
				// message id.
				dispMsgIDArr[iTxtViewPos] = netMsgInfo.getMsg_id();
				iTxtViewPos += 1;
			}
		}

		/*
			过期提醒
		*/
		if (1001 != m_userCtrlInfo.getVip_level())
		{
			// The notice appears only when the level is not 1001 and the database returns a date.
			// It uses the next free row, which is at most index 8 because of the loop bound.
			String strLifeData = proDBService.getVersionLifeDate();
			if (null != strLifeData)
			{
				String strContent = "";

				// Title and text of this row get their own colour so the notice stands apart from
				// regular messages.
				txtTitleArr[iTxtViewPos].setTextColor(Color.rgb(246,53,154));
				txtInfoArr[iTxtViewPos].setTextColor(Color.rgb(246,53,154));

				txtTitleArr[iTxtViewPos].setText("软考题库APP注册有效期说明");
				// Level 1002 is shown its serial and end date, level 1003 its serial and lock
				// date, and every other level falls to the branch below.
				if (1002 == m_userCtrlInfo.getVip_level())
				{
					strContent = "亲，您本次注册序列号是"+m_userCtrlInfo.getPhone_seq()
							+ "，注册有效期至"+strLifeData+"结束，感谢您的支持。";
					txtInfoArr[iTxtViewPos].setText(strContent);
				}
				else if (1003 == m_userCtrlInfo.getVip_level())
				{
					strContent = "亲，您的序列号"+m_userCtrlInfo.getPhone_seq()+"已于"
							+ strLifeData + "被锁定，请与群主联系开通，谢谢";
					txtInfoArr[iTxtViewPos].setText(strContent);
				}
				else
				{
					// An empty or whitespace-only date selects the registration prompt; any other
					// value is shown as an end date that has passed.
					if (strLifeData.trim().equals(""))
					{
						strContent = "亲，感谢您使用软考题库，请联系掌柜完成注册流程，享受更多VIP功能，谢谢支持！";
						txtInfoArr[iTxtViewPos].setText(strContent);
					}
					else
					{
						strContent = "亲，您的软考题库APP有效期至"+strLifeData+"已经结束，请您联系掌柜进行续费，感谢您的支持。";
						txtInfoArr[iTxtViewPos].setText(strContent);
					}

				}
				// The notice gets a row separator like a message, but no image and no entry in
				// dispMsgIDArr.
				setImageLineView(iTxtViewPos);
			}
		}
	}

	/**
	 * 设置消息中的图片显示
	 * @param iTxtViewPos
	 * @param img_url
	 */
	private void setMessageImgView(int iTxtViewPos,String img_url)
	{
		// When StringUtil reports the URL as empty, nothing is loaded and the row's image view is
		// left as laid out.
		if (StringUtil.isNotEmpty(img_url))
		{
			GifImageView gif_pic = (GifImageView) findViewById(R.id.msg_img1);
			// Maps row slots 0 to 8 to the image views msg_img1 to msg_img9.
			switch (iTxtViewPos)
			{
				case 0:
					gif_pic = (GifImageView) findViewById(R.id.msg_img1);
					break;
				case 1:
					gif_pic = (GifImageView) findViewById(R.id.msg_img2);
					break;
				case 2:
					gif_pic = (GifImageView) findViewById(R.id.msg_img3);
					break;
				case 3:
					gif_pic = (GifImageView) findViewById(R.id.msg_img4);
					break;
				case 4:
					gif_pic = (GifImageView) findViewById(R.id.msg_img5);
					break;
				case 5:
					gif_pic = (GifImageView) findViewById(R.id.msg_img6);
					break;
				case 6:
					gif_pic = (GifImageView) findViewById(R.id.msg_img7);
					break;
				case 7:
					gif_pic = (GifImageView) findViewById(R.id.msg_img8);
					break;
				case 8:
					gif_pic = (GifImageView) findViewById(R.id.msg_img9);
					break;
			}
			gif_pic.setOnClickListener(this);
			// Click and long press each get a listener tied to this URL, so both can open the full
			// image.
			gif_pic.setOnClickListener(new MyImagViewClickEvent(img_url));
			gif_pic.setOnLongClickListener(new MyImagViewClickEvent(img_url));
			try
			{
				//设置图片对象
				gif_pic.setVisibility(View.VISIBLE);
				// The view is made visible first, then Ion loads the URL into it asynchronously.
				Ion.with(this)
						.load(img_url)
						.intoImageView(gif_pic);
			}
			catch (OutOfMemoryError e)
			{
				// 异常处理方式很多，这里先只显示信息
				e.printStackTrace();
				// An OutOfMemoryError during this setup is caught and reported in a dialog instead
				// of ending the activity.
				ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "亲，图片暂时无法加载，请稍后再试", this);
			}
		}
	}

	private void setImageLineView(int iTxtViewPos)
	{
		switch (iTxtViewPos)
		{
			case 0:
			{
				ImageView imgLine = (ImageView) findViewById(R.id.message_line_image_0);
				imgLine.setVisibility(View.VISIBLE);
				imgLine = (ImageView) findViewById(R.id.message_line_image_1);
				imgLine.setVisibility(View.VISIBLE);
				break;
			}
			case 1:
			{
				ImageView imgLine = (ImageView) findViewById(R.id.message_line_image_2);
				imgLine.setVisibility(View.VISIBLE);
				break;
			}
			case 2:
			{
				ImageView imgLine = (ImageView) findViewById(R.id.message_line_image_3);
				imgLine.setVisibility(View.VISIBLE);
				break;
			}
			case 3:
			{
				ImageView imgLine = (ImageView) findViewById(R.id.message_line_image_4);
				imgLine.setVisibility(View.VISIBLE);
				break;
			}
			case 4:
			{
				ImageView imgLine = (ImageView) findViewById(R.id.message_line_image_5);
				imgLine.setVisibility(View.VISIBLE);
				break;
			}
			case 5:
			{
				ImageView imgLine = (ImageView) findViewById(R.id.message_line_image_6);
				imgLine.setVisibility(View.VISIBLE);
				break;
			}
			case 6:
			{
				ImageView imgLine = (ImageView) findViewById(R.id.message_line_image_7);
				imgLine.setVisibility(View.VISIBLE);
				break;
			}
			case 7:
			{
				ImageView imgLine = (ImageView) findViewById(R.id.message_line_image_8);
				imgLine.setVisibility(View.VISIBLE);
				break;
			}
			case 8:
			{
				ImageView imgLine = (ImageView) findViewById(R.id.message_line_image_9);
				imgLine.setVisibility(View.VISIBLE);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Sets up the common page view and a styled title built from the exam_plat_message string.
	 */
	private void initView()
	{
		//用于初始化页面背景的颜色
		initPubView();

		BabushkaText titleText = (BabushkaText) findViewById(R.id.activity_title);
		titleText
				.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_plat_message))
						.textColor(getResources().getColor(R.color.titleColor_main))
						.textSizeRelative(1.2f)
						.build());
		titleText.display();
	}
}
