package com.brataza.util.nls;

import com.brataza.util.ClassResolver;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class NLS {
	private static String languageCode = "";

	private static String countryCode = "";

	private static ResourceBundle bundle = null;

	private static String resourceFilename = "resources";

	private static Locale locale = null;

	private static NLS instance = null;

	/** bundles asked, in the order added, for keys that the main bundle lacks */
	private static List<ResourceBundle> propertySources = new ArrayList<ResourceBundle>();

	protected NLS() {
	};

	public static NLS getInstance() {
		if (instance == null)
			instance = new NLS();
		return instance;
	}

	public static void setLanguageCode(String code) {
		languageCode = code;
	}

	public static void setCountryCode(String code) {
		countryCode = code;
	}

	public static void setResourceFilename(String filename) {
		resourceFilename = filename;
	}

	public static String getResourceFilename() {
		return resourceFilename;
	}

	public static void initNLS() {
		initNLS(NLS.class.getClassLoader());
	}

	public static void initNLS(ClassLoader loader) {
		// A null country code falls back to a language-only locale; the default empty country code
		// takes the two-argument form.
		locale = countryCode == null ? new Locale(languageCode)
				: new Locale(languageCode, countryCode);
		// The main bundle that getNLS asks first; until it is loaded, getNLS asks only the added
		// property sources.
		bundle = ResourceBundle.getBundle(resourceFilename, locale, loader);
	}
	
	public static Locale getLocale(){
		return locale;
	}

	/**
	 * Registers the bundle baseName, loaded through loader for the NLS locale (the default locale
	 * before initNLS). A bundle that cannot be found is skipped.
	 */
	public static void addPropertySource(String baseName, ClassLoader loader) {
		try {
			propertySources.add(ResourceBundle.getBundle(baseName,
					locale == null ? Locale.getDefault() : locale, loader));
		} catch (MissingResourceException m) {
		}
	}

	private static String getFromPropertySources(String key) {
		for (ResourceBundle source : propertySources) {
			if (source.containsKey(key))
				return source.getString(key);
		}
		return "";
	}

	/**
	 * Keys are first tried with the current modification as a prefix, e.g. "X.title" for
	 * modification X and key "title". Any failure there falls back to the plain key, then to the
	 * added property sources, and a key missing in all of them yields "".
	 */
	public static String getNLS(String key) {
		String ret = "";
		Object obj;
		try {
			if (ClassResolver.getModification() != null) {
				obj = ClassResolver.getModification();
				ret = bundle.getString(obj + "." + key);
				return ret;
			}
		} catch (Throwable t) {
		}

		try {
			ret = bundle == null ? getFromPropertySources(key) : bundle.getString(key);
		} catch (MissingResourceException m) {
			ret = getFromPropertySources(key);
		} catch (Exception e) {
			System.err
					.println("ERROR: cannot find "
							+ key
							+ " in bundle  [no problem in unit tests, because upcomming exception is caught]");
			e.printStackTrace();
		}
		return ret;
	}
	
	public static String getNLS(String key, Object... args)
	{
		String message = getNLS(key);
		// Every single quote is doubled so MessageFormat keeps apostrophes literally instead of
		// treating them as quote marks; as a result quoting cannot be used inside messages.
		message = message.replaceAll("'", "''");
		return MessageFormat.format(message, args);
	}
}
