/*
 * Holds a single, initially null list of WheelsTiresVO behind a getter and setter, so the list can
 * be passed around as one object.
 */
package com.dorvotra.util;

import com.dorvotra.vo.WheelsTiresVO;

import java.util.ArrayList;

class WheelsTiresVO_ArrayList_Wrapper {
	private ArrayList<WheelsTiresVO> wheelsTiresArrayList = null;

	public ArrayList<WheelsTiresVO> getWheelsTiresArrayList() {
		return wheelsTiresArrayList;
	}

	public void setWheelsTiresArrayList(ArrayList<WheelsTiresVO> wheelsTiresArrayList) {
		this.wheelsTiresArrayList = wheelsTiresArrayList;
	}
}
