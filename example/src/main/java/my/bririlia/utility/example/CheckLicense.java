package my.bririlia.utility.example;

import java.io.FileInputStream;

import my.bririlia.utility.core.license.ILicense;
import my.bririlia.utility.core.license.LicenseException;
import my.bririlia.utility.plugin.license3j.license.CLicense;

/**
 * Checks a licence file against a public key ring for a company.
 * Arguments: licence file, public key ring file, company.
 */
public class CheckLicense
{
	public static void main(String[] args) throws Exception
	{
		ILicense license = new CLicense(new FileInputStream(args[0]), new FileInputStream(args[1]), null, args[2]);
		try
		{
			license.checkLicense();
			System.out.println("License valid.");
		}
		catch (LicenseException ex)
		{
			System.out.println(ex.getMessage());
		}
	}
}
