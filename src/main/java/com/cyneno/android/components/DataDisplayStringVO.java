/*
 * Pairs a data object with the text a spinner shows for it; both are fixed at construction and
 * never change.
 */
package com.cyneno.android.components;

/**
 * A spinner entry: the data it stands for and the text shown for it.
 */
public class DataDisplayStringVO {

	private final Object data;
	private final String displayValue;

	public DataDisplayStringVO(Object data, String displayValue) {
		this.data = data;
		this.displayValue = displayValue;
	}

	public Object getData() {
		return data;
	}

	public String getDisplayValue() {
		return displayValue;
	}
}
