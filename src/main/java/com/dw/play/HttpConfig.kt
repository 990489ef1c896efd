/*
 * Holds server base URLs, an image-viewing path fragment, a helper that builds image URLs, and
 * some string keys.
 */
package com.dw.play

class HttpConfig {
    companion object {
        const val BaseUrl = "http://10.138.107.129:18002/"
        const val BaseUrl1 = "http://10.139.103.25:9002/"
        const val uploadUrl = "http://203.0.113.81:7092/"

        const val gctestLogin = "http://10.138.107.141:9002/mobileBackstage/"
        const val gctestphoto = "http://203.0.113.22:18091/"

       @JvmField val testLogin = ServerSetting.url("http://10.138.107.141:9002/")

        const val XBaseUrl1="http://10.139.103.13:9002/"
        const val UploadUrl = "http://203.0.113.81:7092/"

        const val seePic = "panoSystem/image/ioReadImage?imagePath="

        /**
         * For example, seeAllPic("a/b.jpg", "1") returns testLogin +
         * "panoSystem/image/ioReadImage?imagePath=a/b.jpg&transfer_oss=1&disk_path=a/b.jpg". The
         * path is inserted without URL encoding.
         */
        fun seeAllPic(path:String,oss:String):String{
            return testLogin + "${seePic}${path}&transfer_oss=${oss}&disk_path=${path}"
        }
        // 版本更新地址
        const val UpDateUrl = "http://203.0.113.81:7092/"
        const val token="token"
        const val userInfo="userInfo"
        const val fileName="userConfig"
        const val TOKEN =
        "WebToken:YOUR_TOKEN_HERE"
    }
}
