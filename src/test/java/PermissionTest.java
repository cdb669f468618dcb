/*
 * Starts the phone without granting permissions and checks that the permission request screen
 * appears with its Exit command.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PermissionTest {

	@Test
	public void withoutPermissionsTheAppAsksForThem() throws Exception {
		TestPhone.start(false);
		TestPhone.waitForTitle("Request permissions");
		assertTrue(TestPhone.find("Exit ") != null);
	}
}
