/*
 * Stand-in for the hospital's PACS 3D/MPR rendering server that the pacs3D viewers
 * (Pacs3DActivity, MprActivity) talk to over a plain socket. It listens on 127.0.0.1 only and
 * serves one small CT-like volume (64^3 Hounsfield values: a body with organs, lungs, a contrast
 * vessel and a spine) that it builds itself, whatever patient and series are asked for.
 *
 * Every message, both ways, starts with two little-endian ints: command id and payload size.
 *   4  open series (patient id, series uid, modality)  -> id, size, count, count x 64-byte TF names
 *   8  render 3D (width, height, factor, tf id, 4x4 camera-to-world matrix of doubles, row vectors)
 *                                                      -> 6, size, PNG image
 *   12 crop (width, height, width*height mask bytes: 0 = inside the drawn outline) -> 6, PNG
 *   16 undo the last crop, 14 redo it                  -> 6, PNG (re-rendered with the last view)
 *   22 volume info                                     -> 22, 20, x, y, z lengths, window width, center
 *   26 MPR slice (orientation 0=x 1=y 2=z, slice, width, height, window width, window center)
 *                                                      -> 6, size, PNG image
 *   28 heartbeat                                       -> no reply
 * Errors: 18 then the error code (after the open command: 18, 4, code), codes as the viewers list
 * them (3 = nothing found, 12 = no pixel data, 17/18/19 = crop / undo / redo failed).
 * start(port) / stop() / port() control the one server of the process; the viewers are pointed at
 * it through their SERVER_ADDRESS extra (127.0.0.1). requests() lists what it received, oldest first
 * ("4 <patient> <series>", "8 tf=<id>", "26 orientation=<o> slice=<s>", else the command id).
 */
