package com.veldania.priritor.module.listmodule;

/**
 * An entry of a list whose invoke type says what a tap on it opens.
 */
public class InvokeItem {
	private int invokeType;
	private BaseInvoke invoke;

	public int getInvokeType() {
		return invokeType;
	}

	public void setInvoke(BaseInvoke invoke) {
		this.invoke = invoke;
	}
}
