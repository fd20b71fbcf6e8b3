package model;

/**
 * A record that also carries the network and place it was made in.
 */
public abstract class LocatedRecord extends StatsRecord {
	private String nwt;
	private String lat;
	private String lng;
	private String ip;
	private String ar;

	public String getNwt() {
		return nwt;
	}

	public void setNwt(String nwt) {
		this.nwt = nwt;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getAr() {
		return ar;
	}

	public void setAr(String ar) {
		this.ar = ar;
	}
}
