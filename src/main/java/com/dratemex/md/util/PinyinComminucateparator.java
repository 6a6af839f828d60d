/*
 * Orders contacts by sortLetters, putting "@" before everything and "#" after everything. Other
 * values compare as plain strings, so "A" < "B" < "#".
 */
package com.dratemex.md.util;

import com.dratemex.model.ComminucateContact;

import java.util.Comparator;

public class PinyinComminucateparator implements Comparator<ComminucateContact> {

	@Override
	public int compare(ComminucateContact o1, ComminucateContact o2) {
		if (o1.sortLetters.equals(o2.sortLetters)) {
			return 0;
		} else if (o1.sortLetters.equals("@") || o2.sortLetters.equals("#")) {
			return -1;
		} else if (o1.sortLetters.equals("#") || o2.sortLetters.equals("@")) {
			return 1;
		} else {
			return o1.sortLetters.compareTo(o2.sortLetters);
		}
	}
}
