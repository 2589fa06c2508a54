/*
 * Holds one listed app's text fields, each starting as an empty string, so a getter returns null
 * only after a setter is given null; the app-list adapters read name, stars text, image path, app
 * name and package id from it.
 */
package com.cytalor.stalkers;

public class AppItem {
	String appId = "";
	String name = "";
	String packageId = "";
	String imageUrl = "";
	String appName = "";
	String starsText = "";

	/**
	 * appId is write-only here, because this class has no getter for it.
	 */
	public void setAppId(String appId) {
		this.appId = appId;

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

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getStarsText() {
		return starsText;
	}

	public void setStarsText(String starsText) {
		this.starsText = starsText;
	}

}
