/*
 * Log4j daily rolling file appender whose output goes through a CipherOutputStream. Nothing
 * activates until the flag is set. activateOptions(Cipher, SecretKey) then stores the cipher,
 * inits it for encryption when getIV finds an IV, and runs the normal log4j activation, which
 * opens the file and calls createWriter. getIV may switch the target file name before that
 * happens.
 */
package com.brataza.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.spec.AlgorithmParameterSpec;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.apache.log4j.DailyRollingFileAppender;

/**
 * Extended log4j DailyRollingFileAppender which supports encryption...
 * 
 * 
 */
public class CSDailyRollingFileAppender extends DailyRollingFileAppender
{

    // The Cipher object for the default appender.
    // Created and initialized by the
    // 'activateOptions' function.
   Cipher ecipher;

    private boolean activated = false;

	public void setActivateOptions(boolean flag) {
		activated = flag;
	}

	public boolean isActivated() {
		return activated;
	}

    // Override the activateOptions function to create the Cipher.
    public void activateOptions(Cipher cipher, SecretKey key)
    {
    	// With the flag false the call is a no-op and the cipher is not stored.
    	if(activated) {
	        try {
	            ecipher = cipher;
	            // Set the appropriate parameters.
	            AlgorithmParameterSpec paramSpec = getIV();
	            // When getIV returns null, init is skipped and the cipher is used as passed in.
	            if (paramSpec != null) {
	        		ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        // This still runs when init threw, since that exception is only printed.
	        super.activateOptions();
     	}
    }

	@Override
	public void activateOptions() {
    	if(activated) {
    		super.activateOptions();
    	}
	}

	/**
	 * Returns an IV only when the log file exists and was last modified in the current
	 * date-pattern period. With the pattern "'.'yyyy-MM-dd", a file modified today gives the same
	 * suffix as now and goes on, while one modified yesterday returns null.
	 */
	protected AlgorithmParameterSpec getIV() {
    	IvParameterSpec init = null;
    	try {
    		if (fileName == null) return init;
    		File f = new File(fileName);
    		if(!f.exists()) return init;
    		SimpleDateFormat sdf = new SimpleDateFormat(getDatePattern());
    		String modifiedName = fileName+sdf.format(new Date(f.lastModified()));
    		Date d = new Date();
    		String currentName = fileName+sdf.format(d);
    		if (!modifiedName.equals(currentName)) return init;
    		File f2 = f;

    		int idx = 1;
    		String nfn = fileName;
    		// Moves to fileName1, fileName2 and so on while the candidate exists and renaming it
    		// onto itself fails. It stops at the first name that is absent or passes that check.
    		while (f2.exists() && !f2.renameTo(f2)) {
    			nfn = fileName+Integer.toString(idx);
    			f2 = new File(nfn);
    			idx++;
    		}
    		// Changes the appender's target before super.activateOptions opens it.
    		setFile(nfn);

    		if (f2.exists()) {
	    		// The IV is read from nfn, the file the log goes on in.
	    		FileInputStream fis = new FileInputStream(nfn);
	    		// The last 8 bytes become the IV. For a 1000-byte file, 992 bytes are skipped and
	    		// bytes 992 to 999 are read; a file shorter than 8 bytes gives null.
	    		byte[] header = new byte[8];
	    		int size = fis.available();
	    		if (size >= 8) {
	    			fis.skip(size-8);
		            fis.read(header, 0, 8);
	            	init = new IvParameterSpec(header);
	    		}
	            fis.close();
    		}
	    } catch (Exception e) {
            e.printStackTrace();
	    }
        return init;
    }

	@Override
	protected OutputStreamWriter createWriter(OutputStream os) {
		OutputStreamWriter oosw = null;
		// Uses the configured encoding when one is set. If that writer cannot be made, the
		// default-charset writer below is used instead.
		String enc = getEncoding();
		if(enc != null) {
			try {
				oosw = new OutputStreamWriter(new CipherOutputStream(os, ecipher), enc);
			} catch (Exception e) {
			}
		}
		if(oosw == null) {
			try {
				oosw = new OutputStreamWriter(new CipherOutputStream(os, ecipher));
			} catch (Exception e) {
	            e.printStackTrace();
			}
		}
		return oosw;
	}
}
