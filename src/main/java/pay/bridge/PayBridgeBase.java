/*
 * An empty public class with no fields or methods to inherit or call.
 */
package pay.bridge;

public class PayBridgeBase {

	
	
}
