import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Scanner;

/**
 * Admin-side command handlers. Each command prompts on the shared Scanner and accepts "exit" at
 * any prompt to abort. On success it writes one transaction record to the session file under this
 * admin's name, coded 01 create, 02 delete, 03 sell, 04 buy, 05 refund or 06 add credit. The exit
 * and success fields are reset at the start of every command, and getSuccess reports the last
 * command's outcome.
 */
public class Admin extends User {

    private String  name;
    private Double credit;
    private String type;
    private boolean exit;
    private boolean success;
    //scanner used for all user input
    Scanner user_input;
    //constructors
    public Admin(String uname, String atype, Double acredit, Scanner stdin){
        // Keeps the caller's Scanner, so all commands share one input stream. next() reads
        // whitespace-separated tokens, so a name or title cannot contain spaces.
        this.name = uname;
        this.credit = acredit;
        this.type = atype;
        this.exit = false;
        this.success = true;
        this.user_input = stdin;


    }

    /*
     *Main Methods of Admin
     *
     */

    //the method for creating a new user
    public void create(){

        String input = "";
        String transactionRecord = "";
        // Reset on every call, since these fields outlive a single command.
        exit = false;
        success = false;

        String newUserName = "";
        String newCredit = "";
        String newAccountType = "";

        // Declared outside the main loop. That loop never makes a second pass once these turn
        // true, because it then sets exit.
        Boolean validType = false;
        Boolean validInput = false;

        // Repeats only when the username is rejected; the type and credit prompts loop on their
        // own.
        while (exit == false){//main loop

            System.out.print("Enter New Username: ");
            input = user_input.next();

            if (input.equals("exit") == true){
                exit = true;
                success = false;
                continue;
            }

            // A duplicate or over-long name restarts from the username prompt.
            if(super.exists(input) == true){
                System.out.println("ERROR: Username \"" + input + "\" exists in system, Please try another username");
                exit = false;
                continue;
            }

            // Names of 15 characters or fewer pass; 16 or more are rejected.
            if(input.length() > 15){
                System.out.println("ERROR: Username has to have less than 15 characters, Please try again!");
                exit = false;
                continue;
            }
            newUserName = input;

            //get new account type
            while(validType == false && exit == false){//looping
                System.out.print("Enter Type of User: ");
                String typeInput = user_input.next();
                // No continue here: exit falls through to the invalid-type branch, whose continue
                // then ends this loop.
                if(typeInput.equals("exit") == true){
                    exit = true;
                    success = false;
                }
                // Case-insensitive match, and the type is stored as typed, e.g. "ADMIN".
                if(     !typeInput.equalsIgnoreCase("admin")
                        && !typeInput.equalsIgnoreCase("full-standard")
                        && !typeInput.equalsIgnoreCase("sell-standard")
                        && !typeInput.equalsIgnoreCase("buy-standard") ){
                    // Keeps the error text from printing when the user typed exit.
                    if(exit == false) {
                        System.out.println("ERROR: Invalid user type, Please try again!");
                        System.out.println("ALERT: Valid account types -> [admin | full-standard | buy-standard | sell-standard]");
                    }
                    continue;
                }
                //getting here means inputs are good
                newAccountType = typeInput;
                validType = true;
            }

            //get new amount of credit
            while(validInput == false && exit == false){
                System.out.println("Enter Amount of credit for new USER: ");
                input = user_input.next();
                //check if valid
                if(input.matches("^[0-9]*\\.[0-9][0-9]$") || input.equals("exit")){
                    // Inclusive cap: 999999.00 passes, 999999.01 is rejected. The exit test comes
                    // first so parseDouble never receives "exit".
                    if( (input.equals("exit") != true) && (Double.parseDouble(input) > 999999) ){
                        System.out.println("Error: Maximum allowed credit on an account is 999999.00(dollars), Please try again.");
                        continue;
                    }
                    // Exit at the credit prompt leaves exit true, so no record is built below.
                    if(input.equals("exit") == true){
                        exit = true;
                        success = false;
                        continue;
                    }
                }else{
                    System.out.println("Error: Please enter valid sale price eg. 600.00");
                    continue;
                }
                //after passing all tests credit is valid
                validInput = true;
                newCredit = input;
            }

            //getting to these lines means inputs are all correctly entered

            if(exit == false){
                //prepare the transaction record
                //builds it
                transactionRecord = User.transactionFormatGenerator(
                        "01",
                        newUserName,
                        super.getUserTypeCode(newAccountType),
                        newCredit,
                        "");
                //store the transaction
                User.writeToSessionFile(this.name,transactionRecord);
                //exit loops
                success = true;
                exit = true;
            }

        }//end of main while

    }/////////////////////////////////////// MAIN create METHOD


