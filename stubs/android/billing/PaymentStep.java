/*
 * Stand-in for the payment service behind Fiap (the code names no provider's class, and none can
 * be had here). It takes the signed order string from the server and answers whether it was paid:
 * never, unless a test has called setTestPaid.
 */
package billing;

public class PaymentStep {

	private static boolean testPaid;

	/** Tests only: whether later payments are answered as paid. */
	public static void setTestPaid(boolean paid) {
		testPaid = paid;
	}

	/** Blocks as a provider's step would, so callers run it off the main thread. */
	public static boolean pay(String orderInfo) {
		return testPaid;
	}
}
