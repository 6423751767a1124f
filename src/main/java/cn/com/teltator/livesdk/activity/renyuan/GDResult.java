/*
 * Plain data holder for a RegeocodeBean and three strings (status, info and infocode). Each field
 * is read and written through a matching getter and setter pair with no checks or conversion, so
 * any value, null included, passes through unchanged.
 */
package cn.com.teltator.livesdk.activity.renyuan;

public class GDResult {

	private RegeocodeBean regeocode;
	private String status;
	private String info;
	private String infocode;

	public RegeocodeBean getRegeocode() {
		return regeocode;
	}

	public void setRegeocode(RegeocodeBean regeocode) {
		this.regeocode = regeocode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getInfocode() {
		return infocode;
	}

	public void setInfocode(String infocode) {
		this.infocode = infocode;
	}

}
