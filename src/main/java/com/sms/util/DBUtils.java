/*
 * Stores outgoing messages as rows of sms_send over one JDBC connection, held from a successful
 * init until release. init opens the connection and keeps it only if the given interface code has
 * a row in api_node. sendSM then checks every message before inserting any, and writes the whole
 * list in one transaction, so either all rows are stored or none. Results come back as integer
 * codes, 0 for success and a distinct negative value for each kind of failure, never as
 * exceptions.
 */
package com.sms.util;

import com.sms.bean.SmsSend;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * Handler for the MAS SMS database: writes each SmsSend as a row of sms_send, from which the MAS
 * machine delivers it. Returns 0 on success or a negative code that ShortMessage logs.
 */
public class DBUtils {

	/**
	 * Eighteen placeholders in column order; sendSM binds them by these positions, so adding or
	 * reordering a column means changing both places.
	 */
	private static final String INSERT = "INSERT INTO sms_send (api_id, simid, receivermobile, serverid,"
			+ " sendcontent, senddate, receiver, dealname, recetype, istime, iswap, url, sendok, smstype,"
			+ " state, level, areaid, taxid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	private Connection conn; // 仅在init成功后持有
	private String apiId; // 短信接口编码

	// 连接MAS数据库：0 成功，-1 连接失败，-7 接口编码未登记
	public int init(String host, String user, String password, String apiId, String dbName) {
		// Drops any earlier connection so repeated init calls never leave one open; a failed init
		// therefore leaves the object without a connection, which sendSM reports as -9.
		release();
		try {
			conn = DriverManager.getConnection("jdbc:mariadb://" + host + "/" + dbName, user, password);
			try (PreparedStatement ps = conn.prepareStatement("SELECT 1 FROM api_node WHERE api_id = ?")) {
				ps.setString(1, apiId);
				if (ps.executeQuery().next()) {
					this.apiId = apiId;
					return 0;
				}
			}
			// No api_node row matches, so the connection is closed again and conn returns to null.
			release();
			return -7;
		} catch (SQLException e) {
			release();
			return -1;
		}
	}

	public int sendSM(SmsSend sms) {
		return sendSM(Collections.singletonList(sms));
	}

	// 先检查全部短信，再在一个事务中写入：-9 未初始化，-1 连接失效，-6 参数错误，-8 内容太长，-3 插入错误
	public int sendSM(List<SmsSend> list) {
		if (conn == null) {
			return -9;
		}
		try {
			// Waits up to 5 seconds for the server; a dead connection gives -1 but stays held, and
			// calling init again closes it first.
			if (!conn.isValid(5)) {
				return -1;
			}
		} catch (SQLException e) {
			return -1;
		}
		// Every message is validated before anything is written, so one bad entry rejects the
		// whole list with nothing stored; an empty list passes, commits nothing and returns 0.
		for (SmsSend sms : list) {
			String mobile = sms.getReceivermobile();
			if (mobile == null || !mobile.matches("[0-9]+")) {
				return -6;
			}
			// smstype serves as the maximum content length in chars: with smstype 160, 160
			// characters pass and 161 give -8.
			if (sms.getSendcontent().length() > sms.getSmstype()) {
				return -8;
			}
		}
		try (PreparedStatement ps = conn.prepareStatement(INSERT)) {
			// With auto-commit off, every executeUpdate joins one transaction; a failing row, such
			// as a duplicate simid, rolls back the rows already inserted in this call.
			conn.setAutoCommit(false);
			for (SmsSend sms : list) {
				ps.setString(1, apiId);
				ps.setString(2, sms.getSimid());
				ps.setString(3, sms.getReceivermobile());
				ps.setString(4, sms.getServerid());
				ps.setString(5, sms.getSendcontent());
				ps.setString(6, sms.getSenddate());
				ps.setString(7, sms.getReceiver());
				ps.setString(8, sms.getDealname());
				ps.setString(9, sms.getRecetype());
				ps.setInt(10, sms.getIstime());
				ps.setString(11, sms.getIswap());
				ps.setString(12, sms.getUrl());
				ps.setInt(13, sms.getSendok());
				ps.setInt(14, sms.getSmstype());
				ps.setInt(15, sms.getState());
				ps.setInt(16, sms.getLevel());
				ps.setInt(17, sms.getAreaid());
				ps.setString(18, sms.getTaxid());
				ps.executeUpdate();
			}
			conn.commit();
			return 0;
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException ignored) {
			}
			return -3;
		} finally {
			try {
				// Restores auto-commit on every path, so the kept connection is back in its
				// default mode for the next call.
				conn.setAutoCommit(true);
			} catch (SQLException ignored) {
			}
		}
	}

	// 释放数据库连接，之后需重新init
	public void release() {
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException ignored) {
			}
			conn = null;
		}
	}
}
