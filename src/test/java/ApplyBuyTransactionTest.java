/*
 * Checks that BackEnd.applyBuyTransaction lowers the ticket count of an event listing and returns
 * the changed listing line. Each test starts from a tickets file rewritten by the setup method.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class ApplyBuyTransactionTest {
    @Before
    public void writeStartingData() throws IOException {
        // The fixed-width layout is a padded event name, a padded seller name, a three-digit count
        // and a price.
        Files.write(Paths.get(System.getProperty("user.dir"), "AvailableTickets.txt"), Arrays.asList("testEvent2          testUser2       005 090.00"));
    }

    @Test
    public void test() {
        String eventname = "testEvent2";
        String username = "testUser2";
        String ticketsToBuy = "2";
        String price = "90.00" ;
        // Buying 2 should leave 003 of the 5 listed by the sell test.
        String output = BackEnd.applyBuyTransaction(eventname,username,ticketsToBuy,price,"");
        Assert.assertEquals("testEvent2          testUser2       003 090.00",output);
    }

    @Test
    public void onlyTheFirstListingWithEnoughTicketsIsLoweredAndNoneIsLost() throws IOException {
        Path tickets = Paths.get(System.getProperty("user.dir"), "AvailableTickets.txt");
        // All three listings share the event and seller. The first holds only 1 ticket, too few
        // for a purchase of 2, and the other two hold 5 each.
        Files.write(tickets, Arrays.asList("testEvent2          testUser2       001 090.00",
                "testEvent2          testUser2       005 090.00", "testEvent2          testUser2       005 090.00"));
        BackEnd.applyBuyTransaction("testEvent2", "testUser2", "2", "90.00", "");
        // The 001 listing is skipped, the first 005 drops to 003, and the second 005 stays
        // untouched. Line count and order are kept.
        Assert.assertEquals(Arrays.asList("testEvent2          testUser2       001 090.00",
                "testEvent2          testUser2       003 090.00", "testEvent2          testUser2       005 090.00"),
                Files.readAllLines(tickets));
    }
}
