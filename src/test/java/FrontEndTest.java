/*
 * Tests the ticket program end to end, with each test run as one scripted session. Before each
 * test, writeStartingData resets the account, ticket and daily transaction files under user.dir
 * and removes the archive and error log. run swaps System.in for the joined tokens and System.out
 * for a buffer, calls FrontEnd.main, and restores the console. Tests then check the printed
 * messages and the files as they stand after the typed exit, using read on the same paths that
 * write fills.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives FrontEnd.main as a user types, one session script a job, and reads the files it leaves.
 * FrontEnd keeps deleted names for the JVM's life, so only the delete test uses bob and bobby.
 */
public class FrontEndTest {
    /**
     * Closing line of each day's block in DailyTransactionFileOLD.txt; the expected archives below
     * put it after that day's records and before a line holding one space.
     */
    private static final String DIVIDER = "<---------------END OF DAILY TRANSACTIONS--------------->";

    /**
     * Runs before every test, so a file changed by one test never leaks into the next; tests that
     * need other data overwrite these files after it.
     */
    @Before
    public void writeStartingData() throws IOException {
        // Account records pad the name to 16 characters, then a two-letter type and the credit as
        // six digits, a point and two decimals; AA, FS, BS and SS print as Admin, Full Standard,
        // Buy Standard and Sell Standard in the login test.
        write("CurrentUserAccounts.txt", "admin           AA 000100.00", "fay             FS 000100.10",
                "bea             BS 000050.10", "sam             SS 000000.00");
        // Ticket records pad the title to 20 characters and the seller to 16, then a three-digit
        // count and a six-character price.
        write("AvailableTickets.txt", "Concert             sam             010 020.00");
        // With no lines Files.write leaves an empty daily transaction file.
        write("DailyTransactionFile.txt");
        Files.deleteIfExists(Paths.get(System.getProperty("user.dir"), "DailyTransactionFileOLD.txt"));
        Files.deleteIfExists(Paths.get(System.getProperty("user.dir"), "ERRORLOG.txt"));
    }

    private static void write(String file, String... lines) throws IOException {
        Files.write(Paths.get(System.getProperty("user.dir"), file), Arrays.asList(lines));
    }

