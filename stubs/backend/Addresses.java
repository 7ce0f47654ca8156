/*
 * Stand-in backend, addresses.
 */
package backend;

public class Addresses {

	private final StandInServer server;

	Addresses(StandInServer server) {
		this.server = server;
	}
}
