/*
 * Keeps one blocking TCP session to the push server and reports every session event to the app as
 * a broadcast limited to its own package. connect opens the socket on a single boss thread, which
 * then stays in a read loop and hands each frame to the decoder until the stream ends. Writes and
 * idle-timeout handling run on a separate single worker thread. A main-loop Handler acts as an
 * idle timer that is reset on connect and on every received frame; after two minutes without one
 * the session is closed. A failed connect is broadcast with a suggested reconnect delay, and
 * reconnecting is left to the receiver.
 */
package com.galvanix.cim.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galvanix.cim.sdk.android.coder.ClientMessageDecoder;
import com.galvanix.cim.sdk.android.coder.ClientMessageEncoder;
import com.galvanix.cim.sdk.android.logger.CIMLogger;
import com.galvanix.cim.sdk.android.model.BinaryBody;
import com.galvanix.cim.sdk.android.model.Ping;
import com.galvanix.cim.sdk.android.model.Pong;
import com.galvanix.cim.sdk.android.model.ReplyBody;
import com.galvanix.cim.sdk.android.model.SentBody;
import com.cyrorel.lib.core.utils.LogUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

class CIMConnectManager
{

    private static final CIMLogger   LOGGER                    = CIMLogger.getLogger();
    /**
     * Idle limit of 2 minutes (120000 ms) without an inbound frame before the session is closed.
     */
    private static final int         CONNECT_ALIVE_TIME_OUT    = 1000 * 60 * 2;
    /**
     * Maximum wait in milliseconds for the TCP connect to complete.
     */
    private static final int         CONNECT_TIME_OUT          = 5000;
    private static final int         READ_BUFFER_SIZE          = 2048;
    private static final int         WRITE_BUFFER_SIZE         = 1024;

    private final Context            context;
    /**
     * Three-byte header area filled by the read loop and passed with the channel to the decoder
     * for each frame.
     */
    private final ByteBuffer         headerBuffer              = ByteBuffer.allocate(3);
    /**
     * One thread, so writes and idle closes run one at a time in submission order.
     */
    private final ExecutorService    workerExecutor            = Executors.newFixedThreadPool(1,runnable->new Thread(runnable,"worker-"));
    /**
     * One thread that owns connect and the blocking read loop for the whole life of a session; a
     * later connect task waits in its queue.
     */
    private final ExecutorService    bossExecutor              = Executors.newFixedThreadPool(1,runnable->new Thread(runnable,"boss-"));
    private final ClientMessageEncoder messageEncoder          = new ClientMessageEncoder();
    private final ClientMessageDecoder messageDecoder          = new ClientMessageDecoder();
    private final Random             random                    = new Random();
    /**
     * Set while a connect attempt is in progress so repeated connect calls do not start a second
     * socket.
     */
    private final AtomicBoolean      connecting                = new AtomicBoolean(false);
    private SocketChannel            socketChannel;

