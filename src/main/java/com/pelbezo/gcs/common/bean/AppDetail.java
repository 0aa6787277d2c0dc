/*
 * Extends the application record with detail fields: descriptions, preview image addresses and
 * size, a creation time and a class name. Each added field carries a TLVTags tag in the 201–207
 * range through the TLVField annotation, alongside the 101–115 tags it inherits from AppInfo.
 * Preview width and height fall back to fixed defaults when unset, so their getters never return
 * null.
 */
package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

import java.util.Date;

public class AppDetail extends AppInfo{
	private static final long serialVersionUID = 3949458175174883902L;

	/**
	 * Used by getPreviewWidth and getPreviewHeight when no size was set, which gives a 240 by 400
	 * preview.
	 */
	private static final int PREVIEW_WIDTH_DEFAULT = 240;
	private static final int PREVIEW_HEIGHT_DEFAULT = 400;

	@TLVField(tag = TLVTags.APPDETAIL_DESCRIPTION)
	private String description;

	@TLVField(tag = TLVTags.APPDETAIL_NEWFEATUREDESC)
	private String newFeatureDesc;

	@TLVField(tag = TLVTags.APPDETAIL_PREVIEWURLS)
	private String[] previewUrls;

	@TLVField(tag = TLVTags.APPDETAIL_CREATETIME)
	private Date createTime;

	@TLVField(tag = TLVTags.APPDETAIL_CLASSNAME)
	private String className;

	@TLVField(tag = TLVTags.APPDETAIL_PREVIEW_WIDTH)
	private Integer previewWidth;

	@TLVField(tag = TLVTags.APPDETAIL_PREVIEW_HEIGHT)
	private Integer previewHeight;

	public String getClassName() {
		return className;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getDescription() {
		return description;
	}

	public String getNewFeatureDesc() {
		return newFeatureDesc;
	}

	public Integer getPreviewHeight() {
		// Returns 400 while previewHeight is null, including after setPreviewHeight(null). The
		// field itself keeps the null; only the value read through this getter is replaced.
		return previewHeight != null ? previewHeight : PREVIEW_HEIGHT_DEFAULT;
	}

	public String[] getPreviewUrls() {
		return previewUrls;
	}

	public Integer getPreviewWidth() {
		return previewWidth != null ? previewWidth : PREVIEW_WIDTH_DEFAULT;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setNewFeatureDesc(String newFeatureDesc) {
		this.newFeatureDesc = newFeatureDesc;
	}

	public void setPreviewHeight(Integer previewHeight) {
		this.previewHeight = previewHeight;
	}

	public void setPreviewUrls(String[] previewUrls) {
		this.previewUrls = previewUrls;
	}

	public void setPreviewWidth(Integer previewWidth) {
		this.previewWidth = previewWidth;
	}

}
