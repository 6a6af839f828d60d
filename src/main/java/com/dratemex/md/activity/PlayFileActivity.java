/*
 * Plays one remote media file described by the File1 in the "fileobj" extra, at the server base
 * address followed by its file address. Type 1 plays it as audio through a MediaPlayer, and type 2
 * plays it as video in a VideoView with a MediaController. Any other type only shows the layout.
 */
package com.dratemex.md.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.File1;
import com.dratemex.nurseinternet.R;

import java.io.IOException;

public class PlayFileActivity extends Activity {
	private MediaPlayer mPlayer;
	private VideoView videoView;
	private MediaController mediaController;
	private TextView tvFileName;
	private int type;

	private File1 file = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_play_file);
		videoView = (VideoView) findViewById(R.id.vv_video);
		tvFileName = (TextView) findViewById(R.id.tv_current_file_name);
		Intent intent = getIntent();
		// Defaults to -1 when the extra is missing, and then neither playback branch runs.
		type = intent.getIntExtra("type", -1);

		// Required: without "fileobj", getFileAddress is called on null and onCreate throws.
		file = (File1) intent.getSerializableExtra("fileobj");
		String url = GlobalVar.HTTP + GlobalVar.IP
                + "/MobileDoctorBackStage/" + file.getFileAddress();
		System.out.println("url="+url);
		// 播放音频
		if (type == 1) {
			tvFileName.setText(file.getFileName());
			startPlaying(url);
			// 播放视频
		} else if (type == 2) {
			tvFileName.setText(file.getFileName());
			playVideo(url);
		}

	}

	private void startPlaying(String url) {
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(url);
			// prepareAsync() returns at once and start runs from the prepared callback once the
			// source is ready; an IOException leaves the player unstarted and is only logged.
			mPlayer.setOnPreparedListener(mp -> mp.start());
			mPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}


	private void stopPlaying() {
		mPlayer.release();
		mPlayer = null;
	}

	private void playVideo(String url) {
		try {
			mediaController = new MediaController(this);
			mediaController.setAnchorView(videoView);
			mediaController.setMediaPlayer(videoView);
			Uri video = Uri.parse(url);
			videoView.setMediaController(mediaController);
			videoView.setVideoURI(video);
			// Playback starts from the prepared callback, so start is never called on a video that
			// is not yet ready.
			videoView
					.setOnPreparedListener(mp -> videoView.start());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放多媒体资源
		if (mPlayer != null)
			mPlayer.release();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view_file, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

}
