/*
 * An ArrayList that also carries one int, button_name, which defaults to -1.
 */
package com.dorvotra.activity;

import java.util.ArrayList;

public class MyArrayList<T> extends ArrayList<T>{
	private int button_name = -1;

	public int getButton_name() {
		return button_name;
	}

	public void setButton_name(int button_name) {
		this.button_name = button_name;
	}
	

}
