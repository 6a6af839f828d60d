// Stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter): outcome of one conversion, on the main thread.
package cafe.adriel.androidaudioconverter.callback;

import java.io.File;

public interface IConvertCallback {
    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
