/*
 * Holds one wheel or tire model's listing data, mostly as strings, plus list bookkeeping:
 * position, index and two deletion flags. Most setters store their argument as given. The
 * bolt-pattern and offset setters reformat their input first, and compareTo orders instances by
 * brand name.
 */
package com.dorvotra.vo;

public class WheelsTiresVO implements Comparable<WheelsTiresVO>
{
		/**
		 * brand holds a BrandInfoVO object while brand_name is a separate string; neither setter
		 * updates the other field.
		 */
		private BrandInfoVO brand;
		private String bolt_patterns;
		private String custom_finishes;
		private String type;
		private String brand_name;
		private String model_id;
		private String company_name;
		private String model_name;
		private String segment;
		private String description;
		private String sizes;
		private String applications;
		private String width_span;
		private String basic_finishes;
		private String directional;
		private String ofset;
		private String height_profile;
		private String page;
		private int position;
		private String image_id;
		private String image_name;
		private String image_url;
		/**
		 * Both deletion flags start false; this class only stores and returns them and does
		 * nothing else with them.
		 */
		private boolean toBeDeleted=false;
		private boolean isDeleted=false;
		private int index;
		
		
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getBrand_name() {
			return brand_name;
		}
		public void setBrand_name(String brand_name) {
			this.brand_name = brand_name;
		}
		public BrandInfoVO getBrand() {
			return brand;
		}
		public void setBrand(BrandInfoVO brand) {
			this.brand = brand;
		}
		public String getBolt_patterns() {
			return bolt_patterns;
		}
		
		public void setBolt_patterns(String bolt_patterns) {
			// The field is reset to an empty string before parsing, so a null argument leaves it
			// as "" rather than null.
			this.bolt_patterns=""; 
			if(bolt_patterns!=null)
			{
				// Splits on commas and keeps only pieces that are not blank after trimming,
				// joining them with ", ". Each kept piece is appended untrimmed, so "5x114.3,,
				// 5x120" becomes "5x114.3,  5x120", with the piece's own space after the new
				// separator.
				String arrBoltPatterns[]=bolt_patterns.split(",");
				for(int i=0; i<arrBoltPatterns.length; i++)
				{
					if(!arrBoltPatterns[i].trim().equals(""))
					{
						// A separator is added only after at least one piece has been kept, so the
						// result never starts with a comma.
						if(!this.bolt_patterns.equals(""))
							this.bolt_patterns+=", ";
						this.bolt_patterns+=arrBoltPatterns[i];	
					}
				}
			}
			
		}
		public String getOfset() {
			return ofset;
		}
		
		public void setOfset(String ofset) {
			// Every "|" is replaced by the word "to" with no spaces added, so "35|45" becomes
			// "35to45"; null is stored unchanged.
			if(ofset!=null)
				this.ofset = ofset.replace("|", "to");
			else
				this.ofset = ofset;
		}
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
			// Also prints the new index to standard output on every call.
			System.out.println(this.index);
		}
		
		
		@Override
		public int compareTo(WheelsTiresVO another) {
			return this.getBrand_name().compareTo(another.getBrand_name());
		
		}
		public String getCompany_name() {
			return company_name;
		}
		public void setCompany_name(String company_name) {
			this.company_name = company_name;
		}
		public String getSegment() {
			return segment;
		}
		public void setSegment(String segment) {
			this.segment = segment;
		}
		public String getModel_name() {
			return model_name;
		}
		public void setModel_name(String model_name) {
			this.model_name = model_name;
		}
		public String getSizes() {
			return sizes;
		}
		public void setSizes(String sizes) {
			this.sizes = sizes;
		}
		public String getApplications() {
			return applications;
		}
		public void setApplications(String applications) {
			this.applications = applications;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		
		public String getWidth_span() {
			return width_span;
		}
		public void setWidth_span(String width_span) {
			this.width_span = width_span;
		}
		public String getHeight_profile() {
			return height_profile;
		}
		public void setHeight_profile(String height_profile) {
			this.height_profile = height_profile;
		}
		public String getDirectional() {
			return directional;
		}
		public void setDirectional(String directional) {
			this.directional = directional;
		}
		public String getImage_id() {
			return image_id;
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
		public String getPage() {
			return page;
		}
		public void setPage(String page) {
			this.page = page;
		}
		public int getPosition() {
			return position;
		}
		public void setPosition(int position) {
			this.position = position;
		}
		public String getImage_name() {
			return image_name;
		}
		public void setImage_name(String image_name) {
			this.image_name = image_name;
		}
		public String getBasic_finishes() {
			return basic_finishes;
		}
		public void setBasic_finishes(String basic_finishes) {
			this.basic_finishes = basic_finishes;
		}
		public String getCustom_finishes() {
			return custom_finishes;
		}
		public void setCustom_finishes(String custom_finishes) {
			this.custom_finishes = custom_finishes;
		}
		public boolean isDeleted() {
			return isDeleted;
		}
		public void setDeleted(boolean isDeleted) {
			this.isDeleted = isDeleted;
		}
		public String getModel_id() {
			return model_id;
		}
		public void setModel_id(String model_id) {
			this.model_id = model_id;
		}
}
