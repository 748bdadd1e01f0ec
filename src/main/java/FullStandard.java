import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Scanner;

/**
 * Account type that may sell tickets, buy tickets and add credit but not create, delete or refund.
 * Every operation leaves its outcome in success.
 */
public class FullStandard extends User {

	private String name;
	private Double credit;
	private String type;
	private Boolean exit;
	private Boolean success;

	Scanner user_input;

	public FullStandard(String uname, String atype, Double acredit,
			Scanner stdin) {
		name = uname;
		credit = acredit;
		type = atype;
		exit = false;
		success = true;
		user_input = stdin;
	}

	/*
	 * User do not have authority to create
	 */
	public void create() {
		System.out.println("ERROR: User \"" + name + "\" --> " + "[TYPE: "
				+ super.getUserType(type) + "]"
				+ " does not have permission to create a new user account! ");
		setSuccess(false);
	}

	/*
	 * User do not have authority to delete
	 */
	public void delete() {
		System.out.println("ERROR: User \"" + name + "\" --> " + "[TYPE: "
				+ super.getUserType(type) + "]"
				+ " does not have permission to remove a user account! ");
		setSuccess(false);
	}

	/*
	 * To sell a ticket Put in event title, sell price, and number of ticket FS
	 * could sell at most 100 tickets a time
	 */
	public void sell() {
		String input = "";
		exit = false;
		success = false;
		String ticketNumber = "";
		String salePrice = "";
		String eventTitle = "";
		// The body always ends by setting exit to true, so this loop runs once per call.
		while (!exit) {
			boolean validInput = false;
			/* prompt to get Event Title and make sure it is valid */
			while (!validInput && !input.equals("exit")) {
				System.out.print("Enter Event Title: ");
				input = user_input.next();
				// Scanner.next() reads one space-free token. A title of exactly 25 characters
				// passes this check.
				if (input.length() > 25
						&& !input.equals("exit")) {
					System.out
							.println("ERROR: Event Title has to have less than 25 characters, Please try again!");
					validInput = false;
				} else if (input.equals("exit")) {
					validInput = false;
				} else {
					validInput = true;
					eventTitle = input;
				}
			}
			/* prompt to get Sale Price and make sure it is valid */
			validInput = false;
			while (!validInput && !input.equals("exit")) {
				System.out.println("Enter Sale Price of Ticket: ");
				input = user_input.next();
				// The price needs a dot and exactly two decimals: ".50" and "60.00" pass, "60" and
				// "60.5" do not. The parse below runs only after this check, so it cannot see a
				// malformed number.
				if (!input.matches("^[0-9]*\\.[0-9][0-9]$")
						&& !input.equals("exit")) {
					System.out
							.println("Error: Please enter valid sale price eg. 60.00");
					validInput = false;
				} else if (!input.equals("exit")
						&& Double.parseDouble(input) > 999.99) {
					System.out
							.println("Error: you entered a value greater than 999.99(dollars), Please try again.");
					validInput = false;
				} else if (input.equals("exit")) {
					validInput = false;
				} else {
					validInput = true;
					salePrice = input;
				}
			}
			/* prompt to get Ticket Number and make sure it is valid */
			validInput = false;
			while (!validInput && !input.equals("exit")) {
				System.out.println("Enter number of tickets: ");
				input = user_input.next();
				// Zero is refused. A digit string beyond int range is compared as a double, so it
				// reaches the limit check.
				if (!input.matches("0*[1-9]\\d*")
						&& !input.equals("exit")) {
					System.out
							.println("Error: Please enter valid ticket number eg. 50");
					validInput = false;
				} else if (!input.equals("exit")
						&& Double.parseDouble(input) > 100) {
					System.out
							.println("Error: Maximum tickets allowed to sell at a time is 100, Please try again.");
					validInput = false;
				} else if (input.equals("exit")) {
					validInput = false;
				} else {
					validInput = true;
					ticketNumber = input;
				}
			}
			/* writing record to session file */
			if (validInput) {
				// Code "03" marks a sell record, with this user as the seller.
				String transactionRecord = User.transactionFormatGenerator(
						"03", eventTitle, name, ticketNumber,
						salePrice);
				User.writeToSessionFile(name, transactionRecord);
				success = true;
			}
			exit = true;
		}
	}

