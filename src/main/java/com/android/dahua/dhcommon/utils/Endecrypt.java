/*
 * Provides AES-CBC encryption that carries the IV in front of the ciphertext, hex conversion
 * between bytes and text, MD5 digests of files and HMAC-SHA1 signatures. Encrypted data goes out
 * as aesEncrypt then byteToHexString, and comes back through hexStringToBytes then aesDecrypt,
 * which getAesDecryptBase and getAesDecrypt wrap for strings. The file and HMAC helpers catch
 * their errors and return null or an empty string instead of throwing.
 */
package com.android.dahua.dhcommon.utils;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Endecrypt {


    /**
     * Decrypts with a fixed 16-character key, which is AES-128 when each character encodes to one
     * byte. Any failure, including null or non-hex input or a padding error, returns the input
     * unchanged, so text that was never encrypted passes straight through.
     */
    public static String getAesDecrypt(String encryptStr) throws Exception {
        String temp = encryptStr;
        try {
            temp = Endecrypt.getAesDecryptBase(encryptStr, "1234567890123456");
        } catch (Exception e) {
            temp = encryptStr;
        }
        return temp;
    }

    /**
     * Expects the hex form produced by byteToHexString(aesEncrypt(...)). The plaintext bytes are
     * decoded with the platform default charset, the same charset aesEncrypt used through
     * getBytes.
     */
    public static String getAesDecryptBase(String encryptStr, String key)
            throws Exception {
        byte[] encryptByte = hexStringToBytes(encryptStr);
        byte[] decryptByte = aesDecrypt(encryptByte, key);
        return new String(decryptByte);
    }

    /**
     * AES解密
     *
     * @param content 待解密内容
     * @param password    解密密钥
     * @return 解密后的byte[]
     * @throws Exception
     */
    public static byte[] aesDecrypt(byte[] content, String password)
            throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");
        // 前16字节为加密时生成的IV
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(content, 0, 16));
        // Input shorter than 16 bytes cannot hold the IV, and this call then fails. For example, a
        // 32-byte input is a 16-byte IV plus one cipher block holding up to 15 plaintext bytes.
        byte[] result = cipher.doFinal(content, 16, content.length - 16);
        return result;
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Two hex digits make one byte, so "0A1f" gives {0x0A, 0x1F}, and an odd trailing digit is
        // ignored. Uppercasing first lets lowercase input from byteToHexString match the digit
        // table.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }


    /**
     * AES加密
     *
     * @param content  待加密内容
     * @param password 加密密钥
     * @return 加密后的byte[]
     * @throws Exception
     */
    public static byte[] aesEncrypt(String content, String password)
            throws Exception {
        SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 创建密码器
        // Initialising without an IV makes the cipher generate a random one. It is read back with
        // getIV and stored as the first 16 bytes of the result, where aesDecrypt looks for it.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] iv = cipher.getIV();
        byte[] encrypted = cipher.doFinal(content.getBytes());
        byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return result; // 加密(随机IV在前)
    }


    /**
     * byte[]转化成hex字符串
     *
     * @param byteContent 需要转化成string的byte[]
     * @return String
     */
    public static String byteToHexString(byte[] byteContent) {
        StringBuffer str = new StringBuffer();
        String temp;
        for (int i = 0; i < byteContent.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending. Byte -1 becomes 255 and
            // gives "ff", while byte 10 gives "a", padded to "0a", so each byte yields exactly two
            // lowercase digits.
            temp = Integer.toHexString(byteContent[i] & 0xFF);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            str.append(temp);
        }
        return str.toString();
    }


    /**
     * MD5加密并转化成Base64字符串
     *
     * @param fileName
     * @return
     */
    public static String getFileCheckSum(String fileName) {
        FileInputStream fis = null;
        byte[] dataBytes = new byte[2024];
        // Stays null if the file cannot be opened or read, because the catch below ignores the
        // error.
        String checkSum = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(fileName);
            int nread = 0;
            while ((nread = fis.read(dataBytes)) != -1) {
                // Only the nread bytes filled by each read are fed to the digest, so a short final
                // chunk adds no stale bytes.
                md.update(dataBytes, 0, nread);
            }
            byte[] mdbytes = md.digest();
            // Base64.DEFAULT appends a line break, so the 16-byte digest becomes 24 characters
            // followed by a newline.
            checkSum = Base64.encodeToString(mdbytes, Base64.DEFAULT);
        } catch (Exception e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return checkSum;
    }


    /**
     * MD5加密返回字符串
     *
     * @param fileName
     * @return
     */
    public static String getFileMD5(String fileName) {
        FileInputStream fis = null;
        byte[] dataBytes = new byte[2024];
        String checkSum = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(fileName);
            int nread = 0;
            while ((nread = fis.read(dataBytes)) != -1) {
                md.update(dataBytes, 0, nread);
            }
            byte[] mdbytes = md.digest();
            // Yields 32 lowercase hex characters for the 16-byte MD5, or null on any failure, as
            // in getFileCheckSum.
            checkSum = Endecrypt.byteToHexString(mdbytes);
        } catch (Exception e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return checkSum;
    }


    /**
     * 获取 HmacSHA1签名后的Base64字符串
     *
     * @param str
     * @return
     */
    public static String hmacSHA1Base64(String str, String key) {
        String digest = "";

        // This is built outside the try, so a null or empty key throws to the caller; errors
        // inside the try return "" instead.
        SecretKeySpec signingKey = new SecretKeySpec(
                key.getBytes(), "HmacSHA1");
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] result = mac.doFinal(str.getBytes());
            digest = Base64.encodeToString(result, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return digest;
    }

}
