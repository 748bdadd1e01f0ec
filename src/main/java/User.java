/*
 * Reads user accounts from a space-separated accounts file and formats the fixed-width transaction
 * records appended to a per-user session file. exists scans the accounts file at
 * currentAccountsPath and loads username, type and credit from the matching line, so the path must
 * be set before it is called. transactionFormatGenerator picks one of three static formatters by
 * the two-digit transaction code, and writeToSessionFile appends the result. Two helpers translate
 * between account-type codes and their names.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class User{
	
 /**
  * Filled by exists from the first, second and third fields of the matching account line.
  */
 protected String username;
 protected String type;
 protected Double credit;
 private String currentAccountsPath ;
 private String  avaiableTicketsPath;
 
 /**
  * Reads every line, so if several lines share the name, the last one's fields are kept; on an
  * IOException it prints an error and returns false unless a match was already read.
  */
 public boolean exists( String nInput) {
		boolean exist = false;
		BufferedReader br = null;
		String sCurrentLine, delims;
		String[] tokens;

		try {
			br = new BufferedReader(new FileReader(currentAccountsPath));

			while ((sCurrentLine = br.readLine()) != null) {
				delims = "[ ]+";
				// Runs of spaces count as one separator, so padded columns still split into name,
				// type code and credit.
				tokens = sCurrentLine.split(delims);
				if (tokens[0].equals(nInput)) {
					exist = true;

					// A matching line needs at least three fields, and the third must parse as a
					// double.
					username = tokens[0];
					type = tokens[1];
					credit = Double.parseDouble(tokens[2]);
					
				}

			}

		} catch (IOException e) {
			System.out.println("ERROR: Current User Account File does not exist!");
			e.printStackTrace();

		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException ex) {
				System.out.println("ERROR: Unable to close Current User Account File!");
				ex.printStackTrace();
			}
		}

		return exist;

	}//end of exists
 
 
 
 
 /**
  * Matching is exact and case-sensitive, so "aa" gives "Not Availble".
  */
 public String getUserType (String atype)//converts the account type code to its display name
{ 
	 	String accountType="";
	if (atype.equals("AA"))
	{
		accountType="Admin";
	}
	else
		if (atype.equals("FS"))
		{
			accountType="Full Standard";
		}
		else
			if (atype.equals("BS"))
			{
				accountType="Buy Standard";
			}
			else 
				if (atype.equals("SS"))
				{
					accountType="Sell Standard";
				}
	
				else{return accountType="Not Availble";}
				
			
			return accountType;
}
 
 
 
/**
 * Matching ignores case but needs the hyphenated names, so "Full Standard" with a space gives "Not
 * Availble".
 */
public String getUserTypeCode (String atype)//converts the account type name to the code stored in the accounts file
{ 
	 	String accountType="";
	if (atype.equalsIgnoreCase("admin"))
	{
		accountType="AA";
	}
	else
		if (atype.equalsIgnoreCase("full-standard"))
		{
			accountType="FS";
		}
		else
			if (atype.equalsIgnoreCase("buy-standard"))
			{
				accountType="BS";
			}
			else 
				if (atype.equalsIgnoreCase("sell-standard"))
				{
					accountType="SS";
				}
	
				else{return accountType="Not Availble";}
				
			
			return accountType;
}
 
 /**
  * FileWriter in append mode creates the file if it is missing and otherwise adds to its end, so
  * each user's records pile up across calls; write errors are printed, not thrown.
  */
 public static void writeToSessionFile(String user,String record)
 {
	String currentP= System.getProperty("user.dir");
	// The path is built with a forward slash, so the file lands in the working directory.
	String sessionFile = currentP + "/transactionFile_"+user+".txt";

	try {
		 try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(sessionFile, true)))) {
			 out.println(record);
		 }
		}catch (IOException e) {
		    e.printStackTrace();
		}
	 
 }
 
 /**
  * Codes 00, 01, 02 and 06 give user records, 03 and 04 give event records using argument4 as the
  * price, and 05 gives a buyer-seller credit record; any other code returns an empty string.
  */
 public static String transactionFormatGenerator(String identifier,String arguement1,String arguement2,
		 String arguement3,String argument4){
	 String record="";
	 if(identifier.equals("00")) {
		 record=displayTransactionTypeOne(identifier,arguement1,arguement2,arguement3);
	 }
	 else if(identifier.equals("01")) {
		 record=displayTransactionTypeOne(identifier,arguement1,arguement2,arguement3);
	 }
	 else if(identifier.equals("02")) {
		 record=displayTransactionTypeOne(identifier,arguement1,arguement2,arguement3);
	 }
	 else if(identifier.equals("03")) {
		 record=displayTransactionTypeTwo(identifier,arguement1,arguement2,arguement3,argument4);
	 }
	 else if(identifier.equals("04")) {
		 record=displayTransactionTypeTwo(identifier,arguement1,arguement2,arguement3,argument4);
	 }
	 else if(identifier.equals("05")) {
		 record=displayTransactionTypeThree(identifier,arguement1,arguement2,arguement3);
	 }
	 else if(identifier.equals("06")) {
		 record=displayTransactionTypeOne(identifier,arguement1,arguement2,arguement3);
	 }

	 return record;
 }
 
