/*
 * Tests CLicense against licences built at run time: sign writes a company line plus issue and
 * valid dates offset in days from today, signs them with a secret key ring from the test
 * resources, and check verifies the result against the public ring for an expected company.
 */
package my.bririlia.utility.plugin.license3j.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.verhas.licensor.License;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import my.bririlia.utility.core.license.ILicense;
import my.bririlia.utility.core.license.LicenseException;

import org.junit.Test;

/**
 * Checks licences signed at test time with the tests' own GnuPG keys (passphrase "secret").
 */
public class CLicenseTest
{
	/**
	 * Offsets count days from today, so issueDay 1 and validDay 30 mean issued tomorrow and valid
	 * for thirty days; company is written verbatim and may be empty.
	 */
	private static InputStream sign(String secRing, String user, String company, int issueDay, int validDay)
			throws Exception
	{
		LocalDate today = LocalDate.now();
		License license = new License();
		license.setLicense(company + "\nissue-date=" + today.plusDays(issueDay)
				+ "\nvalid-date=" + today.plusDays(validDay));
		license.loadKey(CLicenseTest.class.getResourceAsStream(secRing), user);
		return new ByteArrayInputStream(license.encodeLicense("secret").getBytes(StandardCharsets.UTF_8));
	}

	private static InputStream licence(String company, int issueDay, int validDay) throws Exception
	{
		return sign("/secring.gpg", "Test Signer <signer@example.com>", company, issueDay, validDay);
	}

	private static ILicense check(InputStream licence, String company)
	{
		return new CLicense(licence, CLicenseTest.class.getResourceAsStream("/pubring.gpg"), null, company);
	}

	private static void assertRejected(ILicense license, String message)
	{
		try
		{
			license.checkLicense();
			// fail throws AssertionError, not LicenseException, so an accepted licence escapes the
			// catch and fails the test.
			fail("accepted, expected: " + message);
		}
		catch (LicenseException ex)
		{
			assertEquals(message, ex.getMessage());
		}
	}

	@Test
	public void licenceValidUntilTodayPassesEveryCall() throws Exception
	{
		// A valid date equal to today must still pass, and a second call must give the same
		// result.
		ILicense license = check(licence("company=Acme", 0, 0), "Acme");
		license.checkLicense();
		license.checkLicense();
	}

	@Test
	public void datesOutsideTheLicenceAreRejected() throws Exception
	{
		// validDay -1 means the licence ran out yesterday.
		assertRejected(check(licence("company=Acme", -30, -1), "Acme"), "License expired.");
		assertRejected(check(licence("company=Acme", 1, 30), "Acme"),
				"Issue date is too late, probably tampered system time.");
	}

	@Test
	public void otherOrMissingOwnerIsRejected() throws Exception
	{
		assertRejected(check(licence("company=Acme", 0, 30), "Other"), "License owner unmatched.");
		// An empty company text gives no owner line, which is reported as an unmatched owner.
		assertRejected(check(licence("", 0, 30), "Acme"), "License owner unmatched.");
	}

	@Test
	public void missingLicenceIsRejectedOnEveryCall()
	{
		// The constructor takes a null licence stream; the rejection shows only when checkLicense
		// is called.
		ILicense license = check(null, "Acme");
		assertRejected(license, "No license found.");
		assertRejected(license, "No license found.");
	}

	@Test
	public void licenceSignedByKeyOutsideTheRingIsRejected() throws Exception
	{
		// The signing key's public part is not in pubring.gpg.
		InputStream foreign = sign("/foreign-secring.gpg", "Other Signer <other@example.com>", "company=Acme", 0, 0);
		assertRejected(check(foreign, "Acme"), "License signature is not valid.");
	}
}
