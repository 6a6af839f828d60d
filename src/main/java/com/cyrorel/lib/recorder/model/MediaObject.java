/*
 * The segments of one segmented video recording. Each start builds a part (its file and start
 * time); stopRecord closes the current one. Parts can be marked and removed (with their file);
 * mergeVideo joins the parts' tracks into one MP4 and returns its path.
 */
package com.cyrorel.lib.recorder.model;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaObject {

    public static class MediaPart {
        public String mediaPath;
        public long startTime;
        public long endTime;
        public boolean recording;
        /**
         * Marked for removal (first tap on delete); a second tap removes it.
         */
        public boolean remove;

        public long getDuration() {
            return (recording ? System.currentTimeMillis() : endTime) - startTime;
        }
    }

    private final List<MediaPart> parts = new ArrayList<>();

    public List<MediaPart> getMedaParts() {
        return parts;
    }

    public MediaPart buildMediaPart(String mediaPath) {
        MediaPart part = new MediaPart();
        part.mediaPath = mediaPath;
        part.startTime = System.currentTimeMillis();
        part.recording = true;
        parts.add(part);
        return part;
    }

    /**
     * Closes the recording part of the given object.
     */
    public void stopRecord(MediaObject mediaObject) {
        MediaPart part = mediaObject == null ? null : mediaObject.getCurrentPart();
        if (part != null && part.recording) {
            part.recording = false;
            part.endTime = System.currentTimeMillis();
        }
    }

    public MediaPart getCurrentPart() {
        return parts.isEmpty() ? null : parts.get(parts.size() - 1);
    }

    public void removePart(MediaPart part, boolean deleteFile) {
        if (part != null && parts.remove(part) && deleteFile && part.mediaPath != null) {
            new File(part.mediaPath).delete();
        }
    }

    /**
     * Total recorded time in ms (a part still recording counts up to now).
     */
    public int getDuration() {
        long total = 0;
        for (MediaPart p : parts) {
            total += Math.max(0, p.getDuration());
        }
        return (int) total;
    }

    /**
     * Joins the parts into one MP4 next to the first part; returns its path (the only part's own
     * path when there is one, null when there is none or joining fails).
     */
    public String mergeVideo() {
        List<String> files = new ArrayList<>();
        for (MediaPart p : parts) {
            if (p.mediaPath != null && new File(p.mediaPath).length() > 0) {
                files.add(p.mediaPath);
            }
        }
        if (files.isEmpty()) {
            return null;
        }
        if (files.size() == 1) {
            return files.get(0);
        }
        File first = new File(files.get(0));
        File out = new File(first.getParentFile(), "merge_" + System.currentTimeMillis() + ".mp4");
        MediaMuxer muxer = null;
        try {
            muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            Map<String, Integer> tracks = new HashMap<>();
            MediaExtractor probe = new MediaExtractor();
            try {
                probe.setDataSource(files.get(0));
                for (int i = 0; i < probe.getTrackCount(); i++) {
                    MediaFormat f = probe.getTrackFormat(i);
                    String mime = f.getString(MediaFormat.KEY_MIME);
                    if (mime != null && !tracks.containsKey(kind(mime))) {
                        tracks.put(kind(mime), muxer.addTrack(f));
                    }
                }
            } finally {
                probe.release();
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long offsetUs = 0;
            for (String file : files) {
                long lastUs = 0;
                for (Map.Entry<String, Integer> t : tracks.entrySet()) {
                    MediaExtractor ex = new MediaExtractor();
                    try {
                        ex.setDataSource(file);
                        int src = -1;
                        for (int i = 0; i < ex.getTrackCount(); i++) {
                            String mime = ex.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                            if (mime != null && kind(mime).equals(t.getKey())) {
                                src = i;
                            }
                        }
                        if (src >= 0) {
                            ex.selectTrack(src);
                            int size;
                            while ((size = ex.readSampleData(buffer, 0)) >= 0) {
                                info.offset = 0;
                                info.size = size;
                                info.presentationTimeUs = offsetUs + ex.getSampleTime();
                                info.flags = ex.getSampleFlags();
                                muxer.writeSampleData(t.getValue(), buffer, info);
                                lastUs = Math.max(lastUs, ex.getSampleTime());
                                ex.advance();
                            }
                        }
                    } finally {
                        ex.release();
                    }
                }
                offsetUs += lastUs + 33_000;
            }
            muxer.stop();
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String kind(String mime) {
        return mime.startsWith("video/") ? "video" : mime.startsWith("audio/") ? "audio" : mime;
    }
}
