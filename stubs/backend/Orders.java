/*
 * Stand-in backend, orders, returns and appraisals.
 */
package backend;

public class Orders {

	private final StandInServer server;

	Orders(StandInServer server) {
		this.server = server;
	}
}
