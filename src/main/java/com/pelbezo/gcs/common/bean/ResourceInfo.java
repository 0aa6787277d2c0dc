/*
 * Describes one displayed resource, either an app or a section, with its layout model, show type,
 * texts, image address and app statistics, each field tagged with a RESOURCE constant from
 * TLVTags. The constants list the allowed type, model and show values, and the DISPLAY_FORM codes
 * pack a model type together with a form number. getTypeCode combines showType, type and modelType
 * into one int, so all three must be set before it is called.
 */
package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

import java.io.Serializable;

public class ResourceInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final short RES_TYPE_APP = 1;
	public static final short RES_TYPE_SECTION = 2;

	public static final short MODEL_TYPE_P0 = 0;
	public static final short MODEL_TYPE_P1 = 1;
	public static final short MODEL_TYPE_P2 = 2;
	public static final short MODEL_TYPE_P3 = 3;
	public static final short MODEL_TYPE_P4 = 4;

	/**
	 * The model type sits in the second byte and the form number in the low byte, because << binds
	 * tighter than |. For example, DISPLAY_FORM_P2_MIX is 2 << 8 | 2 = 514.
	 */
	public static final int DISPLAY_FORM_P0_FULL = MODEL_TYPE_P0 << 8 | 1;
	public static final int DISPLAY_FORM_P1_FULL = MODEL_TYPE_P1 << 8 | 1;
	public static final int DISPLAY_FORM_P1_MIX = MODEL_TYPE_P1 << 8 | 2;
	public static final int DISPLAY_FORM_P2_FULL = MODEL_TYPE_P2 << 8 | 1;
	public static final int DISPLAY_FORM_P2_MIX = MODEL_TYPE_P2 << 8 | 2;
	public static final int DISPLAY_FORM_P3_FULL = MODEL_TYPE_P3 << 8 | 1;
	public static final int DISPLAY_FORM_P4_FULL = MODEL_TYPE_P4 << 8 | 1;

	public static final short SHOW_TYPE_PIC = 1;
	public static final short SHOW_TYPE_PIC_TEXT = 2;

	/**
	 * id and appCount are primitive ints and read as 0 when unset. The other numeric fields are
	 * boxed and read as null when unset.
	 */
	@TLVField(tag = TLVTags.RESOURCE_ID)
	private int id;

	@TLVField(tag = TLVTags.RESOURCE_TYPE)
	private Short type;

	@TLVField(tag = TLVTags.RESOURCE_MODELTYPE)
	private Short modelType;

	@TLVField(tag = TLVTags.RESOURCE_SHOWTYPE)
	private Short showType;

	@TLVField(tag = TLVTags.RESOURCE_IMAGEURL)
	private String imageUrl;

	@TLVField(tag = TLVTags.RESOURCE_TITLE)
	private String title;

	@TLVField(tag = TLVTags.RESOURCE_DESC)
	private String desc;

	@TLVField(tag = TLVTags.RESOURCE_PACKAGENAME)
	private String packageName;

	@TLVField(tag = TLVTags.RESOURCE_LABEL)
	private Short label;

	@TLVField(tag = TLVTags.RESOURCE_STARS)
	private Short stars;

	@TLVField(tag = TLVTags.RESOURCE_DOWNLOADCOUNT)
	private Integer downloadCount;

	@TLVField(tag = TLVTags.RESOURCE_FILESIZE)
	private Integer fileSize;

	@TLVField(tag = TLVTags.RESOURCE_APPCOUNT)
	private int appCount;// section children

	public ResourceInfo() {
		super();
	}

	public ResourceInfo(int id, Short type, Short modelType, Short showType) {
		super();
		this.id = id;
		this.type = type;
		this.modelType = modelType;
		this.showType = showType;
	}

	public int getAppCount() {
		return appCount;
	}

	public String getDesc() {
		return desc;
	}

	public Integer getDownloadCount() {
		return downloadCount;
	}

	public Integer getFileSize() {
		return fileSize;
	}

	public int getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Short getLabel() {
		return label;
	}

	public Short getModelType() {
		return modelType;
	}

	public String getPackageName() {
		return packageName;
	}

	public Short getShowType() {
		return showType;
	}

	public Short getStars() {
		return stars;
	}

	public String getTitle() {
		return title;
	}

	public Short getType() {
		return type;
	}

	/**
	 * Puts showType at bit 16 and up, type from bit 8, and a single bit chosen by modelType in the
	 * low byte. For showType 2, type 1 and modelType 3, that is 131072 | 256 | 8 = 131336.
	 * modelType selects a bit position rather than being stored as a number, so it must stay below
	 * 8 to keep clear of the type bits. Unboxing throws NullPointerException if any of the three
	 * is null.
	 */
	public int getTypeCode() {
		return showType << 16 | type << 8 | 1 << modelType;
	}

	public void setAppCount(int appCount) {
		this.appCount = appCount;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDownloadCount(Integer downloadCount) {
		this.downloadCount = downloadCount;
	}

	public void setFileSize(Integer fileSize) {
		this.fileSize = fileSize;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLabel(Short label) {
		this.label = label;
	}

	public void setModelType(Short modelType) {
		this.modelType = modelType;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setShowType(Short showType) {
		this.showType = showType;
	}

	public void setStars(Short stars) {
		this.stars = stars;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(Short type) {
		this.type = type;
	}

}