/**
 * The username is padded with trailing spaces to 15 characters and the credit is left-padded with
 * zeros to 9. For example, "01", "bob", "FS", "100.5" gives "100.50", padded to "000100.50", so
 * the record is "01 bob" plus 12 spaces, then " FS 000100.50".
 */
static String  displayTransactionTypeOne(String identifier,String username,String usertype, String   
	 availablecredit) {
	 String appendtoend="";
	 String result="";
	 // A value with one decimal gets a trailing "0", so "0.0" becomes "000000.00" and "10.0"
	 // becomes "000010.00". A whole number like "5" gets ".0", giving "0000005.0".
	 if (availablecredit.matches("\\d*\\.\\d")){
			appendtoend="0";
	 }
	 else if(availablecredit.contains(".") && availablecredit.length()>=3){
			appendtoend="";
	 }
	 else if(availablecredit.contains(".") && availablecredit.length()==2){
			appendtoend="";
	 }
	 else {
			appendtoend=".0";
	 }
	int  checkZeroLength=availablecredit.length()+appendtoend.length();
	String  sumofzeros="";
	// A credit longer than 9 characters gets no zeros and is not cut, so the column widens.
	if (checkZeroLength<=9){
		 int numberofZeros= 9-checkZeroLength;
		  for(int i = 0; i < numberofZeros; i++) {
		       String zeros="0";
			   sumofzeros=zeros+sumofzeros;
			}
	}
	String zerototal=sumofzeros+ availablecredit+appendtoend;
	 int checkUsernameLength=username.length();
	 String sumofspaces="";
	 String spacetotal="";


	 // A username over 15 characters returns an error message in place of a record, and the caller
	 // receives it as an ordinary string.
	 if (checkUsernameLength<=15){
	 int numberofSpaces= 15-checkUsernameLength;
	  for(int i = 0; i < numberofSpaces; i++) { 
	       String spaces="";
			spaces=spaces.concat(" ");
			sumofspaces=spaces+sumofspaces;
		}
	spacetotal=username+sumofspaces;


	 result = identifier+" "+spacetotal+" "+usertype+" "+zerototal;

	 return result;
	 }

	 else {
		 String error="Error: Username has "+checkUsernameLength+" characters, 15 characters is the limit";
		 return error;
	 }
 
 }

 /**
  * Fields are event padded to 15, seller padded to 15, ticket count zero-padded to 3 and price
  * zero-padded to 6.
  */
 static String  displayTransactionTypeTwo(String identifier,String eventname,String sellername, String   
number_tickets_sale,String 
price_per_ticket) {
	 String result="";
	 int checkEventnameLength=eventname.length();
	 String eventformat="";
	 String eventsumofspaces="";
	 // Event titles may have up to 25 characters, as the sell and buy prompts allow; longer
	 // than 15 they are written unpadded.
	 if (checkEventnameLength<=25){
		 // For titles of 16 to 25 characters this count is negative, so the loop does not run.
		 int numberofSpaces= 15-checkEventnameLength;
		  for(int i = 0; i < numberofSpaces; i++) { 
		       String spaces="";
		       spaces=spaces.concat(" ");
		       eventsumofspaces=spaces+eventsumofspaces;
			}
		  eventformat=eventname+eventsumofspaces;
		 int checkSellernameLength=sellername.length();
		 String sellerformat="";
		 String sellersumofspaces="";


		if (checkSellernameLength<=15){
			 int sellernumberofSpaces= 15-checkSellernameLength;
			  for(int i = 0; i < sellernumberofSpaces; i++) { 
			       String spaces="";
			       spaces=spaces.concat(" ");
			       sellersumofspaces=spaces+sellersumofspaces;
				}
			 sellerformat=sellername+sellersumofspaces;
			 
		    int checkZeroLength=number_tickets_sale.length();
			String  sumofzeros="";
			// For example, "7" becomes "007"; counts longer than 3 characters are left as they
			// are.
			if (checkZeroLength<=3){
				int numberofZeros= 3-checkZeroLength;
				 for(int i = 0; i < numberofZeros; i++) {
				       String zeros="0";
					   sumofzeros=zeros+sumofzeros;
					}
	         }
			String  number_ticketformat;
			number_ticketformat=sumofzeros+number_tickets_sale;
            String appendend="";
			
			if (price_per_ticket.contains(".") && price_per_ticket.length()>=3){
				appendend="";
			}
			else if(price_per_ticket.contains(".") && price_per_ticket.length()==2){
				appendend="";
			}
			else if(price_per_ticket.length()>=2)
			{
				appendend=".00";	
			}
			else {
				appendend=".0";
			}
            int checkLength=price_per_ticket.length()+appendend.length();
            String sumzeros="";
			
           if (checkLength<=6)
			{
             int numberofZeros= 6-checkLength;
             for(int i = 0; i < numberofZeros; i++) {
		         String zeros="0";
			      sumzeros=zeros+sumzeros;
			}
		}
        
        String  price_per_ticketformat;
		price_per_ticketformat=sumzeros+price_per_ticket+ appendend;
         
			
		result = identifier+" "+eventformat+" "+sellerformat+" "+number_ticketformat+" "+price_per_ticketformat;
		return result;
			 
		}
			 else {
		     String error="Error: Username has "+checkSellernameLength+" characters, 15 characters is the limit";
			 return error;
		     }
		
	 }
	 else {
		 String error="Error: Username has "+checkEventnameLength+" characters, 15 characters is the limit";
		 return error;
	
	 }

 }

 
 
 /**
  * Buyer and seller are each padded to 15 characters, and the credit amount is zero-padded to 9.
  */
 static String  displayTransactionTypeThree(String identifier,String buyername,String sellername,String   
 creditamount) 
 {
	 String result="";
	 
	 int checkUsernameLength=buyername.length();
	 String buyerformat="";
	 String  buyersumofspaces="";


	 if (checkUsernameLength<=15){
	 int numberofSpaces= 15-checkUsernameLength;
	  for(int i = 0; i < numberofSpaces; i++) { 
	       String spaces="";
			spaces=spaces.concat(" ");
			buyersumofspaces=spaces+buyersumofspaces;
		}
	 buyerformat=buyername+buyersumofspaces;
	 int checkSellernameLength=sellername.length();
	 String sellerformat="";
	 String sellersumofspaces="";


	if (checkSellernameLength<=15){
		 int sellernumberofSpaces= 15-checkSellernameLength;
		  for(int i = 0; i < sellernumberofSpaces; i++) { 
		       String spaces="";
				spaces=spaces.concat(" ");
				sellersumofspaces=spaces+sellersumofspaces;
			}
		 sellerformat=sellername+sellersumofspaces;

		 String appendtoend="";
		 if (creditamount.contains(".") && creditamount.length()>=3){
				appendtoend="";
		 }
		 else if(creditamount.contains(".") && creditamount.length()==2){
				appendtoend="";
		 }
		 else if(creditamount.length()>=2)
		 {
				appendtoend=".00";	
		 }
		 else {
				appendtoend=".0";
		 }
	int checkZeroLength=creditamount.length()+appendtoend.length();
	String  sumofzeros="";
	if (checkZeroLength<=9){
		 int numberofZeros= 9-checkZeroLength;
		  for(int i = 0; i < numberofZeros; i++) {
		       String zeros="0";
			   sumofzeros=zeros+sumofzeros;
			}
	}
	 String  creditamountformat;
	 creditamountformat=sumofzeros+creditamount+ appendtoend;

	 result=identifier+" "+buyerformat+" "+sellerformat+" "+creditamountformat;

	 }
	 else {
		 String error="Error: Username has "+checkSellernameLength+" characters, 15 characters is the limit";
		 return error;

	 }

	return result;
	 }

 else {
	 String error="Error: Username has "+checkUsernameLength+" characters, 15 characters is the limit";
	 return error;

 }

 }

 
 
 
 
 
 
 
	public String getCurrentAccountsPath() {
	return currentAccountsPath;
}
public void setCurrentAccountsPath(String currentAccountsPath) {
	this.currentAccountsPath = currentAccountsPath;
}
public String getUsername() {
	return username;
}
public void setUsername(String username) {
	this.username = username;
}
public Double getCredit() {
	return credit;
}
/**
 * Takes a primitive double, which is boxed into the Double field.
 */
public void setCredit(double credit) {
	this.credit = credit;
}
public String getType() {
	return type;
}
public void setType(String type) {
	this.type = type;
}
public String getAvaiableTicketsPath() {
	return avaiableTicketsPath;
}
public void setAvaiableTicketsPath(String avaiableTicketsPath) {
	this.avaiableTicketsPath = avaiableTicketsPath;
}
}// end of User
