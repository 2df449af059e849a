package com.ralnebex.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralnebex.model.SimuModeInfoPar;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordPar;
import com.ralnebex.model.TestReportInfoPar;

/**
 * The question screens get their mode, the report and the answer sheet through Intent extras; on a
 * phone these are written to a Parcel and read back in the same field order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelRoundTripTest {

	@Test
	public void testMode_keepsEveryFieldAndDefaults() {
		TestModeInfoPar mode = new TestModeInfoPar();
		mode.setTestMode(7);
		mode.setTestType(4);
		mode.setStrSimuYear("2015上半年");
		TestModeInfoPar back = roundTrip(mode, TestModeInfoPar.CREATOR);
		assertEquals(7, back.getTestMode());
		assertEquals(4, back.getTestType());
		assertEquals("2015上半年", back.getStrSimuYear());
		assertEquals(null, back.getStrTestDate());
		// no category and not one test: ProblemService reads both without a null check
		assertEquals(-1, back.getProbType());
		assertEquals(0, back.getExamID_List().size());

		mode.setProbType(12);
		mode.setProbType_str("整体管理");
		mode.setTestResult(1);
		mode.setExamID_List(new ArrayList<Integer>(Arrays.asList(3, 7, 9)));
		back = roundTrip(mode, TestModeInfoPar.CREATOR);
		assertEquals(12, back.getProbType());
		assertEquals("整体管理", back.getProbType_str());
		assertEquals(1, back.getTestResult());
		assertEquals(Arrays.asList(3, 7, 9), back.getExamID_List());
	}

	@Test
	public void reportAndAnswerSheet_keepTheirLists() {
		TestRecordPar line = new TestRecordPar();
		line.setId(888);
		line.setExamType("统计汇总");
		line.setiRightCount(7);
		line.setiWrongCount(3);
		line.setiRate(70);
		line.setExamID_List(new ArrayList<Integer>(Arrays.asList(1, 2)));
		ArrayList<TestRecordPar> lines = new ArrayList<TestRecordPar>();
		lines.add(line);
		TestReportInfoPar report = new TestReportInfoPar();
		report.setTestMode(1);
		report.setIsUserCanceled(-1);
		report.setListSize(1);
		report.setTestRecordList(lines);
		TestReportInfoPar reportBack = roundTrip(report, TestReportInfoPar.CREATOR);
		assertEquals(-1, reportBack.getIsUserCanceled());
		TestRecordPar lineBack = reportBack.getTestRecordList().get(0);
		assertEquals(888, lineBack.getId());
		assertEquals("统计汇总", lineBack.getExamType());
		assertEquals(3, lineBack.getiWrongCount());
		assertEquals(70, lineBack.getiRate());
		assertEquals(Arrays.asList(1, 2), lineBack.getExamID_List());

		SimuModeInfoPar sheet = new SimuModeInfoPar();
		sheet.setStrSimuYear("2016下半年");
		sheet.setSimuArrarLen(3);
		sheet.setSimuResultArray(new int[] { 2, -1, 1 });
		SimuModeInfoPar sheetBack = roundTrip(sheet, SimuModeInfoPar.CREATOR);
		assertEquals("2016下半年", sheetBack.getStrSimuYear());
		assertArrayEquals(new int[] { 2, -1, 1 }, sheetBack.getSimuResultArray());
	}

	private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		try {
			value.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return creator.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}
}
