/*
 * Sends one test message through ShortMessage: it builds an SmsSend with content, a receiver, the
 * default service number and the default length, and ignores the result of send.
 */
package com.sms.util;

import com.sms.bean.SmsSend;
import com.sms.centfor.ShortMessage;

public class testApi {
	
	public static void main(String[] args) {
		ShortMessage sm = new ShortMessage();
		
		SmsSend sms= new SmsSend();
		
		sms.setSendcontent("测试时间");
		sms.setServerid(Constants.SERVERID);
		sms.setReceivermobile("13000000000");
		sms.setReceiver("纳税人");
		sms.setDealname("实名认证");
		sms.setRecetype("1");
		sms.setIstime(0);
		sms.setSmstype(Constants.SmsType);
		
		sm.send(sms);
	}
	

}
