/*
 * Checks that BackEnd.addCreditToUserRecord raises a stored balance by a credit and returns the
 * updated fixed-width record. The setup method first rewrites the accounts file in the working
 * directory.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class AddCreditToUserRecordTest {
    @Before
    public void writeStartingData() throws IOException {
        // Default write options truncate the file, so only this one record exists when each test
        // starts.
        Files.write(Paths.get(System.getProperty("user.dir"), "CurrentUserAccounts.txt"), Arrays.asList("testUser        AA 000500.00"));
    }

    @Test
    public void test() {
        String username = "testUser";
        String type = "AA";
        String creditToAdd = "100.00";
        // Expects 000600.00 after adding 100.00, so testUser's stored balance must start at
        // 500.00.
        String output = BackEnd.addCreditToUserRecord(username,type,creditToAdd,"");
        Assert.assertEquals("testUser        AA 000600.00",output);
    }
}
