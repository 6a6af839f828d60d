/*
 * Integer message codes for Handler messages, UPDATE_FACE_RECT among them.
 */
package com.dratemex.md.activity.Camera.src.org.yanzi.util;

public class EventUtil {

    public static final int UPDATE_FACE_RECT = 0;
    public static final int CAMERA_HAS_STARTED_PREVIEW = 1;

}
