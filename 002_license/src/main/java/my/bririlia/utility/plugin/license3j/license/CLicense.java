/*
 * Checks a signed license against a key ring. The first checkLicense call loads the license from
 * the given streams, verifies it and keeps it. Every call then tests today's date against the
 * license's issue and validity dates, and the license's company feature against the expected
 * company. Any failure is thrown as a LicenseException.
 */
package my.bririlia.utility.plugin.license3j.license;

import com.verhas.licensor.License;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import my.bririlia.utility.core.license.ILicense;
import my.bririlia.utility.core.license.LicenseException;

public class CLicense implements ILicense {
    
    private InputStream licenseStream = null;
    private InputStream keyRingStream = null;
    private byte[] keyRingPassword = null;
    
    private String company = null;
    private SimpleDateFormat dateFormat = null;
    
    private License license = null;
    private LicenseException loadError = null;

    public CLicense(InputStream licenseStream, InputStream keyRingStream, byte[] keyRingPassword, String company) {
        this.licenseStream = licenseStream;
        this.keyRingStream = keyRingStream;
        this.keyRingPassword = keyRingPassword;
        this.company = company;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    @Override
    public void checkLicense() throws LicenseException {
        // Loading runs only while no license is kept, so after a successful load the streams are
        // not read again.
        if (this.license == null) {
            this.license = new License();
            try {
                this.license.loadKeyRing(this.keyRingStream, this.keyRingPassword);
                if (this.licenseStream == null) {
                    this.loadError = new LicenseException("No license found.");
                } else {
                    this.license.setLicenseEncoded(this.licenseStream);
                    if (!this.license.isVerified()) {
                        this.loadError = new LicenseException("License signature is not valid.");
                    }
                }
            } catch (Exception ex) {
                this.loadError = new LicenseException(ex.getMessage());
            }
        }
        
        // loadError is never cleared, so after one load failure every later call throws.
        if (this.loadError != null) {
            this.license = null;
            throw this.loadError;
        }
        
        // yyyy-MM-dd strings compare in date order
        String today = this.dateFormat.format(new Date());
        
        if (today.compareTo(this.license.getFeature("issue-date")) < 0) {
            throw new LicenseException("Issue date is too late, probably tampered system time.");
        }
        // A valid-date equal to today compares as zero and still passes, so expiry starts the
        // following day.
        if (today.compareTo(this.license.getFeature("valid-date")) > 0) {
            throw new LicenseException("License expired.");
        }
        
        String feature = this.license.getFeature("company"); 
        // Calling equals on the expected company makes a missing company feature (null) count as a
        // mismatch.
        if (!this.company.equals(feature)) {
            throw new LicenseException("License owner unmatched.");
        }
    }
    
}
