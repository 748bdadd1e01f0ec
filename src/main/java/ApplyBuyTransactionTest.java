import org.junit.Assert;
import org.junit.Test;

public class ApplyBuyTransactionTest {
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
}
