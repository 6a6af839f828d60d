/*
 * One worker of a multi-threaded download: fetches block {@code threadId} (1-based) of
 * {@code blockSize} bytes with a Range request and writes it at its offset in the shared file.
 */
package com.dratemex.md.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadThread extends Thread {
    private final URL url;
    private final File file;
    private final int blockSize;
    private final int threadId;
    private volatile int downloadLength;
    private volatile boolean completed;

    public FileDownloadThread(URL url, File file, int blockSize, int threadId) {
        this.url = url;
        this.file = file;
        this.blockSize = blockSize;
        this.threadId = threadId;
    }

    @Override
    public void run() {
        long start = (long) blockSize * (threadId - 1);
        long end = (long) blockSize * threadId - 1;
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
            try (BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                 RandomAccessFile raf = new RandomAccessFile(file, "rwd")) {
                raf.seek(start);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    raf.write(buf, 0, n);
                    downloadLength += n;
                }
            }
            completed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isCompleted() {
        return completed;
    }

    public int getDownloadLength() {
        return downloadLength;
    }
}
