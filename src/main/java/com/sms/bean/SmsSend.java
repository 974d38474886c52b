/*
 * Holds one outgoing short message as a mutable record with a getter and setter for each field.
 * ShortMessage.send fills unset fields with defaults and hands the object to DBUtils.sendSM.
 */
package com.sms.bean;

public class SmsSend {
	
	/**
	 * When left null, send assigns MessageUtils.getMsgId().
	 */
	private String simid; // 流水号
	private String receivermobile; // 手机号码
	private String serverid; // 服务号码
	/**
	 * Null becomes an empty string in send before the message reaches sendSM.
	 */
	private String sendcontent; // 发送内容
	private String senddate; // 定时发送时间
	private String receiver; // 被合默认为空
	private String dealname; // 被合默认为空
	private String recetype; // 被合默认为空
	/**
	 * send leaves this as the caller set it; a new instance holds 0, which is not the timed value
	 * 1.
	 */
	private int istime; // 定时发送 1表示定时发送
	private String iswap;
	private String url; // 接收方网页
	/**
	 * send replaces any non-zero value with Constants.SEND_OK.
	 */
	private int sendok;
	/**
	 * A new instance holds 0, which send treats as unset and replaces with Constants.SmsType;
	 * level and areaid work the same way.
	 */
	private int smstype; // 短信长度
	/**
	 * send always overwrites this with Constants.STATE, so a caller's value never reaches sendSM.
	 */
	private int state;
	private int level;
	private int areaid;
	/**
	 * send replaces this with a new random string on every call, even when it is already set.
	 */
	private String taxid;

	public String getSimid() {
		return simid;
	}

	public void setSimid(String simid) {
		this.simid = simid;
	}

	public String getReceivermobile() {
		return receivermobile;
	}

	public void setReceivermobile(String receivermobile) {
		this.receivermobile = receivermobile;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getSendcontent() {
		return sendcontent;
	}

	public void setSendcontent(String sendcontent) {
		this.sendcontent = sendcontent;
	}

	public String getSenddate() {
		return senddate;
	}

	public void setSenddate(String senddate) {
		this.senddate = senddate;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getDealname() {
		return dealname;
	}

	public void setDealname(String dealname) {
		this.dealname = dealname;
	}
	
	public String getRecetype() {
		return recetype;
	}

	public void setRecetype(String recetype) {
		this.recetype = recetype;
	}

	public int getIstime() {
		return istime;
	}

	public void setIstime(int istime) {
		this.istime = istime;
	}

	public String getIswap() {
		return iswap;
	}

	public void setIswap(String iswap) {
		this.iswap = iswap;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getSendok() {
		return sendok;
	}

	public void setSendok(int sendok) {
		this.sendok = sendok;
	}

	public int getSmstype() {
		return smstype;
	}

	public void setSmstype(int smstype) {
		this.smstype = smstype;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public String getTaxid() {
		return taxid;
	}

	public void setTaxid(String taxid) {
		this.taxid = taxid;
	}

}
