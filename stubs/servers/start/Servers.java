/*
 * Starts the stand-in servers that the app talks to: the backend (HTTP on 127.0.0.1:8787) and the
 * chat server (Ice, in this JVM).
 */
package start;

import server.Backend;
import server.ChatServer;

public class Servers {

	public static void start() {
		Backend.start();
		ChatServer.start();
	}
}
