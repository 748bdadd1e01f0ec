/*
 * Exercises BackEnd.appendRecordToFile. One test checks the returned string for a normal append,
 * and the other checks that a log path which cannot be opened yields an empty string.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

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

    @Test
    public void aLogThatCannotBeOpenedIsNotLoggedAgain() throws IOException {
        Path log = Paths.get(System.getProperty("user.dir"), "ERRORLOG.txt");
        Files.deleteIfExists(log);
        // A directory at the log's path means it cannot be opened as a file, which forces the
        // failure case.
        Files.createDirectory(log);
        try {
            Assert.assertEquals("", BackEnd.appendRecordToFile(log.toString(), "x", ""));
        } finally {
            // Deleting in finally keeps a failed assertion from leaving a directory that would
            // block later tests.
            Files.delete(log);
        }
    }
}
