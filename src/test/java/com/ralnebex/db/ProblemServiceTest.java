package com.ralnebex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
		assertTrue(app instanceof RalneBexApplication);
		ps = NewInstall.start();
	}

	@Test
	public void firstStartCopiesTheAssetWithSettingsAndOnlyTheUnregisteredUser() {
		assertTrue(ExamDBHelper.checkDataBase());
		assertFalse(Globe.mIsNeedrRebuildDB);
		assertEquals(DeviceUtility.getVersionCodeFromXml(app).versionCode, ps.getVersionCodeFromRunningTbl());
		assertTrue(ps.isLastedVersion(app));
		assertEquals(4, ps.getExamProTypeID());
		assertEquals(80, ps.getTimeDownCountFromRunningTbl());
		assertEquals(10, ps.getOnceTestCountFromRunningTbl());
		assertEquals(1001, ps.getTestAutoNextValFromRunningTbl());
		assertEquals("2018年", ps.getCurrClassicPrevName());

		ST_UserCtrlInfo user = new ST_UserCtrlInfo();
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
		ps.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_APP_DATE_CTRL, "2099-01-01");
		assertFalse(ps.updateAppDateFlag());
	}

	@Test
	public void recordingAnswersMovesTheCountsAndFillsTheWrongList() {
		// the unregistered user practises the free year only
		List<ChoiceExamInfo> undo = ps.getAllUndoProbs_Brief(true);
		assertEquals(12, undo.size());
		for (ChoiceExamInfo q : undo) {
			assertEquals("2015上半年", q.getYear());
		}
		ChoiceExamInfo right = undo.get(0);
		ChoiceExamInfo wrong = undo.get(1);
		answer(right, 2);
		answer(wrong, 1);
		List<ChoiceExamInfo> once = new ArrayList<ChoiceExamInfo>();
		once.add(right);
		once.add(wrong);
		ps.AddTestRecord(once, 1);

		ProblemService.ST_TestCount cnt = ps.new ST_TestCount();
		ps.getSelectTestCount_FromTestTbl(cnt);
		assertEquals(1, cnt.rightNum);
		assertEquals(1, cnt.errNum);
		assertEquals(10, ps.getAllUndoProbs_Brief(true).size());
		ExamType_Info type = ps.getTypeInfoByID(Integer.valueOf(wrong.getType()));
		assertTrue(type.getProbCount_done() >= 1);
		assertEquals(1, type.getiWrongCount());

		List<ChoiceExamInfo> wrongList = ps.getAllWrongProbs(mode(5));
		assertEquals(1, wrongList.size());
		assertEquals(wrong.getId(), wrongList.get(0).getId());
	}

	@Test
	public void wrongBookPractiseAnsweredRightEmptiesTheWrongList() {
		List<ChoiceExamInfo> undo = ps.getAllUndoProbs_Brief(true);
		List<ChoiceExamInfo> once = new ArrayList<ChoiceExamInfo>();
		for (int i = 0; i < 3; i++) {
			answer(undo.get(i), 1);
			once.add(undo.get(i));
		}
		ps.AddTestRecord(once, 1);
		List<ChoiceExamInfo> wrongList = ps.getAllWrongProbs(mode(5));
		assertEquals(3, wrongList.size());

		// every item of the wrong book is answered right this time
		for (ChoiceExamInfo q : wrongList) {
			answer(q, 2);
		}
		ps.AddTestRecord(wrongList, 5);
		assertNull(ps.getAllWrongProbs(mode(5)));
	}

	@Test
	public void favouritesAndNotesAreAddedAndCleared() {
		ChoiceExamInfo q = ps.getAllUndoProbs_Brief(true).get(0);
		assertEquals(1, ps.AddCollectRecord_toCollectTbl(q.getId(), q.getType(), TestRecordInfo.COLLECT_TBL_SELECT));
		assertEquals(1, ps.countAllSelCollect(TestRecordInfo.COLLECT_TBL_SELECT));
		assertEquals(q.getId(), ps.getAllCollectProbs(mode(6)).get(0).getId());

		assertEquals(1, ps.updateExamBeizhu(q.getId(), "它的'注意点'", TestRecordInfo.COLLECT_TBL_SELECT));
		assertEquals(1, ps.countAllSelBeizhu(TestRecordInfo.COLLECT_TBL_SELECT));
		assertEquals("它的'注意点'", ps.getAllCollectProbs(mode(30)).get(0).getMyBeizhuInfo());

		ps.deleteAllCollectExam(TestRecordInfo.COLLECT_TBL_SELECT);
		ps.deleteAllExamBeizhu(TestRecordInfo.COLLECT_TBL_SELECT);
		assertEquals(0, ps.countAllSelCollect(TestRecordInfo.COLLECT_TBL_SELECT));
		assertEquals(0, ps.countAllSelBeizhu(TestRecordInfo.COLLECT_TBL_SELECT));
		assertNull(ps.getAllCollectProbs(mode(6)));
	}

	@Test
	public void aYearsPaperListsItsQuestions() {
		List<ProblemService.ST_SelectExamYear> years = ps.getSelExamYearByProType();
		assertEquals(3, years.size());
		assertEquals("2016下半年", years.get(0).strYear);
		assertEquals("2015上半年", years.get(1).strYear);
		assertEquals("汇总", years.get(2).strYear);

		List<ChoiceExamInfo> paper = ps.getSimuProbsByYear(4, "2016下半年");
		assertEquals(12, paper.size());
		for (int i = 0; i < paper.size(); i++) {
			assertEquals(i + 1, paper.get(i).getBianhao());
			assertEquals("2016下半年", paper.get(i).getYear());
			assertNotNull(paper.get(i).getAnswer_info());
		}
		// the mock paper of the exam zone points at questions of the bank
		assertEquals(10, ps.getClassic_SimuProbsByYear("2018年_模拟卷1").size());
	}

	@Test
	public void caseQuestionsAreMarkedReadAndCollected() {
		List<Integer> ids = ps.getAllUndoIdx_MQ(true);
		assertEquals(2, ids.size());
		ChoiceExamInfo master = ps.getQuestions_Master(ids, true).get(0);
		assertEquals("2015上半年", master.getYear());
		assertEquals(2, ps.getQuestions_Child(false, master.getId(), master.getYear()).size());
		int type3 = Integer.valueOf(master.getType());

		ps.setEQ_ReadFlag(master.getId(), 1, type3);
		assertEquals(1, ps.countAllRead_QA());
		assertEquals(1, ps.getTypeInfoByID(type3).getProbEQCount_done());
		assertEquals(1, ps.getAllUndoIdx_MQ(true).size());

		ps.setIsCollect(master.getId(), 1);
		assertEquals(1, ps.countAllCollect_QA());
		ps.deleteAllCollectExam(TestRecordInfo.COLLECT_TBL_QUESTION);
		assertEquals(0, ps.countAllCollect_QA());
	}

	@Test
	public void unmarkingOneCaseQuestionTakesOnlyItOffTheReadCounts() {
		// two masters of the same top category (type1), in different leaves
		ChoiceExamInfo first = null, second = null;
		for (ChoiceExamInfo m : ps.getQuestions_Master(new ArrayList<Integer>(), true)) {
			ExamType_Info t = ps.getTypeInfoByID(Integer.valueOf(m.getType()));
			if (t.getType1() != 1) continue;
			if (first == null) first = m;
			else if (!m.getType().equals(first.getType())) second = m;
		}
		int leaf1 = Integer.valueOf(first.getType()), leaf2 = Integer.valueOf(second.getType());
		int root = ps.getType1InfoByType(1).getId();
		ps.setEQ_ReadFlag(first.getId(), 1, leaf1);
		ps.setEQ_ReadFlag(second.getId(), 1, leaf2);
		assertEquals(2, ps.getTypeInfoByID(root).getProbEQCount_done());

		ps.setEQ_ReadFlag(first.getId(), 0, leaf1);
		assertEquals(1, ps.countAllRead_QA());
		assertEquals(0, ps.getTypeInfoByID(leaf1).getProbEQCount_done());
		assertEquals(1, ps.getTypeInfoByID(leaf2).getProbEQCount_done());
		assertEquals(1, ps.getTypeInfoByID(root).getProbEQCount_done());
	}

	private static void answer(ChoiceExamInfo q, int flag) {
		// the right option, or the one after it for a wrong answer
		int pos = ("ABCD".indexOf(q.getAnswer().trim()) + (flag == 2 ? 0 : 1)) % 4;
		q.setSel_answer(pos);
		q.setYour_answer(pos + 1);
		q.setFlag_result(flag);
	}

	private static TestModeInfoPar mode(int testMode) {
		TestModeInfoPar par = new TestModeInfoPar();
		par.setTestMode(testMode);
		return par;
	}
}
