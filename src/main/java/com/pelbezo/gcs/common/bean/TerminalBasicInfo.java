/*
 * Describes the device to the server as public TLV-tagged fields with no accessors, so callers
 * fill them in directly. Every field is boxed or a String, so a value the device can't report
 * stays null.
 */
package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

/**
 * Sizes are in MB; buildTime is the OS build time in millis.
 */
public class TerminalBasicInfo {

	@TLVField(tag = TLVTags.BASIC_MANUFACTURER)
	public String manufacturer;

	/**
	 * ShadowSettingRequest reuses this tag for its own model field.
	 */
	@TLVField(tag = TLVTags.BASIC_MODEL)
	public String model;

	@TLVField(tag = TLVTags.BASIC_SCRHEIGHT)
	public Integer screenHeight;

	@TLVField(tag = TLVTags.BASIC_SCRWIDTH)
	public Integer screenWidth;

	@TLVField(tag = TLVTags.BASIC_SCRDPI)
	public Integer screenDpi;

	@TLVField(tag = TLVTags.BASIC_ROMSIZE)
	public Integer romSize;

	@TLVField(tag = TLVTags.BASIC_RAMSIZE)
	public Integer ramSize;

	@TLVField(tag = TLVTags.BASIC_OSVERNO)
	public String osVerno;

	@TLVField(tag = TLVTags.BASIC_ROMVERNO)
	public String romVerno;

	@TLVField(tag = TLVTags.BASIC_HARDWARE)
	public String hardware;

	@TLVField(tag = TLVTags.BASIC_BUILDTIME)
	public Long buildTime;

}
