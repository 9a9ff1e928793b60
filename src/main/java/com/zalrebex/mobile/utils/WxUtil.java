/*
 * Three static helpers for a WeChat Pay app request: a random nonce, a timestamp in whole seconds,
 * and an MD5 signature. genAppSign keeps the caller's order, so pairs must arrive in the order the
 * receiver signs them.
 */
package com.zalrebex.mobile.utils;

import com.zalrebex.mobile.constant.Constant;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;

/**
 * 微信支付请求的随机串、时间戳和签名
 */
public class WxUtil {

	/**
	 * 32个十六进制字符的随机串
	 */
	public static String genNonceStr() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 当前时间，单位秒
	 */
	public static String genTimeStamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * name=value 按给定顺序用 & 连接，再接 &key=APP_API_KEY，取 MD5 的大写十六进制
	 */
	public static String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair param : params) {
			sb.append(param.getName()).append('=').append(param.getValue()).append('&');
		}
		// No & follows the key: pairs a=1 and b=2 give the text a=1&b=2&key= followed by the key.
		sb.append("key=").append(Constant.APP_API_KEY);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// For a Byte argument %02X prints the unsigned value, so -1 becomes FF.
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
