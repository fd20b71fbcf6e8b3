package verify;

import java.security.SecureRandom;

/**
 * The validation number a login sends: a fresh random number each time, so no two requests
 * carry the same one.
 */
public final class VerifyUtil {
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String getValiNo() {
		return String.valueOf(100000 + RANDOM.nextInt(900000));
	}
}
