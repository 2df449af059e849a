/*
 * Bundles a whole practice report into one Parcelable for an Intent: its date, mode, list size,
 * overall rate, how the practice ended, and the per-type lines. The nested lines are written and
 * read with the typed-list calls, which delegate each element to TestRecordPar's own parcel code.
 */
package com.ralnebex.model;

import java.util.ArrayList;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The end-of-practice report handed to ChoiceTestReport_Activity (REPORT_MODE_KEY).
 * isUserCanceled: 1 the user stopped, -1 the questions ran out.
 */
public class TestReportInfoPar implements Parcelable {

	private String strDate;
	private int testMode;
	private int listSize;
	private int iRate;
	private int isUserCanceled;
	private ArrayList<TestRecordPar> testRecordList;

	public String getStrDate() {
		return strDate;
	}

	public void setStrDate(String strDate) {
		this.strDate = strDate;
	}

	public int getTestMode() {
		return testMode;
	}

	public void setTestMode(int testMode) {
		this.testMode = testMode;
	}

	public void setListSize(int listSize) {
		this.listSize = listSize;
	}

	public int getiRate() {
		return iRate;
	}

	public void setiRate(int iRate) {
		this.iRate = iRate;
	}

	public void setIsUserCanceled(int isUserCanceled) {
		this.isUserCanceled = isUserCanceled;
	}

	public ArrayList<TestRecordPar> getTestRecordList() {
		return testRecordList;
	}

	public void setTestRecordList(ArrayList<TestRecordPar> testRecordList) {
		this.testRecordList = testRecordList;
	}

	public TestReportInfoPar() {
	}

	private TestReportInfoPar(Parcel in) {
		// Mirrors writeToParcel: a string, four ints, then the typed list; the order must stay the
		// same on both sides.
		strDate = in.readString();
		testMode = in.readInt();
		listSize = in.readInt();
		iRate = in.readInt();
		isUserCanceled = in.readInt();
		// createTypedArrayList builds a new list and rebuilds each element through
		// TestRecordPar.CREATOR, matching writeTypedList below.
		testRecordList = in.createTypedArrayList(TestRecordPar.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(strDate);
		dest.writeInt(testMode);
		dest.writeInt(listSize);
		dest.writeInt(iRate);
		dest.writeInt(isUserCanceled);
		// writeTypedList calls each TestRecordPar's writeToParcel in list order, so the report
		// lines arrive in the order they were sent.
		dest.writeTypedList(testRecordList);
	}

	public static final Parcelable.Creator<TestReportInfoPar> CREATOR = new Parcelable.Creator<TestReportInfoPar>() {
		@Override
		public TestReportInfoPar createFromParcel(Parcel in) {
			return new TestReportInfoPar(in);
		}

		@Override
		public TestReportInfoPar[] newArray(int size) {
			return new TestReportInfoPar[size];
		}
	};
}
