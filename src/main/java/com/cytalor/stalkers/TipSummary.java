package com.cytalor.stalkers;

/**
 * One tip of the tips list. The image count is kept as the string from the JSON.
 */
public class TipSummary {
	String name = "";
	String masterId = "";
	String imageCount = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMasterId() {
		return masterId;
	}

	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}

	public String getImageCount() {
		return imageCount;
	}

	public void setImageCount(String imageCount) {
		this.imageCount = imageCount;
	}
}
