// Stands in for the NTP servers KronosClock asks (UDP 123): an SNTP server answering on 127.0.0.1 with this machine's clock.
package com.ixvivik.presence.stubs.server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

/**
 * {@code SntpResponder ntp = SntpResponder.start(); ... ntp.stop();} Answers each client-mode request (mode 3) with a
 * server-mode reply (mode 4) of the request's version: stratum 1, the request's transmit timestamp as originate, and
 * receive/transmit timestamps from System.currentTimeMillis().
 */
public final class SntpResponder {

    public static final int NTP_PORT = 123;
    private static final int PACKET_SIZE = 48;
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private final DatagramSocket socket;
    private final Thread thread;

    private SntpResponder(int port) throws SocketException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        thread = new Thread(this::serve, "sntp-responder");
        thread.setDaemon(true);
        thread.start();
    }

    /** On port 123, where KronosClock sends its requests (binding it needs root or a low ip_unprivileged_port_start). */
    public static SntpResponder start() throws SocketException {
        return start(NTP_PORT);
    }

    /** Port 0 takes a free port. */
    public static SntpResponder start(int port) throws SocketException {
        return new SntpResponder(port);
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                long received = System.currentTimeMillis();
                if (request.getLength() < PACKET_SIZE || (buffer[0] & 0x7) != 3) {
                    continue;
                }
                int version = (buffer[0] >> 3) & 0x7;
                byte[] reply = new byte[PACKET_SIZE];
                reply[0] = (byte) (version << 3 | 4); // leap indicator 0 (synchronised), server mode
                reply[1] = 1; // stratum 1: a primary reference
                reply[2] = buffer[2]; // poll interval as asked
                reply[3] = (byte) -20; // precision about 1 microsecond
                reply[12] = 'L';
                reply[13] = 'O';
                reply[14] = 'C';
                reply[15] = 'L';
                writeTimestamp(reply, 16, received); // reference timestamp
                System.arraycopy(buffer, 40, reply, 24, 8); // originate = the client's transmit timestamp
                writeTimestamp(reply, 32, received);
                writeTimestamp(reply, 40, System.currentTimeMillis());
                socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** NTP timestamp: seconds since 1900 in the high 32 bits, the fraction of a second in the low 32 bits. */
    private static void writeTimestamp(byte[] packet, int offset, long millis) {
        long seconds = Math.floorDiv(millis, 1000L) + SECONDS_1900_TO_1970;
        long fraction = Math.floorMod(millis, 1000L) * 0x100000000L / 1000L;
        for (int i = 0; i < 4; i++) {
            packet[offset + i] = (byte) (seconds >>> (24 - 8 * i));
            packet[offset + 4 + i] = (byte) (fraction >>> (24 - 8 * i));
        }
    }
}
