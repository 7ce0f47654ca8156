/*
 * Stand-in backend, product details, comments and cart.
 */
package backend;

public class Products {

	private final StandInServer server;

	Products(StandInServer server) {
		this.server = server;
	}
}
