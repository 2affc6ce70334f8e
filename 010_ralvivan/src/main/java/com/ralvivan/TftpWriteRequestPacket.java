package com.ralvivan;

import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * A class representing a tftp write request packet.
 */
public final class TftpWriteRequestPacket extends TftpPacket
{
    /**
     * Constructor for use in creating new packets.
     *
     * @param destination the destination host address.
     * @param port the destination port.
     * @param filename the file to be written.
     * @param mode the mode for transfer.
     */
    public TftpWriteRequestPacket(InetAddress destination, int port,
                                  String filename, int mode)
    {
        // Opcode 2 is the TFTP write-request code; the base class builds the request from the
        // filename and mode.
        super(destination, port, 2, filename, mode);
    }

    /**
     * Creates a write request packet from a received datagram.
     *
     * @param datagram the datagram packet received from the socket.
     * @exception TftpPacketException If the packet is invalid.
     */
    TftpWriteRequestPacket(DatagramPacket datagram)
        throws TftpPacketException
    {
        // Passes the write-request opcode 2 so the base class parses the datagram as that packet
        // type.
        super(2, datagram);
    }
}
