/*
 * Keeps the login token and the current user, serialized to JSON with Gson, in one private
 * SharedPreferences file through a process-wide singleton. initShare must run first, because it
 * opens the file and creates the single editor that every save and clearAll reuse. The save and
 * get methods dereference those fields with !! and throw if initShare was skipped.
 */
package com.dw.play.utils

import android.content.Context
import android.content.SharedPreferences
import com.dw.play.bean.UserInfo
import com.google.gson.Gson

class ShareUtils {
    private var sPre: SharedPreferences? = null
    private var sEditor: SharedPreferences.Editor? = null

    /**
     * 初始化SP
     *
     * @param context  上下文
     * @param fileName 设置 SharedPreferences 名字
     */
    fun initShare(context: Context, fileName: String) {
        sPre = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        sEditor = sPre!!.edit()
    }

    /**
     * 保存token
     *
     */

    fun saveToken(token: String) {
        sEditor!!.putString("token", token)
        sEditor!!.commit()
    }

    /**
     * 保存用户信息
     *
     */
    fun saveUserInfo(userInfo: UserInfo){
        // The whole UserInfo is stored as one JSON string under the key userInfo, and getUserInfo
        // parses that string back with Gson.
        sEditor!!.putString("userInfo", Gson().toJson(userInfo))
        sEditor!!.commit()
    }
    /**
     * 获取UserInfo
     *
     */
    fun getUserInfo():UserInfo{
        val gson = Gson()
        // Before any save, or after clearAll, there is no JSON and the user's fields are empty.
        var userInfo: UserInfo = gson.fromJson(sPre!!.getString("userInfo", ""),UserInfo::class.java) ?: UserInfo()
        return userInfo
    }

    /**
     * 获取Token
     *
     */
    fun getToken():String?{
        return sPre!!.getString("token","")
    }

    /**
     * 清除信息
     */
    fun clearAll(){
        // Removes every key in the file, token and userInfo alike, and does nothing when initShare
        // was never called.
        if (sEditor!=null){
            sEditor!!.clear()
            sEditor!!.commit() //提交修改
        }
    }
    companion object{
        @Volatile
        private var instance: ShareUtils? = null
        public fun getInstance(): ShareUtils {
            if (instance == null) {
                synchronized(ShareUtils::class.java) {
                    if (instance == null) {
                        instance = ShareUtils()
                    }
                }
            }
            return instance!!
        }
    }
}
