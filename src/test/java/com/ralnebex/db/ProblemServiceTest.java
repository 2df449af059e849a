package com.ralnebex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnebex.NewInstall;
import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.DeviceUtility;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProblemServiceTest {
	private Application app;
	private ProblemService ps;

	// Every test starts from a new install: the database file is removed and the service is built
	// again the way the app does it when the file is missing (copy from the asset, then
	// initServiceDbTbl). The handles live in static fields for the whole JVM, so the app's own
	// rebuild flag makes the constructor reopen them on the new file. After each test the same is
	// done again, so the tests that follow in this JVM meet a new database too.
	@Before
	@After
	public void newInstall() {
		app = RuntimeEnvironment.getApplication();
		// The tests rely on the manifest's application class, as the next test's getInstance check
		// shows.
		assertTrue(app instanceof RalneBexApplication);
		ps = NewInstall.start();
	}

	@Test
	public void firstStartCopiesTheAssetWithSettingsAndOnlyTheUnregisteredUser() {
		assertSame(app, RalneBexApplication.getInstance());
		assertTrue(ExamDBHelper.checkDataBase());
		// NewInstall.start sets this flag, and building the service has to clear it.
		assertFalse(Globe.mIsNeedrRebuildDB);
		// The values below are those shipped in the asset database.
		assertEquals(DeviceUtility.getVersionCodeFromXml(app).versionCode, ps.getVersionCodeFromRunningTbl());
		assertTrue(ps.isLastedVersion(app));
		assertEquals(4, ps.getExamProTypeID());
		assertEquals(80, ps.getTimeDownCountFromRunningTbl());
		assertEquals(10, ps.getOnceTestCountFromRunningTbl());
		assertEquals(1001, ps.getTestAutoNextValFromRunningTbl());
		assertEquals("2018年", ps.getCurrClassicPrevName());

		ST_UserCtrlInfo user = new ST_UserCtrlInfo();
		// One user row, and it is the unregistered level 1001; the two ExistsRecord checks rule
		// out any other level.
		assertEquals(1, ps.getUserPrivate(user));
		assertEquals(1001, user.getVip_level());
		assertTrue(ps.ExistsRecord("select * from UserVipCtrl where vip_level=1001"));
		assertFalse(ps.ExistsRecord("select * from UserVipCtrl where vip_level<>1001"));

		// the question bank came with the asset
		assertEquals(12, ps.getSimuProbsByYear(4, "2015上半年").size());
	}

	@Test
	public void aSecondLaunchOnTheSameDayIsAcceptedAndAClockTurnedBackIsNot() {
		assertTrue(ps.updateAppDateFlag());
		assertTrue(ps.updateAppDateFlag());
		// A stored date in the future stands for a device clock turned back past the last launch.
		ps.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_APP_DATE_CTRL, "2099-01-01");
		assertFalse(ps.updateAppDateFlag());
	}

	@Test
	public void wrongBookPractiseAnsweredRightEmptiesTheWrongList() {
		// The fresh asset must hold at least 3 undone questions, or get(i) throws.
		List<ChoiceExamInfo> undo = ps.getAllUndoProbs_Brief(true);
		List<ChoiceExamInfo> once = new ArrayList<ChoiceExamInfo>();
		for (int i = 0; i < 3; i++) {
			answer(undo.get(i), 1);
			once.add(undo.get(i));
		}
		// Stored as mode 1, a normal practice with wrong answers; mode 5 reads them back as the
		// wrong book.
		ps.AddTestRecord(once, 1);
		List<ChoiceExamInfo> wrongList = ps.getAllWrongProbs(mode(5));
		assertEquals(3, wrongList.size());

		// every item of the wrong book is answered right this time
		for (ChoiceExamInfo q : wrongList) {
			answer(q, 2);
		}
		ps.AddTestRecord(wrongList, 5);
		// An emptied wrong book comes back as null, not as an empty list.
		assertNull(ps.getAllWrongProbs(mode(5)));
	}

	@Test
	public void countsAndRatesTakeEveryGroupOfTheirRows() {
		// choice questions of one category: every testResult group counts
		assertEquals(6, ps.getProbCntByType(3));

		// case questions of type1 1 (masters 1 and 3), one read five times: one done, one not
		for (int i = 0; i < 5; i++) {
			ps.updateQAExamAnsCli_M(1);
		}
		ExamType_Info type1 = new ExamType_Info();
		type1.setType1(1);
		ps.getProbCntInfoByType(type1, 1002);
		assertEquals(1, type1.getProbCount_done());

		// the category row's case-question count and read count
		ExamType_Info row = new ExamType_Info();
		row.setId(1);
		ps.getQAProbCntInfoByType_FromTypeTbl(row);
		assertEquals(2, row.getProbCount());

		// reading by year: 1 of 2 read in 2015上半年, 0 of 2 in 2016下半年, so 25% in all
		ps.setEQ_ReadFlag(1, 1, 3);
		List<TestRecordInfo> read = ps.getSimuEQReadRecord(null);
		// Index 1 is 2015上半年 (1 of 2 read, 50%) and the last row is the total (1 of 4, 25%).
		assertEquals(50, read.get(1).getiRate());
		assertEquals(25, read.get(read.size() - 1).getiRate());

		// a classic paper with no answer yet has no rate
		List<TestRecordInfo> classic = ps.getSimuTestRecord(null, 20);
		assertEquals(0, classic.get(classic.size() - 1).getiRate());
	}

	private static void answer(ChoiceExamInfo q, int flag) {
		// the right option, or the one after it for a wrong answer
		int pos = ("ABCD".indexOf(q.getAnswer().trim()) + (flag == 2 ? 0 : 1)) % 4;
		q.setSel_answer(pos);
		// your_answer counts from 1 while sel_answer counts from 0.
		q.setYour_answer(pos + 1);
		q.setFlag_result(flag);
	}

	private static TestModeInfoPar mode(int testMode) {
		TestModeInfoPar par = new TestModeInfoPar();
		par.setTestMode(testMode);
		return par;
	}
}
