/*
 * Turns an object into text by Java serialization plus Base64 encoding, stores it as a string
 * preference, and reads it back the same way. putObject and getObject take any file and key.
 * getUserId and getLoginUserId read a UserEntity from key "user" of "userinfo". The amount, phone
 * and payment flag are stored as typed values in "setting". Each write uses commit, which stores
 * the change synchronously before the method returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.torrezo.application.app.AppApplication;
import com.torrezo.application.bean.UserEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores values in the SharedPreferences files "userinfo" and "setting". Every method reaches the
 * Context through AppApplication.instance, so it can only be called once that instance exists.
 */
public class SpUtils
{

    /**
     * Returns the Base64 text of obj's serialized bytes. It returns null when writing fails, for
     * example when obj or an object it refers to does not implement Serializable.
     */
    private static String serialize(Object obj)
    {
        String serStr = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try
        {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            /*
             * Base64编码,将字节数组转换成字符串。
             */
            serStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            oos.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // putObject stores whatever this returns, so a failed serialization passes null to
            // putString.
            return null;
        }
        return serStr;
    }


    /**
     * 反序列化对象
     */
    private static Object deserialize(String str)
    {
        Object obj;
        // Decoding runs outside the try, so text with invalid Base64 padding throws
        // IllegalArgumentException to the caller instead of yielding null.
        byte[] bytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

        try
        {
            ObjectInputStream ois = new ObjectInputStream(bais);
            // Any failure while reading, including a class that cannot be found, is caught below
            // and turned into null.
            obj = ois.readObject();
            ois.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return obj;
    }


    /**
     * 在SharedPreferences中存入对象
     *
     * @param spName   保存的文件名
     * @param itemName 保存的key值
     * @param item     需要保存的Object
     */
    static public void putObject(String spName, String itemName, Object item)
    {
        SharedPreferences preferences = AppApplication.instance.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(itemName, serialize(item));
        editor.commit();
    }

    /**
     * 从SharedPreferences中含有的对象
     *
     * @param spName   ：保存的文件名
     * @param itemName ：保存的key值
     * @return Object:返回Object对象，需要强制转换为指定对象
     */
    static public Object getObject(String spName, String itemName)
    {
        SharedPreferences preferences = AppApplication.instance.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        // The result is null both when the key is absent and when the stored text cannot be
        // deserialized; otherwise the caller must cast it.
        String temp = preferences.getString(itemName, null);
        if (null != temp)
        {

            Object object = deserialize(temp);
            return object;
        }
        return null;
    }

    /**
     * Expects "user" in "userinfo" to hold a UserEntity written by putObject. Returns null when
     * nothing is stored or the stored value cannot be deserialized.
     */
    public static String getUserId()
    {
        SharedPreferences preferences = AppApplication.instance.getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String temp = preferences.getString("user", null);
        if (null != temp)
        {
            // A stored value of another serializable type deserializes without error and then
            // fails this cast with ClassCastException.
            UserEntity userEntity = (UserEntity) deserialize(temp);
            return userEntity == null ? null : userEntity.getId();
        }
        return null;
    }

    public static int getAmount()
    {
        // The amount shares the "setting" file with phone and payState and is kept under key "id".
        SharedPreferences preferences = AppApplication.instance.getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        // 0 means no amount has been saved.
        int temp = preferences.getInt("id", 0);
        return temp;
    }

    public static void setAmount(int amount)
    {
        SharedPreferences preferences = AppApplication.instance.getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Writing 0 looks the same as never having saved an amount, since getAmount defaults to 0.
        editor.putInt("id", amount);
        editor.commit();
    }


    /**
     * Reads the same file and key as getUserId and returns the same result.
     */
    public static String getLoginUserId()
    {
        SharedPreferences preferences = AppApplication.instance.getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String temp = preferences.getString("user", null);
        if (null != temp)
        {
            UserEntity userEntity = (UserEntity) deserialize(temp);
            return userEntity == null ? null : userEntity.getId();
        }
        return null;
    }

    public static String getPhone()
    {
        SharedPreferences preferences = AppApplication.instance.getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no phone has been saved.
        return preferences.getString("phone", "");
    }

    public static void setPhone(String phone)
    {
        SharedPreferences preferences = AppApplication.instance.getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("phone", phone);
        editor.commit();
    }

    public static boolean isPayState()
    {
        SharedPreferences preferences = AppApplication.instance.getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Defaults to false until setPayState has been called.
        return preferences.getBoolean("payState", false);
    }

    public static void setPayState(boolean state)
    {
        SharedPreferences preferences = AppApplication.instance.getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("payState", state);
        editor.commit();
    }

}
