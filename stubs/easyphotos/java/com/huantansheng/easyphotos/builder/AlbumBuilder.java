// Stand-in for EasyPhotos (com.huantansheng.easyphotos): settings of one pick, then start(): a headless fragment
// opens the system picker (up to count items; videos too with setVideo(true)) or the camera app, copies what comes
// back into files under the app cache (so each Photo has a path) and answers the SelectCallback.
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AlbumBuilder {

    private final Activity activity;
    private final boolean camera;
    private int count = 1;
    private boolean video;
    private String fileProviderAuthority;

    public AlbumBuilder(Activity activity, boolean camera, boolean showCamera, ImageEngine imageEngine) {
        this.activity = activity;
        this.camera = camera;
    }

    public AlbumBuilder setCount(int selectorMaxCount) {
        this.count = Math.max(1, selectorMaxCount);
        return this;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
        return this;
    }

    /** The puzzle menu of the library's album screen; the system picker has none. */
    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        return this;
    }

    /** The clean menu of the library's album screen; the system picker has none. */
    public AlbumBuilder setCleanMenu(boolean shouldShow) {
        return this;
    }

    public AlbumBuilder setVideo(boolean shouldShow) {
        this.video = shouldShow;
        return this;
    }

    public void start(SelectCallback callback) {
        PickFragment fragment = new PickFragment();
        fragment.camera = camera;
        fragment.count = count;
        fragment.video = video;
        fragment.authority = fileProviderAuthority;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "EasyPhotos" + System.identityHashCode(fragment))
                .commitAllowingStateLoss();
    }

    /** Headless fragment that starts the picker or camera and reads the answer. */
    public static final class PickFragment extends Fragment {
        private static final int REQUEST_ALBUM = 0x3e1;
        private static final int REQUEST_CAMERA = 0x3e2;

        boolean camera;
        int count;
        boolean video;
        String authority;
        SelectCallback callback;
        private File cameraFile;
        private boolean started;

        @Override
        public void onResume() {
            super.onResume();
            if (started) {
                return;
            }
            started = true;
            try {
                if (camera) {
                    startCamera();
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    if (video) {
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                    }
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
                    startActivityForResult(intent, REQUEST_ALBUM);
                }
            } catch (Exception e) {
                finish(null);
            }
        }

        private void startCamera() {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraFile = new File(getActivity().getCacheDir(), "IMG" + System.currentTimeMillis() + ".jpg");
            if (authority != null) {
                try {
                    Uri out = FileProvider.getUriForFile(getActivity(), authority, cameraFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (IllegalArgumentException e) {
                    // the provider does not share the cache folder: take the small picture the camera returns
                }
            }
            startActivityForResult(intent, REQUEST_CAMERA);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK) {
                finish(null);
                return;
            }
            ArrayList<Photo> photos = new ArrayList<>();
            Context ctx = getActivity();
            try {
                if (requestCode == REQUEST_CAMERA) {
                    if ((cameraFile == null || cameraFile.length() == 0) && data != null && data.getExtras() != null
                            && data.getExtras().get("data") instanceof Bitmap) {
                        try (OutputStream out = new FileOutputStream(cameraFile)) {
                            ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 95, out);
                        }
                    }
                    if (cameraFile != null && cameraFile.length() > 0) {
                        photos.add(toPhoto(cameraFile, Uri.fromFile(cameraFile), "image/jpeg"));
                    }
                } else if (data != null) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    ClipData clip = data.getClipData();
                    if (clip != null) {
                        for (int i = 0; i < clip.getItemCount() && uris.size() < count; i++) {
                            uris.add(clip.getItemAt(i).getUri());
                        }
                    } else if (data.getData() != null) {
                        uris.add(data.getData());
                    }
                    for (Uri uri : uris) {
                        Photo p = copy(ctx, uri);
                        if (p != null) {
                            photos.add(p);
                        }
                    }
                }
            } catch (Exception e) {
                photos.clear();
            }
            finish(photos.isEmpty() ? null : photos);
        }

        private static Photo copy(Context ctx, Uri uri) throws Exception {
            ContentResolver cr = ctx.getContentResolver();
            String type = cr.getType(uri);
            if (type == null) {
                type = "image/jpeg";
            }
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            File file = new File(ctx.getCacheDir(), "PICK" + System.nanoTime() + "." + (ext == null ? "jpg" : ext));
            try (InputStream in = cr.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    return null;
                }
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return toPhoto(file, uri, type);
        }

        private static Photo toPhoto(File file, Uri uri, String type) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), o);
            return new Photo(file.getName(), uri, file.getAbsolutePath(), file.lastModified(), Math.max(0, o.outWidth),
                    Math.max(0, o.outHeight), file.length(), 0, type);
        }

        private void finish(ArrayList<Photo> photos) {
            if (getActivity() != null) {
                getActivity().getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback == null) {
                return;
            }
            if (photos == null) {
                callback.onCancel();
            } else {
                callback.onResult(photos, false);
            }
        }
    }
}