    //delete user method
    public String delete(){
        String input = "";
        exit = false;
        success = false;

        String delUserName = "";
        String userReturn= "";
        String delCredit = "";
        //////////////////////////////////////////////////////
        //load the currentuseraccount path from file name
        //builds absolute path based on where it is executed and given the file name
        String currentPath = System.getProperty("user.dir");
        // Joined with a forward slash, which Java accepts on every platform.
        String currentAccountsFile = currentPath + "/CurrentUserAccounts.txt";
        //////////////////////////////////////////////////////

        //////////////////////////////////////////////////////
        //main loop
        while (exit == false){
            System.out.print("Enter Username to delete: ");
            input = user_input.next();
            //check for exit sequence
            if (input.equals("exit") == true){
                exit = true;
                success = false;
                continue;
            }
            //check username rules
            //check length
            if(input.length() > 15){
                System.out.println("ERROR: Username has to have less than 15 characters, Please try again!");
                exit = false;
                continue;
            }
            // Checked against the inherited account data; the record is read again below from the
            // accounts file before the transaction is built.
            if(super.exists(input) == false){
                System.out.println("ERROR: Username \"" + input + "\" does not exists in the system!");
                exit = false;
                continue;
            }
            //check if trying to delete admin account that is in use
            if(this.name.equals(input) == true){
                System.out.println("ERROR: Sorry, you cannot delete the user you are currently logged in as!");
                exit = false;
                continue;
            }
            //input is correct
            delUserName = input;

            //reading files for existence and fetching data
            User deleteUser = new User();
            // A fresh User bound to the accounts file. Its username, type and credit are read only
            // after exists() succeeds for the name.
            deleteUser.setCurrentAccountsPath(currentAccountsFile);

            //read file for the data making sure that the username gets properly identified
            //double check if it is still there
            if(deleteUser.exists(delUserName) == true){ //recheck if user is still there

                if(exit == false){
                    // Written in Double's string form, e.g. 250.0, as the record's amount.
                    delCredit = String.valueOf(deleteUser.getCredit()); //credit of deleted user
                    //set up successful delete user transaction
                    String transactionRecord = User.transactionFormatGenerator(
                            "02",
                            deleteUser.getUsername(),
                            deleteUser.getType(),
                            delCredit,
                            "");
                    //store the transaction
                    User.writeToSessionFile(this.name,transactionRecord);

                    // Returned to the caller; stays empty when the user typed exit or the account
                    // has disappeared.
                    userReturn = deleteUser.getUsername();
                    success = true;
                    exit = true;

                }
            }else{ //somehow the user was deleted//is being deleted by another admin

                // No record is written on this path; success is still reported as true.
                System.out.println("ERROR2: Username: " + delUserName +" does not exist anymore..!");
                success = true;
                exit = true;

            }

        }//end of main while

        return userReturn;

    }//end of main delete method