    /**
     * Decodes with the platform default charset and keeps line endings, so the exact-match
     * assertions see every trailing newline.
     */
    private static String read(String file) throws IOException {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("user.dir"), file)));
    }

    /** Runs the program with the tokens as typed input and returns what it printed. */
    private static String run(String... tokens) throws IOException {
        // Saved so the finally block can put the console back; System.in is not restored, but each
        // run installs a fresh one.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Each token becomes one typed line, and there is no newline after the last one.
        System.setIn(new ByteArrayInputStream(String.join("\n", tokens).getBytes()));
        System.setOut(new PrintStream(printed, true));
        try {
            FrontEnd.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        return printed.toString();
    }

    @Test
    public void commandsBeforeLoginAndUnknownNamesAreRefused() throws IOException {
        String output = run("logout", "buy", "login", "nobody", "admin", "logout", "exit");
        Assert.assertTrue(output.contains("ERROR: Sorry, you need be logged in before logging out!"));
        Assert.assertTrue(output.contains("ERROR: Sorry, you need to be logged in before performing any transactions!"));
        // The prompt repeats after the unknown name until an existing one is entered.
        Assert.assertTrue(output.contains("Enter username: ERROR: User does not exist!\nEnter username: \nYou are now logged in as admin"));
    }

    @Test
    public void loginShowsNameAndTypeAndRefusesASecondLogin() throws IOException {
        String output = run("login", "admin", "login", "logout", "login", "fay", "logout",
                "login", "bea", "logout", "login", "sam", "logout", "exit");
        Assert.assertTrue(output.contains("You are now logged in as admin\nUser type --> Admin"));
        Assert.assertTrue(output.contains("You are now logged in as fay\nUser type --> Full Standard"));
        Assert.assertTrue(output.contains("You are now logged in as bea\nUser type --> Buy Standard"));
        Assert.assertTrue(output.contains("You are now logged in as sam\nUser type --> Sell Standard"));
        Assert.assertTrue(output.contains("ERROR: Sorry, cannot login when a user is already logged in!"));
    }

    @Test
    public void createdAccountLogsInAfterExit() throws IOException {
        // The first name offered, fay, is refused, so carl is the next answer to the same prompt,
        // followed by type and credit.
        String output = run("login", "admin", "create", "fay", "carl", "sell-standard", "20.00", "logout", "exit");
        Assert.assertTrue(output.contains("ERROR: Username \"fay\" exists in system"));
        Assert.assertTrue(read("CurrentUserAccounts.txt").contains("carl            SS 000020.00\n"));
        // A second run in the same JVM with no reset in between, so carl can only log in if the
        // first run's exit wrote him to the account file.
        Assert.assertTrue(run("login", "carl", "logout", "exit").contains("You are now logged in as carl"));
    }

    @Test
    public void deleteRemovesOnlyThatAccountAndItsListings() throws IOException {
        // bobby shares bob's prefix, so the asserts below show that only the exact name matched.
        write("CurrentUserAccounts.txt", "admin           AA 000000.00", "bob             FS 000010.00",
                "bobby           BS 000020.00");
        // The blank line is gone from the expected file after exit as well.
        write("AvailableTickets.txt", "Gala                bob             005 012.50", "", "Gala                bobby           005 012.50");
        String output = run("login", "admin", "delete", "bob", "logout", "login", "bob", "exit");
        Assert.assertTrue(output.contains("ERROR: user has been deleted during this session!"));
        Assert.assertEquals("admin           AA 000000.00\nbobby           BS 000020.00\n", read("CurrentUserAccounts.txt"));
        Assert.assertEquals("Gala                bobby           005 012.50\n", read("AvailableTickets.txt"));
    }

    @Test
    public void sellListsTheTicketsAtExit() throws IOException {
        // Each sell is typed as title, price, count; the 20-letter title fills its field exactly.
        run("login", "admin", "sell", "Gala", "12.50", "5", "logout", "login", "fay", "sell", "Fair", "3.00", "40",
                "logout", "login", "sam", "sell", "Play", "999.99", "100", "sell", "WinterFestivalNights", "5.00", "1", "logout", "exit");
        // The existing Concert line stays first and new listings follow in session order;
        // generateEventRecord takes title, seller, count, price, not the typed order.
        Assert.assertEquals("Concert             sam             010 020.00\n"
                + BackEnd.generateEventRecord("Gala", "admin", "5", "12.50") + "\n"
                + BackEnd.generateEventRecord("Fair", "fay", "40", "3.00") + "\n"
                + BackEnd.generateEventRecord("Play", "sam", "100", "999.99") + "\n"
                + BackEnd.generateEventRecord("WinterFestivalNights", "sam", "1", "5.00") + "\n", read("AvailableTickets.txt"));
    }

    @Test
    public void buyByPartOrOtherCaseOfTitleAndSellerLowersTheCountAtExit() throws IOException {
        write("AvailableTickets.txt", "Concert             sam             010 020.00", "Concerto            sam             005 030.00");
        // Trace: admin buys 1 Concert; fay's 4 Concerto at 30.00 is 120.00, over her 100.10, so it
        // fails; her 5 is refused and 2 taken with seller "sa"; bea buys 1 as CONCERT.
        String output = run("login", "admin", "buy", "conc", "1", "sam", "Y", "logout",
                "login", "fay", "buy", "Concerto", "4", "sam", "buy", "conc", "5", "2", "sa", "Y", "logout",
                "login", "bea", "buy", "CONCERT", "1", "sam", "Y", "logout", "exit");
        Assert.assertTrue(output.contains("Error: Sorry, you do not have the authority to buy more than 4 tickets"));
        Assert.assertTrue(output.contains("Error: Sorry, you do not have enough credit for this purchase!"));
        // Concert ends at 10 − 1 − 2 − 1 = 6 and Concerto keeps 5, so "conc" picked Concert each
        // time.
        Assert.assertEquals("Concert             sam             006 020.00\nConcerto            sam             005 030.00\n",
                read("AvailableTickets.txt"));
    }

    @Test
    public void refundMovesCreditFromSellerToBuyerInCents() throws IOException {
        // fay 100.10 − 0.20 = 99.90 and bea 50.10 + 0.20 = 50.30; sam 0.00 − 1.00 goes below zero.
        run("login", "admin", "refund", "bea", "fay", "0.20", "refund", "admin", "sam", "1.00", "logout", "exit");
        String accounts = read("CurrentUserAccounts.txt");
        // The minus sign takes one of the six integer digit places.
        Assert.assertTrue(accounts.contains("sam             SS -00001.00\n"));
        Assert.assertTrue(accounts.contains("fay             FS 000099.90\n"));
        Assert.assertTrue(accounts.contains("bea             BS 000050.30\n"));
    }

    @Test
    public void addCreditRaisesTheCreditInCents() throws IOException {
        // 1000.01 is refused for bea and the prompt takes 0.20 next; fay and sam add credit to
        // their own accounts.
        String output = run("login", "admin", "addcredit", "bea", "1000.01", "0.20", "logout",
                "login", "fay", "addcredit", "5.00", "logout", "login", "sam", "addcredit", "100.00", "logout", "exit");
        // Code 06 is the addcredit record, written in the account line format with the new amount.
        Assert.assertTrue(read("DailyTransactionFileOLD.txt").contains("06 sam             SS 000100.00\n"));
        Assert.assertTrue(output.contains("ERROR: Credit amount exeeds maximum credit allowed!"));
        String accounts = read("CurrentUserAccounts.txt");
        Assert.assertTrue(accounts.contains("bea             BS 000050.30\n"));
        Assert.assertTrue(accounts.contains("fay             FS 000105.10\n"));
    }

    @Test
    public void forbiddenCommandsWriteNoRecord() throws IOException {
        String output = run("login", "bea", "sell", "logout", "login", "fay", "create", "logout", "exit");
        Assert.assertTrue(output.contains("ERROR: User \"bea\" --> [TYPE: Buy Standard] does not have permission to sell a ticket!"));
        Assert.assertTrue(output.contains("ERROR: User \"fay\" --> [TYPE: Full Standard] does not have permission to create a new user account!"));
        // Each logout leaves a 00 record and the refused sell and create add nothing, giving two
        // 00 lines before the divider.
        Assert.assertEquals("00\n00\n" + DIVIDER + "\n \n", read("DailyTransactionFileOLD.txt"));
    }

    @Test
    public void exitArchivesTheDayAndEmptiesTheDailyFile() throws IOException {
        write("DailyTransactionFileOLD.txt", "00", DIVIDER, " ");
        run("login", "sam", "addcredit", "5.00", "logout", "exit");
        // Today's block is appended after the existing one rather than replacing it.
        Assert.assertEquals("00\n" + DIVIDER + "\n \n06 sam             SS 000005.00\n00\n" + DIVIDER + "\n \n",
                read("DailyTransactionFileOLD.txt"));
        Assert.assertEquals("", read("DailyTransactionFile.txt"));
    }

    @Test
    public void badRecordsAreLoggedAndTheOthersApply() throws IOException {
        // 07 is the only record with no type-specific message, so it stands for the unknown type;
        // 03 and the first 06 have too few fields, the 05 refund has a non-numeric amount, and the
        // second 06 is well formed.
        write("DailyTransactionFile.txt", "07 sam             SS 000001.00", "03 Gala            sam             005", "06 sam",
                "05 bea             sam             abc", "06 sam             SS 000001.00", "00");
        // Exit alone, with nobody logged in, still processes the prewritten daily file.
        run("exit");
        String log = read("ERRORLOG.txt");
        Assert.assertTrue(log.contains("ERROR: FATAL --> transaction type not recognized in DailyTransactionFile.txt!"));
        Assert.assertTrue(log.contains("ERROR: Number of fields in sell transaction does not match!"));
        Assert.assertTrue(log.contains("ERROR: Number of fields in addcredit transaction does not match!"));
        Assert.assertTrue(log.contains("ERROR: Amount is not a number! [BACKEND - refund]"));
        // The well-formed addcredit still lifts sam from 0.00 to 1.00 after the bad records before
        // it were logged.
        Assert.assertTrue(read("CurrentUserAccounts.txt").contains("sam             SS 000001.00\n"));
    }
}
