import org.junit.Assert;
import org.junit.Test;

public class AddCreditToUserRecordTest {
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
