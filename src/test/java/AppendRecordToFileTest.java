import org.junit.Assert;
import org.junit.Test;

public class AppendRecordToFileTest {

    @Test
    public void test() {
        String currentPath = System.getProperty("user.dir");
        String path = currentPath + "/CurrentUserAccounts.txt";
        String expected = "testUser3       AA 000400.00 "+ path;
        // The expected return is the record, one space, then the target file path.
        String output = BackEnd.appendRecordToFile(path,"testUser3       AA 000400.00","");
        Assert.assertEquals(expected,output);
    }
}
