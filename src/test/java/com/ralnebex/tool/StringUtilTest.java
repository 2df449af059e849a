package com.ralnebex.tool;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * The registration key reply is split by a token full of regex characters, and the licence check
 * reads the parts by count: split must match the token literally and never return null.
 */
public class StringUtilTest {

	private static final String TOKEN = "*%!Hc5?=";

	@Test
	public void split_matchesTheTokenLiterallyAndDropsEmptyParts() {
		assertArrayEquals(new String[] { "a1", "2019-01-01", "14" },
				StringUtil.split("a1" + TOKEN + "2019-01-01" + TOKEN + TOKEN + "14" + TOKEN, TOKEN));
		assertArrayEquals(new String[] { "a?b" }, StringUtil.split("a?b", TOKEN));
	}

	@Test
	public void split_givesNoPartsForNoText() {
		assertArrayEquals(new String[0], StringUtil.split(null, TOKEN));
		assertArrayEquals(new String[0], StringUtil.split("", TOKEN));
		assertArrayEquals(new String[0], StringUtil.split(TOKEN + TOKEN, TOKEN));
	}
}
