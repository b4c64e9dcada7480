/*
 * Picks the first charset from a candidate list that decodes a file's complete contents without
 * error. detectCharset tries the names in order, and readWithCharset reads all bytes and has
 * canDecode run a fresh decoder on them. Any failure yields null, so the next candidate is tried.
 * An unreadable, missing or empty file gives null for every candidate.
 */
package com.brataza.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

public class CharsetDetector {
	/**
	 * A file that is valid UTF-8 is reported as UTF-8 even when a later charset would also decode
	 * it.
	 */
	public static final String[] CHARSETS = {"UTF-8", "windows-1253", "ISO-8859-7"};
	
	public Charset detectCharset(File f) {
		return detectCharset(f, CHARSETS);
	}

	public Charset detectCharset(File f, String... charsets) {

		Charset charset = null;
		for (String charsetName : charsets) {
			// An unknown or unsupported name throws from Charset.forName here instead of being
			// skipped.
			charset = readWithCharset(f, Charset.forName(charsetName));
			if (charset != null) {
				break;
			}
		}
		// Stays null when no candidate matched or the list is empty.
		return charset;
	}

	private Charset readWithCharset(File f, Charset charset) {
		Charset validCharset = null;
		try {
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f));
			
			CharsetDecoder decoder = charset.newDecoder();
			// A decoder from newDecoder reports malformed or unmappable input as an exception,
			// which canDecode turns into false.
			decoder.reset();
			
			// Decodes the whole file as one input; an empty file identifies no charset.
			byte[] buffer = bis.readAllBytes();
			boolean identified = buffer.length > 0 && canDecode(buffer, decoder);
			
			bis.close();
			
			if (identified)
				validCharset = charset;
		} catch (Exception e) {
			// unreadable file: no charset detected
		}
		
		return validCharset;
	}
	
	private boolean canDecode(byte[] buffer, CharsetDecoder decoder) {
		try {
			decoder.decode(ByteBuffer.wrap(buffer));
			return true;
		} catch (CharacterCodingException e) {
			return false;
		}
	}

	/**
	 * Demo on a fixed path that prints the detected charset's names to stderr and the decoded text
	 * to stdout.
	 */
	public static void main(String[] args) {

		File f = new File(
				"/export/home/demo/activetrader/DE-1/config/version.xml"
				);		
		
		String[] charsets = {"UTF-8", "windows-1253", "ISO-8859-7"};
		Charset validCharset = new CharsetDetector().detectCharset(f, charsets);
		if (validCharset != null) {
			System.err.println("displayName: " + validCharset.displayName());
			System.err.println("name: " + validCharset.name());
			System.err.println("toString: " + validCharset.toString());
			try {
				InputStreamReader in = new InputStreamReader(new FileInputStream(f), validCharset);
				int ch = 0;
				while ((ch = in.read()) != -1) System.out.print((char) ch);
				in.close();
		 	} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else 
			System.out.println("Unrecognized charset.");
	}
}
