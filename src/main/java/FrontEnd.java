import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Scanner;

public class FrontEnd {

	
	/**
	 * Shared by every nested loop in main. Each loop ends when this holds "logout" in any case, so
	 * setting it once leaves all of them together.
	 */
	private static String loggedInput;
	/**
	 * Holds only the names removed through the Admin delete branch, and only for this run. Names
	 * are checked here before the accounts file is read.
	 */
	private static ArrayList<String> deletedUsers = new ArrayList<String>();
	
	public static void main(String[] args) throws IOException {
		//DECLARE FILE PATHS
		String currentPath = System.getProperty("user.dir");
		
		// The paths are built with forward slashes, relative to the working directory.
		// storeOldDailyTransactions builds the daily path again on its own, so the two must match.
		String currentAccountsFile = currentPath + "/CurrentUserAccounts.txt";
		String availbleTicketFile =  currentPath + "/AvailableTickets.txt";
		String dailyTransactionFile =  currentPath + "/DailyTransactionFile.txt";
		
		BackEnd backend = new BackEnd(dailyTransactionFile, currentAccountsFile, availbleTicketFile);
		
		//DECLARE VARIABLES
		Boolean exit = false;
		String initialInput = "",  nameInput = "", transaction = "";
		loggedInput= "";
		
		Scanner user_input = new Scanner(System.in);
		
		//FRONTEND MAIN LOOP 
		while (!exit ){
			System.out.println("<------------------------- WELCOME TO THE TICKETING SERVICE! PLEASE LOG IN ------------------------->");
			
			loggedInput= "";
			initialInput = "";
		    nameInput = "";
		    
			// next() returns one whitespace-delimited token, so every command must be a single
			// word.
			initialInput = user_input.next();		
			
			//-------------LOGIN START--------------------------
			if (initialInput.toLowerCase().equals("login")) {
				//(As long as we don't see a logout after login, keep doing stuff
				while(!loggedInput.toLowerCase().equals("logout")) {
						
						//ask for username
						System.out.print("Enter username: ");
						nameInput = user_input.next();				//nameInput refers to the name of the user that tries to login
						
						//Assert that deleted user can't sign in anymore
						if(deletedUsers.contains(nameInput)) {
							System.out.println("ERROR: user has been deleted during this session!");
							// Setting "logout" ends the login loop and sends control back to the
							// welcome prompt, without asking for another name.
							loggedInput = "logout";
							continue;
						}						
						//make a User object to get the dataField values
						User user = new User();	
						user.setCurrentAccountsPath(currentAccountsFile);
						boolean exist = user.exists(nameInput);
						
						//if the user exists
						if(exist == true) {				
							//write to user that he is now logged in
							System.out.println("\nYou are now logged in as " + user.getUsername());
							System.out.println("User type --> " + user.getUserType(user.getType()));
							//create the session file for this user
							createSessionFile(user.getUsername());
							
							//Check what type of user he is ad use specified user-object
							
							while(!loggedInput.toLowerCase().equals("logout")) {
							
								//if user is admin make specific admin object
								if(user.getType().equals("AA")) {
									
									// Every account type gets the same Scanner, so its prompts
									// read from the same input stream as the command loop. It is
									// closed only at exit.
									Admin account = new Admin(user.getUsername(), user.getType(), user.getCredit(), user_input);
									account.setCurrentAccountsPath(currentAccountsFile);
									account.setAvaiableTicketsPath(availbleTicketFile);
									
									
									
									//actual game with the existing command-set
									while(!loggedInput.toLowerCase().equals("logout")) {
										loggedInput = user_input.next();
										
										// continue re-tests the loop condition, which is still not
										// "logout", so the user stays logged in.
										if(loggedInput.toLowerCase().equals("login")) {
											loginError(1);
											continue;
										}
										
										
										//let the Admin do something
										transaction = loggedInput.toLowerCase();
										// Commands are matched in lowercase, so "BUY" and "buy"
										// run the same case.
										switch(transaction) {
										
										
										case "buy":  account.buy(); 
													 if(account.getSuccess()) {
														 System.out.println("NOTICE: You have successfully bought ticket(s)!");
													 }
													 else {
														 System.out.println("NOTICE: Ticket purchase failed!");
													 }
										            
										             break;
										case "sell": account.sell(); 
													 if(account.getSuccess()) {
														 System.out.println("NOTICE: You have successfully sold ticket(s)!");
													 }
													 else {
														 System.out.println("NOTICE: Ticket sale failed!");
													  }
										             
										             break;
										case "create": account.create();
													   if(account.getSuccess()) {
														   System.out.println("NOTICE: User creation sucessful!");
													   }
													   else {
														   System.out.println("NOTICE: User creation failed!");
													   }
										               
										               break;
										// Only this branch records the removed name, and only when
										// getSuccess() is true. That later blocks that name at
										// login.
										case "delete": String delete = account.delete();
													   
													   if(account.getSuccess()) {
														   System.out.println("NOTICE: User removal sucessful!");
														   deletedUsers.add(delete);
													   }
													   else {
														   System.out.println("NOTICE: User removal failed!");
													   }
										               break;
										case "addcredit": account.addcredit();
														   if(account.getSuccess()) {
															   System.out.println("NOTICE: Adding credit successful");
														   }
														   else {
															   System.out.println("NOTICE: Adding credit unsucessful!");
														   }
										             
										             break;
										case "refund": account.refund();
														   if(account.getSuccess()) {
															   System.out.println("NOTICE: Refund successful");
														   }
														   else {
															   System.out.println("NOTICE: Refund unsucessful!");
														   }
										               break;
										// The "00" record must be written before the transfer. The
										// transfer deletes the session file after copying it, so
										// anything written afterward would land in a new file that
										// is never copied.
										case "logout":
										               //Calls the method to write the log out command to the text file
										               writeToSessionFile(user.getUsername(), "00");
										               
										               //Fnction adds the current session transaction file to the Daily transaction file
										               transferSessionToDaily(user.getUsername(), dailyTransactionFile);
										               // The incoming token may be "LOGOUT". Storing the
										               // lowercase form keeps all enclosing loop tests in
										               // agreement.
										               loggedInput = "logout";
										      
										             break;
										    
										default:	System.out.println("Unknown transaction");
										            break;
									  }
								//end actual game
								}
								
								
							}
							
							//if not admin
							else if(user.getType().equals("FS")) {
								FullStandard account = new FullStandard(user.getUsername(), user.getType(), user.getCredit(), user_input);
								account.setCurrentAccountsPath(currentAccountsFile);
								account.setAvaiableTicketsPath(availbleTicketFile);
								
								//actual game with the existing command-set
								while(!loggedInput.toLowerCase().equals("logout")) {
									loggedInput = user_input.next();
									if(loggedInput.toLowerCase().equals("login")) {
										loginError(1);
										continue;
									}
									
									//let the fullstandard do something
									transaction = loggedInput.toLowerCase();
									switch(transaction) {
									
									
									case "buy":  account.buy(); 
												 if(account.getSuccess()) {
													 System.out.println("NOTICE: You have successfully bought ticket(s)!");
												 }
												 else {
													 System.out.println("NOTICE: Ticket purchase failed!");
												 }
									            
									             break;
									case "sell": account.sell(); 
												 if(account.getSuccess()) {
													 System.out.println("NOTICE: You have successfully sold ticket(s)!");
												 }
												 else {
													 System.out.println("NOTICE: Ticket sale failed!");
												  }
									             
									             break;
									case "create": account.create();
												   if(account.getSuccess()) {
													   System.out.println("NOTICE: User creation sucessful!");
												   }
												   else {
													   System.out.println("NOTICE: User creation failed!");
												   }
									               
									               break;
									case "delete": account.delete(); 
												   if(account.getSuccess()) {
													   System.out.println("NOTICE: User removal sucessful!");
												   }
												   else {
													   System.out.println("NOTICE: User removal failed!");
												   }
									               break;
									case "addcredit": account.addcredit();
													   if(account.getSuccess()) {
														   System.out.println("NOTICE: Adding credit successful");
													   }
													   else {
														   System.out.println("NOTICE: Adding credit unsucessful!");
													   }
									             
									             break;
									case "refund": account.refund();
													   if(account.getSuccess()) {
														   System.out.println("NOTICE: Refund successful");
													   }
													   else {
														   System.out.println("NOTICE: Refund unsucessful!");
													   }
									               break;
									case "logout":
									               //Calls the method to write the log out command to the text file
									               writeToSessionFile(user.getUsername(), "00");
									               
									               //Fnction adds the current session transaction file to the Daily transaction file
									               transferSessionToDaily(user.getUsername(), dailyTransactionFile);
									               loggedInput = "logout";
									     
									             break;
									    
									default:	System.out.println("Unknown transaction");
									            break;
								  }
								//end actual game
								}
								//end fullstandard
							}
							//if not FS
							else if(user.getType().equals("BS")) {
								
								BuyStandard account = new BuyStandard(user.getUsername(), user.getType(), user.getCredit(), user_input);
								account.setCurrentAccountsPath(currentAccountsFile);
								account.setAvaiableTicketsPath(availbleTicketFile);
								
								//actual game with the existing command-set
								while(!loggedInput.toLowerCase().equals("logout")) {
									loggedInput = user_input.next();
									if(loggedInput.toLowerCase().equals("login")) {
										loginError(1);
										continue;
									}
									
									//let the buyers do something
									transaction = loggedInput.toLowerCase();
									switch(transaction) {
									
									
									case "buy":  account.buy(); 
												 if(account.getSuccess()) {
													 System.out.println("NOTICE: You have successfully bought ticket(s)!");
												 }
												 else {
													 System.out.println("NOTICE: Ticket purchase failed!");
												 }
									            
									             break;
									case "sell": account.sell(); 
												 if(account.getSuccess()) {
													 System.out.println("NOTICE: You have successfully sold ticket(s)!");
												 }
												 else {
													 System.out.println("NOTICE: Ticket sale failed!");
												  }
									             
									             break;
									case "create": account.create();
												   if(account.getSuccess()) {
													   System.out.println("NOTICE: User creation sucessful!");
												   }
												   else {
													   System.out.println("NOTICE: User creation failed!");
												   }
									               
									               break;
									case "delete": account.delete(); 
												   if(account.getSuccess()) {
													   System.out.println("NOTICE: User removal sucessful!");
												   }
												   else {
													   System.out.println("NOTICE: User removal failed!");
												   }
									               break;
									case "addcredit": account.addcredit();
													   if(account.getSuccess()) {
														   System.out.println("NOTICE: Adding credit successful");
													   }
													   else {
														   System.out.println("NOTICE: Adding credit unsucessful!");
													   }
									             
									             break;
									case "refund": account.refund();
													   if(account.getSuccess()) {
														   System.out.println("NOTICE: Refund successful");
													   }
													   else {
														   System.out.println("NOTICE: Refund unsucessful!");
													   }
									               break;
									case "logout": 
									               //Calls the method to write the log out command to the text file
									               writeToSessionFile(user.getUsername(), "00");
									               
									               //Fnction adds the current session transaction file to the Daily transaction file
									               transferSessionToDaily(user.getUsername(), dailyTransactionFile);
									               loggedInput = "logout";
									     
									             break;
									    
									default:	System.out.println("Unknown transaction");
									            break;
								  }
								   //end actual game
								}
								//end buyers
							}
							//if not BS
							else if(user.getType().equals("SS")) {
								
								SellStandard account = new SellStandard(user.getUsername(), user.getType(), user.getCredit(), user_input);
								account.setCurrentAccountsPath(currentAccountsFile);
								account.setAvaiableTicketsPath(availbleTicketFile);
								
								//actual game with the existing command-set
								while(!loggedInput.toLowerCase().equals("logout")) {
									loggedInput = user_input.next();
									
									if(loggedInput.toLowerCase().equals("login")) {
										loginError(1);
										continue;
									}
									
									//let the sellers do something
									transaction = loggedInput.toLowerCase();
									switch(transaction) {
									
									
									case "buy":  account.buy(); 
												 if(account.getSuccess()) {
													 System.out.println("NOTICE: You have successfully bought ticket(s)!");
												 }
												 else {
													 System.out.println("NOTICE: Ticket purchase failed!");
												 }
									            
									             break;
									case "sell": account.sell(); 
												 if(account.getSuccess()) {
													 System.out.println("NOTICE: You have successfully sold ticket(s)!");
												 }
												 else {
													 System.out.println("NOTICE: Ticket sale failed!");
												  }
									             
									             break;
									case "create": account.create();
												   if(account.getSuccess()) {
													   System.out.println("NOTICE: User creation sucessful!");
												   }
												   else {
													   System.out.println("NOTICE: User creation failed!");
												   }
									               
									               break;
									case "delete": account.delete(); 
												   if(account.getSuccess()) {
													   System.out.println("NOTICE: User removal sucessful!");
												   }
												   else {
													   System.out.println("NOTICE: User removal failed!");
												   }
									               break;
									case "addcredit": account.addcredit();
													   if(account.getSuccess()) {
														   System.out.println("NOTICE: Adding credit successful");
													   }
													   else {
														   System.out.println("NOTICE: Adding credit unsucessful!");
													   }
									             
									             break;
									case "refund": account.refund();
													   if(account.getSuccess()) {
														   System.out.println("NOTICE: Refund successful");
													   }
													   else {
														   System.out.println("NOTICE: Refund unsucessful!");
													   }
									               break;
									case "logout": 
									               //Calls the method to write the log out command to the text file
									               writeToSessionFile(user.getUsername(), "00");
									               
									               //Fnction adds the current session transaction file to the Daily transaction file
									               transferSessionToDaily(user.getUsername(), dailyTransactionFile);
									               loggedInput = "logout";
									              
									             break;
									    
									default:	System.out.println("Unknown transaction");
									            break;
								  }
								     //end actual game
								}
								//end sellers
							}
							else {
								//account type not recognised, end the session
								loginError(4);
								// Without this the surrounding loop would test the same unknown
								// type again and print this error forever, since it has no input
								// read.
								loggedInput = "logout";
							}
							
							
							
							}
							// Reached after every way out of the typed loops, including an
							// unrecognised account type.
							System.out.println("User: " + user.getUsername() +" now logged out!");
						}//end if user exists
						//throw error if user doesn't exist
						else {
							// loggedInput is unchanged here, so the login loop asks for a username
							// again instead of returning to the welcome prompt.
							loginError(5);
						}
						
				//end of login loop (as long as loggedInput != logout)
				}
				// Skips the logout, exit and error checks below so the welcome prompt is shown
				// again.
				continue;
			}
			//END LOGIN
			
			if(initialInput.toLowerCase().equals("logout")){
				//ERROR: You need to log in before
				loginError(2);

			}
				
			// Order matters. The backend runs first, while the daily file still exists. Then it is
			// archived and deleted. Then an empty one is created.
			else if (initialInput.toLowerCase().equals("exit")) {
				
				//At exit, run the backend
				backend.runBackEnd();
				
				//ALSO write today's transactions to the end of the Old Daily Transaction file
				storeOldDailyTransactions();
				
				//At exit, create a new empty DailyTransactionFile for the next day
				 File file = new File(dailyTransactionFile);
					try {
						// createNewFile returns false and does nothing if the file is still there,
						// for example when the delete in storeOldDailyTransactions failed. In that
						// case the old contents stay.
						file.createNewFile();
					} catch (IOException ioe) {
						System.out.println("ERROR: Error while creating empty file: " + ioe);
					}
					
					
				System.out.println("TICKETING SERVICE TERMINATED!");
				// Closing this Scanner also closes System.in, so it is done only once, at exit.
				user_input.close();

				exit = true;
				
			}else {
				//ERROR: YOU NEED TO LOG IN BEFORE DOING ANYTHING
				loginError(3);
				
			}
			
		}//end main while loop
		
		
	}//end main
	
	
	/**
	 * Appends every line of the daily file to the archive file, adds a divider, then deletes the
	 * daily file. Opening the stream throws FileNotFoundException if the daily file is absent. A
	 * failed delete is only printed.
	 */
	public static void storeOldDailyTransactions() throws IOException {
		//append today's transactions to the archive file
		String currentPath = System.getProperty("user.dir");
		
		String dailyTransactionFile =  currentPath + "/DailyTransactionFile.txt";
		String OldDailyTransactionFile = currentPath + "/DailyTransactionFileOLD.txt";
		
		File fin = new File(dailyTransactionFile);
		FileInputStream fis = new FileInputStream(fin);
		BufferedReader in = new BufferedReader(new InputStreamReader(fis));
		// true opens in append mode, so the archive keeps growing across runs. The file is created
		// if it does not exist.
		PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(OldDailyTransactionFile, true)));

		String aLine = null;
		while ((aLine = in.readLine()) != null) {
		   out.println(aLine);
		}
		
		//Add a dividing line
		out.println("<---------------END OF DAILY TRANSACTIONS--------------->");
		// Prints a line holding a single space, which separates one day's block from the next.
		out.println(" ");
		
		//close the buffered reader
	    in.close();
		//close the printWriter
	    out.close();

	    //delete the File
	    try{

	    	// Both streams are closed above before the delete. Windows will not delete a file that
	    	// is still open.
	    	File file = new File(dailyTransactionFile);
	    	if(file.delete()){}

	    	else {
	    		System.out.println("ERROR: "+file.getName() + " Delete operation has failed.");
	    	}
	 
	    }
	    catch(Exception e){
	     e.printStackTrace();
	    }
				
	}
	/**
	 * Maps the codes used in main to messages. 1 is login while logged in, 2 is logout before
	 * login, 3 is any other command before login, 4 is an unknown account type and 5 is an unknown
	 * user. Any other value prints the default message.
	 */
	public static void loginError(int token){
		
		switch(token) {
		
		case 1:
			System.out.println("ERROR: Sorry, cannot login when a user is already logged in!");
			break;
		case 2:
			System.out.println("ERROR: Sorry, you need be logged in before logging out!");
			break;
		case 3:
			System.out.println("ERROR: Sorry, you need to be logged in before performing any transactions!");
			break;
		case 4:
			System.out.println("ERROR: unable to resolve account type.");
			break;
		case 5:
			System.out.println("ERROR: User does not exist!");
			break;
		default:System.out.println("ERROR: DEFAULT login error!");
			break;
		
		}
		
		
	}
	/**
	 * The file name is built from the username. transferSessionToDaily and writeToSessionFile must
	 * build the same name to find it.
	 */
	public static void createSessionFile(String username) throws IOException {
		String currentPath = System.getProperty("user.dir");
		String path = currentPath + "/transactionFile_" + username +".txt";
		
		File f = new File(path);
		f.createNewFile();
	}
	
	
	/**
	 * Copies the user's session file line by line to the end of the daily file, then deletes the
	 * session file. Opening the stream throws FileNotFoundException if the session file is
	 * missing.
	 */
	public static void transferSessionToDaily(String username, String dailyTransactionFile) throws IOException {
		
		
		//Create filepath for session file
		String currentPath = System.getProperty("user.dir");
		String sessionFile =  currentPath + "/transactionFile_" + username + ".txt";
		
		//Process to transfer session files to daily
		File fin = new File(sessionFile);
		FileInputStream fis = new FileInputStream(fin);
		BufferedReader in = new BufferedReader(new InputStreamReader(fis));

		// Open the daily transaction file for appending
		FileWriter fstream = new FileWriter(dailyTransactionFile, true);
		BufferedWriter out = new BufferedWriter(fstream);


		String aLine = null;
		while ((aLine = in.readLine()) != null) {
		    //Copy each line to the daily transaction file
		    out.write(aLine);
		    // newLine writes the platform line separator, not a fixed "\n".
		    out.newLine();
		}

		
		//close the buffered reader
	    in.close();
		//close the BufferedWriter
	    out.close();
	    
	 
	    //DELETE THE FILE after it has been stored in the daily transaction log
	    try{

	    	if(fin.delete()){}
	    		
	    	else {
	    		System.out.println("ERROR: Failed to delete session file " +fin.getName());
	    	}
	 
	    }
	    catch(Exception e){
	     e.printStackTrace();
	    }
	    
	}
	
	
	/**
	 * Appends one record line to the user's session file and creates the file if needed. An
	 * IOException is printed and not rethrown, so logout continues even when the write fails.
	 */
	public static void writeToSessionFile(String user, String record) {

		//DEFINE SESSION FILE PATH
		String currentP = System.getProperty("user.dir");
		String sessionFile =  currentP + "/transactionFile_" + user + ".txt";
		// try-with-resources closes the writer and flushes the record before the transfer reads
		// the file.
		try(PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(sessionFile, true)))) {
		    out.println(record);
		}catch (IOException e) {
		    e.printStackTrace();
		}
		
	
		
	}
	
}
