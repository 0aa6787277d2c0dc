/*
 * Holds one application's listing data: identity, name, rating, icon address, package, file size,
 * version, charge and app type, a featured description and a label. Every field is tagged through
 * TLVField with a TLVTags constant in the 101–115 range, and AppDetail extends this class to add
 * its own fields. The short constants give the values that chargeType and AppType are meant to
 * hold, though the setters accept any Short.
 */
package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

import java.io.Serializable;

public class AppInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both constant sets start at 0, so 0 is a real choice in each of them. An unset chargeType or
	 * AppType shows up only as null, because those fields are boxed Shorts.
	 */
	public static final short CHARGETYPE_FREE = 0;// 免费
	public static final short CHARGETYPE_PROP = 1; // 内购
	public static final short CHARGETYPE_REGISTER = 2;// 计费代码注册
	public static final short CHARGETYPE_OTHER = 3; // 其他

	public static final short APPTYPE_UNKNOWN = 0; // 未知
	public static final short APPTYPE_GAME = 1;// 游戏
	public static final short APPTYPE_APPLICAITON = 2;// 应用

	@TLVField(tag = TLVTags.APPINFO_ID)
	private Integer id;

	@TLVField(tag = TLVTags.APPINFO_NAME)
	private String name;

	@TLVField(tag = TLVTags.APPINFO_STARS)
	private Short stars;

	@TLVField(tag = TLVTags.APPINFO_ICONURL)
	private String iconUrl;

	@TLVField(tag = TLVTags.APPINFO_APKID)
	private Integer apkId;

	@TLVField(tag = TLVTags.APPINFO_DOWNLOAD)
	private Integer downloadCount;

	@TLVField(tag = TLVTags.APPINFO_PACKAGE)
	private String packageName;

	@TLVField(tag = TLVTags.APPINFO_FILESIZE)
	private Integer fileSize;

	@TLVField(tag = TLVTags.APPINFO_VERSIONNAME)
	private String versionName;

	@TLVField(tag = TLVTags.APPINFO_VERSIONCODE)
	private Integer versionCode;

	@TLVField(tag = TLVTags.APPINFO_CHARGETYPE)
	private Short chargeType;

	/**
	 * This field is spelled with a capital A, unlike the other fields. getAppType and setAppType
	 * read and write it.
	 */
	@TLVField(tag = TLVTags.APPINFO_APPTYPE)
	private Short AppType;

	@TLVField(tag = TLVTags.APPINFO_FEATUREDDESC)
	private String featuredDesc;

	/**
	 * Unlike the boxed fields around it, label is a primitive short, so it starts at 0 and can
	 * never be null. setLabel and getLabel use the same primitive type.
	 */
	@TLVField(tag = TLVTags.APPINFO_LABEL)
	private short label;

	public AppInfo() {
		super();
	}

	public Integer getApkId() {
		return apkId;
	}

	public Short getAppType() {
		return AppType;
	}

	public Short getChargeType() {
		return chargeType;
	}

	public Integer getDownloadCount() {
		return downloadCount;
	}

	public String getFeaturedDesc() {
		return featuredDesc;
	}

	public Integer getFileSize() {
		return fileSize;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public Integer getId() {
		return id;
	}

	public short getLabel() {
		return label;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public Short getStars() {
		return stars;
	}

	public Integer getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setApkId(Integer apkId) {
		this.apkId = apkId;
	}

	public void setAppType(Short appType) {
		AppType = appType;
	}

	public void setChargeType(Short chargeType) {
		this.chargeType = chargeType;
	}

	public void setDownloadCount(Integer downloadCount) {
		this.downloadCount = downloadCount;
	}

	public void setFeaturedDesc(String featuredDesc) {
		this.featuredDesc = featuredDesc;
	}

	public void setFileSize(Integer fileSize) {
		this.fileSize = fileSize;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLabel(short label) {
		this.label = label;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setStars(Short stars) {
		this.stars = stars;
	}

	public void setVersionCode(Integer versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

}
