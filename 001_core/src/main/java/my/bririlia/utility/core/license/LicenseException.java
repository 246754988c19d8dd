/*
 * Checked exception carrying only a message, thrown by checkLicense when license checking fails.
 */
package my.bririlia.utility.core.license;

public class LicenseException extends Exception
{
	public LicenseException(String message)
	{
		super(message);
	}
}
