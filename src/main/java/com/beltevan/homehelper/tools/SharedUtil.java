/*
 * Wraps SharedPreferences writes, reads and removals, with an AES variant that encrypts a value
 * before storing it as Base64 and decrypts it when read. Every write uses commit, so it finishes
 * before the method returns.
 */
package com.beltevan.homehelper.tools;

import android.content.SharedPreferences;
import android.util.Base64;

import com.beltevan.homehelper.common.FinalVarible;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences 存取，用户名和密码以 AES 加密保存
 */
public class SharedUtil {

	private static final String TAG = "SharedUtil";

	public static void commitInfo(SharedPreferences sp, String key, String value) {
		// commit writes synchronously, so a read right after sees the value.
		sp.edit().putString(key, value).commit();
	}

	public static void commitAESInfo(SharedPreferences sp, String key, String value) {
		commitInfo(sp, key, aes(Cipher.ENCRYPT_MODE, value));
	}

	/**
	 * 读取加密保存的信息，没有时返回 ""
	 */
	public static String getAESInfo(SharedPreferences sp, String key) {
		// A missing key and an empty stored value both return "" without decryption.
		String value = sp.getString(key, "");
		if (value.equals("")) {
			return "";
		}
		return aes(Cipher.DECRYPT_MODE, value);
	}

	public static void clearInfo(SharedPreferences sp, String key) {
		sp.edit().remove(key).commit();
	}

	public static void clearInfo(SharedPreferences sp) {
		sp.edit().clear().commit();
	}

	// 用 FinalVarible.SEED 作密钥，密文以 Base64 保存
	private static String aes(int mode, String text) {
		try {
			// The SEED string's UTF-8 bytes are the key, so their length must be a valid AES key
			// size; otherwise init throws and "" is returned.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(FinalVarible.SEED.getBytes(StandardCharsets.UTF_8), "AES"));
			if (mode == Cipher.ENCRYPT_MODE) {
				// NO_WRAP keeps the Base64 text on one line, and decoding below uses the same
				// flag.
				return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
			}
			return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			Logger.e(TAG, "aes " + e);
			return "";
		}
	}
}
