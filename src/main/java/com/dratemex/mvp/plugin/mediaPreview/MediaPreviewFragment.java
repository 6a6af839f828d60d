/*
 * Shows a horizontally paged preview of photos and videos read from Hawk under
 * MEDIAPREVIEW_DATAKEY. Each entry is wrapped in a MediaPreviewModel, and each video entry gets
 * its own ExoPlayer. The snap helper pauses every player except the page being snapped to, and the
 * scroll listener shrinks pages as they slide away. onDestroy releases all players, and tapping a
 * photo closes the host activity.
 */
package com.dratemex.mvp.plugin.mediaPreview;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.widget.PreviewRecyclerView;
import com.dratemex.base.BaseExtFragment;
import com.dratemex.base.BasePresenter;
import com.dratemex.model.MediaPreviewModel;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.mediaPreview.adapter.MediaPreviewAdapter;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class MediaPreviewFragment extends BaseExtFragment implements MediaPreviewAdapter.OnClickListener {


    /**
     * Hawk key under which the list of EasyPhotos Photo objects to preview is read.
     */
    public static String MEDIAPREVIEW_DATAKEY = "mediaPreviewPhotos";

    MediaPreviewAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.frg_media_preview;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        PreviewRecyclerView recyclerView = mContentView.findViewById(R.id.rv_photos);
        // The adapter starts empty so the snap helper and scroll listener can refer to it; the
        // real data is set at the end of this method.
        adapter = new MediaPreviewAdapter(new ArrayList<MediaPreviewModel>(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // After the normal pager target is chosen, the video player at every other index
                // is paused; if the target is NO_POSITION, all of them are paused.
                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                pauseVideosExcept(targetSnapPosition);

                return targetSnapPosition;
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                // A slow drag settles here without a fling, so the other pages' players are
                // paused as well.
                View snapView = super.findSnapView(layoutManager);
                int snapPosition = snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
                pauseVideosExcept(snapPosition);

                return snapView;
            }
        }.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = recyclerView.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View v = recyclerView.getChildAt(j);
                    // Vertical scale falls from 1 toward about 0.8 as the page's left edge moves
                    // away from the padding start, capped at one page width. For example, offset 0
                    // gives 1.0, half a width gives 0.9, and a full width or more gives about 0.8.
                    float cty = 1 - Math.min(1, 1.0f * Math.abs(v.getLeft() - recyclerView.getPaddingStart()) / v.getWidth()) * 0.19999999f;
                    v.setScaleY(cty);
                }
            }
        });


        // Only entries whose type contains "video" get a player; a missing key yields an empty
        // list and an empty pager.
        List<MediaPreviewModel> data = Stream.of((List<Photo>) Hawk.get(MEDIAPREVIEW_DATAKEY, new ArrayList<Photo>())).map(photo -> {
            MediaPreviewModel model = new MediaPreviewModel(photo);
            if (photo.type.contains("video")) {
                model.setPlayer(ExoPlayerFactory.newSimpleInstance(getContext()));
            }
            return model;
        }).toList();
        adapter.setNewData(data);
    }

    /** Pauses the player of every video page but the one at position. */
    private void pauseVideosExcept(int position) {
        Stream.of(adapter.getData()).forEachIndexed((index, MediaPreviewModel) -> {
            if (MediaPreviewModel.getPhoto().type.contains("video")) {
                if (MediaPreviewModel.getPlayer() != null) {
                    if (index != position)
                        MediaPreviewModel.getPlayer().setPlayWhenReady(false);
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onPhotoClick() {
        getActivity().finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Players exist only for video entries, so only those are paused and released here.
        Stream.of(adapter.getData()).forEach(MediaPreviewModel -> {
            if (MediaPreviewModel.getPhoto().type.contains("video")) {
                MediaPreviewModel.getPlayer().setPlayWhenReady(false);
                MediaPreviewModel.getPlayer().release();
            }
        });
    }
}
