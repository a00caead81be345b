/*
 * Every field, ids included, is a String that stays null until its setter runs. Nothing is
 * validated, so a null or empty url, phone or image_url reaches whoever reads it.
 */
package com.dorvotra.vo;

/**
 * A wt_brand row: who makes a wheel or tire line and how to reach them.
 */
public class BrandInfoVO {

	private String brand_id;
	private String company_name;
	private String brand_name;
	private String type;
	private String url;
	private String phone;
	/**
	 * image_id and image_url are separate fields; setting one leaves the other as it was.
	 */
	private String image_id;
	private String image_url;

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returned exactly as stored; no scheme or format is added.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