    //put a ticket for sale
    public void sell(){

        String input = ""; //USER ENTRY VALUE
        exit = false;
        success = false;

        String ticketNumber = "";
        String salePrice = "";
        String eventTitle = "";

        // Runs once: exit is set unconditionally at the end of the pass.
        while(exit == false){

            // The shared input variable chains the prompts. Once it holds "exit", every later loop
            // is skipped and validInput stays false, so nothing is written.
            boolean validInput = false;//initialization for valid input loops

            //EVENT TITLE//////////////////////////////////////////////////////
            while(validInput == false && input.equals("exit") == false){//loop until valid input
                System.out.print("Enter Event Title: ");
                input = user_input.next();
                // Titles of 25 characters or fewer pass.
                if(input.length() > 25 && input.equals("exit") == false){
                    System.out.println("ERROR: Event Title has to have less than 25 characters, Please try again!");
                    validInput = false;//just to make sure that it is false
                    continue;//blind retry
                }
                if(input.equals("exit") == true){ //check for general exit command
                    validInput = false;
                    continue;
                }
                //after passing all tests event title is good
                validInput = true;
                eventTitle = input;
            }

            //TICKET PRICE/////////////////////////////////////////////////////
            validInput = false;//start the loop off again with the next input needed from user
            while(validInput == false && input.equals("exit") == false){
                System.out.println("Enter Sale Price of Ticket: ");
                input = user_input.next();
                //check if valid
                if(input.matches("^[0-9]*\\.[0-9][0-9]$") || input.equals("exit")){
                    // Inclusive cap: 999.99 passes, 1000.00 is rejected.
                    if( (input.equals("exit") != true) && (Double.parseDouble(input) > 999.99) ){
                        System.out.println("Error: you entered a value greater than 999.99(dollars), Please try again.");
                        validInput = false;
                        continue;
                    }
                    //input is fine
                    if(input.equals("exit") == true){
                        validInput = false;
                        continue;
                    }
                }else{ //error ocurred
                    System.out.println("Error: Please enter valid sale price eg. 60.00");
                    validInput = false;
                    continue;
                }
                //after passing all tests price is valid
                validInput = true;
                salePrice = input;
            }

            //TICKET NUMBER////////////////////////////////////////////////////
            validInput = false;
            //loop untill the user entered a value that is actually valid
            while(validInput == false && input.equals("exit") == false){
                System.out.println("Enter number of tickets: ");
                input = user_input.next();
                // Digits only, so negative or decimal counts are refused; 0 is refused too and 100
                // is the inclusive maximum.
                if(input.matches("0*[1-9]\\d*") || input.equals("exit")){
                    //check if input is not bigger than 100
                    if(    (input.equals("exit") != true)
                            && (Double.parseDouble(input) > 100) ){
                        System.out.println("Error: Maximum tickets allowed to sell at a time is 100, Please try again.");
                        validInput = false;
                        continue;
                    }
                    if(input.equals("exit") == true){
                        validInput = false;
                        continue;
                    }
                }else{
                    System.out.println("Error: Please enter valid ticket number eg. 50");
                    validInput = false;
                    continue;
                }
                //getting here means inputs are good
                validInput = true;
                ticketNumber = input;
            }

            ////////////////////////////////////////////////////////////////////

            //check for exit condition
            if(validInput == true){
                //create transaction
                String transactionRecord = User.transactionFormatGenerator(
                        "03",
                        eventTitle,
                        this.name, // this object is the seller
                        ticketNumber,
                        salePrice);
                //write transaction
                User.writeToSessionFile(this.name,transactionRecord);
                success = true;
            }

            //set to exit loop
            exit = true;

        }//end of main while

    }////////////////////////////////////////////////////////// MAIN SELL METHOD

