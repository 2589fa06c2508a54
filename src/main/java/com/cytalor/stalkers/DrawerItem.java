/*
 * Holds one drawer entry's title, icon resource id and optional bitmap, which DrawerAdapter reads
 * per row; count, badge text and selected have defaults but no accessors here.
 */
package com.cytalor.stalkers;

import android.graphics.Bitmap;

import java.io.Serializable;

public class DrawerItem implements Serializable {
	private String title;
	private int count = 0;
	private int iconRes = 0;
	private String badgeText = "0";
	private boolean selected = false;
	private Bitmap bitmap = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

}
