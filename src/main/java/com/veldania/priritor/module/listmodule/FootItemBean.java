package com.veldania.priritor.module.listmodule;

import java.io.Serializable;

/**
 * The footer of a list row; foot type 3 shows the source and the publish time.
 */
public class FootItemBean implements Serializable {
	private String source;
	private long ctime;
	private int footType;

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public int getFootType() {
		return footType;
	}

	public void setFootType(int footType) {
		this.footType = footType;
	}
}
