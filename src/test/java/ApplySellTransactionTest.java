/*
 * Checks that a sell's event, seller, ticket count and price come back as one padded, fixed-width
 * line.
 */
import org.junit.Assert;
import org.junit.Test;

public class ApplySellTransactionTest {
    @Test
    public void test() {
        String eventname = "testEvent2";
        String username = "testUser2";
        String tickets = "5";
        String price = "90.00" ;
        String output = BackEnd.applySellTransaction(eventname,username,tickets,price,"");
        // The count 5 is zero-filled to 005 and the price 90.00 to 090.00.
        Assert.assertEquals("testEvent2          testUser2       005 090.00",output);
    }
}
