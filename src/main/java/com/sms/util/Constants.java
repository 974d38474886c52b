package com.sms.util;

/**
 * Defaults used by ShortMessage.send. These are non-final, so a change affects every later send.
 */
public class Constants {
	
	
	// 业务码
	public static String SERVERID ="123662160";
	
	// 短信接收方网页
	public static String ISWAP ="0";
	
	// 短信发送成功
	public static int SEND_OK =0;
	
	// 短信接受码
	public static int IS_OK =1;
	
	// 初始发送状态
	public static int STATE =0;
	
	// 短信长度
	public static int SmsType =160;
	
	// 短信级别
	public static int LEVEL =5;
	
	// 城市码
	public static int AREAID =410000;
	

}
