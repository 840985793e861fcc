/*
 * Stand-in for the embedded library's multicast sender (not the original library): sends each
 * datagram to the group on UDP port 8890. The system property multicast.target, where set,
 * replaces the group address (every run and test here sets it to 127.0.0.1).
 */
package com.zentevio.tv.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class MulticastSender {
    public static final int PORT = 8890;

    private final InetAddress target;
    private final DatagramSocket socket;

    public MulticastSender(String group) throws IOException {
        target = InetAddress.getByName(System.getProperty("multicast.target", group));
        socket = new DatagramSocket();
    }

    public void send(byte[] data) throws IOException {
        socket.send(new DatagramPacket(data, data.length, target, PORT));
    }
}
