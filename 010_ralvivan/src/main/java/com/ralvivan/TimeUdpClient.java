/*
 * Queries a time server over UDP: getTime sends a one-byte datagram to the host, waits for a
 * four-byte reply and returns it as an unsigned big-endian seconds count. The getDate variants
 * subtract EPOCH_OFFSET_SECONDS and scale to milliseconds; overloads without a port use port 37.
 */
package com.ralvivan;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Date;

public final class TimeUdpClient extends UdpClientBase
{
    public static final int TIME_PORT = 37;
    public static final long EPOCH_OFFSET_SECONDS = 2208988800L;

    private final byte[] sendBuffer = new byte[1];
    private final byte[] receiveBuffer = new byte[4];

    public long getTime(InetAddress host, int port) throws IOException
    {
        DatagramPacket sendPacket = new DatagramPacket(sendBuffer, sendBuffer.length, host, port), receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
        socket.send(sendPacket);
        socket.receive(receivePacket);
        // Assemble the 4 received bytes (big-endian) into an unsigned value
        long time = 0;
        // Masking the shifted int with 0xffffffffL keeps a high byte such as 0x80 from
        // sign-extending, so the result stays within 0 to 4294967295.
        time |= ((receiveBuffer[0] & 0xff) << 24) & 0xffffffffL;
        time |= ((receiveBuffer[1] & 0xff) << 16) & 0xffffffffL;
        time |= ((receiveBuffer[2] & 0xff) << 8) & 0xffffffffL;
        time |= (receiveBuffer[3] & 0xff) & 0xffffffffL;
        return time;
    }

    public long getTime(InetAddress host) throws IOException
    {
        return getTime(host, TIME_PORT);
    }

    public Date getDate(InetAddress host, int port) throws IOException
    {
        return new Date((getTime(host, port) - EPOCH_OFFSET_SECONDS) * 1000L);
    }

    public Date getDate(InetAddress host) throws IOException
    {
        return new Date((getTime(host, TIME_PORT) - EPOCH_OFFSET_SECONDS) * 1000L);
    }
}