	/*
	 * User do not have authority to refund
	 */
	public void refund() {
		System.out.println("ERROR: User \"" + name + "\" --> " + "[TYPE: "
				+ super.getUserType(type) + "]"
				+ " does not have permission to refund ticket! ");
		setSuccess(false);
	}

	/*
	 * To buy a ticket put in event title, seller username and number of ticket
	 * FS cannot buy more than 4 tickets a time
	 */
	public void buy() {
		String input = "";
		exit = false;
		success = false;

		/* initialization for input */
		Integer ticketNumber = 0;
		String ticketNumberS = "";
		String eventTitle = "";
		String sName = "";

		String availableTicketsFile = super.getAvaiableTicketsPath();
		Boolean ticketExist = false;
		while (!exit) {
			boolean validInput = false;
			/* prompt to get Event Title and make sure it is valid */
			while (!validInput && !input.equals("exit")) {
				System.out.print("Enter Event Title: ");
				input = user_input.next();
				if (input.length() > 25
						&& !input.equals("exit")) {
					System.out
							.println("ERROR: Event Title has to have less than 25 characters, Please try again!");
					validInput = false;
				} else if (input.equals("exit")) {
					validInput = false;
				} else {
					validInput = true;
					eventTitle = input;
				}
			}
			/* prompt to get Ticket Number and make sure it is valid */
			validInput = false;
			while (!validInput && !input.equals("exit")) {
				System.out.println("Enter number of tickets: ");
				input = user_input.next();
				if (!input.matches("0*[1-9]\\d*")
						&& !input.equals("exit")) {
					System.out
							.println("Error: Please enter valid ticket number eg. 2");
					validInput = false;
				} else if (!input.equals("exit")
						&& Double.parseDouble(input) > 4) {
					System.out
							.println("Error: Sorry, you do not have the authority to buy more than 4 tickets, Please try again.");
					validInput = false;
				} else if (input.equals("exit")) {
					validInput = false;
				} else {
					validInput = true;
					ticketNumberS = input;
					ticketNumber = Integer.parseInt(input);
				}
			}
			/* prompt to get Seller Name and make sure it is valid */
			validInput = false;
			while (!validInput && !input.equals("exit")) {
				System.out.println("Enter Sellers Username: ");
				input = user_input.next();
				// Any token other than exit is taken as the seller name, with no further check.
				if (input.equals("exit")) {
					validInput = false;
				} else {
					validInput = true;
					sName = input;
				}
			}
			/* checking if event exists in available tickets file */
			if (validInput) {
				BufferedReader br = null;
				try {

					String sCurrentLine;

					br = new BufferedReader(new FileReader(
							availableTicketsFile));
					// Every matching line is offered in turn until the user confirms a purchase.
					while ((sCurrentLine = br.readLine()) != null) {
						String delims = "[ ]+";
						// The split is on runs of spaces. Tokens are title, seller, ticket count
						// and price, so titles in the file cannot contain spaces.
						String[] tokens = sCurrentLine.split(delims);

						// This is a substring match with both titles lowercased, so a partial entry
						// or one in another case can match.
						if (tokens[0].toLowerCase().contains(eventTitle.toLowerCase())) {
							ticketExist = true;
							// The seller is also a substring match, so a short name can match
							// several sellers.
							if (tokens[1].contains(sName)) {
								Integer availableTickets = Integer
										.parseInt(tokens[2]);
								/*
								 * checking if seller has enough tickets for
								 * sale
								 */
								if (availableTickets < ticketNumber) {
									System.out
											.println("Error: Sorry, seller: "
													+ sName
													+ " does not have enough tickets left!! Try a lower number");
								}
								/*
								 * if user confirms buy write transaction record
								 * to session file
								 */
								else {
									/* validate if user can purchase */
									Double ticketPrice = Double
											.parseDouble(tokens[3]);
									// Example: price 90.00 and 3 tickets give a total of 270.0.
									Double totalCost = ticketPrice * ticketNumber;
									if (totalCost > credit) {
										System.out
												.println("Error: Sorry, you do not have enough credit for this purchase!");
										continue;
									}
									System.out.println("Message: cost of ticket is "
											+ ticketPrice
											+ ", and total cost of ticket is $"
											+ totalCost);
									System.out.println("Please Confirm Purchase(Y/N)? ");
									input = user_input.next();
									// Any answer other than Y or y declines the purchase and sets
									// success to false.
									if (input
											.equalsIgnoreCase("Y")) {
										// The price text from the file goes into the record
										// unchanged, not the parsed Double.
										String ticketP = tokens[3];
										String transactionRecord = User
												.transactionFormatGenerator(
														"04",
														tokens[0], tokens[1],
														ticketNumberS, ticketP);
										// The record goes into the buyer's session file but names
										// the seller.
										User.writeToSessionFile(name,
												transactionRecord);
										success = true;
										break;
									} else {
										success = false;
									}
								}/* end else */
							} else {
								System.out
										.println("Error: Sorry, seller: "
												+ sName
												+ " does sell the specified event ticket!");
							}
						}
					}
				} catch (IOException e) {
					// Any IOException lands here, not only a missing file. ticketExist keeps
					// whatever earlier lines set.
					System.out
							.println("ERROR: Available Tickets File does not exist!");
					e.printStackTrace();
				} finally {
					try {
						if (br != null)
							br.close();
					} catch (IOException ex) {
						System.out
								.println("ERROR: Unable to close Available Tickets File!");
						ex.printStackTrace();
					}
				}
				// This is printed only when no line's title matched, even if the file could not be
				// read.
				if (!ticketExist) {
					System.out
							.println("Error: Event does not exist in system, Please enter correct Event details");
				}

			}
			exit = true;
		} // end while
	}

