/*
 * Holds a wheel model's display data in a different shape. Sizes and finishes are growable lists
 * filled one entry at a time, while names, offsets, contact details and image links are single
 * strings. Index and deletion-flag fields support list bookkeeping, and the model id is an int
 * rather than a string.
 */
package com.dorvotra.vo;

import java.util.ArrayList;

public class WheelsTiresVO_Backup
{
	private String wtModel=null;
	private String manufacturerName=null;
	/**
	 * Both lists are created with the object and never reassigned, so the add, get and length
	 * calls never see a null list. Nothing here removes entries.
	 */
	private ArrayList<String> sizes=new ArrayList<String>();
	private ArrayList<String> finishes=new ArrayList<String>();
	private String applications=null;
	private String offsets=null;
	private String phone=null;
	private String website = null;	
	private String brandLogoURL = null;	
	private String modelImageThumbnailURL=null;
	private String modelImageDetailURL=null;
	private int index;
	private boolean toBeDeleted=false;
	
	public boolean isToBeDeleted() {
		return toBeDeleted;
	}
	public void setToBeDeleted(boolean toBeDeleted) {
		this.toBeDeleted = toBeDeleted;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	private int modelId;
	
	public int getModelId() {
		return modelId;
	}
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
	public String getWtModel() {
		return wtModel;
	}
	public void setWtModel(String wtModel) {
		this.wtModel = wtModel;
	}
	public String getManufacturerName() {
		return manufacturerName;
	}
	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}
	
	/**
	 * Entries are appended in call order, and duplicates or nulls are kept as given.
	 */
	public void addSize(String size) {
		this.sizes.add(size);
	}
	
	/**
	 * Reads by position in insertion order; an index below zero, or at or beyond getSizesLength(),
	 * throws IndexOutOfBoundsException.
	 */
	public String getSizeAt(int i) {
		return this.sizes.get(i);
	}
	public int getSizesLength() {
		return this.sizes.size();
	}
	public void addFinish(String finish) {
		this.finishes.add(finish);
	}
	
	/**
	 * Same rule as getSizeAt: valid indexes run from 0 to getFinishesLength() minus one.
	 */
	public String getFinishAt(int i) {
		return this.finishes.get(i);
	}
	public int getFinishesLength() {
		return this.finishes.size();
	}
	public String getApplications() {
		return applications;
	}
	public void setApplications(String applications) {
		this.applications = applications;
	}
	public String getOffsets() {
		return offsets;
	}
	public void setOffsets(String offsets) {
		this.offsets = offsets;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getWebsite() {
		return website;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public String getBrandLogoURL() {
		return brandLogoURL;
	}
	public void setBrandLogoURL(String imageURL) {
		this.brandLogoURL = imageURL;
	}
	public String getModelImageThumbnailURL() {
		return modelImageThumbnailURL;
	}
	public void setModelImageThumbnailURL(String modelImageThumbnailURL) {
		this.modelImageThumbnailURL = modelImageThumbnailURL;
	}
	public String getModelImageDetailURL() {
		return modelImageDetailURL;
	}
	public void setModelImageDetailURL(String modelImageDetailURL) {
		this.modelImageDetailURL = modelImageDetailURL;
	}
}