    //buy a ticket method
    public void buy(){

        String input = ""; //varible for user input
        exit = false;
        success = false;

        Integer ticketNumber = 0;
        String ticketNumberS = "";
        String eventTitle = "";
        String sName = "";

        //initialize available tickets file path
        String availableTicketsFile = super.getAvaiableTicketsPath();

        Boolean ticketExist = false;

        // Single pass, like sell; exit is set at the end whatever the outcome.
        while(exit == false){

            boolean validInput = false;

            //////////////////////////////
            //EVENT TITLE
            ///////////////////////////////////////////////////////////////////////////////////////////////
            while(validInput == false && input.equals("exit") == false){//loop until valid input
                System.out.print("Enter Event Title: ");
                input = user_input.next();
                if(input.length() > 25 && input.equals("exit") == false){
                    System.out.println("ERROR: Event Title has to have less than 25 characters, Please try again!");
                    validInput = false;//just to make sure that it is false
                    continue;//blind retry
                }
                if(input.equals("exit") == true){ //check for general exit command
                    validInput = false;
                    continue;
                }
                //after passing all tests event title is good
                validInput = true;
                eventTitle = input;
            }

            /////////////////////////////
            //NUMBER/AMOUNT OF TICKETS
            //////////////////////////////////////////////////////
            validInput = false;
            while(validInput == false && input.equals("exit") == false){
                System.out.println("Enter number of tickets: ");
                input = user_input.next();
                // Any count from 1 up to nine digits passes; it is checked against the listing
                // below.
                if(input.matches("0*[1-9]\\d{0,8}") || input.equals("exit")){
                    if(input.equals("exit") == true){
                        validInput = false;
                        continue;
                    }
                }else{
                    System.out.println("Error: Please enter valid ticket number eg. 2");
                    validInput = false;
                    continue;
                }
                //getting here means inputs are good
                validInput = true;
                ticketNumberS = input;
                ticketNumber =  Integer.parseInt(input);
            }

            //SELLER USER
            /////////////////////////////
            validInput = false;
            // The seller name is not checked against accounts; it only has to appear in a listing
            // line.
            while(validInput == false && input.equals("exit") == false){ //USERNAME
                System.out.println("Enter Sellers Username: ");
                input = user_input.next();
                //checking for the exit conditions for each
                if(input.equals("exit") == true){
                    validInput = false;
                    continue;
                }
                // NOT NECESSARY CHECKS CAN BE COMPLETED LATER !!!!!!!
                //some tests to make sure that the input meets some preconditions ?
                //getting here means the input was good
                validInput = true;
                sName = input;
            }

            //final input checks check for exit signals
            if(validInput == true){

                //ready to go, read from text file for the listing
                BufferedReader br = null;
                String sCurrentLine ="";

                try { //correctly opened the available tickets file

                    // Each line is read as title, seller, available count and price, separated by
                    // runs of spaces.
                    br = new BufferedReader(new FileReader(availableTicketsFile));
                    // Read the file line by line and turns every line into an array accessed by tokens
                    //splits according to whitespace
                    while ((sCurrentLine = br.readLine()) != null) {

                        String delims = "[ ]+";
                        String[] tokens = sCurrentLine.split(delims);
                        //make sure that the event we want has the correct eventname and sellername
                        //WARNING as of RIGHT NOW !!!
                        //contains is not exact !!!!!
                        if(tokens[0].toLowerCase().contains(eventTitle.toLowerCase()) == true){
                            // Set on any title match, even when the seller differs. The not-found
                            // message below therefore means no title matched at all.
                            ticketExist = true;
                            //check if seller is there
                            if(tokens[1].contains(sName)){

                                Integer availableTickets = Integer.parseInt(tokens[2]); //available tickets in system
                                //check if the seller has enough tickets of the event
                                if(availableTickets < ticketNumber){ //not enough
                                    System.out.println("Error: Sorry, seller: "+ sName +" does not have enough tickets left!! Try a lower number");
                                    // Skips this listing and keeps scanning the file.
                                    continue;
                                }
                                //getting here means confirmation can be asked

                                Double ticketPrice = Double.parseDouble(tokens[3]); //price of ticket
                                // e.g. a price of 90.00 for 2 tickets prints 180.0.
                                Double totalCost = ticketPrice * ticketNumber; //total cost of the transaction
                                if(totalCost > this.credit){
                                    System.out.println("Error: Sorry, you do not have enough credit for this purchase!");
                                    continue;
                                }

                                System.out.println("Message: cost of ticket is "+ticketPrice+", and total cost of ticket is $"+totalCost);
                                System.out.println("Please Confirm Purchase(Y/N)? ");
                                input = user_input.next();
                                // Any answer other than Y or y declines this listing, and reading
                                // continues.
                                if(input.equalsIgnoreCase("Y")){//yes confirmation w/o case sensitivity
                                    // construct transaction buy
                                    //write it to file
                                    String ticketP = tokens[3];
                                    // The price is copied as the file's text rather than the
                                    // parsed Double, so its formatting is kept.
                                    String transactionRecord = User.transactionFormatGenerator(
                                            "04",
                                            tokens[0], //eventname
                                            tokens[1], //sellername
                                            ticketNumberS, //tickets amount bought
                                            ticketP //ticket price
                                    );

                                    //write record into file
                                    User.writeToSessionFile(this.name,transactionRecord);
                                    success = true;

                                    break;
                                }else {
                                    success = false;
                                    //input is not Y(user doesnt want to buy) ==> continue reading the file
                                    continue;
                                }

                            }//seller name was not there continue the loop
                            else{ //the seller was not there
                                System.out.println("Error: Sorry, seller: "+ sName +" does sell the specified event ticket!");
                            }
                        }// event was not there
                        //continue reading file till EOF
                    }//end of while reading file
                } catch (IOException e) {
                    // Any read failure, not only a missing file, lands here.
                    System.out.println("ERROR: Available Tickets File does not exist!");
                    e.printStackTrace();

                } finally {
                    try {
                        // Closes the reader whether the scan finished or failed.
                        if (br != null)br.close();
                    } catch (IOException ex) {
                        System.out.println("ERROR: Unable to close Available Tickets File!");
                        ex.printStackTrace();
                    }
                }///////////////////////////////////////////////////////////////
                if(ticketExist == false){ //WAS NOT FOUND IN SYSTEM
                    System.out.println("Error: Event does not exist in system, Please enter correct Event details");
                }
            }


            //end of function
            exit = true;
        }

    }//////////////////////////////////////////////////////////// MAIN BUY METHOD

