package com.ralvivan;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Date;

public final class TimeTcpClient extends TcpClientBase
{
    public static final int TIME_PORT = 37;

    // Operate on RFC 868 data type
    // by providing a means to convert
    // long time values to java dates.

    /**
     * The time difference in seconds between 00:00 (midnight), January 1, 1900
     * and 00:00 (midnight), January 1, 1970.
     */
    public static final long EPOCH_OFFSET_SECONDS = 2208988800L;

    /**
     * Construct an object for receiving TCP network time query responses.
     */
    public TimeTcpClient()
    {
        setDefaultPort(TIME_PORT);
    }

    public long readTimeValue() throws IOException
    {
        DataInputStream ins = new DataInputStream(inputStream);
        // Read 4 bytes into an int variable.
        int intsize = ins.readInt();
        // readInt returns a signed int, so the mask keeps large values positive; for example,
        // 0xE0000000 reads as 3758096384, not a negative number.
        return intsize & 0xFFFFFFFFL; // Treat the value as unsigned.
    }

    public Date readDate() throws IOException
    {
        long secsSince1900 = this.readTimeValue();
        // Converts seconds since 1900 to milliseconds since 1970; a value of 2208988800 maps to 0.
        return new Date((secsSince1900 - EPOCH_OFFSET_SECONDS) * 1000L);
    }

}
