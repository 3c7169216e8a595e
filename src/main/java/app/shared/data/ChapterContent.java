package app.shared.data;

/**
 * The texts of the seven chapters that ContentDVC shows, one set of fields per chapter.
 */
public class ChapterContent
{
	public String introTitle = "Introduction";
	public String introContent = "This guide walks you through budgeting, saving and investing in seven short chapters. "
			+ "Read them in order, try one idea at a time, and track your spending in the Budget Tracker.";
	public String introProTip = "Pro tip: write down every expense for one week before you change anything.";
	
	public String insightsTitle = "Top 3 Personal Finance Insights";
	public String insightsContent = "1. Spend less than you earn.\n2. Pay yourself first: save before you spend.\n"
			+ "3. Let time work for you: small amounts invested early grow the most.";
	public String insightsProTip = "Pro tip: automate a transfer to savings on the day you get paid.";
	
	public String budgetingQuote = "\"A budget tells your money where to go.\"";
	public String budgetingTitle = "The 50-30-20 Budgeting Method";
	public String budgetingContent = "Split your income after tax into three parts: 50% for needs such as rent, food and "
			+ "transport, 30% for wants, and 20% for savings and paying off debt.";
	public String budgetingProTip = "Pro tip: if your needs take more than half, cut wants before savings.";
	
	public String savingQuote = "\"Small savings add up to big results.\"";
	public String savingTitle = "How To Build Better Saving Habits";
	public String savingContent = "Set a clear goal, keep savings in a separate account, start with an amount you will not "
			+ "miss, and raise it each time your income grows. Build an emergency fund of three to six months of expenses first.";
	
	public String investmentQuote = "\"Do not save what is left after spending; spend what is left after saving.\"";
	public String investmentTitle = "4 Investment Opportunities";
	public String investmentContent = "1. Money market funds for low risk and easy access.\n2. Government bonds for steady "
			+ "interest.\n3. Shares of listed companies for long-term growth.\n4. Your own skills or a small business.";
	public String investmentProTip = "Pro tip: spread your money over several options and invest only what you understand.";
	
	public String habitsQuote = "\"We are what we repeatedly do.\"";
	public String habitsTitle = "How To Make Smart Money Habits Stick";
	public String habitsContent = "Start small, make the good choice the easy one, check your budget at the same time each "
			+ "week, and reward yourself when you reach a milestone.";
	public String habitsProTip = "Pro tip: pair a new money habit with something you already do every day.";
	
	public String aboutTitle = "About this guide";
	public String aboutContent = "We help people take charge of their money with plain, practical lessons on budgeting, "
			+ "saving and investing. Follow us on the links below.";
}
