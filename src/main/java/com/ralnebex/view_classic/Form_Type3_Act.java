/*
 * Shows a portrait list of classic calculation-question categories and opens the chosen category's
 * questions. prepareData loads the rows from ProblemService into the static testRecordList, and
 * initLayoutView builds the vertical root with the list header. onCreate then hangs a ListView
 * with a FormAdapter under that header. A row tap reads the same static list by position, packs
 * the category into a TestModeInfoPar and starts Classic_Detail_ViewFlow with it. An empty or null
 * list only adds a toast.
 */
package com.ralnebex.view_classic;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Form_Type3_Act extends BaseActivity {
    FormAdapter adapter;
    /**
     * Static and shared: prepareData overwrites it on every call, and the click listener indexes
     * into it, so it must match the adapter's rows.
     */
    public static List<ClassicForm_Type> testRecordList;// 测试记录

    private BabushkaText txtTitle;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws, so
        // this stays ahead of the layout being set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        testRecordList = prepareData(this);
        LinearLayout Layout = initLayoutView(this, true);
        setContentView(Layout);
        // Both init calls look up views with findViewById, so they only work after setContentView
        // has installed the layout.
        this.initPubView();
        this.initTitleBar();
        // 定制一个listview列表
        listView = new ListView(this);
        // 把该列表加入主Layout中
        Layout.addView(listView);
        // 获取Layout列表适配器类
        if (adapter == null) {
            // 用分类列表数据创建适配器
            adapter = new FormAdapter(this, testRecordList);
        } else {
            adapter.notifyDataSetChanged();
        }
        // ListView设置适配器
        listView.setAdapter(adapter);
        // 设置listview中的点击返回监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // 获取单击的记录项
                ClassicForm_Type testRecord = testRecordList.get(position);
                // The detail screen receives form test mode plus the category's type3 code and its
                // display text, e.g. a row's getType3() becomes probType.
                TestModeInfoPar testModePar = new TestModeInfoPar();
                testModePar.setTestMode(RalneBexApplication.TEST_MODE_FORM);
                testModePar.setProbType(testRecord.getType3());
                testModePar.setProbType_str(testRecord.getTypeInfo());
                Bundle mBundle = new Bundle();
                mBundle.putParcelable(Classic_Detail_ViewFlow.MODE_KEY_CLASSIC_PUB, testModePar);// 压入数据
                ActivityUtils.to(Form_Type3_Act.this,
                        Classic_Detail_ViewFlow.class, mBundle);
            }
        });

        // Runs after the adapter is set, so the empty list is still shown and the toast is only a
        // hint.
        if (testRecordList == null || testRecordList.size() <= 0) {
            // 弹出Toast提示
            WarnUtils.toast(this, "没有收藏记录，赶快去做练习测试吧");
        }
    }
    //初始化总Layout及试题标题头信息
    public static LinearLayout initLayoutView(Context cont, boolean showHeadTitle) {
        LinearLayout Layout = new LinearLayout(cont);
        Layout.setOrientation(LinearLayout.VERTICAL);
        if(showHeadTitle) {
            // Inflated with a null parent, so its root layout params are dropped and the vertical
            // LinearLayout supplies defaults.
            LinearLayout head = (LinearLayout) LayoutInflater.from(cont).
                    inflate(R.layout.goods_list_head, null);
            Layout.addView(head);
        }
        return Layout;
    }
    private void initTitleBar() {
        txtTitle = ((BabushkaText) this.findViewById(R.id.activity_title));
        txtTitle.setText(this.getResources().getString(R.string.exam_subj_calcu));
        // The same title string is set as plain text and then added as a piece coloured
        // titleColor_main before display() is called.
        txtTitle.addPiece(new BabushkaText.Piece.Builder(this.getResources().getString(R.string.exam_subj_calcu))
                .textColor(this.getResources().getColor(R.color.titleColor_main))
                .build());
        txtTitle.display();
    }
    //查询分类列表数据
    public static List<ClassicForm_Type> prepareData(Context cont){
        // A new ProblemService is created per call; the result is also stored in the static field
        // as a side effect.
        ProblemService proService = new ProblemService(cont);
        testRecordList = proService.getClassicForm_TypeList();
        return testRecordList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired in every activity lifecycle.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
