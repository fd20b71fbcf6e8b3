package model;

/**
 * One stored base record of the statistics SDK: the facts sent when a user signs in.
 */
public class BaseRecord extends LocatedRecord {
	private String ut;

	public String getUt() {
		return ut;
	}

	public void setUt(String ut) {
		this.ut = ut;
	}
}
