/*
 * Stand-in backend, store home, categories, search and rankings.
 */
package backend;

public class Browse {

	private final StandInServer server;

	Browse(StandInServer server) {
		this.server = server;
	}
}
