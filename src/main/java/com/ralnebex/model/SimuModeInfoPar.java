/*
 * Carries a test type, mode, year, length value and result array between screens as a Parcelable.
 * writeToParcel and the private Parcel constructor must write and read the same five values in the
 * same order: two ints, a string, an int, then the int array. Changing one side without the other
 * scrambles the values. CREATOR is what Android calls to rebuild an instance on the receiving
 * side.
 */
package com.ralnebex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer sheet of a mock paper handed to ChoiceSimuLog_Activity (SIMU_MODE_KEY): per bianhao-1
 * -1 not in the paper, 0 not answered, 1 wrong, 2 right.
 */
public class SimuModeInfoPar implements Parcelable {

	private int testType;
	private int testMode;
	private String strSimuYear;
	/**
	 * Kept as its own field; nothing here ties it to the array's length.
	 */
	private int simuArrarLen;
	private int[] simuResultArray;

	public int getTestType() {
		return testType;
	}

	public void setTestType(int testType) {
		this.testType = testType;
	}

	public int getTestMode() {
		return testMode;
	}

	public void setTestMode(int testMode) {
		this.testMode = testMode;
	}

	public String getStrSimuYear() {
		return strSimuYear;
	}

	public void setStrSimuYear(String strSimuYear) {
		this.strSimuYear = strSimuYear;
	}

	public int getSimuArrarLen() {
		return simuArrarLen;
	}

	public void setSimuArrarLen(int simuArrarLen) {
		this.simuArrarLen = simuArrarLen;
	}

	public int[] getSimuResultArray() {
		return simuResultArray;
	}

	public void setSimuResultArray(int[] simuResultArray) {
		this.simuResultArray = simuResultArray;
	}

	public SimuModeInfoPar() {
	}

	private SimuModeInfoPar(Parcel in) {
		testType = in.readInt();
		testMode = in.readInt();
		strSimuYear = in.readString();
		simuArrarLen = in.readInt();
		// createIntArray returns null when writeIntArray wrote a null array, so an unset array
		// arrives as null.
		simuResultArray = in.createIntArray();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(testType);
		dest.writeInt(testMode);
		dest.writeString(strSimuYear);
		dest.writeInt(simuArrarLen);
		dest.writeIntArray(simuResultArray);
	}

	/**
	 * createFromParcel uses the private constructor, so the read order there is the only one in
	 * use.
	 */
	public static final Parcelable.Creator<SimuModeInfoPar> CREATOR = new Parcelable.Creator<SimuModeInfoPar>() {
		@Override
		public SimuModeInfoPar createFromParcel(Parcel in) {
			return new SimuModeInfoPar(in);
		}

		@Override
		public SimuModeInfoPar[] newArray(int size) {
			return new SimuModeInfoPar[size];
		}
	};
}
