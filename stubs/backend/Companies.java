/*
 * Stand-in backend, decoration companies.
 */
package backend;

public class Companies {

	private final StandInServer server;

	Companies(StandInServer server) {
		this.server = server;
	}
}
