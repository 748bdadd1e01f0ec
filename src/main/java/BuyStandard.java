/*
 * Handles the session actions of a standard-type user. Create, delete, sell and refund only print
 * a permission error and set success to false. Buy and addcredit prompt on the shared Scanner and,
 * on valid input, append a transaction record through writeToSessionFile. Buy scans the
 * available-tickets file for a line matching the entered title and seller, checks stock and
 * credit, then asks for confirmation. Entering "exit" at an input prompt ends the action with
 * nothing written, and getSuccess reports the outcome of the last action.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Scanner;

public class BuyStandard extends User {

	private String name;
	private Double credit;
	private String type;
	/**
	 * Loop guard for buy and addcredit; each sets it false on entry and true after one pass.
	 */
	private Boolean exit;
	/**
	 * Outcome of the most recent action: false on any error, on exit, or when a purchase is
	 * declined.
	 */
	private Boolean success;


	/**
	 * Supplied by the caller; each next() call reads one whitespace-delimited token.
	 */
	Scanner user_input;

	public BuyStandard(String uname, String atype , Double acredit, Scanner stdin) {
		this.name = uname;
		this.credit = acredit;
		this.type = atype;
		this.setExit(false);
		this.setSuccess(true);
		this.user_input = stdin;

		
	}

	public void create() {
		System.out.println("ERROR: User \"" +name+ "\" --> [TYPE: " +super.getUserType(type)+ "] does not have permission to create "
				+ "a new user account! ");
		setSuccess(false);
	}

	public void delete() {
		System.out.println("ERROR: User \"" +name+ "\" --> [TYPE: " +super.getUserType(type)+ "] does not have permission to remove "
				+ "a user account! ");
		setSuccess(false);
	}


	public void sell() {
		System.out.println("ERROR: User \"" +name+ "\" --> [TYPE: " +super.getUserType(type)+ "] does not have permission to sell"
				+ " a ticket! ");
		setSuccess(false);
	}

	public void buy() {
		String input = "";
		exit = false;
		success = false;
		Integer ticketNumber = 0;
		String ticketNumberS = "";
		String eventTitle = "";
		String sName = "";
		String availableTicketsFile = super.getAvaiableTicketsPath();
		Boolean ticketExist = false;
		String sCurrentLine = "";
		// The loop body always ends by setting exit to true, so it runs exactly once per call.
		while (!exit) {

// INPUTS SECTION

			boolean validInput = false; //User Error Message Handling
			while (!validInput  && !input.equals("exit")) {
				System.out.print("Enter Event Title: ");
				input = user_input.next();
				// Titles of up to 25 characters pass; a 26-character title is rejected and asked
				// for again.
				if (input.length() > 25 && !input.equals("exit")) {
					System.out.println("ERROR: Event Title has to have less than 25 characters, Please try again!");
					validInput = false;
				} else if(input.equals("exit")) {
					validInput = false;
				} else {
					validInput = true;
					eventTitle = input;
				}
			}

			validInput = false; 
			while (!validInput  && !input.equals("exit")) {
				System.out.println("Enter number of tickets: ");
				input = user_input.next();
				// Only digits are accepted, so negative and decimal counts are rejected, and so
				// is 0.
				if ((!input.matches("0*[1-9]\\d*") )  && !input.equals("exit")) {
					System.out.println("Error: Please enter valid ticket number eg. 2");  
					validInput = false;
				} else if ( !input.equals("exit") && Double.parseDouble(input) > 4) {
					System.out.println("Error: Sorry, you do not have the authority to buy more than 4 tickets, Please try again.");
					validInput = false;
				} else if (input.equals("exit")) {
					validInput = false;
				} else {
					validInput = true;
					// The raw text, such as "004", is what goes into the transaction record.
					ticketNumberS = input;
					ticketNumber = Integer.parseInt(input);
				}   
			}

			validInput = false; 
			while (!validInput  && !input.equals("exit")) {
				System.out.println("Enter Sellers Username: ");
				input = user_input.next();
				if (input.equals("exit")) {
					validInput = false;
				} else {
					validInput = true;
					sName = input;
				}   
			}

// LOGIC SECTION
			if (validInput) {
				BufferedReader br = null;

				
				try {
					br = new BufferedReader(new FileReader(availableTicketsFile));

					// Every matching line is offered in turn until the user confirms a purchase.
					while ((sCurrentLine = br.readLine()) != null) {
						String delims = "[ ]+";
						// Each line is read as title, seller, ticket count and price at indexes 0
						// to 3.
						String [] tokens = sCurrentLine.split(delims); 
						
						// Both titles are lowercased and the file title is then checked for
						// containing the entered text, so a partial title matches.
						if (tokens[0].toLowerCase().contains(eventTitle.toLowerCase())) {
							ticketExist = true;
							// The seller is matched by substring, so a partial username also
							// matches.
							if (tokens[1].contains(sName)) {
								Integer availableTickets = Integer.parseInt(tokens[2]);
								// For example, a line with 3 tickets and a request for 4 prints
								// this error and the scan moves on to later lines.
								if (availableTickets < ticketNumber) {
									System.out.println("Error: Sorry, seller: "+sName+" does not have"
											+ " enough tickets left!! Try a lower number");
								}else {
									// GET TOTAL PRICE AND ASK FOR CONFIRMATION BEFORE PROCEEDING
									Double ticketPrice = Double.parseDouble(tokens[3]);
									// For example, a price of 25.00 for 3 tickets gives 75.0. With
									// credit at 60.0 this is refused, and continue tries the next
									// line.
									Double totalCost = ticketPrice * ticketNumber;
									if (totalCost > credit) {
										System.out.println("Error: Sorry, you do not have enough credit for this purchase!");
										continue;
									}
									
									System.out.println("Message: cost of ticket is "+ticketPrice+", and"
											+ " total cost of ticket is $"+totalCost);
									System.out.println("Please Confirm Purchase(Y/N)? ");
									input = user_input.next();
									// Any answer other than Y or y leaves success false and keeps
									// scanning. A yes writes record "04" using the file's own
									// title, seller and price text, and break ends the scan.
									if (input.equalsIgnoreCase("Y")) {
										String ticketP = tokens[3];
										String transactionRecord = transactionFormatGenerator("04", tokens[0], tokens[1], ticketNumberS, 
												ticketP);
										writeToSessionFile(name, transactionRecord);
										success = true;
										break;
									} else {
										success = false;
									} 

								}
							} else {
								System.out.println("Error: Sorry, seller: "+sName+" does sell the specified"
										+ " event ticket!");
							} 
						} 
						
					} 

				} catch (IOException e) {
					System.out.println("ERROR: Available Tickets File does not exist!");
					e.printStackTrace();
				} finally {
					try {
						// The reader is closed on every path, including after a read failure.
						if (br != null)br.close();
					} catch (IOException ex) {
						System.out.println("ERROR: Unable to close Available Tickets File!");
						ex.printStackTrace();
					}
				}
				// Set by a title match alone, so this message means no line matched the title,
				// whatever the seller.
				if (!ticketExist) {
					System.out.println("Error: Event does not exist in system, Please enter correct Event details");
				} 
			}

			exit = true;

		}		

	}

	public void refund() {
		System.out.println("ERROR: User \"" +name+ "\" --> [TYPE: " +super.getUserType(type)+ "] does not have permission to refund"
				+ " ticket! ");
		setSuccess(false);

	}

	public void addcredit() {
		String input = "";
		exit = false;
		success = false;
		String addAmount = "";
		while (!exit) {
			boolean validInput = false; //User Error Message Handling
			while (!validInput  && !input.equals("exit")) {
				System.out.println("Amount of credit: ");
				input = user_input.next();
				// A dot followed by exactly two digits is required, with digits before it
				// optional. ".50" passes, while "100" and "100.0" fail.
				if ((!input.matches("^[0-9]*\\.[0-9][0-9]$") )  && !input.equals("exit")) {
					System.out.println("Error: Please enter valid credit amount eg. 100.00");  
					validInput = false;
				} else if ( !input.equals("exit") && Double.parseDouble(input) > 1000) {
					System.out.println("ERROR: Credit amount exeeds maximum credit allowed! (max: $1000.00), Please try again.");
					validInput = false;
				} else if (input.equals("exit")) {
					validInput = false;
				} else {
					validInput = true;
					addAmount = input;
				}   
			}


			if (validInput) {
				// Record "06" carries the user's name, type and amount, with the last field empty.
				// The credit field itself is not changed.
				String transactionRecord = transactionFormatGenerator("06", name, this.getType(), addAmount,"");
				writeToSessionFile(name, transactionRecord);
				success = true;
			}	  
			exit = true;  
		}
	}

	// get and set methods

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Double getCredit() {
		return credit;
	}

	public void setCredit(Double credit) {
		this.credit = credit;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	public Boolean getExit() {
		return exit;
	}

	public void setExit(Boolean exit) {
		this.exit = exit;
	}

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

}
