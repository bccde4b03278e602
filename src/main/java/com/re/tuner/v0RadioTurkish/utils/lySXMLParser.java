/*
 * Collects every item element into itemArray as a map holding the item's attributes by name plus
 * each child element's text under the child's name. The SAX callbacks share two fields: item is
 * non-null only while inside an item, and text is non-null only between a child's start and end
 * tags.
 */
package com.re.tuner.v0RadioTurkish.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the item lists that SOTools writes (and moreapps.xml): each <item> becomes one map of its
 * attributes and, under each child element's name, that element's text.
 */
public class lySXMLParser extends DefaultHandler {
	/**
	 * Items keep document order; calling parseXml again on the same parser appends to this list.
	 */
	public ArrayList<HashMap<String, String>> itemArray = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> item;
	private StringBuilder text;

	public void parseXml(InputSource is) throws ParserConfigurationException, SAXException, IOException {
		SAXParserFactory.newInstance().newSAXParser().parse(is, this);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("item")) {
			item = new HashMap<String, String>();
			for (int i = 0; i < attributes.getLength(); i++)
				item.put(attributes.getQName(i), attributes.getValue(i));
		} else if (item != null) {
			text = new StringBuilder();
		}
	}

	// SAX may hand one element's text over in several pieces, around entities such as &amp;.
	@Override
	public void characters(char[] ch, int start, int length) {
		if (text != null)
			text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("item")) {
			itemArray.add(item);
			item = null;
		} else if (item != null && text != null) {
			item.put(qName, text.toString());
		}
		// Resetting after every end tag keeps whitespace between children out of the next value; a
		// repeated child name overwrites the earlier value, and an empty child stores an empty
		// string.
		text = null;
	}
}
