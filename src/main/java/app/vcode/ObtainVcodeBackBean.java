/*
 * Holds a code and message; only toString reads them.
 */
package app.vcode;

public class ObtainVcodeBackBean {

	public ObtainVcodeBackBean() {
		
	}
	
	private String code;
	private String msg;
	@Override
	public String toString() {
		return "ObtainVcodeBackBean{code=" + code + ", msg=" + msg + "}";
	}
	
}
