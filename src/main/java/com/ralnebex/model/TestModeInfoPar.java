/*
 * Carries the settings of a question screen from one Activity to the next as a Parcelable. Callers
 * fill the fields through the setters and put the object into an Intent. Android then calls
 * writeToParcel to flatten it, and on the other side CREATOR.createFromParcel hands the Parcel to
 * the private constructor. A Parcel keeps no field names, so both methods must handle the same
 * fields in the same order and with the same types.
 */
package com.ralnebex.model;

import java.util.ArrayList;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a question screen shows, handed over in the Intent (MODE_KEY): the test mode, the level,
 * the category (probType -1 = none, 888 = all), the result filter, the mock year or test day,
 * and the ids of one test (empty = not one test).
 */
public class TestModeInfoPar implements Parcelable {

	private int testMode;
	private int testType;
	private int testResult;
	/**
	 * Starts at -1 rather than Java's default 0, so an object whose caller never sets a category
	 * still travels with the -1 that the class comment reserves for none.
	 */
	private int probType = -1;
	private int probType1;
	private int probType2;
	private String probType_str;
	private String strSimuYear;
	private String strTestDate;
	private int simuSelectPos;
	private int wrongSwitchOn;
	private int wrongSwitchOn_show;
	/**
	 * Starts as an empty list rather than null on a fresh object, because the Parcel constructor
	 * reads the ids into this existing list instead of creating one.
	 */
	private ArrayList<Integer> examID_List = new ArrayList<Integer>();

	public int getTestMode() {
		return testMode;
	}

	public void setTestMode(int testMode) {
		this.testMode = testMode;
	}

	public int getTestType() {
		return testType;
	}

	public void setTestType(int testType) {
		this.testType = testType;
	}

	public int getTestResult() {
		return testResult;
	}

	public void setTestResult(int testResult) {
		this.testResult = testResult;
	}

	public int getProbType() {
		return probType;
	}

	public void setProbType(int probType) {
		this.probType = probType;
	}

	public int getProbType1() {
		return probType1;
	}

	public void setProbType1(int probType1) {
		this.probType1 = probType1;
	}

	public int getProbType2() {
		return probType2;
	}

	public void setProbType2(int probType2) {
		this.probType2 = probType2;
	}

	public String getProbType_str() {
		return probType_str;
	}

	public void setProbType_str(String probType_str) {
		this.probType_str = probType_str;
	}

	public String getStrSimuYear() {
		return strSimuYear;
	}

	public void setStrSimuYear(String strSimuYear) {
		this.strSimuYear = strSimuYear;
	}

	public String getStrTestDate() {
		return strTestDate;
	}

	public void setStrTestDate(String strTestDate) {
		this.strTestDate = strTestDate;
	}

	public int getSimuSelectPos() {
		return simuSelectPos;
	}

	public int getWrongSwitchOn() {
		return wrongSwitchOn;
	}

	public void setWrongSwitchOn(int wrongSwitchOn) {
		this.wrongSwitchOn = wrongSwitchOn;
	}

	public int getWrongSwitchOn_show() {
		return wrongSwitchOn_show;
	}

	public void setWrongSwitchOn_show(int wrongSwitchOn_show) {
		this.wrongSwitchOn_show = wrongSwitchOn_show;
	}

	public ArrayList<Integer> getExamID_List() {
		return examID_List;
	}

	public void setExamID_List(ArrayList<Integer> examID_List) {
		this.examID_List = examID_List;
	}

	public TestModeInfoPar() {
	}

	private TestModeInfoPar(Parcel in) {
		// Reads six ints, three strings, three ints and then the list, mirroring writeToParcel
		// step for step; a field read out of turn would take another field's value.
		testMode = in.readInt();
		testType = in.readInt();
		testResult = in.readInt();
		probType = in.readInt();
		probType1 = in.readInt();
		probType2 = in.readInt();
		probType_str = in.readString();
		strSimuYear = in.readString();
		strTestDate = in.readString();
		simuSelectPos = in.readInt();
		wrongSwitchOn = in.readInt();
		wrongSwitchOn_show = in.readInt();
		// readList appends to the list it is given; Integer's class loader is enough because every
		// element was written as a boxed int.
		in.readList(examID_List, Integer.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(testMode);
		dest.writeInt(testType);
		dest.writeInt(testResult);
		dest.writeInt(probType);
		dest.writeInt(probType1);
		dest.writeInt(probType2);
		dest.writeString(probType_str);
		dest.writeString(strSimuYear);
		dest.writeString(strTestDate);
		dest.writeInt(simuSelectPos);
		dest.writeInt(wrongSwitchOn);
		dest.writeInt(wrongSwitchOn_show);
		dest.writeList(examID_List);
	}

	/**
	 * Android looks up this public static field by name when unparcelling; newArray only sizes an
	 * array for the system.
	 */
	public static final Parcelable.Creator<TestModeInfoPar> CREATOR = new Parcelable.Creator<TestModeInfoPar>() {
		@Override
		public TestModeInfoPar createFromParcel(Parcel in) {
			return new TestModeInfoPar(in);
		}

		@Override
		public TestModeInfoPar[] newArray(int size) {
			return new TestModeInfoPar[size];
		}
	};
}
