package app.common.data;

/**
 * Settings shared by the screens: the local profile table and the backend addresses. The SQL
 * parts are joined with no separator, so the spaces they need are part of these strings.
 */
public class AppConfig
{
	public String databaseName = "profile.db";
	
	public String tableName = "profile";
	
	// Column order is name, profession, email, as the screens read them back.
	public String tableColumns = "(user_name VARCHAR, user_profession VARCHAR, email_address VARCHAR);";
	
	public String createTablePrefix = "CREATE TABLE IF NOT EXISTS ";
	
	public String selectPrefix = "SELECT * FROM";
	
	public String insertPrefix = "INSERT INTO ";
	
	public String shareSubject = "A personal finance guide";
	
	public String shareText = "Budget, save and invest with these seven short chapters and a budget tracker.";
	
	// The backend stand-in in stubs/ serves these on this machine.
	public String budgetSubmitUrl = "http://localhost:8089/budget/submit";
	
	public String budgetListUrl = "http://localhost:8089/budget/list";
	
	public String feedbackSubmitUrl = "http://localhost:8089/feedback/submit";
	
	public String feedbackListUrl = "http://localhost:8089/feedback/list";
}
