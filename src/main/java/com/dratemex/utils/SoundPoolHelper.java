/*
 * Loads short sounds into a SoundPool under string keys and plays them by key. Chained load calls
 * register each sound, up to maxStream loads. onLoadComplete records whether the latest load
 * succeeded, and play starts a sound only while that flag is set. release frees the pool.
 */
package com.dratemex.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class SoundPoolHelper implements SoundPool.OnLoadCompleteListener{

    private SoundPool soundPool;
    private Map<String,Integer> ringtoneIds;
    /**
     * Remaining number of loads allowed: each load uses one, and at zero further loads are
     * ignored. With the default of 5, a sixth load leaves its key unmapped and play for that key
     * does nothing.
     */
    private int maxStream;
    private int NOW_RINGTONE_TYPE = RingtoneManager.TYPE_NOTIFICATION;
    /**
     * Reflects only the latest load-complete report; it is true when that status was 0.
     */
    boolean loadCompleted = false;

    @Override
    public void onLoadComplete(SoundPool soundPool, int i, int i1) {
        if (i1 == 0){
            loadCompleted = true;
        }else {
            loadCompleted = false;
        }

    }


    /*
    maxStream: 最多可加载多少音频
     */
    public SoundPoolHelper(int maxStream, int usage, int contentType){
        if (soundPool == null) {
            AudioAttributes build = new AudioAttributes.Builder()
                    .setUsage(usage)
                    .setContentType(contentType)
                    .build();
            soundPool = new SoundPool.Builder().setMaxStreams(10+6).setAudioAttributes(build).build();
            loadCompleted = false;
            soundPool.setOnLoadCompleteListener(this);
        }
        this.maxStream = maxStream;
        ringtoneIds = new HashMap<>();
    }

    public SoundPoolHelper(int usage, int contentType){
        this(5,usage,contentType);
    }

    public SoundPoolHelper setRingtoneType(int type){
        NOW_RINGTONE_TYPE = type;
        return this;
    }

    /**
     * @param key 唯一标识
     * @param resId 资源文件
     * 将音频文件加载后返回一个在soundpool中的id，用于播放的时候使用
     * 参数3:音频的优先级，由于目前只提供此参数，且无实际意义，因此可填整型任意值
     */
    public SoundPoolHelper load(Context context, String key, int resId){
        if (maxStream == 0){
            return this;
        }
        maxStream--;
        int ringtoneId = soundPool.load(context, resId, 1);
        // A repeated key replaces the earlier id but still uses up one load.
        ringtoneIds.put(key,ringtoneId);
        return this;
    }

    /**
     * The context is not used when loading from a path.
     */
    public SoundPoolHelper load(Context context, String key,String path){
        if (maxStream == 0){
            return this;
        }
        maxStream--;
        int ringtoneId = soundPool.load(path,1);
        ringtoneIds.put(key,ringtoneId);
        return this;
    }


    public void play(String key, boolean isLoop) {
        // 参数2和参数3 代表声音的大小  1-0 之间
        if (ringtoneIds.containsKey(key)){
            if (loadCompleted){
                // Plays at full volume on both channels at rate 1; a loop count of -1 repeats
                // until stopped, and 0 plays once.
                soundPool.play(ringtoneIds.get(key), 1, 1, 1, isLoop ? -1 : 0, 1);
            }
        }

    }

    public void release(){
        if (soundPool != null){
            soundPool.release();
        }
    }

    /**
     * Returns null if the lookup throws; the ringtone kind comes from setRingtoneType.
     */
    private Uri getSystemDefaultRingtoneUri(Context context) {
        try{
            return RingtoneManager.getActualDefaultRingtoneUri(context, NOW_RINGTONE_TYPE);
        } catch (Exception e){
            return null;
        }
    }

}
