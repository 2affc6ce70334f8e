/*
 * Passes a command XML string to OpenApiClient and returns its reply.
 */
package com.ralvivan;

public class CommandXmlUtil {
	public static String execute(String cmdXml){
	      return OpenApiClient.executeCommand(cmdXml);
			
		}	
}