    //refund method
    public void refund(){

        String input = ""; //varible
        exit = false;
        success = false;

        String transferCredit = "";
        String seller = "";
        String buyer = "";

        while (exit == false){
            //get users
            boolean validInput = false;
            while(validInput == false && input.equals("exit") == false){//loop until valid input
                System.out.print("Enter Buyers Username: ");
                input = user_input.next();
                //check if user exist in the sys
                if(input.equals("exit") == false && super.exists(input) == false){
                    System.out.println("ERROR: Buyer does not exist in the system, Please try again!");
                    validInput = false;
                    continue;
                }
                if(input.equals("exit") == true){
                    validInput = false;
                    continue;
                }
                //after passing all tests input is good
                validInput = true;
                buyer = input;
            }

            validInput = false;
            while(validInput == false && input.equals("exit") == false){//loop until valid input
                System.out.print("Enter Sellers Username: ");
                input = user_input.next();
                //check if user exist in the sys
                if(input.equals("exit") == false && super.exists(input) == false){
                    System.out.println("ERROR: Seller does not exist in the system, Please try again!");
                    validInput = false;
                    continue;
                }
                if(input.equals("exit") == true){
                    validInput = false;
                    continue;
                }
                //after passing all tests input is good
                validInput = true;
                seller = input;
            }

            validInput = false; //reset to restart the loops
            // Any amount in the 0.00 form passes; no upper limit applies here.
            while(validInput == false && input.equals("exit") == false){
                System.out.println("Enter Amount of Credit to Transfer: ");
                input = user_input.next();
                //check if valid
                if(input.matches("^[0-9]*\\.[0-9][0-9]$") || input.equals("exit")){
                    //check for exit condition
                    if(input.equals("exit") == true){ //check for general exit command
                        validInput = false;
                        continue;
                    }
                    //WARNING-> do a credit selling more than you have on ur record check ??????
                }else {
                    System.out.println("ERROR: Please enter valid credit ammount eg. 100.00");
                    validInput = false;
                    continue;
                }
                //after all checks and tests we get the amount
                validInput = true;
                transferCredit = input;
            }

            //getting here means all inputs are good and ready for executing the function

            //check if the input was an exit condition

            if(validInput == true){

                // Printed before the record is written. The record puts the buyer, who gains
                // credit, first and the seller, who loses it, second.
                System.out.println("NOTICE: transfered $" + transferCredit +" from USER:" + seller +" to USER:"+buyer+"!");
                //add an entry to the session file for this credit transfer
                String transactionRecord = User.transactionFormatGenerator(
                        "05",
                        buyer, //user gaining credit
                        seller, //lossin credit user
                        transferCredit,
                        "");
                //storeing the transaction
                User.writeToSessionFile(this.name,transactionRecord);
                success = true;
            }

            //exit control
            exit = true;

        }//end of main while


    }//////////////////////////////////////////////////////MAIN REFUND METHOD

