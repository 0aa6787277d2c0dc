package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.bean.TerminalBasicInfo;
import com.pelbezo.gcs.common.bean.TerminalHandsetID;
import com.pelbezo.gcs.common.bean.TerminalNetworkInfo;
import com.pelbezo.gcs.common.bean.TerminalUserID;
import com.evrolor.codec.TLVField;

/**
 * This class does not extend BaseRequest, so it has no sessionID or entryPath. Its channelCode is
 * a separate field.
 */
public class InitializeRequest {

	/**
	 * These fields are boxed, so any value never set stays null.
	 */
	@TLVField(tag = 1501)
	private String channelCode;

	@TLVField(tag = 1502)
	private String packageName;

	@TLVField(tag = 1503)
	private Integer versionCode;

	/**
	 * The default is 1010 unless setProtocolVersion changes it, and a null argument clears it.
	 * SessionRequest uses the same default under the same number.
	 */
	@TLVField(tag = 1504)
	private Integer protocolVersion = 1010;

	@TLVField(tag = 1505)
	private String language;

	@TLVField(tag = 1506)
	private TerminalBasicInfo basicInfo;

	@TLVField(tag = 1507)
	private TerminalHandsetID handsetID;

	@TLVField(tag = 1508)
	private TerminalUserID userID;

	@TLVField(tag = 1509)
	private TerminalNetworkInfo networkInfo;

	/**
	 * This is the only field SessionRequest lacks. Being a boxed Boolean, it stays null, not
	 * false, until set.
	 */
	@TLVField(tag = 1510)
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
