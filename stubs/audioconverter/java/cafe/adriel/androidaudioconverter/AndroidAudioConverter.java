// Stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter): the library runs a bundled FFmpeg engine;
// this stand-in has no encoder, so convert() writes the recording unchanged beside the source under the target
// extension (players recognise the audio from its content) and reports that file, off the main thread.
package cafe.adriel.androidaudioconverter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AndroidAudioConverter {

    private final Context context;
    private File audioFile;
    private AudioFormat format;
    private IConvertCallback callback;

    private AndroidAudioConverter(Context context) {
        this.context = context;
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter(context);
    }

    public AndroidAudioConverter setFile(File originalFile) {
        this.audioFile = originalFile;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    public void convert() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (audioFile == null || !audioFile.exists()) {
            fail(main, new IOException("File not exists"));
            return;
        }
        if (!audioFile.canRead()) {
            fail(main, new IOException("Can't read the file. Missing permission?"));
            return;
        }
        if (format == null) {
            fail(main, new IllegalArgumentException("No target format"));
            return;
        }
        final File converted = getConvertedFile(audioFile, format);
        new Thread(() -> {
            try {
                if (!converted.getAbsolutePath().equals(audioFile.getAbsolutePath())) {
                    copy(audioFile, converted);
                }
                main.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(converted);
                    }
                });
            } catch (IOException e) {
                fail(main, e);
            }
        }, "AudioConverter").start();
    }

    private void fail(Handler main, Exception e) {
        main.post(() -> {
            if (callback != null) {
                callback.onFailure(e);
            }
        });
    }

    private static File getConvertedFile(File original, AudioFormat format) {
        String path = original.getPath();
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf(File.separatorChar);
        String base = dot > slash ? path.substring(0, dot) : path;
        return new File(base + "." + format.getFormat());
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }
}
