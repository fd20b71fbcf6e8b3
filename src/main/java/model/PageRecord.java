package model;

/**
 * One stored page record of the statistics SDK: a page's start or end.
 */
public class PageRecord extends StatsRecord {
	private String pn;
	private String ps;
	private String pt;
	private String rf;

	public String getPn() {
		return pn;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

	public String getPs() {
		return ps;
	}

	public void setPs(String ps) {
		this.ps = ps;
	}

	public String getPt() {
		return pt;
	}

	public void setPt(String pt) {
		this.pt = pt;
	}

	public String getRf() {
		return rf;
	}

	public void setRf(String rf) {
		this.rf = rf;
	}
}