package com.dratemex.stub.pacs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class PacsServer {

    public static final int CMD_OPEN = 4;
    public static final int CMD_RENDER = 8;
    public static final int CMD_CROP = 12;
    public static final int CMD_REDO = 14;
    public static final int CMD_UNDO = 16;
    public static final int CMD_INFO = 22;
    public static final int CMD_SLICE = 26;
    public static final int CMD_HEARTBEAT = 28;
    public static final int REPLY_IMAGE = 6;
    public static final int REPLY_ERROR = 18;

    /** Transfer functions offered for 3D rendering, in tf id order. */
    static final String[] TF_NAMES = {"骨骼", "软组织", "最大密度投影"};

    /** Volume size in voxels and its half extent in world units (the volume spans -H..H). */
    static final int N = 64;
    static final double HALF = 100.0;
    /** Half width of the rendered image in camera units. */
    static final double VIEW_HALF = 1.5;
    static final int DEFAULT_WINDOW_WIDTH = 400;
    static final int DEFAULT_WINDOW_CENTER = 40;
    static final int MAX_IMAGE = 2048;
    /** 3D images are rendered at most this wide, then scaled up to the size asked for. */
    static final int MAX_RENDER = 256;

    private static final Object LOCK = new Object();
    private static ServerSocket serverSocket;
    private static Thread acceptThread;
    private static final List<Socket> clients = new ArrayList<>();
    private static short[] volume;
    private static final List<String> received = new ArrayList<>();

    private PacsServer() {
    }

    /**
     * Starts listening on 127.0.0.1:port (0 picks a free port); a running server is kept.
     */
    public static void start(int port) throws IOException {
        synchronized (LOCK) {
            if (serverSocket != null && !serverSocket.isClosed()) {
                return;
            }
            if (volume == null) {
                volume = buildVolume();
            }
            ServerSocket ss = new ServerSocket();
            ss.setReuseAddress(true);
            ss.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            serverSocket = ss;
            acceptThread = new Thread(() -> acceptLoop(ss), "pacs-server-accept");
            acceptThread.setDaemon(true);
            acceptThread.start();
        }
    }

    public static void stop() {
        synchronized (LOCK) {
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException ignored) {
                }
                serverSocket = null;
            }
            for (Socket s : clients) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            clients.clear();
        }
    }

    /** What the viewers sent, oldest first (see the class comment); start() does not clear it. */
    public static List<String> requests() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private static String describe(int id, ByteBuffer p) {
        switch (id) {
            case CMD_OPEN:
                return id + " " + cString(p, 0, 64) + " " + cString(p, 64, 64);
            case CMD_RENDER:
                return id + " tf=" + p.getInt(12);
            case CMD_SLICE:
                return id + " orientation=" + p.getInt(0) + " slice=" + p.getInt(4);
            default:
                return String.valueOf(id);
        }
    }

    /** The port listened on, or -1 when stopped. */
    public static int port() {
        synchronized (LOCK) {
            return serverSocket == null || serverSocket.isClosed() ? -1 : serverSocket.getLocalPort();
        }
    }

    private static void acceptLoop(ServerSocket ss) {
        while (!ss.isClosed()) {
            try {
                Socket s = ss.accept();
                synchronized (LOCK) {
                    clients.add(s);
                }
                Thread t = new Thread(() -> serve(s), "pacs-server-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // ------------------------------------------------------------------ one connection

    private static void serve(Socket socket) {
        Session session = new Session();
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                int id = readIntLE(in);
                int size = readIntLE(in);
                if (size < 0 || size > 64 * 1024 * 1024) {
                    return;
                }
                byte[] payload = new byte[size];
                in.readFully(payload);
                synchronized (received) {
                    received.add(payload.length >= 16 ? describe(id, ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN)) : String.valueOf(id));
                }
                byte[] reply = session.handle(id, ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN));
                if (reply != null) {
                    synchronized (out) {
                        out.write(reply);
                        out.flush();
                    }
                }
            }
        } catch (EOFException ignored) {
            // the viewer closed the connection
        } catch (IOException ignored) {
        } finally {
            synchronized (LOCK) {
                clients.remove(socket);
            }
        }
    }

    static int readIntLE(InputStream in) throws IOException {
        int a = in.read(), b = in.read(), c = in.read(), d = in.read();
        if ((a | b | c | d) < 0) {
            throw new EOFException();
        }
        return a | (b << 8) | (c << 16) | (d << 24);
    }

    static final class Session {
        boolean opened = false;
        boolean[] removed = new boolean[N * N * N];
        final Deque<boolean[]> undo = new ArrayDeque<>();
        final Deque<boolean[]> redo = new ArrayDeque<>();
        double[][] lastMatrix;
        int lastWidth = 256, lastHeight = 256, lastTf = 0;

        byte[] handle(int id, ByteBuffer p) {
            switch (id) {
                case CMD_OPEN:
                    return open(p);
                case CMD_HEARTBEAT:
                    return null;
                case CMD_INFO:
                    if (!opened) return error(3);
                    return ints(CMD_INFO, 20, N, N, N, DEFAULT_WINDOW_WIDTH, DEFAULT_WINDOW_CENTER);
                case CMD_RENDER:
                    return render(p);
                case CMD_CROP:
                    return crop(p);
                case CMD_UNDO:
                    if (!opened || undo.isEmpty() || lastMatrix == null) return error(18);
                    redo.push(removed);
                    removed = undo.pop();
                    return image(renderVolume(volume, removed, lastMatrix, lastWidth, lastHeight, lastTf));
                case CMD_REDO:
                    if (!opened || redo.isEmpty() || lastMatrix == null) return error(19);
                    undo.push(removed);
                    removed = redo.pop();
                    return image(renderVolume(volume, removed, lastMatrix, lastWidth, lastHeight, lastTf));
                case CMD_SLICE:
                    return slice(p);
                default:
                    return error(12);
            }
        }

        byte[] open(ByteBuffer p) {
            String patient = cString(p, 0, 64);
            String series = cString(p, 64, 64);
            if (patient.isEmpty() || series.isEmpty()) {
                return ints(REPLY_ERROR, 4, 3);
            }
            opened = true;
            ByteBuffer b = ByteBuffer.allocate(12 + 64 * TF_NAMES.length).order(ByteOrder.LITTLE_ENDIAN);
            b.putInt(CMD_OPEN).putInt(4 + 64 * TF_NAMES.length).putInt(TF_NAMES.length);
            for (String name : TF_NAMES) {
                byte[] field = new byte[64];
                byte[] raw = name.getBytes(StandardCharsets.UTF_8);
                System.arraycopy(raw, 0, field, 0, Math.min(raw.length, 64));
                b.put(field);
            }
            return b.array();
        }

        byte[] render(ByteBuffer p) {
            if (!opened) return error(3);
            int width = p.getInt(0), height = p.getInt(4), tf = p.getInt(12);
            if (width <= 0 || height <= 0 || width > MAX_IMAGE || height > MAX_IMAGE || p.capacity() < 16 + 128) {
                return error(12);
            }
            double[][] m = new double[4][4];
            for (int j = 0; j < 4; j++) {
                for (int k = 0; k < 4; k++) {
                    m[j][k] = p.getDouble(16 + j * 32 + k * 8);
                }
            }
            lastMatrix = m;
            lastWidth = width;
            lastHeight = height;
            lastTf = Math.max(0, Math.min(TF_NAMES.length - 1, tf));
            return image(renderVolume(volume, removed, m, width, height, lastTf));
        }

        byte[] crop(ByteBuffer p) {
            if (!opened || lastMatrix == null || p.capacity() < 8) return error(17);
            int width = p.getInt(0), height = p.getInt(4);
            if (width <= 0 || height <= 0 || p.capacity() < 8 + (long) width * height) return error(17);
            byte[] mask = new byte[width * height];
            p.position(8);
            p.get(mask);
            double[][] inv = invert(lastMatrix);
            if (inv == null) return error(17);
            boolean[] next = removed.clone();
            for (int z = 0; z < N; z++) {
                for (int y = 0; y < N; y++) {
                    for (int x = 0; x < N; x++) {
                        int idx = (z * N + y) * N + x;
                        if (next[idx]) continue;
                        double[] c = mulRow(new double[]{voxelToWorld(x), voxelToWorld(y), voxelToWorld(z), 1}, inv);
                        int col = (int) Math.floor((c[0] / VIEW_HALF + 1) / 2 * width);
                        int row = (int) Math.floor((1 - c[1] / VIEW_HALF) / 2 * height);
                        boolean inside = col >= 0 && col < width && row >= 0 && row < height && mask[row * width + col] == 0;
                        if (!inside) next[idx] = true;
                    }
                }
            }
            undo.push(removed);
            redo.clear();
            removed = next;
            return image(renderVolume(volume, removed, lastMatrix, lastWidth, lastHeight, lastTf));
        }

        byte[] slice(ByteBuffer p) {
            if (!opened) return error(3);
            int orientation = p.getInt(0), slice = p.getInt(4), width = p.getInt(8), height = p.getInt(12);
            int ww = p.getInt(16), wc = p.getInt(20);
            if (orientation < 0 || orientation > 2 || width <= 0 || height <= 0 || width > MAX_IMAGE || height > MAX_IMAGE) {
                return error(12);
            }
            if (ww <= 0) {
                ww = DEFAULT_WINDOW_WIDTH;
                wc = DEFAULT_WINDOW_CENTER;
            }
            return image(renderSlice(volume, orientation, Math.max(0, Math.min(N - 1, slice)), width, height, ww, wc));
        }
    }

    static byte[] image(Image img) {
        byte[] png = img.toPng();
        ByteBuffer b = ByteBuffer.allocate(8 + png.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(REPLY_IMAGE).putInt(png.length).put(png);
        return b.array();
    }

    static byte[] error(int code) {
        return ints(REPLY_ERROR, code);
    }

    static byte[] ints(int... values) {
        ByteBuffer b = ByteBuffer.allocate(4 * values.length).order(ByteOrder.LITTLE_ENDIAN);
        for (int v : values) b.putInt(v);
        return b.array();
    }

    static String cString(ByteBuffer p, int offset, int len) {
        if (p.capacity() < offset + len) return "";
        byte[] raw = new byte[len];
        for (int i = 0; i < len; i++) raw[i] = p.get(offset + i);
        int end = 0;
        while (end < len && raw[end] != 0) end++;
        return new String(raw, 0, end, StandardCharsets.UTF_8).trim();
    }

    // ------------------------------------------------------------------ the volume

    static double voxelToWorld(int i) {
        return -HALF + (i + 0.5) * (2 * HALF / N);
    }

    /** A CT-like body: soft tissue with a fat rim, two lungs, a liver, a contrast vessel and a spine. */
    static short[] buildVolume() {
        short[] v = new short[N * N * N];
        for (int z = 0; z < N; z++) {
            for (int y = 0; y < N; y++) {
                for (int x = 0; x < N; x++) {
                    double wx = voxelToWorld(x), wy = voxelToWorld(y), wz = voxelToWorld(z);
                    double body = sq(wx / 80) + sq(wy / 55) + sq(wz / 92);
                    short hu = -1000;
                    if (body <= 1) {
                        hu = body > 0.82 ? (short) -90 : (short) 40;
                        if (sq((wx + 35) / 25) + sq((wy + 5) / 30) + sq((wz - 25) / 45) <= 1) hu = -780;
                        if (sq((wx - 35) / 25) + sq((wy + 5) / 30) + sq((wz - 25) / 45) <= 1) hu = -780;
                        if (sq((wx - 25) / 30) + sq((wy + 5) / 25) + sq((wz + 40) / 25) <= 1) hu = 65;
                        if (sq(wx - 8) + sq(wy + 8) <= sq(6)) hu = 260;
                        if (sq(wx) + sq(wy - 32) <= sq(11)) hu = (short) (Math.floorMod((int) Math.floor(wz / 12), 2) == 0 ? 950 : 300);
                    }
                    v[(z * N + y) * N + x] = hu;
                }
            }
        }
        return v;
    }

    static double sq(double a) {
        return a * a;
    }

    static double sample(short[] v, boolean[] removed, double wx, double wy, double wz) {
        double fx = (wx + HALF) / (2 * HALF) * N - 0.5;
        double fy = (wy + HALF) / (2 * HALF) * N - 0.5;
        double fz = (wz + HALF) / (2 * HALF) * N - 0.5;
        int nx = (int) Math.round(fx), ny = (int) Math.round(fy), nz = (int) Math.round(fz);
        if (nx < 0 || ny < 0 || nz < 0 || nx >= N || ny >= N || nz >= N) return -1000;
        if (removed != null && removed[(nz * N + ny) * N + nx]) return -1000;
        int x0 = clamp((int) Math.floor(fx)), y0 = clamp((int) Math.floor(fy)), z0 = clamp((int) Math.floor(fz));
        int x1 = clamp(x0 + 1), y1 = clamp(y0 + 1), z1 = clamp(z0 + 1);
        double tx = Math.max(0, Math.min(1, fx - x0)), ty = Math.max(0, Math.min(1, fy - y0)), tz = Math.max(0, Math.min(1, fz - z0));
        double c00 = lerp(at(v, x0, y0, z0), at(v, x1, y0, z0), tx);
        double c10 = lerp(at(v, x0, y1, z0), at(v, x1, y1, z0), tx);
        double c01 = lerp(at(v, x0, y0, z1), at(v, x1, y0, z1), tx);
        double c11 = lerp(at(v, x0, y1, z1), at(v, x1, y1, z1), tx);
        return lerp(lerp(c00, c10, ty), lerp(c01, c11, ty), tz);
    }

    static int clamp(int i) {
        return Math.max(0, Math.min(N - 1, i));
    }

    static double at(short[] v, int x, int y, int z) {
        return v[(z * N + y) * N + x];
    }

    static double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }

    // ------------------------------------------------------------------ rendering

    /**
     * Orthographic ray casting: pixel (col, row) is the camera point (x, y, 0) with x, y in
     * [-VIEW_HALF, VIEW_HALF] (row 0 at the top); the ray runs along camera -z. Points are row
     * vectors, world = camera * m.
     */
    static Image renderVolume(short[] v, boolean[] removed, double[][] m, int width, int height, int tf) {
        int rw = Math.min(width, MAX_RENDER), rh = Math.min(height, MAX_RENDER);
        Image small = new Image(rw, rh);
        double[] dir = mulRow(new double[]{0, 0, -1, 0}, m);
        double dirLen = Math.sqrt(dir[0] * dir[0] + dir[1] * dir[1] + dir[2] * dir[2]);
        if (dirLen == 0 || Double.isNaN(dirLen)) {
            return small.scaledTo(width, height);
        }
        double step = (2 * HALF / N) * 0.6;
        double dt = step / dirLen;
        for (int row = 0; row < rh; row++) {
            for (int col = 0; col < rw; col++) {
                double cx = (2 * (col + 0.5) / rw - 1) * VIEW_HALF;
                double cy = (1 - 2 * (row + 0.5) / rh) * VIEW_HALF;
                double[] o = mulRow(new double[]{cx, cy, 0, 1}, m);
                double[] range = boxRange(o, dir);
                if (range == null) continue;
                double r = 0, g = 0, b = 0, a = 0, max = -1000;
                double span = range[1] - range[0];
                for (double t = range[0]; t <= range[1] && a < 0.97; t += dt) {
                    double hu = sample(v, removed, o[0] + dir[0] * t, o[1] + dir[1] * t, o[2] + dir[2] * t);
                    if (tf == 2) {
                        max = Math.max(max, hu);
                        continue;
                    }
                    double[] rgba = transfer(tf, hu);
                    if (rgba[3] <= 0) continue;
                    double depth = 1 - 0.55 * (t - range[0]) / Math.max(span, 1e-9);
                    double alpha = 1 - Math.pow(1 - rgba[3], 0.6);
                    double w = (1 - a) * alpha;
                    r += w * rgba[0] * depth;
                    g += w * rgba[1] * depth;
                    b += w * rgba[2] * depth;
                    a += w;
                }
                if (tf == 2) {
                    int gray = (int) Math.round(Math.max(0, Math.min(1, (max + 200) / 1200.0)) * 255);
                    small.set(col, row, gray, gray, gray);
                } else {
                    small.set(col, row, (int) Math.round(r * 255), (int) Math.round(g * 255), (int) Math.round(b * 255));
                }
            }
        }
        return small.scaledTo(width, height);
    }

    /** Colour and opacity of a Hounsfield value under transfer function tf (0 bone, 1 soft tissue). */
    static double[] transfer(int tf, double hu) {
        if (tf == 0) {
            if (hu < 200) return new double[]{0, 0, 0, 0};
            double a = Math.min(1, (hu - 200) / 500);
            return new double[]{1.0, 0.96, 0.86, a * 0.8};
        }
        if (hu < -300) return new double[]{0, 0, 0, 0};
        if (hu < 0) return new double[]{0.95, 0.75, 0.6, 0.04};
        if (hu < 150) return new double[]{0.85, 0.35, 0.3, 0.12};
        if (hu < 400) return new double[]{0.95, 0.15, 0.15, 0.5};
        return new double[]{1.0, 0.96, 0.86, 0.8};
    }

    static double[] boxRange(double[] o, double[] d) {
        double tmin = -1e18, tmax = 1e18;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-12) {
                if (o[i] < -HALF || o[i] > HALF) return null;
                continue;
            }
            double t1 = (-HALF - o[i]) / d[i], t2 = (HALF - o[i]) / d[i];
            tmin = Math.max(tmin, Math.min(t1, t2));
            tmax = Math.min(tmax, Math.max(t1, t2));
        }
        return tmax >= tmin ? new double[]{tmin, tmax} : null;
    }

    /** One MPR plane: orientation 0 cuts at x (image y across, z up), 1 at y (x across, z up), 2 at z (x across, y up). */
    static Image renderSlice(short[] v, int orientation, int slice, int width, int height, int ww, int wc) {
        Image img = new Image(width, height);
        double low = wc - ww / 2.0;
        for (int row = 0; row < height; row++) {
            int vr = N - 1 - Math.min(N - 1, row * N / height);
            for (int col = 0; col < width; col++) {
                int vc = Math.min(N - 1, col * N / width);
                double hu;
                if (orientation == 0) hu = at(v, slice, vc, vr);
                else if (orientation == 1) hu = at(v, vc, slice, vr);
                else hu = at(v, vc, vr, slice);
                int gray = (int) Math.round(Math.max(0, Math.min(1, (hu - low) / ww)) * 255);
                img.set(col, row, gray, gray, gray);
            }
        }
        return img;
    }

    static double[] mulRow(double[] p, double[][] m) {
        double[] r = new double[4];
        for (int k = 0; k < 4; k++) {
            r[k] = p[0] * m[0][k] + p[1] * m[1][k] + p[2] * m[2][k] + p[3] * m[3][k];
        }
        return r;
    }

    static double[][] invert(double[][] m) {
        double[][] a = new double[4][8];
        for (int i = 0; i < 4; i++) {
            System.arraycopy(m[i], 0, a[i], 0, 4);
            a[i][4 + i] = 1;
        }
        for (int c = 0; c < 4; c++) {
            int pivot = c;
            for (int r = c + 1; r < 4; r++) if (Math.abs(a[r][c]) > Math.abs(a[pivot][c])) pivot = r;
            if (Math.abs(a[pivot][c]) < 1e-15) return null;
            double[] tmp = a[c];
            a[c] = a[pivot];
            a[pivot] = tmp;
            double d = a[c][c];
            for (int k = 0; k < 8; k++) a[c][k] /= d;
            for (int r = 0; r < 4; r++) {
                if (r == c) continue;
                double f = a[r][c];
                if (f == 0) continue;
                for (int k = 0; k < 8; k++) a[r][k] -= f * a[c][k];
            }
        }
        double[][] inv = new double[4][4];
        for (int i = 0; i < 4; i++) System.arraycopy(a[i], 4, inv[i], 0, 4);
        return inv;
    }

    // ------------------------------------------------------------------ PNG

    static final class Image {
        final int width, height;
        final byte[] rgb;

        Image(int width, int height) {
            this.width = width;
            this.height = height;
            this.rgb = new byte[width * height * 3];
        }

        void set(int x, int y, int r, int g, int b) {
            int i = (y * width + x) * 3;
            rgb[i] = (byte) Math.max(0, Math.min(255, r));
            rgb[i + 1] = (byte) Math.max(0, Math.min(255, g));
            rgb[i + 2] = (byte) Math.max(0, Math.min(255, b));
        }

        Image scaledTo(int w, int h) {
            if (w == width && h == height) return this;
            Image out = new Image(w, h);
            for (int y = 0; y < h; y++) {
                int sy = Math.min(height - 1, y * height / h);
                for (int x = 0; x < w; x++) {
                    int sx = Math.min(width - 1, x * width / w);
                    System.arraycopy(rgb, (sy * width + sx) * 3, out.rgb, (y * w + x) * 3, 3);
                }
            }
            return out;
        }

        /** An 8-bit RGB PNG; a row equal to the one above is stored with the Up filter (all zero). */
        byte[] toPng() {
            int stride = width * 3;
            byte[] raw = new byte[(stride + 1) * height];
            for (int y = 0; y < height; y++) {
                int o = y * (stride + 1);
                boolean same = y > 0 && rowEquals(y, y - 1, stride);
                raw[o] = (byte) (same ? 2 : 0);
                if (!same) System.arraycopy(rgb, y * stride, raw, o + 1, stride);
            }
            Deflater deflater = new Deflater(6);
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[65536];
            while (!deflater.finished()) {
                int n = deflater.deflate(buf);
                z.write(buf, 0, n);
            }
            deflater.end();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
            ByteBuffer ihdr = ByteBuffer.allocate(13);
            ihdr.putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(png, "IHDR", ihdr.array());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        }

        private boolean rowEquals(int a, int b, int stride) {
            int oa = a * stride, ob = b * stride;
            for (int i = 0; i < stride; i++) if (rgb[oa + i] != rgb[ob + i]) return false;
            return true;
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
            byte[] t = type.getBytes(StandardCharsets.US_ASCII);
            ByteBuffer len = ByteBuffer.allocate(4).putInt(data.length);
            out.write(len.array(), 0, 4);
            out.write(t, 0, 4);
            out.write(data, 0, data.length);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            ByteBuffer c = ByteBuffer.allocate(4).putInt((int) crc.getValue());
            out.write(c.array(), 0, 4);
        }
    }
}
