import java.util.Scanner;

/**
 * Account type that may sell tickets and add credit but not create, delete, buy or refund. Every
 * operation leaves its outcome in success.
 */
public class SellStandard extends User {

	private String name;
	private Double credit;
	private String type;
	private Boolean exit;
	private Boolean success;

	Scanner user_input;

	public SellStandard(String uname, String atype, Double acredit,
			Scanner stdin) {
		name = uname;
		credit = acredit;
		type = atype;
		setExit(false);
		setSuccess(true);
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
	 * To sell a ticket Put in event title, sell price, and number of ticket SS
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
				// The price needs a dot and exactly two decimals: ".50" passes, "60" does not. The
				// parse below runs only after this check.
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
				// Zero is refused. A digit string beyond int range is compared as a double.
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
	 * User do not have authority to buy
	 */
	public void buy() {
		System.out.println("ERROR: User \"" + name + "\" --> " + "[TYPE: "
				+ super.getUserType(type) + "]"
				+ " does not have permission to buy a event ticket! ");
		setSuccess(false);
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
				// The amount needs a dot and exactly two decimals, for example 100.00.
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
