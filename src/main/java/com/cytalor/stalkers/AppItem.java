package com.cytalor.stalkers;

/**
 * Every field starts as an empty string, so getters return null only after a setter has been given
 * null.
 */
public class AppItem {
	String title = "";
	String name = "";
	String packageId = "";
	String imageUrl = "";
	String rating = "";
	String starsText = "";

	/**
	 * title is write-only here, because this class has no getter for it.
	 */
	public void setTitle(String title) {
		this.title = title;

	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getStarsText() {
		return starsText;
	}

	public void setStarsText(String starsText) {
		this.starsText = starsText;
	}

}
