/*
 * Encrypts and decrypts strings with AES in CBC mode without cipher padding, exchanging Base64
 * text. encrypt zero-fills the message bytes up to a block multiple before encrypting, and decrypt
 * undoes Base64 and AES and then hands the bytes to replaceZero to drop those trailing zeros. Both
 * methods use the password's bytes as the key and the 16 ASCII bytes of HEX as the IV, and both
 * return null on any exception.
 */
package com.Evtezo.uav.pilot.CommonUtility.Util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ServerAesUtil {
     private static final String SHA1PRNG = "SHA1PRNG";
     private static final String AES = "AES";
     private static final String HEX = "0123456789ABCDEF";
     /**
      * With NoPadding, doFinal only accepts whole 16-byte blocks, which is why encrypt pads by
      * hand.
      */
     private static final String CBC_PKCS5_PADDING = "AES/CBC/NoPadding";

    /**
     * AES加密
     * @param message   要加密的消息
     * @param password  密钥
     * @return  加密后的密文
     */
    public static String encrypt(String message , String password){

        try {
            byte[] rawKey = HEX.getBytes();
            Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = message.getBytes();
            int plaintextLength = dataBytes.length;
            // Example: a 20-byte message gives 20 % 16 = 4, so the length becomes 20 + 12 = 32;
            // the new array's extra bytes are already 0.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            //明文不足块长时以0补齐
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
            // AES accepts only 16-, 24- or 32-byte keys; any other password length makes init
            // throw, and the method returns null.
            SecretKeySpec keySpec = new SecretKeySpec(password.getBytes(),AES);
            IvParameterSpec ivSpec = new IvParameterSpec(rawKey);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(plaintext);
            return new String(Base64.encode(encrypted, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return  null;
        }
    }
    /**
     * AES解密
     * @param message   要解密的密文
     * @param password  密钥
     * @return 解密后的明文
     */
    public static String decrypt(String message, String password){
        try {
            byte[] rawKey = HEX.getBytes();
            byte[] encrypted = Base64.decode(message, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
            SecretKeySpec keySpec = new SecretKeySpec(password.getBytes(),AES);
            IvParameterSpec ivSpec = new IvParameterSpec(rawKey);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // A decoded length that isn't a multiple of 16 makes doFinal throw here, so the result
            // is null.
            byte[] decrypted = cipher.doFinal(encrypted);
            //去掉末尾补齐的0
            return replaceZero(decrypted);
        } catch (Exception e) {
            return  null;
        }
    }
    /**
     * 解密后，只留下有效位(去掉后面的全0位)
     * @param decrypted 解密后的字节
     * @return 返回有效位字符串
     */
    public static String replaceZero(byte[] decrypted){
        try {
            int pos = 0;
            // Scans back for the last nonzero byte; if every byte is zero or the array is empty,
            // pos stays 0 and the result is "". Zero bytes that truly ended the original message
            // are dropped too.
            for (int i = decrypted.length - 1; i > -1; i--) {
                if (decrypted[i]!=0x00)
                {
                    pos=i+1;
                    break;
                }
            }
            return new String(decrypted, 0, pos, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

}
