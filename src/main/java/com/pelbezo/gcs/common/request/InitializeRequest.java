/*
 * Carries the client's channel, package, version, language and terminal details for
 * initialization, each field written under its own INIREQ TLV tag. It uses the same tags as
 * SessionRequest and adds one more: a flag asking whether to get the frame. It is a plain bean:
 * callers fill it through setters before encoding, and no setter validates its value.
 */
package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.bean.TerminalBasicInfo;
import com.pelbezo.gcs.common.bean.TerminalHandsetID;
import com.pelbezo.gcs.common.bean.TerminalNetworkInfo;
import com.pelbezo.gcs.common.bean.TerminalUserID;
import com.evrolor.codec.TLVField;
import com.pelbezo.gcs.common.constant.Constants;
import com.pelbezo.gcs.common.constant.TLVTags;

public class InitializeRequest {

	/**
	 * These INIREQ tags are shared with SessionRequest, so changing one in TLVTags changes how
	 * both classes encode that field.
	 */
	@TLVField(tag = TLVTags.INIREQ_CHANNELCODE)
	private String channelCode;

	@TLVField(tag = TLVTags.INIREQ_PACKAGENAME)
	private String packageName;

	@TLVField(tag = TLVTags.INIREQ_VERSIONCODE)
	private Integer versionCode;

	/**
	 * Defaults to Constants.PROTOCOL_VERSION, so a request built without setProtocolVersion still
	 * carries the client's protocol version.
	 */
	@TLVField(tag = TLVTags.INIREQ_PROTOCOL_VERNO)
	private Integer protocolVersion = Constants.PROTOCOL_VERSION;

	@TLVField(tag = TLVTags.INIREQ_LANG)
	private String language;

	@TLVField(tag = TLVTags.INIREQ_BASICINFO)
	private TerminalBasicInfo basicInfo;

	@TLVField(tag = TLVTags.INIREQ_HANDSETID)
	private TerminalHandsetID handsetID;

	@TLVField(tag = TLVTags.INIREQ_USERID)
	private TerminalUserID userID;

	@TLVField(tag = TLVTags.INIREQ_NETWORKINFO)
	private TerminalNetworkInfo networkInfo;

	/**
	 * A boxed Boolean, so it has three states: true, false, or null when it was never set.
	 */
	@TLVField(tag = TLVTags.INIREQ_GETFRAME)
	private Boolean optionGetFrame;

	public TerminalBasicInfo getBasicInfo() {
		return basicInfo;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public TerminalHandsetID getHandsetID() {
		return handsetID;
	}

	public String getLanguage() {
		return language;
	}

	public TerminalNetworkInfo getNetworkInfo() {
		return networkInfo;
	}

	public Boolean getOptionGetFrame() {
		return optionGetFrame;
	}

	public String getPackageName() {
		return packageName;
	}

	public Integer getProtocolVersion() {
		return protocolVersion;
	}

	public TerminalUserID getUserID() {
		return userID;
	}

	public Integer getVersionCode() {
		return versionCode;
	}

	public void setBasicInfo(TerminalBasicInfo basicInfo) {
		this.basicInfo = basicInfo;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setHandsetID(TerminalHandsetID handsetID) {
		this.handsetID = handsetID;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setNetworkInfo(TerminalNetworkInfo networkInfo) {
		this.networkInfo = networkInfo;
		
	}

	public void setOptionGetFrame(Boolean optionGetFrame) {
		this.optionGetFrame = optionGetFrame;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Overrides the default from Constants. Passing null clears the value rather than restoring
	 * that default.
	 */
	public void setProtocolVersion(Integer protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public void setUserID(TerminalUserID userID) {
		this.userID = userID;
	}

	public void setVersionCode(Integer versionCode) {
		this.versionCode = versionCode;
	}

}
