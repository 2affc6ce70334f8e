package com.ralvivan;

import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * A class representing a tftp read request packet.
 */
public final class TftpReadRequestPacket extends TftpPacket
{
    /**
     * Constructor for use in creating new packets.
     *
     * @param destination the destination host address.
     * @param port the destination port.
     * @param filename the file to be read.
     * @param mode the mode for transfer.
     */
    public TftpReadRequestPacket(InetAddress destination, int port,
                                 String filename, int mode)
    {
        // Opcode 1 is the TFTP read-request code; the base class builds the request from the
        // filename and mode.
        super(destination, port, 1, filename, mode);
    }

    /**
     * Creates a read request packet from a received datagram.
     *
     * @param datagram the datagram packet received from the socket.
     * @exception TftpPacketException If the packet is invalid.
     */
    TftpReadRequestPacket(DatagramPacket datagram)
        throws TftpPacketException
    {
        // Passes the read-request opcode 1 so the base class parses the datagram as that packet
        // type.
        super(1, datagram);
    }
}
