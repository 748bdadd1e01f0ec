/*
 * Checks that BackEnd.generateEventRecord builds one fixed-width line from event name, seller,
 * ticket count and price.
 */
import org.junit.Assert;
import org.junit.Test;

public class GenerateEventRecordTest {

	@Test
	public void test() {
		String eventname = "testEvent";
		String username = "testUser";
		String tickets = "5";
		String price = "90.00";
		String output = BackEnd.generateEventRecord(eventname, username, tickets, price);

		// Names are space-padded, ticket count 5 becomes 005 and price 90.00 becomes 090.00.
		Assert.assertEquals("testEvent           testUser        005 090.00", output);

	}

}
