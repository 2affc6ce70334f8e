package com.ralvivan;

/**
 * Bad Tftp Packet Exception class.
 */

public class TftpPacketException extends Exception
{

	/**
	 * Serial version ID for this serializable exception type.
	 */
	private static final long serialVersionUID = -8114699256840851439L;

    /**
     * Leaves the detail message null.
     */
    public TftpPacketException()
    {
        super();
    }

    /**
     * @param message the detail message
     */
    public TftpPacketException(String message)
    {
        super(message);
    }
}
