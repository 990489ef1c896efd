/*
 * Spoken prompts of the flight screen. Baidu's offline speech SDK, which the app ships on a device,
 * is not served, so this speaks through the platform's TextToSpeech engine, in Chinese: Initial
 * starts the engine, speakText queues a sentence after the ones still being spoken.
 */
package com.Evtezo.uav.pilot.CommonUtility.TTS;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;

import java.util.Locale;

public class BaiduOfflineTTS {
    private static TextToSpeech tts;

    public static void Initial(Context context) {
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.CHINA);
                } else {
                    FileUti.WriteLog("语音合成初始化失败：" + status);
                }
            }
        });
    }

    public static void speakText(String text) {
        if (tts == null || TextUtils.isEmpty(text)) {
            return;
        }
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(System.nanoTime()));
    }
}
