/*
 * Holds the fields shared by request classes that extend it, each encoded under its own TLV tag:
 * session id, channel code, version tag, entry path and screen DPI. The entry path records where a
 * request came from as "category:id" segments joined by '#'. The ENTRY_ constants give the
 * category values that setEntryPath and appendEntry take.
 */
package com.pelbezo.gcs.common.request;

import com.evrolor.codec.TLVField;
import com.pelbezo.gcs.common.constant.TLVTags;

public class BaseRequest {
	
	/**
	 * 资源位入口类型：频道
	 */
	public static final int ENTRY_CHANNEL=1;
	
	/**
	 * 资源位入口类型：专题
	 */
	public static final int ENTRY_TOPIC=2;
	
	/**
	 * 资源位入口类型：详情页
	 */
	public static final int ENTRY_DETAIL=3;
	
	/**
	 * 资源位入口类型：搜索结果
	 */
	public static final int ENTRY_SEARCH=4;

	@TLVField(tag = TLVTags.REQUEST_SESSIONID)
	private Long sessionID;

	@TLVField(tag = TLVTags.REQUEST_CHANNELCODE)
	private String channelCode;

	@TLVField(tag = TLVTags.REQUEST_VERSION)
	private String versionTag;

	@TLVField(tag = TLVTags.REQUEST_ENTRYPATH)
	private String entryPath;
	
	/**
	 * This field is public, so it can be set directly or through setScreenDpi; both reach the same
	 * value.
	 */
	@TLVField(tag = TLVTags.BASIC_SCRDPI)
	public Integer screenDpi;

	/**
	 * 追加一个资源位。entryPath为空时等同于setEntryPath.
	 * 
	 * @param category
	 *            资源位所属父级<br>
	 *            1频道<br>
	 *            2专题<br>
	 *            3详情页<br>
	 *            4搜索结果
	 * @param id
	 *            资源位在父级中的位置
	 */
	public void appendEntry(int category, int id) {
		// A null path starts afresh, so the first segment gets no leading '#'.
		if (entryPath == null) {
			setEntryPath(category, id);
		} else {
			// Example: "1:3" followed by appendEntry(ENTRY_TOPIC, 5) becomes "1:3#2:5". Neither
			// argument is checked against the ENTRY_ constants.
			entryPath += (String.format("#%d:%d", category, id));
		}
	}

	public String getChannelCode() {
		return channelCode;
	}

	public String getEntryPath() {
		return entryPath;
	}

	public Integer getScreenDpi() {
		return screenDpi;
	}

	public Long getSessionID() {
		return sessionID;
	}

	public String getVersionTag() {
		return versionTag;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	/**
	 * 此操作会丢弃原有的entry_path.
	 * 
	 * @param category
	 *            资源位所属父级<br>
	 *            1频道<br>
	 *            2专题<br>
	 *            3详情页<br>
	 *            4搜索结果
	 * @param id
	 *            资源位在父级中的位置
	 */
	public void setEntryPath(int category, int id) {
		// Example: setEntryPath(ENTRY_CHANNEL, 7) stores "1:7".
		entryPath = String.format("%d:%d", category, id);
	}

	/**
	 * The string is stored with no format check. Passing null makes the next appendEntry start a
	 * new path.
	 */
	public void setEntryPath(String entryPath) {
		this.entryPath = entryPath;
	}

	public void setScreenDpi(Integer screenDpi) {
		this.screenDpi = screenDpi;
	}

	public void setSessionID(Long sessionID) {
		this.sessionID = sessionID;
	}

	public void setVersionTag(String versionTag) {
		this.versionTag = versionTag;
	}

}
