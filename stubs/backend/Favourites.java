/*
 * Stand-in backend, favourites lists.
 */
package backend;

public class Favourites {

	private final StandInServer server;

	Favourites(StandInServer server) {
		this.server = server;
	}
}
