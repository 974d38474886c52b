-- MAS短信数据库；可重复执行
CREATE DATABASE IF NOT EXISTS mas DEFAULT CHARACTER SET utf8mb4;
USE mas;

-- 已登记的短信接口编码
CREATE TABLE IF NOT EXISTS api_node (
	api_id VARCHAR(32) PRIMARY KEY
) DEFAULT CHARSET=utf8mb4;
INSERT IGNORE INTO api_node (api_id) VALUES ('0001');

-- 待发送短信，每列对应SmsSend的一个字段
CREATE TABLE IF NOT EXISTS sms_send (
	simid VARCHAR(32) PRIMARY KEY,
	api_id VARCHAR(32) NOT NULL,
	receivermobile VARCHAR(32) NOT NULL,
	serverid VARCHAR(32),
	sendcontent TEXT,
	senddate VARCHAR(32),
	receiver VARCHAR(64),
	dealname VARCHAR(64),
	recetype VARCHAR(16),
	istime INT,
	iswap VARCHAR(16),
	url VARCHAR(255),
	sendok INT,
	smstype INT,
	state INT,
	level INT,
	areaid INT,
	taxid VARCHAR(16)
) DEFAULT CHARSET=utf8mb4;
