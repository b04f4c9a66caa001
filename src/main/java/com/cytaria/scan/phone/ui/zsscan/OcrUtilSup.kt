/*
 * Requests a Baidu OCR access token with the key and secret form, then records the outcome in
 * PSAppConfig's got-token flag and reports it to an optional listener. The result arrives later
 * through SDK callbacks, so callers should wait for the listener before they read the flag.
 */
package com.cytaria.scan.phone.ui.zsscan

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.cytaria.scan.phone.config.PSAppConfig
import android.util.Log

object OcrUtilSup {
    /**
     * initOcr passes only true or false here, even though the parameter is nullable.
     */
    interface InitListener{
        fun onResult(isSuccess:Boolean?)
    }


    fun initOcr(context:Context, mListener:InitListener?=null){
        //申请百度AI权限
        OCR.getInstance(context).initAccessTokenWithAkSk(object :OnResultListener<AccessToken>{
            override fun onError(error: OCRError) {
                error.printStackTrace()

                Log.e("AK，SK方式获取token失败",error.message.toString())

                // Only these two codes get a toast, one asking the user to check the network
                // connection and one to keep the device time unchanged. Any other code is only
                // logged.
                when(error.errorCode){
                    283504->{
                        toToast(context,"请检查网络是否连接!")
                    }
                    //修改手机系统时间
                    283602->{
                        toToast(context,"请确保不要改变设备的本地时间!")
                    }
                }

                // This runs on every error, so a true left by an earlier success is reset.
                PSAppConfig.setGotToken(false)
                mListener?.onResult(false)
            }

            override fun onResult(result: AccessToken) {
                Log.e("AK，SK方式获取token成功","信息")
                PSAppConfig.setGotToken(true)

                mListener?.onResult(true)
            }
        }, context,"YOUR_OCR_API_KEY","YOUR_OCR_SECRET_KEY")
    }

    fun toToast(context: Context, toast:String) {
        // Called on the SDK's callback thread: the toast is shown on the main thread, so this returns at once.
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, toast, Toast.LENGTH_SHORT).show() }
    }

}
