/*
 * A plain mutable holder: the caller fills it through setters, and the code that runs the request
 * reads the fields back to send it and to post the decoded answer to the handler under msgId.
 * Nothing is checked, so an unset field stays null, or 0 for msgId.
 */
package com.zalrebex.mobile.runnable;

import android.os.Handler;

/**
 * What one request needs: where it goes, with which cookie and body, the type its JSON answer
 * becomes, and the handler and message id the answer is posted with.
 */
public class RunnableEntry {

	private int msgId;
	private String cookie;
	private Handler handler;
	private String url;
	private Object param;
	private Class<?> returnType;

	public int getMsgId() {
		return msgId;
	}
	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}
	public String getCookie() {
		return cookie;
	}
	public void setCookie(String cookie) {
		this.cookie = cookie;
	}
	public Handler getHandler() {
		return handler;
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Object getParam() {
		return param;
	}
	public Class<?> getReturnType() {
		return returnType;
	}
	public void setReturnType(Class<?> returnType) {
		this.returnType = returnType;
	}
}