	/*
	 * To add credit put in credit amount User cannot exceed more than 1000
	 * dollars
	 */
	public void addcredit() {
		String input = "";
		exit = false;
		success = false;
		String addAmount = "";
		while (!exit) {
			boolean validInput = false;
			/* prompt to get credit amount */
			while (!validInput && !input.equals("exit")) {
				System.out.println("Amount of credit: ");
				input = user_input.next();
				// The amount uses the same two-decimal format as the sale price.
				if (!input.matches("^[0-9]*\\.[0-9][0-9]$")
						&& !input.equals("exit")) {
					System.out
							.println("Error: Please enter valid credit amount eg. 100.00");
					validInput = false;
				} else if (!input.equals("exit")
						&& Double.parseDouble(input) > 1000.0) {
					System.out
							.println("ERROR: Credit amount exeeds maximum credit allowed! (max: $1000.00), Please try again.");
					validInput = false;
				} else if (input.equals("exit")) {
					validInput = false;
				} else {
					validInput = true;
					addAmount = input;
				}
			}
			/* writting a add credit transaction record to session file */
			if (validInput) {
				// Code "06" puts the user name and type in the first two fields, the amount in the
				// third, and leaves the price field empty.
				String transactionRecord = User.transactionFormatGenerator(
						"06", name, getType(), addAmount,
						"");
				User.writeToSessionFile(name, transactionRecord);
				success = true;
			}
			exit = true;
		}
	}

	/* BELOW are the getters and setters for User Account */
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

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public Boolean getExit() {
		return exit;
	}

	public void setExit(Boolean exit) {
		this.exit = exit;
	}

}
