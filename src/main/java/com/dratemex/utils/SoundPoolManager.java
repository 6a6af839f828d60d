/*
 * Plays raw sound resources one after another through a shared queue. getInstance keeps one
 * instance tied to the first context passed in. play wraps a resource in a ConsumptionTask with a
 * rising index and adds it to LineUpTaskHelp. The exNextTask callback wired up in init runs
 * exTask, which loads and plays the sound on a new thread, sleeps for the clip's length, then
 * calls exOk so the queue can move on.
 */
package com.dratemex.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.dratemex.model.ConsumptionTask;

import java.util.Timer;

import org.xutils.common.util.LogUtil;

public class SoundPoolManager {
    static SoundPoolManager soundPoolManager;

    SoundPool mSoundPool;
    Context ctx;

    Timer timer;


     int index =0;

    private SoundPoolManager(Context context) {
        this.ctx = context;
        if (mSoundPool == null) {
            init();
        }
        if (timer == null) {
            timer = new Timer();
        }
    }

    private void init() {

        SoundPool.Builder builder = new SoundPool.Builder();
        // At most one stream plays at a time.
        builder.setMaxStreams(1);

        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        // The legacy ring stream type makes playback follow the ring volume.
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_RING);
        builder.setAudioAttributes(attrBuilder.build());

        mSoundPool = builder.build();

        LineUpTaskHelp.getInstance().setOnTaskListener(new LineUpTaskHelp.OnTaskListener() {
            @Override
            public void exNextTask(ConsumptionTask consumptionTask) {
                exTask(consumptionTask);
            }

            @Override
            public void noTask() {

            }
        });

    }

    public static SoundPoolManager getInstance(Context context) {
        if (soundPoolManager == null) {
            soundPoolManager = new SoundPoolManager(context);
        }
        return soundPoolManager;
    }

    public void play(int resource) {
        play(resource,true);
    }

    private void play( int resource,boolean add) {

        if (mSoundPool == null) {
            return;
        }

        // index is incremented only here; the public play always passes add as true.
        ConsumptionTask consumptionTask = new ConsumptionTask(resource,add,index++);
        LineUpTaskHelp.getInstance().addTask(consumptionTask);

    }

    private void exTask(ConsumptionTask consumptionTask) {
        new Thread() {
            @Override
            public void run() {
                super.run();

                int soundId = mSoundPool.load(ctx, consumptionTask.getRawId(),  0);
                // On load status 0 the loaded id is played once, at full volume and rate 1.
                mSoundPool.setOnLoadCompleteListener((soundPool, load1, e) -> {
                    if (e == 0) {//0-成功 !0-失败
                        soundPool.play(load1, 1, 1, 0, 0, 1f);
                    }
                });

                // 等待音频播放完毕后再执行下一个任务
                int duration = 0;
                // duration stays 0 when add is false or MediaPlayer.create returns null, so the
                // sleep is skipped and the next task starts at once.
                if (consumptionTask.getAdd()) {
                    MediaPlayer player = MediaPlayer.create(ctx, consumptionTask.getRawId());
                    if (player != null) {
                        // MediaPlayer is used only to read the clip length in ms and is released
                        // right away.
                        duration = player.getDuration();
                        player.release();
                    }
                    LogUtil.d(duration + "毫秒");
                }

                try {
                    Thread.sleep(duration);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                mSoundPool.unload(soundId);

                //该任务执行完毕
                LineUpTaskHelp.getInstance().exOk(consumptionTask);

            }
        }.start();

    }
}
