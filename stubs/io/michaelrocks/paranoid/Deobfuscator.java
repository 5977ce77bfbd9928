package io.michaelrocks.paranoid;

import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

/**
 * Stand-in for the class that Paranoid's Gradle plugin generates. It decodes nothing: each index
 * that a job reads maps to a stand-in value in stubs/strings.properties; any other index gives null.
 */
public class Deobfuscator {
	private static final Properties TABLE = new Properties();

	static {
		try (FileReader in = new FileReader("stubs/strings.properties")) {
			TABLE.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getString(long id) {
		return TABLE.getProperty(Long.toString(id));
	}
}
