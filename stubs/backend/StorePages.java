/*
 * Stand-in backend, store pages.
 */
package backend;

public class StorePages {

	private final StandInServer server;

	StorePages(StandInServer server) {
		this.server = server;
	}
}
