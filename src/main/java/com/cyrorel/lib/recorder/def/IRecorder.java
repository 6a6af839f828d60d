/*
 * An audio recorder writing to a file: start, stop, release, and its current state.
 */
package com.cyrorel.lib.recorder.def;

import com.cyrorel.lib.recorder.HMediaRecorder;
import com.cyrorel.lib.recorder.HMediaRecorderParams;

import java.io.File;

public interface IRecorder {

    void setRecorderParams(HMediaRecorderParams params);

    void start(File file);

    void stop();

    void release();

    HMediaRecorder.State getState();
}
