/*
 * Holds a lifetime and five string settings (enc, hash, dh, pfs, auth) as plain settable fields,
 * with a check for the "SM1" enc value, a field-by-field copy and a one-line debug dump.
 */
package com.torbezo.trustaccess.sdks.data.profile;

import com.torbezo.trustaccess.sdks.tools.LogManager;

public class Transform {
	private int mLifetime;
    private String mEnc;
    private String mHash;
    private String mDh;
    private String mPfs;
    private String mAuth;
    
	public int getLifetime() {
		return mLifetime;
	}
	
	public void setLifetime(int lifetime) {
		this.mLifetime = lifetime;
	}
	
	public String getEnc() {
		return mEnc;
	}
	
	public void setEnc(String enc) {
		this.mEnc = enc;
	}
	
	public String getHash() {
		return mHash;
	}
	
	public void setHash(String hash) {
		this.mHash = hash;
	}
	
	public String getDh() {
		return mDh;
	}
	
	public void setDh(String dh) {
		this.mDh = dh;
	}
	
	public String getPfs() {
		return mPfs;
	}
	
	public void setPfs(String pfs) {
		this.mPfs = pfs;
	}
	
	public String getAuth() {
		return mAuth;
	}
	
	public void setAuth(String auth) {
		this.mAuth = auth;
	}
	
	/**
	 * True only when enc is exactly "SM1" (case-sensitive); a null enc gives false instead of
	 * throwing.
	 */
	public boolean isTransformUseSm1() {
		if (mEnc != null && mEnc.equals("SM1")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Copies every field from src into dst, sharing the string references; the instance this is
	 * called on is neither read nor changed.
	 */
	public void copyTransform(Transform dst, Transform src) {
		dst.mLifetime = src.mLifetime;
		dst.mEnc = src.mEnc;
		dst.mHash = src.mHash;
		dst.mDh = src.mDh;
		dst.mPfs = src.mPfs;
		dst.mAuth = src.mAuth;
	}
	
	public void printTransform() {
		LogManager.writeDebugLog("lifetime="+mLifetime+"  enc="+mEnc+"  hash="+mHash+"  dh="+mDh+"  pfs="+mPfs+"  auth="+mAuth);
	}
}
