import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

public class BackEnd {
	private String currentAccountsFile; 
	private String currentTicketsFile;
	private String currentDailyTransactionFile;
	private String newAccountsFile; 
	private String newAvailableTicketsFile;
	
	private static String currentPath = System.getProperty("user.dir");
	/**
	 * Built once when the class loads, from the working directory, so the log sits beside the data
	 * files.
	 */
	private static String logPath =  currentPath + "/ERRORLOG.txt";
    
	//constructor used to initialze paths
	public BackEnd(String dFile, String aFile, String tFile){
		this.setCurrentDailyTransactionFile(dFile);
		this.setCurrentAccountsFile(aFile);
		this.setCurrentTicketsFile(tFile);
	}
	
	/**
	 * Reads the daily transaction file line by line and applies each record in order, so later
	 * lines see the file changes made by earlier ones.
	 */
	public void runBackEnd(){
		BufferedReader dTrans = null;
		String tRecord = "";
		try{

			dTrans = new BufferedReader(new FileReader(currentDailyTransactionFile));

			String sCurrentLine;
			User u = new User(); //to be used to check for existing users
			u.setCurrentAccountsPath(currentAccountsFile);

			//cycle through each line of the daily transaction file
			while((sCurrentLine = dTrans.readLine()) != null){
				String delims = "[ ]+"; //splits strings on spaces
				// Fields are space-padded, so runs of spaces act as one separator and split drops
				// trailing empty fields. An empty line yields a single "" token and is logged as
				// an unrecognized type.
				String[] tokens = sCurrentLine.split(delims);
				Integer length = tokens.length;
				
				//if the transaction code is not valid, log an error
				if(!tokens[0].equals("00") && !tokens[0].equals("01") && !tokens[0].equals("02") && !tokens[0].equals("03") && !tokens[0].equals("04") && !tokens[0].equals("05") && !tokens[0].equals("06")){
					appendRecordToFile(logPath, "ERROR: FATAL --> transaction type not recognized in DailyTransactionFile.txt!", "");
					continue;
				}

				//create transaction
				if(tokens[0].equals("01")){ 
					if(length == 4){
						if(tokens[2].equals("AA") || tokens[2].equals("FS") || tokens[2].equals("BS") || tokens[2].equals("SS")){ //check for valid user type
							// A new account is appended only when u.exists returns false for the
							// name; otherwise the error is logged and nothing is written.
							if(!u.exists(tokens[1])){
								String aReccord = generateAccountRecord(tokens[1], tokens[2], tokens[3]);
								//add user record to the current accounts file
								appendRecordToFile(this.currentAccountsFile, aReccord, "");
							}else{
								appendRecordToFile(logPath, "ERROR: Newly created user has same title as an existing user! Caused in create transaction.", "");
							}
						}else{
							appendRecordToFile(logPath, "ERROR: FATAL --> Account type not recognized for create transaction!", "");
						}
					}else{
						appendRecordToFile(logPath, "ERROR: Number of fields in create transaction does not match!", "");
					}
				}
				//delete transaction
				else if(tokens[0].equals("02")){ 
					if(length == 4){
						if(tokens[2].equals("AA") || tokens[2].equals("FS") || tokens[2].equals("BS") || tokens[2].equals("SS")){
							// The accounts file is matched on the first field (identifier 0) and
							// the tickets file on the second, seller field (identifier 1).
							removeUserFromFile(this.currentAccountsFile, tokens[1], 0);
							removeUserFromFile(this.currentTicketsFile, tokens[1], 1);
						}else{
							appendRecordToFile(logPath, "ERROR: FATAL --> Account type not recognized for delete transaction!", "");
						}
					}else{
						appendRecordToFile(logPath, "ERROR: Number of fields in delete transaction does not match!", "");
					}
				}
				//sell transaction
				else if(tokens[0].equals("03")){ 
					if(length == 5){
						String event = tokens[1];
						String seller = tokens[2];
						String numTickets = tokens[3];
						String tPrice = tokens[4];
						applySellTransaction(event, seller, numTickets, tPrice, tRecord);
					}else{
						appendRecordToFile(logPath, "ERROR: Number of fields in sell transaction does not match!", "");
					}
				}
				//buy transaction
				else if(tokens[0].equals("04")){ 
					if(length == 5){
						String event = tokens[1];
						String seller = tokens[2];
						String numTickets = tokens[3];
						String tPrice = tokens[4];
						applyBuyTransaction(event, seller, numTickets, tPrice, tRecord);
					}else{
						appendRecordToFile(logPath, "ERROR: Number of fields in buy transaction does not match!", "");
					}
				}
				//refund credit transaction
				else if(tokens[0].equals("05")){ 
					if(length == 4){
						String buyer = tokens[1];
						String seller = tokens[2];
						String transferCredit = tokens[3];
						applyRefundTransaction(buyer, seller, transferCredit, tRecord);
					}else{
						appendRecordToFile(logPath, "ERROR: Number of fields in buy transaction does not match!", "");
					}
				}
				//add credit transaction
				else if(tokens[0].equals("06") && length != 4){
					appendRecordToFile(logPath, "ERROR: Number of fields in addcredit transaction does not match!", "");
				}
				else if(tokens[0].equals("06")){ 
					if(tokens[2].equals("AA") || tokens[2].equals("FS") || tokens[2].equals("BS") || tokens[2].equals("SS")){ //check for valid user type
						String user = tokens[1];
						String addCredit = tokens[3];
						String type = tokens[2];
						addCreditToUserRecord(user, type, addCredit, tRecord);
					}else{
						appendRecordToFile(logPath, "ERROR: FATAL --> Account type not recognized for addcredit transaction!", "");
					}
				}
			}

		}catch (IOException e) {
			// Any IOException while reading, not only a missing file, lands here, and the
			// remaining lines are not processed.
			appendRecordToFile(logPath,"ERROR: Daily Transaction File does not exist!", "");
			e.printStackTrace();
		}finally{
			try {
				if(dTrans != null){
					dTrans.close();
				}
			} catch (IOException ex) {
				appendRecordToFile(logPath,"ERROR: Unable to close Daily Transaction File!", "");
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * 
	 * @param buyer - The name of the person who bought the tickets
	 * @param seller - The name of the person who sold the tickets
	 * @param transferCredit - The amount of credit to be transferred from seller back to buyer
	 */
	//refund buyer's credit and remove credit from seller
	public static String applyRefundTransaction(String buyer, String seller, String transferCredit, String testRecord){
		String currentPath = System.getProperty("user.dir");
		// This method always rewrites CurrentUserAccounts.txt in the working directory and ignores
		// the accounts path given to the constructor; the create and delete transactions use that
		// instance path instead.
		String currentUserFile = currentPath + "/CurrentUserAccounts.txt";
		double sellerCredit = 0;
		double buyercredit = 0;
		File userFile = new File(currentUserFile);
		try{
			// A non-numeric amount is logged below, before any file is opened.
			double tCredit = Double.parseDouble(transferCredit);
			// This check only logs; a missing file then fails in the FileReader below and is
			// handled by the FileNotFoundException branch.
			if(!userFile.isFile()){
				appendRecordToFile(logPath,"ERROR: Parameter is not an existing file [BACKEND - refund]", "");
			}
			File tempFile = new File(userFile.getAbsolutePath() + ".tmp");
			BufferedReader br = new BufferedReader(new FileReader(currentUserFile));
			PrintWriter pw = new PrintWriter(new FileWriter(tempFile));
			String line = null;
			
			while ((line = br.readLine()) != null) {
				String delims = "[ ]+"; //splits strings on spaces
				String[] tokens = line.split(delims);
				
				//make change to buyer account
				if(tokens[0].equals(buyer)){ 
					// Buyer and seller are tested with else-if, so when both names are the same
					// only the buyer branch runs and the credit is added, never subtracted.
					buyercredit = Double.parseDouble(tokens[2]);
					buyercredit = Math.round((buyercredit + tCredit) * 100) / 100.0;
					String availableCredit = String.format(Locale.ROOT, "%09.2f", buyercredit);
					String modRecord = generateAccountRecord(buyer, tokens[1], availableCredit);
					pw.println(modRecord);
					// Assigning to testRecord changes only the returned value, never the caller's
					// variable; runBackEnd passes "" and ignores the result.
					testRecord = modRecord;
					pw.flush();
				
				//make change to seller account
				}else if(tokens[0].equals(seller)){ 
					sellerCredit = Double.parseDouble(tokens[2]);
					sellerCredit = Math.round((sellerCredit - tCredit) * 100) / 100.0;
					String availableCredit = String.format(Locale.ROOT, "%09.2f", sellerCredit);
					String modRecord = generateAccountRecord(seller, tokens[1], availableCredit);
					pw.println(modRecord);
					// A null testRecord is joined as the text "null" rather than throwing, which
					// happens when the seller line comes before any buyer line.
					testRecord = testRecord + " " + modRecord;
					pw.flush();
				}else{
					pw.println(line);
					pw.flush();
				}
			}
		
			// Both streams are closed before the delete and rename below, because an open handle
			// can make them fail.
			pw.close();
			br.close();
			// Between the delete and the rename the original file does not exist; if the rename
			// fails, the data remains only in the .tmp file.
			if (!userFile.delete()){
				appendRecordToFile(logPath, "ERROR: Could not delete old file [BACKEND - refund]", "");
			}
			if (!tempFile.renameTo(userFile)){
				appendRecordToFile(logPath, "ERROR: Could not rename file [BACKEND - refund]", "");
			}
		}catch(FileNotFoundException ex){
			ex.printStackTrace();
			appendRecordToFile(logPath, "ERROR: File: " + userFile + " does not exist! [BACKEND - refund]", "");
		}catch(IOException ex){
			ex.printStackTrace();
			appendRecordToFile(logPath, "ERROR: I/O error! [BACKEND - refund]", "");
		}catch(NumberFormatException ex){
			ex.printStackTrace();
			appendRecordToFile(logPath, "ERROR: Amount is not a number! [BACKEND - refund]", "");
		}
		return testRecord;
	}
	
	/**
	 * 
	 * @param eName - The name of the event being created
	 * @param sName - The name of the seller creating the event
	 * @param ticketNum - The number of tickets available to the buyer
	 * @param tPrice - The price the buyer must pay for the event
	 */
	//add event to AvailableTickets.txt
	public static String applySellTransaction(String eName, String sName, String ticketNum, String tPrice, String testRecord){
		String currentPath = System.getProperty("user.dir");
		String eventPath = currentPath + "/AvailableTickets.txt";
		String eventRecord = "";
		eventRecord = generateEventRecord(eName, sName, ticketNum, tPrice);
		testRecord = eventRecord;
		// try-with-resources flushes and closes the writer, so the line is on disk when the method
		// returns.
		try(PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(eventPath, true)))) {
		    out.println(eventRecord);
		}catch (IOException e) {
			e.printStackTrace();
			appendRecordToFile(logPath, "ERROR: Unable to append to " + eventPath + " [BACKEND - sell]", "");
		}
		return testRecord;
	}
	
	/**
	 * 
	 * @param eName - The name of the event for which tickets are needed
	 * @param sName - The name of the seller from who you are buying tickets
	 * @param ticketNum - The number of tickets to buy
	 * @param tPrice - The price of the tickets
	 * @return - A string representation of the record that should be written to AvailableTickets.txt
	 */
	public static String applyBuyTransaction(String eName, String sName, String ticketNum, String tPrice, String testRecord){
		String currentPath = System.getProperty("user.dir");
		String eventPath = currentPath + "/AvailableTickets.txt";
		Integer newTickets = 0;
		boolean bought = false;

		/*STEP 1: find event*/
		File eventFile = new File(eventPath);
		try{
			// A non-numeric ticket count is logged below, before the file is read.
			Integer purchTickets = Integer.parseInt(ticketNum);
			if(!eventFile.isFile()){
				appendRecordToFile(logPath,"ERROR: Parameter is not an existing file [BACKEND - buy]", "");
			}
			File tempFile = new File(eventFile.getAbsolutePath() + ".tmp");
			BufferedReader br = new BufferedReader(new FileReader(eventPath));
			PrintWriter pw = new PrintWriter(new FileWriter(tempFile));
			String line = null;
		
			while ((line = br.readLine()) != null) {
				String delims = "[ ]+"; //splits strings on spaces
				String[] tokens = line.split(delims);
				/* STEP 2: if event has been found, decrement the number of tickets by the number bought*/
				if(!bought && tokens[0].equals(eName) && tokens[1].equals(sName)){ //found the original record, change and rewrite to AvailableTickets.txt
					// The stored count is zero-padded, e.g. "005", and parses to 5. Only the first
					// record of the event and seller with enough tickets is decremented.
					newTickets = Integer.parseInt(tokens[2]) - purchTickets;
					
					//check for negative tickets; the record is then written back unchanged
					if(newTickets < 0){
						appendRecordToFile(logPath,"ERROR: Event |" + eName + "| has negative number of tickets left (" + newTickets + ")! [BACKEND - buy]", "");
						pw.println(line);
					}else{
						bought = true;
						String totalTickets = String.valueOf(newTickets);
						// The rewritten record takes its price from the transaction, not from the
						// price stored in the file.
						String modRecord = generateEventRecord(eName, sName, totalTickets, tPrice);
						pw.println(modRecord);
						testRecord = modRecord;
						pw.flush();
					}
				}else{
					pw.println(line);
					pw.flush();
				}
			}
			
			pw.close();
			br.close();
			if (!eventFile.delete()){
				appendRecordToFile(logPath, "ERROR: Could not delete old file [BACKEND - buy]", "");
			}
			if (!tempFile.renameTo(eventFile)){
				appendRecordToFile(logPath, "ERROR: Could not rename file", "");
			}
		}catch(FileNotFoundException ex){
			ex.printStackTrace();
			appendRecordToFile(logPath, "ERROR: File: " + eventPath + " does not exist! [BACKEND - buy]", "");
		}catch(IOException ex){
			ex.printStackTrace();
			appendRecordToFile(logPath, "ERROR: I/O error! [BACKEND - buy]", "");
		}catch(NumberFormatException ex){
			ex.printStackTrace();
			appendRecordToFile(logPath, "ERROR: Ticket count is not a number! [BACKEND - buy]", "");
		}
		return testRecord;
	}
	
	//pad String items to align fields of file correctly
	public static String generateEventRecord(String eName, String sName, String totalTickets, String tPrice){
		String eventRecord = "";
		String sellerName = sName;
		int sellerL = sellerName.length();
		int ticketsL = totalTickets.length();
		int priceL = tPrice.length();
		int eventL = eName.length();
		
		//adjust for unmatched price
		if(!tPrice.matches("\\d+\\.[0-9][0-9]")){
			if(tPrice.matches("\\d+\\.[0-9]")){ //price matches format of 3.4
				tPrice = tPrice.concat("0");
			}else{
				tPrice = tPrice.concat(".00");
			}
		}
		
		//pad price
		priceL = tPrice.length();
		// Price is left-padded with zeros to 6 characters, for example "3.40" becomes "003.40".
		while(priceL < 6){
			tPrice = "0" + tPrice;
			priceL++;
		}
		
		//pad tickets
		while(ticketsL < 3){
			totalTickets = "0" + totalTickets;
			ticketsL++;
		}
		
		while(sellerL < 15){
			sellerName = sellerName.concat(" ");
			sellerL++;
		}
		
		// Event name is padded to 19 and seller to 15 characters; longer values are not truncated.
		// generateEventRecord("Show","Bob","5","3.4") gives a 46-character line ending in "005
		// 003.40".
		while(eventL < 19){
			eName = eName.concat(" ");
			eventL++;
		}
		
		eventRecord = eName + " " + sellerName + " " + totalTickets + " " + tPrice;
		return eventRecord;
	}
	
	//re-write account record with credit added in
	public static String addCreditToUserRecord(String uName, String nType, String nCredit, String testRecord){
		String currentPath = System.getProperty("user.dir");
		String currentUserFile = currentPath + "/CurrentUserAccounts.txt";
		double newCredit = 0;
		double currentCredit = 0;
		try{
			double addCredit = Double.parseDouble(nCredit);
			File inFile = new File(currentUserFile);
			if(!inFile.isFile()){
				appendRecordToFile(logPath, "ERROR: Parameter is not an existing file [BACKEND - create]", "");
			}
			File tempFile = new File(inFile.getAbsolutePath() + ".tmp");
			BufferedReader br = new BufferedReader(new FileReader(currentUserFile));
			PrintWriter pw = new PrintWriter(new FileWriter(tempFile));
			String line = null;
			
			while ((line = br.readLine()) != null) {
				String delims = "[ ]+"; //splits strings on spaces
				String[] tokens = line.split(delims);
				if(tokens[0].equals(uName)){ //found user to modify
					currentCredit = Double.parseDouble(tokens[2]);
					newCredit = Math.round((currentCredit + addCredit) * 100) / 100.0;
					String totalCredit = String.format(Locale.ROOT, "%09.2f", newCredit);
					// The type written back comes from the transaction, not from the type already
					// in the file.
					String modRecord = generateAccountRecord(uName, nType, totalCredit);
					pw.println(modRecord);
					pw.flush();
					testRecord = modRecord;
				}else{
					pw.println(line);
					pw.flush();
				}
			}

			pw.close();
			br.close();
			if (!inFile.delete()){
				appendRecordToFile(logPath, "ERROR: Could not delete old file [BACKEND - create]", "");
			}
			if (!tempFile.renameTo(inFile)){
				appendRecordToFile(logPath, "ERROR: Could not rename file", "");
			}
		}catch(FileNotFoundException ex){
			ex.printStackTrace();
			appendRecordToFile(logPath, "ERROR: File: " + currentUserFile + " does not exist! [BACKEND - create]", "");
		}catch(IOException ex){
			ex.printStackTrace();
			appendRecordToFile(logPath, "ERROR: I/O error! [BACKEND - create]", "");
		}catch(NumberFormatException ex){
			ex.printStackTrace();
			appendRecordToFile(logPath, "ERROR: Amount is not a number! [BACKEND - create]", "");
		}
		return testRecord;
	}
	
	//pad String items to align fields of file correctly
	public static String generateAccountRecord(String uName, String aType, String aCredit){
		String accountRecord = "";
		String userName = uName;
		int userL = userName.length();
				
		// Refund and add-credit pass "%09.2f" text, so a negative credit keeps its sign, as in
		// "-00050.00". Other text is mended: 12.5 becomes "12.50" and 12 becomes "12.00"; three
		// decimals are cut, not rounded, so "3.456" becomes "3.45".
		if(!aCredit.matches("-?\\d+\\.[0-9][0-9]")){
			if(aCredit.matches("\\d+\\.[0-9]")){ //credit matches format of 3.4
				aCredit = aCredit.concat("0");
			}else if(aCredit.matches("\\d+\\.[0-9][0-9][0-9]")){
				aCredit = aCredit.substring(0, aCredit.length() - 1);
			}else{
				aCredit = aCredit.concat(".00");
			}
		}
		
		int creditL = aCredit.length();
			
		// Credit is left-padded with zeros to 9 characters, for example "12.50" becomes
		// "000012.50", so a record for "bob" reads "bob" plus 12 spaces, then " FS 000012.50".
		while(creditL < 9){
			aCredit = "0" + aCredit;
			creditL++;
		}
		
		while(userL < 15){
			userName = userName.concat(" ");
			userL++;
		}
		
		accountRecord = userName + " " + aType + " " + aCredit;
		return accountRecord;
	}
	
	//used to log errors or append a record to a file
	public static String appendRecordToFile(String path, String record, String testRecord) {
		// Opening with append true adds to the end and creates the file if it is absent.
		try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(path, true)))) {
		    out.println(record);
		    // testRecord is set only after the write succeeds; on failure the incoming value is
		    // returned.
		    testRecord = record + " " + path;
		}catch (IOException e) {
			// A log that cannot be opened itself is not logged again, which would never end.
			if(!path.equals(logPath)){
				appendRecordToFile(logPath,"ERROR: Unable to close " + path + " File!", "");
			}
			e.printStackTrace();
		}
		
		return testRecord;
	}
		
	/**
	 * 
	 * @param file - the filepath of the file to remove the user from
	 * @param username - the name of the user to remove
	 * @param identifier - 1 if you wish to use the event file otherwise use zero for a user file
	 */
	//remove record of user from file
	public void removeUserFromFile(String file, String username,  Integer identifier){
		try{
			File inFile = new File(file);
			if (!inFile.isFile()) {
				appendRecordToFile(logPath, "ERROR: Parameter is not an existing file [BACKEND - delete]", "");
				return;
			}
			//Construct the new file that will later be renamed to the original filename.
			File tempFile = new File(inFile.getAbsolutePath() + ".tmp");
			
			BufferedReader br = new BufferedReader(new FileReader(file));
			PrintWriter pw = new PrintWriter(new FileWriter(tempFile));
			
			String line = null;
			
			//Read from the original file and write to the new
			//unless content matches data to be removed.
			while ((line = br.readLine()) != null) {
				String delims = "[ ]+"; //splits strings on spaces
				String[] tokens = line.split(delims);

				if(identifier == 0){
					// The name field must equal the name, so removing "bob" keeps "bobby". Blank
					// lines are dropped as well.
					if (!tokens[0].equals(username) && !line.isEmpty() && !line.trim().equals("") && !line.trim().equals("\n")){
						pw.println(line);
						pw.flush();
					}
				}else{
					if (!line.isEmpty() && !line.trim().equals("") && !line.trim().equals("\n") && !tokens[1].equals(username)){
				        pw.println(line);
				        pw.flush();
					}
				}
			}
		
			pw.close();
			br.close();
			
			//Delete the original file
			if (!inFile.delete()) {
				appendRecordToFile(logPath, "ERROR: Could not delete old file [BACKEND - delete]", "");
				return;
			}
			
			//Rename the new file to the filename the original file had.
			if (!tempFile.renameTo(inFile)){
				 appendRecordToFile(logPath, "ERROR: Could not rename file [BACKEND - delete]", "");
			}
		}catch(FileNotFoundException ex){
			ex.printStackTrace();
			appendRecordToFile(logPath, "ERROR: File to remove record from does not exist! [BACKEND - delete]", "");
		}catch(IOException ex){
			ex.printStackTrace();
			appendRecordToFile(logPath, "ERROR: I/O error! [BACKEND - delete]", "");
		}
	}

	public String getNewAvailableTicketsFile() {
		return newAvailableTicketsFile;
	}

	public void setNewAvailableTicketsFile(String newAvailableTicketsFile) {
		this.newAvailableTicketsFile = newAvailableTicketsFile;
	}

	public String getNewAccountsFile() {
		return newAccountsFile;
	}

	public void setNewAccountsFile(String newAccountsFile) {
		this.newAccountsFile = newAccountsFile;
	}

	public String getCurrentDailyTransactionFile() {
		return currentDailyTransactionFile;
	}

	public void setCurrentDailyTransactionFile(String currentDailyTransactionFile) {
		this.currentDailyTransactionFile = currentDailyTransactionFile;
	}

	public String getCurrentTicketsFile() {
		return currentTicketsFile;
	}

	public void setCurrentTicketsFile(String currentTicketsFile) {
		this.currentTicketsFile = currentTicketsFile;
	}

	public String getCurrentAccountsFile() {
		return currentAccountsFile;
	}

	public void setCurrentAccountsFile(String currentAccountsFile) {
		this.currentAccountsFile = currentAccountsFile;
	}
}
