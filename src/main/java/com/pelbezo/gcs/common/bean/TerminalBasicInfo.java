package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.a.a;

/**
 * Sizes are in MB; buildTime is the OS build time in millis.
 */
public class TerminalBasicInfo {

	@a(a = TLVTags.BASIC_MANUFACTURER)
	public String manufacturer;

	@a(a = TLVTags.BASIC_MODEL)
	public String model;

	@a(a = TLVTags.BASIC_SCRHEIGHT)
	public Integer screenHeight;

	@a(a = TLVTags.BASIC_SCRWIDTH)
	public Integer screenWidth;

	@a(a = TLVTags.BASIC_SCRDPI)
	public Integer screenDpi;

	@a(a = TLVTags.BASIC_ROMSIZE)
	public Integer romSize;

	@a(a = TLVTags.BASIC_RAMSIZE)
	public Integer ramSize;

	@a(a = TLVTags.BASIC_OSVERNO)
	public String osVerno;

	@a(a = TLVTags.BASIC_ROMVERNO)
	public String romVerno;

	@a(a = TLVTags.BASIC_HARDWARE)
	public String hardware;

	@a(a = TLVTags.BASIC_BUILDTIME)
	public Long buildTime;

}
