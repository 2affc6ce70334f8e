package com.ralvivan;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implementation for whois TCP client.
 */
public final class WhoisClient extends TcpQueryClientBase {
    /**
     * The default whois host to query.
     */
    public static final String DEFAULT_HOST = "whois.internic.net";
    /**
     * The default WHOIS port.
     */
    public static final int DEFAULT_PORT = 43;

    /**
     * The default constructor for WhoisClient.
     */
    public WhoisClient() {
        // 43 is the standard WHOIS port.
        setDefaultPort(DEFAULT_PORT);
    }

    /**
     * Queries the specified whois server for information on the specified
     * querystr. Query results are returned.
     *
     * @param querystr The string to query for.
     * @return The resulting whois information.
     * @exception IOException If there is an error connecting to the whois
     * server.
     */
    public String query(String querystr) throws IOException {
        // Both query forms pass false as the first argument. Keep them matching so the text and
        // stream queries behave alike.
        return queryText(false, querystr);
    }

    /**
     * Queries the specified whois server for information on the specified
     * querystr. Query results are returned as a stream.
     *
     * @param querystr The whois querystr to search for.
     * @return A query result stream.
     * @exception IOException If there is an error connecting to the whois
     * server.
     */
    public InputStream queryAsStream(String querystr) throws IOException {
        // Returns the response as a stream instead of collecting it into a String.
        return queryStream(false, querystr);
    }
}
