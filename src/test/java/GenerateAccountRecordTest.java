/*
 * Checks that BackEnd.generateAccountRecord builds one fixed-width line from username, type and
 * credit.
 */
import org.junit.Assert;
import org.junit.Test;

public class GenerateAccountRecordTest {

	@Test
	public void test() {

		String username = "testUser";
		String type = "AA";
		String credit = "90.00";

		String output = BackEnd.generateAccountRecord(username, type, credit);

		// The username is space-padded and the credit 90.00 is zero-padded to 000090.00.
		Assert.assertEquals("testUser        AA 000090.00", output);

	}

}
