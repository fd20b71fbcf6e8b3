package model;

/**
 * What every record of the statistics SDK carries: the app key, device, user and time. Each field
 * is the column and JSON key of the same name.
 */
public abstract class StatsRecord {
	private String ver;
	private String ak;
	private String ls;
	private String di;
	private String nt;
	private String ui;
	private String lt;
	private String pte;

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getAk() {
		return ak;
	}

	public void setAk(String ak) {
		this.ak = ak;
	}

	public String getLs() {
		return ls;
	}

	public void setLs(String ls) {
		this.ls = ls;
	}

	public String getDi() {
		return di;
	}

	public void setDi(String di) {
		this.di = di;
	}

	public String getNt() {
		return nt;
	}

	public void setNt(String nt) {
		this.nt = nt;
	}

	public String getUi() {
		return ui;
	}

	public void setUi(String ui) {
		this.ui = ui;
	}

	public String getLt() {
		return lt;
	}

	public void setLt(String lt) {
		this.lt = lt;
	}

	public String getPte() {
		return pte;
	}
}
