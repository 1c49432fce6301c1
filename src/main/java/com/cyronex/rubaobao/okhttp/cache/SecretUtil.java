/*
 * Computes the MD5 digest of a string's UTF-8 bytes and renders it through getString as 32
 * lowercase hex characters.
 */
package com.cyronex.rubaobao.okhttp.cache;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecretUtil {

    /**
     * 对字符串进行md5加密
     * <p>
     * 加密结果  32位
     */
    public static String getMD5Result(String str) {

        try {

            MessageDigest md = MessageDigest.getInstance("MD5");
            // 1.执行摘要方法
            byte[] bys = md.digest(str.getBytes("UTF-8"));

            // 2.md5 把每一个自己转化0xff 进行与运算。-》 16进制数字 “0~f”
            // 3.把16进制数字转化成字符串
            return getString(bys);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // On failure the caller gets this message text in place of a hash, not an exception.
            return "不支持此种加密方式";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "不支持的编码格式";
        }
    }

    private static String getString(byte[] bys) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bys) {
            int i = b & 0xff;
            // Pads small values to two digits: byte 5 gives i = 5 and appends "05", while byte -1
            // is masked to 255 and appends "ff".
            if (i <= 0xf) {
                sb.append(0);
            }
            sb.append(Integer.toHexString(i));
        }
        String md5 = sb.toString().toLowerCase();
        return md5;
    }
}
