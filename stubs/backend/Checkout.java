/*
 * Stand-in backend, order confirmation and payment.
 */
package backend;

public class Checkout {

	private final StandInServer server;

	Checkout(StandInServer server) {
		this.server = server;
	}
}
