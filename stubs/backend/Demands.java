/*
 * Stand-in backend, decoration demands.
 */
package backend;

public class Demands {

	private final StandInServer server;

	Demands(StandInServer server) {
		this.server = server;
	}
}
