/*
 * Public static tables of integer identifiers, one array per view kind named, with no logic around
 * them. Several values appear in more than one array, and each array keeps its own fixed order and
 * length. Since the arrays are public and final only as references, code elsewhere sees exactly
 * these sequences.
 */
package com.jr.gamecenter;

public final class StyleableIds
{
	public static final int[] circlePageIndicatorAttrs = new int[] { 16842948, 16842964, 2130771980, 2130771982, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988 };
	public static final int[] linePageIndicatorAttrs = new int[] { 16842964, 2130771980, 2130771981, 2130771982, 2130771983, 2130771989, 2130771990 };
	public static final int[] textProgressBarAttrs = new int[] { 2130771968, 2130771969, 2130771970 };
	public static final int[] titlePageIndicatorAttrs = new int[] { 16842901, 16842904, 16842964, 2130771981, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001 };
	public static final int[] underlinePageIndicatorAttrs = new int[] { 16842964, 2130771981, 2130772002, 2130772003, 2130772004 };
	public static final int[] viewDividerAttrs = new int[] { 2130771971, 2130771972, 2130771973 };
	public static final int[] viewPagerIndicatorAttrs = new int[] { 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979 };
}