    //adds credit to user method
    public void addcredit(){
        String input = "";
        exit = false;
        success = false;

        String userAdd = "";
        String addAmount = "";
        //////////////////////////////////////////////////////
        //load the currentuseraccount path from file name
        //builds absolute path based on where it is executed and given the file name
        String currentPath = System.getProperty("user.dir");
        String currentAccountsFile = currentPath + "/CurrentUserAccounts.txt";
        //////////////////////////////////////////////////////
        while (exit == false){
            boolean validInput = false;

            //get user to add to from input
            while(validInput == false && input.equals("exit") == false){
                System.out.print("Username: ");
                input = user_input.next();
                //check if input exists
                if(input.equals("exit") == false && super.exists(input) == false){
                    System.out.println("ERROR: User does not exist in the system, Please try again!");
                    validInput = false;
                    continue;
                }
                //get out of loop
                if(input.equals("exit") == true){
                    validInput = false;
                    continue;
                }
                //getting to these lines means the input is valid
                validInput = true;
                userAdd = input;
            }

            validInput = false;

            //get credit amount to add
            while(validInput == false && input.equals("exit") == false){
                System.out.println("Amount of credit: ");
                input = user_input.next();
                //check for validity
                //check for exit condition
                if(input.matches("^[0-9]*\\.[0-9][0-9]$") || input.equals("exit")){
                    // Inclusive cap per command: 1000.00 passes, 1000.01 is rejected.
                    if( (input.equals("exit") != true) && (Double.parseDouble(input) > 1000) ){
                        System.out.println("ERROR: Credit amount exeeds maximum credit allowed! (max: $1000.00), Please try again.");
                        validInput = false;
                        continue;
                    }
                    if(input.equals("exit") == true){
                        validInput = false;
                        continue;
                    }
                }else {
                    System.out.println("Error: Please enter valid credit amount eg. 100.00");
                    validInput = false;
                    continue;
                }

                //getting here means the input is valid
                validInput = true;
                addAmount = input;
            }


            //write transaction for adding credit if inputs are all good and validated
            if(validInput == true){

                //check if user exist for adding
                //set up current reading user account path
                User user = new User();
                // Re-reads the accounts file so the record carries the user's stored type.
                user.setCurrentAccountsPath(currentAccountsFile);
                //read to get the data
                if(user.exists(userAdd)){
                    //make the transaction for adding credit to user's record
                    //param 4 is the ticket amount
                    //param 5 is the ticket price
                    //adding to credit means param4 = credit ammount and param5 = ""
                    String transactionRecord = User.transactionFormatGenerator(
                            "06",
                            userAdd, //username getting additional credit
                            user.getType(),
                            addAmount, //amount of added credit
                            "");

                    //storing the transaction
                    User.writeToSessionFile(this.name,transactionRecord);
                    success = true;

                }
                else{ //user was for some reason deleted ????
                    System.out.println("ERROR2: User to add credit to does not exist in the system!");
                    // No record is written on this path, so success stays false.
                    success = false;
                    exit = true;
                }

            }


            //exit
            exit = true;
        }//end of main while


    }///////////////////////////////////////////////// MAIN ADDCREDIT METHOD




    /*
     *misc methods and getters/setters
     *
     */
    //implemented getters and setters for instance variables

    public String getName(){
        return name;
    }
    public void setName(String name){
        this.name = name;
    }

    @Override
    public Double getCredit(){
        // Returns the credit passed at construction, not a value re-read from file.
        return this.credit;
    }
    @Override
    public void setCredit(double credit){
        // Takes a primitive double, which is autoboxed into the Double field.
        this.credit = credit;
    }
    @Override
    public String getType() {
        return type;
    }
    @Override
    public void setType(String type){
        this.type = type;
    }

    public boolean getSuccess(){
        return success;
    }
    public void setSuccess(boolean success){
        this.success = success;
    }

}