    /**
     * Message 0 is the idle timeout; closing is handed to the worker thread so it does not run on
     * the Handler's looper thread.
     */
    private final Handler            idleHandler               = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            workerExecutor.execute(() -> onSessionIdle());
        }
    };


    public CIMConnectManager(Context context)
    {
        this.context = context;
    }

    public void connect(final String host,final int port)
    {

        // With no network a CONNECT_FAILED broadcast is sent without a reconnect delay extra, and
        // no socket is opened.
        if (!CIMPushManager.isNetworkConnected(context))
        {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction("com.galvanix.cim.CONNECT_FAILED");
            context.sendBroadcast(intent);
            return;
        }

        // Early exit on the calling thread; the check is repeated inside the task because tasks
        // can queue before connecting is set.
        if (isConnected() || connecting.get())
        {
            return;
        }
        bossExecutor.execute(() -> {
            if (isConnected())
            {
                return ;
            }

            LOGGER.startConnect(host,port);
            // The stored connection state is cleared before each attempt.
            CIMCacheManager.putBoolean(context, "KEY_CIM_CONNECTION_STATE", false);
            try
            {

                connecting.set(true);
                socketChannel = SocketChannel.open();
                socketChannel.configureBlocking(true);
                socketChannel.socket().setTcpNoDelay(true);
                socketChannel.socket().setKeepAlive(true);
                socketChannel.socket().setReceiveBufferSize(READ_BUFFER_SIZE);
                socketChannel.socket().setSendBufferSize(WRITE_BUFFER_SIZE);
                // Blocks for up to CONNECT_TIME_OUT; a timeout ends up in
                // handleConnectFailedEvent.
                socketChannel.socket().connect(new InetSocketAddress(host, port), CONNECT_TIME_OUT);
                handleConnectedEvent();
                // Cleared once connected because the loop below keeps this task running for the
                // whole session.
                connecting.set(false);
                // A blocking read returns -1 at end of stream, or 0 when the header buffer has no
                // room left; either one ends the loop.
                while (socketChannel.read(headerBuffer) > 0)
                {
                    handleSocketReadEvent();
                }
                close();

            } catch (ConnectException | SocketTimeoutException | UnknownHostException e)
            {
                LogUtils.e("-----cim:"+e.getMessage());
                // Refused, timed-out or unresolved connects are reported with a reconnect delay;
                // any other IOException is treated as a dropped session.
                handleConnectFailedEvent(e);

            } catch (IOException e)
            {
                LogUtils.e("-----cim:"+e.getMessage());
                handleDisconnectedEvent();

            } finally
            {
                // Always reset, so a failed attempt never blocks a later connect.
                connecting.set(false);
            }
        });
    }

    /**
     * Does nothing when no socket is connected, so onSessionClosed is not broadcast twice.
     */
    public void close()
    {
        if (!isConnected())
        {
            return;
        }
        closeForce();
    }

    public boolean isConnected()
    {
        return socketChannel != null && socketChannel.isConnected();
    }

    public void pong()
    {
        send(Pong.getInstance());
    }

    /**
     * Sends are dropped silently when not connected. The write loop runs until the encoded buffer
     * is drained; success counts bytes written. Any bytes written report the message as sent, zero
     * bytes closes the session, and an exception closes it without reporting.
     */
    public void send(final BinaryBody body)
    {

        if (!isConnected())
        {
            return;
        }
        workerExecutor.execute(() -> {
            int success = 0;
            boolean failed = false;
            try
            {
                ByteBuffer buffers = messageEncoder.encode(body);
                while (buffers.hasRemaining())
                {
                    success += socketChannel.write(buffers);
                }
            } catch (Exception e)
            {
                failed = true;
                close();

            } finally
            {
                // An exception already closed the session; nothing more to report
                if (!failed)
                {
                    if (success > 0)
                    {
                        onMessageSent(body);
                    } else
                    {
                        close();
                    }
                }
            }
        });
    }

    /**
     * Unlike close, runs even when not connected; the IOException from closing is ignored and the
     * close broadcast is always sent.
     */
    private void closeForce()
    {
        try
        {
            socketChannel.close();
        } catch (IOException ignored)
        {

        } finally
        {
            onSessionClosed();
        }
    }

    private void onSessionCreated()
    {
        LOGGER.sessionCreated(socketChannel);
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction("com.galvanix.cim.CONNECT_FINISHED");
        context.sendBroadcast(intent);
    }

    private void onSessionClosed()
    {
        // Cancels the pending idle timeout so it cannot close a later session.
        idleHandler.removeMessages(0);
        LOGGER.sessionClosed(socketChannel);
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction("com.galvanix.cim.CONNECTION_CLOSED");
        context.sendBroadcast(intent);
    }

    private void onSessionIdle()
    {
        LOGGER.sessionIdle(socketChannel);
        close();
    }

    /**
     * Only Message and ReplyBody frames are broadcast, each under its class name as the extra key;
     * other decoded types are dropped here.
     */
    private void onMessageReceived(Object model)
    {
        if (model instanceof com.galvanix.cim.sdk.android.model.Message)
        {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction("com.galvanix.cim.MESSAGE_RECEIVED");
            intent.putExtra(com.galvanix.cim.sdk.android.model.Message.class.getName(), (com.galvanix.cim.sdk.android.model.Message) model);
            context.sendBroadcast(intent);
        }
        if (model instanceof ReplyBody)
        {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction("com.galvanix.cim.REPLY_RECEIVED");
            intent.putExtra(ReplyBody.class.getName(), (ReplyBody) model);
            context.sendBroadcast(intent);
        }

    }

    /**
     * Every send is logged, but only a SentBody gets a SEND_FINISHED broadcast.
     */
    private void onMessageSent(Object model)
    {
        LOGGER.messageSent(socketChannel, model);
        if (model instanceof SentBody)
        {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction("com.galvanix.cim.SEND_FINISHED");
            intent.putExtra(SentBody.class.getName(), (SentBody) model);
            context.sendBroadcast(intent);
        }

    }

    private void handleDisconnectedEvent()
    {
        // A session socket already closed by close() has sent its close broadcast.
        if (!connecting.get() && socketChannel != null && !socketChannel.isOpen())
        {
            return;
        }
        closeForce();
    }

    private void handleConnectFailedEvent(Exception e)
    {
        // An unresolved host retries after exactly 3000 ms; other failures after 3000 plus 0 to
        // 7000, so between 3000 and 10000 ms.
        long reconnectDelay = (e instanceof UnknownHostException) ? 3000 : 3000 + random.nextInt(7001);
        LOGGER.connectFailure(reconnectDelay);
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction("com.galvanix.cim.CONNECT_FAILED");
        intent.putExtra("KEY_RECONNECT_AFTER", reconnectDelay);
        context.sendBroadcast(intent);
    }

    private void handleConnectedEvent()
    {
        // Starts the idle timer before announcing the session.
        closeCountDown();
        onSessionCreated();
    }

    private void handleSocketReadEvent()
    {
        try{
            // Every inbound frame pushes the idle deadline forward by another two minutes.
            closeCountDown();
            Object model = messageDecoder.doDecode(headerBuffer, socketChannel);
            LOGGER.messageReceived(socketChannel, model);
            // A server Ping is answered with a Pong and not broadcast.
            if (model instanceof Ping)
            {
                send(Pong.getInstance());
                return;
            }
            onMessageReceived(model);
        }catch (Exception e){
            LogUtils.e("出现异常："+e.getMessage());
        }
    }

    private void closeCountDown()
    {
        // Removing before re-posting keeps at most one pending timeout.
        idleHandler.removeMessages(0);
        idleHandler.sendEmptyMessageDelayed(0, CONNECT_ALIVE_TIME_OUT);
    }

}
