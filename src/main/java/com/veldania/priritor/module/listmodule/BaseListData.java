package com.veldania.priritor.module.listmodule;

import java.io.Serializable;

/**
 * A row of a feed list: its id, the view type that draws it, and what a tap opens.
 */
public class BaseListData implements Serializable {
	private long id;
	private int viewType;
	private boolean hasRead;
	private boolean localTop;
	private BaseInvoke invoke;
	private transient String jsonResource;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public boolean isHasRead() {
		return hasRead;
	}

	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}

	public boolean isLocalTop() {
		return localTop;
	}

	public void setLocalTop(boolean localTop) {
		this.localTop = localTop;
	}

	public BaseInvoke getInvoke() {
		return invoke;
	}

	public void setInvoke(BaseInvoke invoke) {
		this.invoke = invoke;
	}

	/** The JSON this row was read from. */
	public String getJsonResource() {
		return jsonResource;
	}

	void setJsonResource(String jsonResource) {
		this.jsonResource = jsonResource;
	}
}
