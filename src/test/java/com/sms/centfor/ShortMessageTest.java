/*
 * Runs message sending against a local MariaDB database, creating a new ShortMessage for each test
 * and opening a second plain JDBC connection to count sms_send rows directly. Each test checks the
 * value returned by send together with what actually reached the table, proving that rejected or
 * rolled-back messages are absent by their simid. Rows are never deleted, so assertions either
 * match on generated identifiers or compare with a count taken beforehand.
 */
package com.sms.centfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.sms.bean.SmsSend;
import com.sms.util.DBUtils;
import com.sms.util.testApi;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// 需要本机MariaDB已载入src/main/sql/mas.sql
public class ShortMessageTest {

	private ShortMessage sm;
	private Connection db;

	@Before
	public void setUp() throws SQLException {
		sm = new ShortMessage();
		db = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/mas", "root", "");
	}

	@After
	public void tearDown() throws SQLException {
		sm.exit();
		db.close();
	}

	private int count(String where, String... values) throws SQLException {
		// where is pasted into the SQL text, and its ? placeholders are filled in order from
		// values.
		try (PreparedStatement ps = db.prepareStatement("SELECT COUNT(*) FROM sms_send WHERE " + where)) {
			for (int i = 0; i < values.length; i++) {
				ps.setString(i + 1, values[i]);
			}
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		}
	}

	private static SmsSend sms(String mobile, String content) {
		SmsSend sms = new SmsSend();
		sms.setReceivermobile(mobile);
		sms.setSendcontent(content);
		return sms;
	}

	private static String content(int length) {
		// A new char array holds only '\0', so the replace yields length copies of one character;
		// 160 lands exactly on the smstype limit checked below.
		return new String(new char[length]).replace('\0', '字');
	}

	@Test
	public void testApiStoresItsMessage() throws Exception {
		String where = "receivermobile = '13000000000' AND sendcontent = '测试时间'";
		// Counted before and after, because earlier runs may already have stored identical rows.
		int before = count(where);
		testApi.main(new String[0]);
		assertEquals(before + 1, count(where));
	}

	@Test
	public void sendStoresMessageWithDefaults() throws SQLException {
		SmsSend sms = sms("13800000000", content(160));
		assertEquals(1, sm.send(sms));
		// send fills in defaults on the object passed in, so simid and taxid can be read back from
		// sms afterwards.
		assertEquals(16, sms.getTaxid().length());
		assertEquals(1, count("simid = ? AND taxid = ? AND serverid = '123662160' AND smstype = 160"
				+ " AND level = 5 AND areaid = 410000 AND api_id = '0001'", sms.getSimid(), sms.getTaxid()));
	}

	@Test
	public void sendRejectsLongContentAndBadMobile() throws SQLException {
		SmsSend tooLong = sms("13800000000", content(161));
		SmsSend badMobile = sms("1380000000x", "内容");
		assertEquals(0, sm.send(tooLong));
		assertEquals(0, sm.send(badMobile));
		assertEquals(0, count("simid IN (?, ?)", tooLong.getSimid(), badMobile.getSimid()));
	}

	@Test
	public void sendListStoresAllOrNone() throws SQLException {
		SmsSend a = sms("13800000000", "一");
		SmsSend b = sms("13800000001", "二");
		assertEquals(1, sm.send(Arrays.asList(a, b)));
		assertNotEquals(a.getSimid(), b.getSimid());
		assertEquals(2, count("simid IN (?, ?)", a.getSimid(), b.getSimid()));

		SmsSend c = sms("13800000002", "三");
		// An empty mobile fails validation, so the whole batch is refused before c is written.
		assertEquals(0, sm.send(Arrays.asList(c, sms("", "四"))));
		// 第二条的流水号已存在，插入失败时整批回滚
		SmsSend duplicate = sms("13800000003", "五");
		duplicate.setSimid(a.getSimid());
		assertEquals(0, sm.send(Arrays.asList(c, duplicate)));
		assertEquals(0, count("simid = ?", c.getSimid()));

		// The test expects send to report failure for an empty list.
		assertEquals(0, sm.send(new ArrayList<SmsSend>()));
	}

	@Test
	public void sendAfterExitFails() {
		sm.exit();
		assertEquals(0, sm.send(sms("13800000000", "内容")));
	}

	@Test
	public void initReportsBadLoginAndUnknownInterface() {
		DBUtils handler = new DBUtils();
		// A wrong password makes getConnection fail with -1; a valid login with an interface code
		// absent from api_node gives -7. After either failure the handler holds no connection, so
		// sendSM returns -9.
		assertEquals(-1, handler.init("127.0.0.1:3306", "root", "wrong", "0001", "mas"));
		assertEquals(-7, handler.init("127.0.0.1:3306", "root", "", "9999", "mas"));
		assertEquals(-9, handler.sendSM(sms("13800000000", "内容")));
	}
}
