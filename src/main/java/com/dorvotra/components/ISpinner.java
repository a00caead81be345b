/*
 * Declares the callback a spinner uses to report a selected position.
 */
package com.dorvotra.components;

public interface ISpinner {
	
	public void onItemSelected(int position, int spinnerID);
	
}
