package com.cytalor.stalkers.model;

/**
 * The tip model that ImagePagerAdapter holds; the pager reads nothing from it.
 */
public class GetTips {
}
