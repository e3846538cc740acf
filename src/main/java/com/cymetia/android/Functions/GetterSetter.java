/*
 * Holds the current, search, net-search, previous and next word strings so screens can share them
 * through the one lazily created instance from getInstance. Every field starts null, and the
 * accessors only read and write it.
 */
package com.cymetia.android.Functions;

public class GetterSetter {


	String wordText, searchWord, netSearchWord;
	String previousWord,nextWord;
	static GetterSetter dataObject = null;

	public GetterSetter() {

	}

	/**
	 * The public constructor still allows separate instances that do not share these values.
	 */
	public static GetterSetter getInstance() {
		if (dataObject == null) {
			dataObject = new GetterSetter();
		}
		return dataObject;
	}

	public String getWordText() {
		return wordText;
	}

	public void setWordText(String word) {
		this.wordText = word;
	}

	public String getSearchWord() {
		return searchWord;
	}

	public void setSearchWord(String searchWord) {
		this.searchWord = searchWord;
	}

	public String getNetSearchWord() {
		return netSearchWord;
	}

	public void setNetSearchWord(String netSearchWord) {
		this.netSearchWord = netSearchWord;
	}



	public String getPreviousWord() {
		return previousWord;
	}

	public void setPreviousWord(String previousWord) {
		this.previousWord = previousWord;
	}

	public String getNextWord() {
		return nextWord;
	}

	public void setNextWord(String nextWord) {
		this.nextWord = nextWord;
	}


}
