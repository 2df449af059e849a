/*
 * Holds one line of the end-of-practice report (the right and wrong counts, rate and question ids
 * of one type) as a Parcelable, so it can travel inside TestReportInfoPar. writeToParcel and the
 * private Parcel constructor handle the six fields in one fixed order, and CREATOR connects the
 * two.
 */
package com.ralnebex.model;

import java.util.ArrayList;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of the end-of-practice report (per type, the last one the summary with id 888),
 * handed over inside TestReportInfoPar.
 */
public class TestRecordPar implements Parcelable {

	private int id;
	private String examType;
	private int iRightCount;
	private int iWrongCount;
	private int iRate;
	private ArrayList<Integer> examID_List;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getExamType() {
		return examType;
	}

	public void setExamType(String examType) {
		this.examType = examType;
	}

	public int getiRightCount() {
		return iRightCount;
	}

	public void setiRightCount(int iRightCount) {
		this.iRightCount = iRightCount;
	}

	public int getiWrongCount() {
		return iWrongCount;
	}

	public void setiWrongCount(int iWrongCount) {
		this.iWrongCount = iWrongCount;
	}

	public int getiRate() {
		return iRate;
	}

	public void setiRate(int iRate) {
		this.iRate = iRate;
	}

	public ArrayList<Integer> getExamID_List() {
		return examID_List;
	}

	public void setExamID_List(ArrayList<Integer> examID_List) {
		this.examID_List = examID_List;
	}

	public TestRecordPar() {
	}

	private TestRecordPar(Parcel in) {
		// Reads an int, a string, three ints and then the list, the exact order writeToParcel
		// uses; changing one side alone shifts every later field.
		id = in.readInt();
		examType = in.readString();
		iRightCount = in.readInt();
		iWrongCount = in.readInt();
		iRate = in.readInt();
		// The field has no initial value, so a fresh list is made here before readList, which only
		// adds into a list it is given.
		examID_List = new ArrayList<Integer>();
		in.readList(examID_List, Integer.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(examType);
		dest.writeInt(iRightCount);
		dest.writeInt(iWrongCount);
		dest.writeInt(iRate);
		dest.writeList(examID_List);
	}

	/**
	 * TestReportInfoPar uses this through createTypedArrayList to rebuild each report line.
	 */
	public static final Parcelable.Creator<TestRecordPar> CREATOR = new Parcelable.Creator<TestRecordPar>() {
		@Override
		public TestRecordPar createFromParcel(Parcel in) {
			return new TestRecordPar(in);
		}

		@Override
		public TestRecordPar[] newArray(int size) {
			return new TestRecordPar[size];
		}
	};
}
