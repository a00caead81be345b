/*
 * Carries a bolt pattern's numeric id and text so it can be passed between Android components
 * inside a Parcel. writeToParcel and CREATOR form a matching pair that write and read the two
 * fields.
 */
package com.dorvotra.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class BoltPatternVO implements Parcelable {
	
	private int boltPatternId;
	private String boltPattern = null;
	
	public int getBoltPatternId() {
		return boltPatternId;
	}

	public void setBoltPatternId(int boltPatternId) {
		this.boltPatternId = boltPatternId;
	}

	public String getBoltPattern() {
		return boltPattern;
	}

	public void setBoltPattern(String boltPattern) {
		this.boltPattern = boltPattern;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The id is written first and the string second, and createFromParcel reads them back in
		// exactly this order, so changing one side means changing the other.
		dest.writeInt(boltPatternId);
		dest.writeString(boltPattern);
	}
	
	 public static final Parcelable.Creator<BoltPatternVO> CREATOR = new Parcelable.Creator<BoltPatternVO>() {
	        @Override
	        public BoltPatternVO createFromParcel(Parcel source) {
	        	BoltPatternVO boltPatternVO = new BoltPatternVO();
	        	boltPatternVO.boltPatternId = source.readInt();
	        	boltPatternVO.boltPattern = source.readString();
	            return boltPatternVO;
	        }

	        @Override
	        public BoltPatternVO[] newArray(int size) {
	            throw new UnsupportedOperationException();
	        }
	    };
	
}
