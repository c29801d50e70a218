/*
 * Keeps course-list strings in shared preferences under the des_lg file, encrypted with
 * DES/CBC/PKCS5Padding and Base64-encoded. The key is built from a string resource and the IV is
 * fixed, so saving and decrypting with the same netName suffix reach the same key and data.
 */
package com.evdanix.tool_core.utils;

import app.util.SpUtils;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.evdanix.tool_core.R;

import app.helper.StringUtils2;

import io.reactivex.Observable;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import schedulers.BackgroundSchedulers;

/**
 * des 加密解密工具类
 */
public class DesUtils {
    /**
     * Blanks the three keys formed by des_class_list plus a netName of "", "_work" or "_past".
     */
    public static void clearCourseLists(Context context){
        SpUtils.putString(context,"des_lg","des_class_list","");
        SpUtils.putString(context,"des_lg","des_class_list_work","");
        SpUtils.putString(context,"des_lg","des_class_list_past","");
    }
    @Nullable
    public static String decryptCourseList(Context context,String netName){
        Cipher dcipher;
        try {
            dcipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec("01100011".getBytes());
            dcipher.init(Cipher.DECRYPT_MODE, getKey(context), ivParameterSpec);
            String courseListString= SpUtils.getString(context,"des_lg","des_class_list"+netName,null);
            if (StringUtils2.isNotEmpty(courseListString)) {
                byte[] clearBytes = dcipher.doFinal(Base64.decode(courseListString, Base64.DEFAULT));
                String clearText = new String(clearBytes);
                return clearText;
            }
        } catch (Exception e) {
        }
        return null;
    }

    private static Key getKey(Context context) throws Exception{
        // DESKeySpec uses the first 8 bytes of the resource string and throws if there are fewer.
        DESKeySpec keySpec = new DESKeySpec(context.getString(R.string.tc_des_course_list).getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(keySpec);
        return key;
    }
    private static boolean encryptCourseList(Context context,String courseListString,String netName){
        try {
            Cipher desCipher = null;
            desCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec param = new IvParameterSpec("01100011".getBytes());
            desCipher.init(Cipher.ENCRYPT_MODE, getKey(context), param);
            byte[] encryptText = desCipher.doFinal(courseListString.getBytes());
            String encodedStr = Base64.encodeToString(encryptText, Base64.DEFAULT);
            SpUtils.putString(context,"des_lg","des_class_list"+netName,encodedStr);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static void saveCourseList(final Context context,final String courseListString,final String netName){
        // Observable.just receives an already computed value, so encryption and the preference
        // write run on the calling thread. Only the emitted boolean moves to the background
        // scheduler, and it is discarded.
        Observable.just(encryptCourseList(context,courseListString,netName))
                .subscribeOn(BackgroundSchedulers.background())
                .subscribe();

    }
}
