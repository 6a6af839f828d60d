/*
 * Stand-in for the CIM push server: a TCP peer on 127.0.0.1 speaking the CIM frame protocol
 * (1 byte type, 2-byte big-endian length, body). It answers "client_bind" with a ReplyBody
 * (code 200) and remembers the account of each session, records every SentBody a client sends
 * (acknowledgements such as "client_is_receive"), answers Pong to nothing and can push a Message
 * to one account or to all sessions. Used by tests and by the start command.
 *   int port = CIMLoopbackServer.start(0);   // 0 = any free port
 *   CIMLoopbackServer.push(message);          // to every bound session
 *   SentBody ack = CIMLoopbackServer.awaitRequest("client_is_receive", 5000);
 *   CIMLoopbackServer.stop();
 */
package com.galvanix.cim.server;

import com.galvanix.cim.sdk.android.coder.ClientMessageDecoder;
import com.galvanix.cim.sdk.android.model.BinaryBody;
import com.galvanix.cim.sdk.android.model.Message;
import com.galvanix.cim.sdk.android.model.Ping;
import com.galvanix.cim.sdk.android.model.ReplyBody;
import com.galvanix.cim.sdk.android.model.SentBody;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CIMLoopbackServer {

    private static ServerSocket serverSocket;
    private static Thread acceptThread;
    private static final List<Session> SESSIONS = new CopyOnWriteArrayList<>();
    private static final List<SentBody> REQUESTS = new ArrayList<>();

    private CIMLoopbackServer() {
    }

    private static final class Session {
        final Socket socket;
        final DataOutputStream out;
        volatile String account;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void write(BinaryBody body) throws IOException {
            byte[] data = body.getByteArray();
            out.writeByte(body.getDataType());
            out.writeShort(data.length);
            out.write(data);
            out.flush();
        }
    }

    /**
     * Starts listening on 127.0.0.1:port (0 picks a free port); returns the port. A running
     * server is stopped first.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        final ServerSocket ss = serverSocket;
        acceptThread = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket socket = ss.accept();
                    socket.setTcpNoDelay(true);
                    Session session = new Session(socket);
                    SESSIONS.add(session);
                    Thread reader = new Thread(() -> serve(session), "cim-server-session");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    break;
                }
            }
        }, "cim-server-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
        return serverSocket.getLocalPort();
    }

    public static synchronized int port() {
        return serverSocket == null ? -1 : serverSocket.getLocalPort();
    }

    public static synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
        }
        for (Session s : SESSIONS) {
            try {
                s.socket.close();
            } catch (IOException ignored) {
            }
        }
        SESSIONS.clear();
        synchronized (REQUESTS) {
            REQUESTS.clear();
        }
    }

    private static void serve(Session session) {
        try {
            DataInputStream in = new DataInputStream(session.socket.getInputStream());
            while (true) {
                byte type;
                try {
                    type = in.readByte();
                } catch (EOFException e) {
                    break;
                }
                int length = in.readUnsignedShort();
                byte[] body = new byte[length];
                in.readFully(body);
                Object frame = ClientMessageDecoder.decode(type, body);
                if (frame instanceof SentBody) {
                    handleRequest(session, (SentBody) frame);
                }
            }
        } catch (IOException ignored) {
            // session dropped
        } finally {
            SESSIONS.remove(session);
            try {
                session.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void handleRequest(Session session, SentBody body) throws IOException {
        if ("client_bind".equals(body.getKey())) {
            session.account = body.get("account");
            ReplyBody reply = new ReplyBody();
            reply.setKey(body.getKey());
            reply.setCode("200");
            reply.setMessage("bind ok");
            reply.put("account", session.account);
            session.write(reply);
        }
        synchronized (REQUESTS) {
            REQUESTS.add(body);
            REQUESTS.notifyAll();
        }
    }

    /**
     * Accounts bound on the open sessions.
     */
    public static List<String> boundAccounts() {
        List<String> list = new ArrayList<>();
        for (Session s : SESSIONS) {
            if (s.account != null) {
                list.add(s.account);
            }
        }
        return list;
    }

    /**
     * Every request received so far, oldest first.
     */
    public static List<SentBody> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /**
     * Waits up to timeoutMillis for a request with this key (one already received counts);
     * returns it, or null on time-out.
     */
    public static SentBody awaitRequest(String key, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (REQUESTS) {
            while (true) {
                for (SentBody b : REQUESTS) {
                    if (key.equals(b.getKey())) {
                        return b;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                REQUESTS.wait(left);
            }
        }
    }

    /**
     * Sends the message to the sessions bound to its receiver account (to all bound sessions when
     * it has none); returns how many sessions got it.
     */
    public static int push(Message message) {
        int sent = 0;
        for (Session s : SESSIONS) {
            if (s.account == null) {
                continue;
            }
            if (message.getReceiver() == null || message.getReceiver().equals(s.account)) {
                try {
                    s.write(message);
                    sent++;
                } catch (IOException ignored) {
                }
            }
        }
        return sent;
    }

    /**
     * Sends a heartbeat probe to every session; the client answers with a Pong.
     */
    public static void ping() {
        for (Session s : SESSIONS) {
            try {
                s.write(Ping.getInstance());
            } catch (IOException ignored) {
            }
        }
    }
}
