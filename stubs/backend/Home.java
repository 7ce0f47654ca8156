/*
 * Stand-in backend, home tab and web pages.
 */
package backend;

public class Home {

	private final StandInServer server;

	Home(StandInServer server) {
		this.server = server;
	}
}
