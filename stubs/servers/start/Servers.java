/*
 * Starts the stand-in servers that the app talks to: the chat server (Ice, in this JVM).
 */
package start;

import server.ChatServer;

public class Servers {

	public static void start() {
		ChatServer.start();
	}
}
