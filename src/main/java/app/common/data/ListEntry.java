package app.common.data;

/**
 * One row of a list screen: an image, up to three texts and the row's number.
 */
public class ListEntry
{
	public int image;
	
	public String alpha;
	
	public String beta;
	
	public String gamma;
	
	public String number;
	
	public ListEntry(int image, String alpha, String beta, String gamma, String number)
	{
		this.image = image;
		this.alpha = alpha;
		this.beta = beta;
		this.gamma = gamma;
		this.number = number;
	}
	
	public ListEntry(int image, String alpha, String number)
	{
		this(image, alpha, "", "", number);
	}
}
