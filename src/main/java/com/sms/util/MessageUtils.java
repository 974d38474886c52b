/*
 * Loads settings from a UTF-8 properties resource and makes two kinds of generated strings:
 * increasing serial numbers built from the clock, and random alphanumeric strings. The serial
 * counter is static, so all instances and threads share one sequence.
 */
package com.sms.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Reads the settings file sms.properties from the classpath, and makes message serial numbers and
 * random strings for ShortMessage.send.
 */
public class MessageUtils {

	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final Random RANDOM = new Random();
	private static final AtomicLong lastMsgId = new AtomicLong(); // 上一个流水号

	private Properties properties = new Properties();

	// 读取配置文件，文件缺失或不可读时返回false
	public boolean init() {
		// The resource is looked up from the classpath root; until a load succeeds, getProperty
		// returns null for every key.
		try (InputStream in = MessageUtils.class.getResourceAsStream("/sms.properties")) {
			if (in == null) {
				return false;
			}
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	// 流水号：yyyyMMddHHmmssSSS加两位序号，同一毫秒内也不重复
	public static String getMsgId() {
		// Multiplying by 100 leaves two low digits for a counter: if the last id was T*100+1 and
		// the clock still reads T, the next is T*100+2; once the clock moves on, the new T*100 is
		// larger and wins.
		long now = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())) * 100;
		// updateAndGet applies the max-and-increment atomically, so concurrent callers never get
		// the same value; more than 100 calls in one millisecond spill into later values but stay
		// unique and increasing.
		return String.valueOf(lastMsgId.updateAndGet(last -> Math.max(last + 1, now)));
	}

	// 由字母和数字组成的随机串
	public static String randomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
