package my.bririlia.utility.core.license;

/**
 * To check for current license and throws a LicenseException for invalid, expired etc.
 * license.
 * 
 *
 */
public interface ILicense
{
	
	/**
	 * Returning normally means the license passed; any rejection is thrown as LicenseException.
	 */
	public void checkLicense() throws LicenseException;

}
