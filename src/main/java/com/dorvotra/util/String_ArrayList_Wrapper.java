/*
 * A one-field bean: Gson fills the field by name from a JSON object that has a stringArrayList
 * key.
 */
package com.dorvotra.util;

import java.util.ArrayList;

/**
 * Lets Gson read back an ArrayList of String; the getter returns the list as given, null until
 * set.
 */
class String_ArrayList_Wrapper {

	private ArrayList<String> stringArrayList = null;

	public ArrayList<String> getStringArrayList() {
		return stringArrayList;
	}

	public void setStringArrayList(ArrayList<String> stringArrayList) {
		this.stringArrayList = stringArrayList;
	}
}
