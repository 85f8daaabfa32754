/*
 * Static getters and setters over two private SharedPreferences files. The login file keeps a
 * dialog number and the user ID, and the bmi file keeps sex, age, height and weight. Every save
 * opens an editor and calls apply, so the disk write happens in the background while later reads
 * in the same process already see the new value. Every getter supplies a default that is returned
 * when the key was never saved.
 */
package com.almefen.recognition.help;

import android.content.Context;
import android.content.SharedPreferences;

import com.almefen.recognition.MyApplication;

public class SharedPreferenceHelper {

    /**
     * Writes into the login file, the same one that holds the user ID, under the key "dialog".
     */
    public static void saveDialog(Context context, int dialog) {
        SharedPreferences.Editor shared = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE).edit();
        shared.putInt("dialog", dialog );
        shared.apply();
    }

    /**
     * Unlike the other getters it takes no Context and reads through MyApplication.getInstance(),
     * so it needs the application object to exist; returns 0 until saveDialog has run.
     */
    public static int getDialog(){
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE);
        return sp.getInt("dialog", 0 );
    }

    /**
     * Name of the preferences file shared by the dialog value and the user ID; as a static
     * constant, its place below the methods that use it does not matter.
     */
    private static final String KEY_CONFIG_LOGIN = "com.almefen.recognition_login";

    private static final String USER_ID = "t_id";


    public static void saveUserID(Context context, String userId) {
        SharedPreferences.Editor shared = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE).edit();
        shared.putString(USER_ID, userId );
        shared.apply();
    }

    public static String getUserID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE);
        return sp.getString(USER_ID, "0");
    }


    /**
     * File name for the body measurements, kept apart from the login file so these keys never mix
     * with the user ID.
     */
    private static final String KEY_BMI = "bmi";

    private static final String SEX = "sex";  //性别
    private static final String AGE = "age";  // 年龄
    private static final String HEIGHT = "height";    //身高
    private static final String WEIGHT = "weight";     //体重



    public static void saveSex(Context context, String sex) {
        SharedPreferences.Editor shared = context.getSharedPreferences(KEY_BMI, Context.MODE_PRIVATE).edit();
        shared.putString(SEX, sex );
        shared.apply();
    }

    /**
     * Falls back to "男" when no sex was stored.
     */
    public static String getSex(Context context){
        SharedPreferences sp = context.getSharedPreferences(KEY_BMI, Context.MODE_PRIVATE);
        return sp.getString(SEX, "男");
    }

    public static void saveAge(Context context, int age) {
        SharedPreferences.Editor shared = context.getSharedPreferences(KEY_BMI, Context.MODE_PRIVATE).edit();
        shared.putInt(AGE, age );
        shared.apply();
    }

    /**
     * Age, height and weight come back boxed as Integer but never null, because getInt falls back
     * to 20, 170 and 60 respectively.
     */
    public static Integer getAge(Context context){
        SharedPreferences sp = context.getSharedPreferences(KEY_BMI, Context.MODE_PRIVATE);
        return sp.getInt(AGE, 20);
    }

    public static void saveHeight(Context context, int height) {
        SharedPreferences.Editor shared = context.getSharedPreferences(KEY_BMI, Context.MODE_PRIVATE).edit();
        shared.putInt(HEIGHT, height );
        shared.apply();
    }

    public static Integer getHeight(Context context){
        SharedPreferences sp = context.getSharedPreferences(KEY_BMI, Context.MODE_PRIVATE);
        return sp.getInt(HEIGHT, 170);
    }

    public static void saveWeight(Context context, int weight) {
        SharedPreferences.Editor shared = context.getSharedPreferences(KEY_BMI, Context.MODE_PRIVATE).edit();
        shared.putInt(WEIGHT, weight );
        shared.apply();
    }

    public static Integer getWeight(Context context){
        SharedPreferences sp = context.getSharedPreferences(KEY_BMI, Context.MODE_PRIVATE);
        return sp.getInt(WEIGHT, 60);
    }




}
