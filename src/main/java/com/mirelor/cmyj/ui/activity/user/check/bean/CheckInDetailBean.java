/*
 * Holds a sign-in result that CheckInPresenter.sign fills with Gson from decrypted JSON, so the
 * field names must match the JSON keys.
 */
package com.mirelor.cmyj.ui.activity.user.check.bean;

public class CheckInDetailBean {

	private boolean signed; //是否签到
	private int signedCount; //签到天数
	/**
	 * A long, so a large accumulated total does not overflow an int.
	 */
	private long signedIntegral; //累计积分
	
	public boolean isSigned() {
		return signed;
	}
	
	public void setSigned(boolean signed) {
		this.signed = signed;
	}
	
	public int getSignedCount() {
		return signedCount;
	}
	
	public void setSignedCount(int signedCount) {
		this.signedCount = signedCount;
	}
	
	public long getSignedIntegral() {
		return signedIntegral;
	}
	
	public void setSignedIntegral(long signedIntegral) {
		this.signedIntegral = signedIntegral;
	}
}
