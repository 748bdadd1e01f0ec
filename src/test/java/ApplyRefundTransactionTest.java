/*
 * Checks that BackEnd.applyRefundTransaction moves credit from a seller's balance to a buyer's.
 * The setup method rewrites the accounts file with both users before each test.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class ApplyRefundTransactionTest {
    @Before
    public void writeStartingData() throws IOException {
        Files.write(Paths.get(System.getProperty("user.dir"), "CurrentUserAccounts.txt"), Arrays.asList(
                "testUser        AA 000700.00", "testUser2       AA 000500.00"));
    }

    @Test
    public void test() {
        String buyername = "testUser";
        String sellername = "testUser2";
        String transferCredit = "100.00";
        // Moving 100.00 expects 800.00 and 400.00, so the accounts start at 700.00 and 500.00.
        String output = BackEnd.applyRefundTransaction(buyername,sellername,transferCredit,"");
        // The result is the updated buyer record and the updated seller record, buyer first,
        // joined by one space.
        Assert.assertEquals("testUser        AA 000800.00 testUser2       AA 000400.00",output);
    }
}
