/*
 * Plain holder for three integer tire measurements (rim, aspect and tread), with no checks on
 * their ranges.
 */
package com.dorvotra.vo;

public class TireDataVO {

	private int RIM;
	private int aspect;
	private int tread;

	public int getTread() {
		return tread;
	}

	public void setTread(int tread) {
		this.tread = tread;
	}

	public int getAspect() {
		return aspect;
	}

	public void setAspect(int aspect) {
		this.aspect = aspect;
	}

	public int getRIM() {
		return RIM;
	}

	public void setRIM(int rIM) {
		RIM = rIM;
	}
}
