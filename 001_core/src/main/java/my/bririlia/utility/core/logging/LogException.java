package my.bririlia.utility.core.logging;

/**
 * 
 * When exception occurred during logging
 * 
 */
public class LogException extends Exception
{
	/**
	 * Checked, so callers of start and log must catch or declare it.
	 */
	public LogException(String message)
	{
		super(message);
	}
}
