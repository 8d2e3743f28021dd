/*
 * Reads a binary configuration file at fixed and length-driven byte offsets, pulls out two
 * zero-terminated strings into head and tail, and joins them into a file path. readFile must run
 * first, because readPath, getPath, isValid and isDirectory2 all work from the head and tail it
 * leaves. An early return keeps whatever an earlier call stored. isValid checks the joined path
 * against a character set, a separator position, a segment list and the printable ASCII range.
 */
package com.brabeza.ui;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ConfigFile {
	private String head = null;
	private String tail = null;
	private static boolean debug;
	private static final String[] strings;

	// the string table is stored XOR-encoded with a rotating five-value key
	static {
		String[] encoded = { "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				// The key repeats every five characters, so index 7 gives 7 % 5 = 2 and is
				// combined with 30.
				switch (j % 5) {
					case 0: key = 110; break;
					case 1: key = 90; break;
					case 2: key = 30; break;
					case 3: key = 58; break;
					default: key = 67; break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
		debug = false;
	}
	
	public void readFile(String configFile) {
		BufferedInputStream input = null;
		try {
			// The path is checked in canonical form before anything is opened, so an exception
			// raised here goes straight to the catch blocks.
			PatternChecker.checkSegments(new File(configFile).getCanonicalPath());
			File configurationFile = new File(configFile);
			input = new BufferedInputStream(new FileInputStream(configurationFile));
			int value = -1;
			int messageLines = -1;
			// This gives 76, so the loop reads 77 bytes and keeps the one at offset 76; that byte,
			// plus one, is the count of bytes to skip next.
			messageLines += 77;
			for (int i = 0; i <= messageLines; i++) {
				value = input.read();
			}
			messageLines = value;
			if (messageLines < 0) {
				return;
			}
			for (int i = 0; i <= messageLines; i++) {
				value = input.read();
			}
			// For example, a value of 5 at offset 76 skips offsets 77 to 82; these 21 reads then
			// end at offset 103, whose byte becomes fontLength.
			for (int i = 0; i <= 20; i++) {
				value = input.read();
			}
			int fontLength = value;
			if (fontLength < 0) {
				return;
			}
			int fontSize = 0;
			// From here fontLength counts down once per byte read, so after the first string it
			// holds how many bytes are still to skip.
			for (int i = 0; i < 8; i++) {
				value = input.read();
				fontLength--;
			}
			fontSize = value;
			if (fontSize < 0) {
				return;
			}
			for (int i = 0; i < fontSize; i++) {
				value = input.read();
				fontLength--;
			}
			int fontInt = value;
			// The 256 bytes hold the first byte plus up to 255 more before the zero terminator;
			// trim later drops the unused zero bytes, which count as whitespace.
			byte[] fontByteArray = new byte[254 + 1 + 1];
			int j = 0;
			fontByteArray[j++] = (byte) fontInt;
			do {
				fontInt = input.read();
				if (fontInt == 0) {
					break;
				}
				fontByteArray[j++] = (byte) fontInt;
				fontLength--;
			} while (true);
			head = new String(fontByteArray);
			head = head.trim();
			// Returning here leaves tail as it was after any earlier call.
			if (fontLength < 0) {
				return;
			}
			for (int i = 0; i < fontLength; i++) {
				fontInt = input.read();
			}
			fontByteArray = new byte[254 + 1 + 1];
			j = 0;
			fontByteArray[j++] = (byte) fontInt;
			do {
				fontInt = input.read();
				if (fontInt == 0) {
					break;
				}
				fontByteArray[j++] = (byte) fontInt;
			} while (true);
			// tail starts with the byte right after the zero that ended the previous block.
			fontInt = input.read();
			fontByteArray = new byte[254 + 1 + 1];
			j = 0;
			fontByteArray[j++] = (byte) fontInt;
			do {
				int termChar = input.read();
				if (termChar == 0) {
					break;
				}
				fontByteArray[j++] = (byte) termChar;
			} while (true);
			tail = new String(fontByteArray);
			tail = tail.trim();
		} catch (IOException e) {
			System.out.println(e);
			MessageDialogs.showError(e.getMessage());
		} catch (Exception e) {
			System.out.println(e);
			MessageDialogs.showError(e.getMessage());
		} finally {
			try {
				// Runs on success, on early return and on error, so the stream is released in
				// every case.
				if (input != null) input.close();
			} catch (IOException e) {
			}
		}
	}

	public String getPath() {
		// String concatenation turns a null part into the text null; readPath checks for null
		// first.
		return head + tail;
	}

	/** The path named by the configuration file read last; empty when none was read. */
	public String readPath() {
		return head == null ? "" : (tail == null ? head : getPath());
	}

	public boolean isValid() {
		if (head == null || tail == null) 
			return false;

		// head needs at least three characters: its first, lower-cased, must occur in strings[2],
		// and its third must equal the platform separator.
		if (strings[2].indexOf(head.substring(0, 1).toLowerCase()) < 0) {
			if (debug)
				System.out.println(strings[0]);
			return false;			
		}

		if (!head.substring(2, 3).equals(File.separator)) {
			if (debug)
				System.out.println(strings[1]);
			return false;			
		}

		String[] invalidSegments = { "", "", "", "", "", "", "" };
		for (String segment : invalidSegments)
			if (getPath().indexOf(segment) >= 0) 
				return false;

		// every character must be printable ASCII
        char[] charArray = getPath().toCharArray();
        // For example, a tab (0x09) or any character above 0x7E makes the path invalid.
        for (char c : charArray) {
        	if (c < 0x20 || c > 0x7E) return false;
        }
        
		return true;
	}
	/**
	 * Asks the file system about the joined path; this is false when nothing exists there or when
	 * it is a regular file.
	 */
	public boolean isDirectory2() {
		return new File(getPath()).isDirectory();
	}
}
