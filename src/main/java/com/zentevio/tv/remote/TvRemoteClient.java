/*
 * Sends remote-control key presses to a TV box as fixed-size binary packets over a socket. The
 * constructor tries to start a background service by its explicit component name. send() builds
 * each key packet from a shared template and writes it while the package-visible socket is
 * connected. When the socket is absent or disconnected, send() and ensureConnected() ask a
 * recovery callback built around this client to reconnect.
 */
package com.zentevio.tv.remote;

import android.content.Context;
import android.content.Intent;

import java.io.OutputStream;
import java.net.Socket;

import com.zentevio.tv.callback.RecoveryCallback;
import com.zentevio.tv.command.RemoteCommand;

public final class TvRemoteClient extends ConnectionBase {
    // Key event packet template; bytes 18-19 hold the action, bytes 23-24 the key code.
    private static final byte[] PACKET_TEMPLATE;

    static {
        // The template is built once and holds 68 bytes; positions not set below stay zero.
        byte[] packet = new byte[68];
        packet[3] = 1;
        packet[2] = 65;
        packet[0] = 4;
        packet[10] = 1;
        packet[9] = 58;
        packet[15] = 2;
        packet[20] = 3;
        packet[25] = 4;
        packet[30] = 5;
        packet[35] = 6;
        packet[40] = 7;
        packet[49] = 8;
        packet[58] = 10;
        packet[59] = -1;
        packet[60] = -1;
        packet[61] = -1;
        packet[62] = -1;
        packet[63] = 11; PACKET_TEMPLATE = packet;
    }

    Socket socket;
    private final RecoveryCallback recoveryCallback = new DefaultRecovery(this);

    public TvRemoteClient(Context ctx) {
        try {
            // A failure to start the service is only printed, so construction still succeeds.
            ctx.startService(new Intent().setClassName("com.duokan.airkan.tvbox", "com.duokan.remotecontroller.service.RCDaemon"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static byte[] buildKeyPacket(int action, int keyCode) {
        // Cloning leaves the shared template untouched, so every call starts from the same bytes.
        byte[] packet = PACKET_TEMPLATE.clone();
        packet[18] = (byte) (255 & action >> 8);
        packet[19] = (byte) (action & 255);
        // Each value is split high byte first, e.g. keyCode 300 (0x012C) gives byte 23 = 1 and
        // byte 24 = 44.
        packet[23] = (byte) (255 & keyCode >> 8);
        packet[24] = (byte) (keyCode & 255);
        return packet;
    }

    @Override
    public final void ensureConnected() {
        if (socket == null || !socket.isConnected()) {
            recoveryCallback.reconnect();
        }
    }

    @Override
    public final boolean send(RemoteCommand rc) {
        boolean sent;
        switch (rc.type) {
            case K:
                try {
                    byte[] packet = null;
                    // A non-numeric argument throws here and lands in the catch, which reconnects
                    // and returns false.
                    int keyCode = Integer.parseInt(rc.getArgument(0));
                    // Command actions 0 and 1 both produce packet action 0; action 2 produces
                    // packet action 1.
                    switch (rc.action) {
                        case 0:
                        case 1:
                            packet = buildKeyPacket(0, keyCode);
                            break;
                        case 2:
                            packet = buildKeyPacket(1, keyCode);
                        default:
                            break;
                    }

                    if (socket != null && socket.isConnected()) {
                        OutputStream outputStream = socket.getOutputStream();
                        if (outputStream != null) {
                            outputStream.write(packet);
                            outputStream.flush();
                            sent = true;
                        } else {
                            sent = false;
                        }
                    } else {
                        // The command is not retried after reconnecting; the caller just gets
                        // false.
                        recoveryCallback.reconnect();
                        sent = false;
                    }
                } catch (Exception exception) {
                    recoveryCallback.reconnect();
                    sent = false;
                }
                break;
            default:
                // Only commands of type K are transmitted; all others report false.
                sent = false;
        }
        return sent;
    }

    @Override
    public final void finalize() {
        if (socket != null) {
            // Closing releases the connection when the client is garbage-collected; close errors
            // are ignored.
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }
}
