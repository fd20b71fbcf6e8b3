package model;

/**
 * One stored event record of the statistics SDK: an event id and its values.
 */
public class EventRecord extends StatsRecord {
	private String ct;
	private String cv;

	public String getCt() {
		return ct;
	}

	public void setCt(String ct) {
		this.ct = ct;
	}

	public String getCv() {
		return cv;
	}

	public void setCv(String cv) {
		this.cv = cv;
	}
}
