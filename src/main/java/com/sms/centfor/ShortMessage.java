/*
 * Sends short messages by passing them to DBUtils, which writes them into the MAS short message
 * database. The constructor runs init, which reads connection settings through MessageUtils and
 * initialises the DBUtils handler. Each send overload fills default values into the messages and
 * passes a single SmsSend or a list to handler.sendSM. It then turns the returned code into 1 for
 * success or 0 for anything else, logging each failure. exit releases the handler's connection and
 * belongs after the last send.
 */
package com.sms.centfor;

import com.sms.bean.SmsSend;
import com.sms.util.Constants;
import com.sms.util.DBUtils;
import com.sms.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ShortMessage {
	protected final Logger logger = Logger
			.getLogger(getClass());
	/**
	 * Shared by init, both send overloads and exit.
	 */
	public DBUtils handler = new DBUtils(); // 封包处理器
	private String centfor_host = ""; // 短信接口机所在IP地址，用于连接数据库
	private String centfor_db_user = ""; // 短信接口数据库操作名
	private String centfor_db_password = ""; // 短信接口数据库操作密码
	private String centfor_api_id = ""; // 短信接口编码，代表具体哪一个业务节点
	private String centfor_db_name = ""; // MAS短信息数据库名
	private String centfor_sm_id = ""; // 服务代码
	private String centfor_spnum = ""; // 短信流水号
	
	private MessageUtils property = new MessageUtils();
		
	//创建短信接口对象时调用init，用于获取map中的参数值，并初始化DButils；
	public ShortMessage() {
		init();
	}
	
	public void init() {
		try {
			// Settings are read only when MessageUtils loads its properties; otherwise every field
			// stays empty and handler.init is never called.
			if (property.init()) {
				centfor_host = property.getProperty("centfor_host").trim();
				centfor_db_user = property.getProperty("centfor_db_user").trim();
				centfor_db_password = property.getProperty("centfor_db_password").trim();
				centfor_api_id = property.getProperty("centfor_api_id").trim();
				centfor_db_name = property.getProperty("centfor_db_name").trim();
				centfor_sm_id = property.getProperty("centfor_sm_id").trim();
				centfor_spnum = property.getProperty("centfor_spnum").trim();
				if(centfor_sm_id==null || centfor_sm_id.equals(""))
				{
					centfor_sm_id="";
				}
				// 0 means connected; -1 (connection error) and -7 (invalid interface code) are
				// logged, and any other non-zero code passes without a log line.
				int connectRe = handler.init(centfor_host, centfor_db_user,
						centfor_db_password, centfor_api_id, centfor_db_name);
				if (connectRe != 0) {
					if (connectRe == -1) {
						logger.info("连接数据库出错" + "\t" + "MAS机IP地址："
								+ centfor_host + "\t" + "MAS数据库名："
								+ centfor_db_name + "\t" + "MAS接口编码："
								+ centfor_api_id);
					} else if (connectRe == -7) {
						logger.info("MAS接口编码非法:" + "\t" + "MAS接口编码："
								+ centfor_api_id);
					}
				}

			}
		} catch (Exception ex) {
			// Every exception is only logged, so the constructor never throws and the object keeps
			// whatever fields were set before the failure.
			logger.info(getClass().toString() + "短信接口初始化有异常:"
					+ ex.toString());
		}
	}

	// 程序退出时调用exit
	public void exit() {

		// Call this after the last send, since both send overloads use this handler.
		handler.release(); // 释放数据库连接

	}

	/**
	 * 功能：发送短信接口
	 * 参数：SmsSend
	 * 返回值：1 表示成功，0 表示不成功，可能是本接口问题或者是底层数据库问题等等
	 */
	public int send(SmsSend sms ) {

		// This stays 0 unless sendSM returns 0, so every failure code, including unknown ones,
		// yields 0.
		int successful=0;
		int result = 0;		

		// The sms object is changed in place, so the caller sees the filled defaults afterwards.
		if (sms.getSendcontent() == null) {
			sms.setSendcontent("");
		}
		if (sms.getSimid() == null) {
			sms.setSimid(MessageUtils.getMsgId());
		}
		if (sms.getServerid() == null) {
			sms.setServerid(Constants.SERVERID);
		}
		if(sms.getIswap()!="0"){
			sms.setIswap(Constants.ISWAP);
		}
		if (sms.getUrl() == null) {
			sms.setUrl("");
		}
		// State is forced to Constants.STATE whatever the caller set.
		if (sms.getState()!=Constants.STATE) {
			sms.setState( Constants.STATE);
		}
		// Zero counts as unset here; for example, a new SmsSend with smstype 0 is sent with
		// Constants.SmsType, which is 160.
		if (sms.getSmstype()==0) {
			sms.setSmstype(Constants.SmsType);
		}
		if (sms.getLevel()==0) {
			sms.setLevel( Constants.LEVEL);
		}
		if (sms.getAreaid()==0) {
			sms.setAreaid(Constants.AREAID);
		}
		if (sms.getSendok()!=0) {
			sms.setSendok( Constants.SEND_OK);
		}
		// Overwrites any caller taxid on each call.
		sms.setTaxid(MessageUtils.randomString(16));

		result = handler.sendSM(sms);

		// Each known negative code gets its own log line; -9 is logged as the database not being
		// initialised, the case where init never initialised the handler.
		if (result == 0) {
			successful=1;
		} else if (result == -9) {
			logger.info("没有初始化数据库");
		} else if (result == -1) {
			logger.info("连结MAS短信数据库失败");
		} else if (result == -6) {
			logger.info("参数错误请检查手机号参数，短信内容及MAS接口编码是否有误");
		} else if (result == -8) {
			logger.info("短信内容太长");
		} else if (result == -3) {
			logger.info("MAS短信数据库插入错误");
		} else {
			logger.info("error code" + result);
			logger.info("在调用发送短信接口时出现其他错误");
		}
		return successful;
	}
	
	/**
	 * Applies the same defaults as the single-message send to every element, changing the caller's
	 * objects, then sends them all in one sendSM call; one result code covers the whole batch.
	 */
	public int send(List<SmsSend> smsList ) {

		int successful=0;
		int result = 0;	
		List<SmsSend> sendList = new ArrayList<SmsSend>();
		// An empty list returns 0 without calling the handler.
		if(smsList.size()>0){
			for (int i=0; i<smsList.size(); i++) {
				SmsSend sms = smsList.get(i);				
				if (sms.getSendcontent() == null) {
					sms.setSendcontent("");
				}
				if (sms.getSimid() == null) {
					sms.setSimid(MessageUtils.getMsgId());
				}
				if (sms.getServerid() == null) {
					sms.setServerid(Constants.SERVERID);
				}
				if(sms.getIswap()!="0"){
					sms.setIswap(Constants.ISWAP);
				}
				if (sms.getUrl() == null) {
					sms.setUrl("");
				}
				if (sms.getState()!=Constants.STATE) {
					sms.setState( Constants.STATE);
				}
				if (sms.getSmstype()==0) {
					sms.setSmstype(Constants.SmsType);
				}
				if (sms.getLevel()==0) {
					sms.setLevel( Constants.LEVEL);
				}
				if (sms.getAreaid()==0) {
					sms.setAreaid(Constants.AREAID);
				}
				if (sms.getSendok()!=0) {
					sms.setSendok( Constants.SEND_OK);
				}
				// Each message in the batch gets its own random taxid.
				sms.setTaxid(MessageUtils.randomString(16));
				sendList.add(sms);
				
			}
			
			result = handler.sendSM(sendList);
			
			// A return of 1 only says that the batch call as a whole returned 0.
			if (result == 0) {
				successful=1;
				return successful;
			} else if (result == -9) {
				logger.info("没有初始化数据库");
				return successful;
			} else if (result == -1) {
				logger.info("连结MAS短信数据库失败");
				return successful;
			} else if (result == -6) {
				logger.info("参数错误请检查手机号参数，短信内容及MAS接口编码是否有误");
				return successful;
			} else if (result == -8) {
				logger.info("短信内容太长");
				return successful;
			} else if (result == -3) {
				logger.info("MAS短信数据库插入错误");
				return successful;
			} else {
				logger.info("error code" + result);
				logger.info("在调用发送短信接口时出现其他错误");
				return successful;
			}
			
		}else{
			return successful;
		}
		
	}
}
