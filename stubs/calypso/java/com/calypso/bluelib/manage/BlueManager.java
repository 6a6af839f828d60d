// Stand-in for the vendor Bluetooth library's manager (com.calypso.bluelib.manage.BlueManager): classic Bluetooth
// through the platform's BluetoothAdapter. searchDevices runs a discovery and reports the paired and the newly
// found devices; connectDevice opens a serial-port (SPP) RFCOMM socket and then reads the device's text lines;
// sendMessage writes bytes to it; close ends all of it. Every listener call is made on the main thread.
package com.calypso.bluelib.manage;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calypso.bluelib.bean.MessageBean;
import com.calypso.bluelib.bean.SearchResult;
import com.calypso.bluelib.listener.OnConnectListener;
import com.calypso.bluelib.listener.OnReceiveMessageListener;
import com.calypso.bluelib.listener.OnSearchDeviceListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("MissingPermission")
public class BlueManager {

    /** The Serial Port Profile service id. */
    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static BlueManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final List<SearchResult> bonded = new ArrayList<>();
    private final List<SearchResult> found = new ArrayList<>();
    private OnSearchDeviceListener searchListener;
    private OnConnectListener connectListener;
    private OnReceiveMessageListener receiveListener;
    private BroadcastReceiver searchReceiver;
    private volatile BluetoothSocket socket;

    private BlueManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized BlueManager getInstance(Context context) {
        if (instance == null) {
            instance = new BlueManager(context);
        }
        return instance;
    }

    public void setOnSearchDeviceListener(OnSearchDeviceListener listener) {
        this.searchListener = listener;
    }

    public void setOnConnectListener(OnConnectListener listener) {
        this.connectListener = listener;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        this.receiveListener = listener;
    }

    /** Asks the user to switch Bluetooth on when it is off. */
    public void requestEnableBt() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        try {
            if (!adapter.isEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (RuntimeException e) {
            // no permission or no screen to ask with: the search/connect that follows reports the failure
        }
    }

    public void searchDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            postSearchError(new IllegalStateException("此设备不支持蓝牙"));
            return;
        }
        stopSearch();
        bonded.clear();
        found.clear();
        searchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device == null || contains(bonded, device) || contains(found, device)) {
                        return;
                    }
                    found.add(new SearchResult(device));
                    if (searchListener != null) {
                        searchListener.onNewDeviceFound(device);
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                    stopSearch();
                    if (searchListener != null) {
                        searchListener.onSearchCompleted(new ArrayList<>(bonded), new ArrayList<>(found));
                    }
                }
            }
        };
        try {
            Set<BluetoothDevice> paired = adapter.getBondedDevices();
            if (paired != null) {
                for (BluetoothDevice d : paired) {
                    bonded.add(new SearchResult(d));
                }
            }
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            context.registerReceiver(searchReceiver, filter);
            if (searchListener != null) {
                searchListener.onStartDiscovery();
            }
            if (adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
            if (!adapter.startDiscovery()) {
                // discovery could not start (Bluetooth off): report what is known, the paired devices
                stopSearch();
                if (searchListener != null) {
                    searchListener.onSearchCompleted(new ArrayList<>(bonded), new ArrayList<>(found));
                }
            }
        } catch (RuntimeException e) {
            stopSearch();
            postSearchError(e);
        }
    }

    public void connectDevice(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        closeSocket();
        stopSearch();
        post(() -> {
            if (connectListener != null) {
                connectListener.onConnectStart();
            }
        });
        if (adapter == null || TextUtils.isEmpty(mac) || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            post(() -> {
                if (connectListener != null) {
                    connectListener.onConnectFailed();
                }
            });
            return;
        }
        Thread t = new Thread(() -> {
            BluetoothSocket s = null;
            String name;
            try {
                post(() -> {
                    if (connectListener != null) {
                        connectListener.onConnectting();
                    }
                });
                BluetoothDevice device = adapter.getRemoteDevice(mac);
                adapter.cancelDiscovery();
                s = device.createRfcommSocketToServiceRecord(SPP);
                s.connect();
                socket = s;
                name = device.getName();
            } catch (IOException | RuntimeException e) {
                if (s != null) {
                    try {
                        s.close();
                    } catch (IOException ignored) {
                        // already closed
                    }
                }
                post(() -> {
                    if (connectListener != null) {
                        connectListener.onConnectFailed();
                    }
                });
                return;
            }
            final String shown = TextUtils.isEmpty(name) ? mac : name;
            post(() -> {
                if (connectListener != null) {
                    connectListener.onConectSuccess(shown);
                }
            });
            read(s);
        }, "blue-connect");
        t.setDaemon(true);
        t.start();
    }

    /** Writes the message to the connected device; with needResponse the reader keeps waiting for its reply lines. */
    public void sendMessage(MessageBean message, boolean needResponse) {
        writer.execute(() -> {
            BluetoothSocket s = socket;
            try {
                if (s == null) {
                    throw new IOException("蓝牙未连接");
                }
                OutputStream out = s.getOutputStream();
                out.write(message.getData());
                out.flush();
            } catch (IOException e) {
                post(() -> {
                    if (receiveListener != null) {
                        receiveListener.onError(e);
                    }
                });
            }
        });
    }

    public void close() {
        stopSearch();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (adapter != null && adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
        } catch (RuntimeException ignored) {
            // no permission to stop it: it ends by itself
        }
        closeSocket();
    }

    private void read(BluetoothSocket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                final String content = line.trim();
                if (content.isEmpty()) {
                    continue;
                }
                post(() -> {
                    if (receiveListener != null) {
                        receiveListener.onNewLine(content);
                    }
                });
            }
            if (socket == s) {
                IOException lost = new IOException("连接已断开");
                post(() -> {
                    if (receiveListener != null) {
                        receiveListener.onConnectionLost(lost);
                    }
                });
            }
        } catch (IOException e) {
            if (socket == s) {
                post(() -> {
                    if (receiveListener != null) {
                        receiveListener.onConnectionLost(e);
                    }
                });
            }
        } finally {
            if (socket == s) {
                closeSocket();
            }
        }
    }

    private void closeSocket() {
        BluetoothSocket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private void stopSearch() {
        if (searchReceiver != null) {
            try {
                context.unregisterReceiver(searchReceiver);
            } catch (IllegalArgumentException ignored) {
                // not registered
            }
            searchReceiver = null;
        }
    }

    private static boolean contains(List<SearchResult> list, BluetoothDevice device) {
        for (SearchResult r : list) {
            if (r.getAddress() != null && r.getAddress().equals(device.getAddress())) {
                return true;
            }
        }
        return false;
    }

    private void postSearchError(Exception e) {
        post(() -> {
            if (searchListener != null) {
                searchListener.onError(e);
            }
        });
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
