/*
 * Describes one launch image entry: an id, an image address, and begin and end times, each tagged
 * through TLVField with a LAUNCH constant from TLVTags.
 */
package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

import java.util.Date;

public class LaunchInfo {
	@TLVField(tag = TLVTags.LAUNCH_ID)
	private Integer id;

	@TLVField(tag = TLVTags.LAUNCH_IMG_URL)
	private String imgUrl;

	@TLVField(tag = TLVTags.LAUNCH_TIME_BEGIN)
	private Date timeBegin;

	@TLVField(tag = TLVTags.LAUNCH_TIME_END)
	private Date timeEnd;

	public LaunchInfo() {
		super();
	}

	/**
	 * Leaves imgUrl null until setImgUrl is called. No check is made that timeBegin comes before
	 * timeEnd.
	 */
	public LaunchInfo(Integer id, Date timeBegin, Date timeEnd) {
		super();
		this.id = id;
		this.timeBegin = timeBegin;
		this.timeEnd = timeEnd;
	}

	public Integer getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public Date getTimeBegin() {
		return timeBegin;
	}

	public Date getTimeEnd() {
		return timeEnd;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setTimeBegin(Date timeBegin) {
		this.timeBegin = timeBegin;
	}

	public void setTimeEnd(Date timeEnd) {
		this.timeEnd = timeEnd;
	}

}
