/*
 * Static helpers that parse XML into DOM documents, write nodes back out as text, and search and
 * edit DOM trees. Parsing goes through readFromStream, which turns off external entities and
 * external DTD loading and decodes with an explicit charset. Writing goes through writeToStream,
 * which first strips whitespace-only text nodes from the caller's tree and then runs a JAXP
 * Transformer. Lookups cover direct children, all descendants, attribute matches and a dotted path
 * syntax in findElement. Typed attribute getters fall back to a default, and setters skip null
 * input. No state is shared apart from the constants.
 */
package com.miratra.xml;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * DomHelper class is a support class for DOM
 */

public class DomHelper {

	/**
	 * Element name used by createDocument and createElement(String) when the given name is null.
	 */
	protected static final String ROOT = "root";
	/**
	 * setAttribute(boolean) writes these two strings; getAttribute(boolean) compares
	 * case-insensitively, so "true" and "FALSE" are also accepted.
	 */
	public static final String TRUE = "True";
	public static final String FALSE = "False";
	/**
	 * getElementValue(NodeList, String) returns EMPTY_TAG for an element that exists but holds no
	 * value, and TAG_NOT_AVAILABLE (null) when the element is missing, so callers can tell the two
	 * apart.
	 */
	public static final String EMPTY_TAG = "";
	public static final String TAG_NOT_AVAILABLE = null;


	/**
	 * An out-of-range index gives "" rather than an exception; for example, index 3 with three
	 * values returns "".
	 */
	public static String mapIndexToValue(int ind, String[] values)
	{
		if ((ind >= 0) && (ind < values.length))
			return values[ind];
		else return "";
	}

	/**
	 * Linear search for an exact match. An unknown value returns 0, which cannot be told apart
	 * from a match at the first position.
	 */
	public static int mapValueToIndex(String val, String[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			if (values[i].equals(val)) return i;
		}
		return 0;
	}

	/**
	 * Recursively removes every Text child whose content trims to nothing. CDATASection is a Text
	 * subtype, so whitespace-only CDATA is removed too.
	 */
	private static void removeWhitespaceText(Node n) {

		if (n != null)
		{
			NodeList nodes = n.getChildNodes();
			int nodeCount = nodes.getLength();

			Node node;
			// Walks from the last child to the first because the NodeList is live: removing a
			// child shifts later indices, but indices not yet visited stay valid.
			while (--nodeCount >= 0) {
				node = nodes.item(nodeCount);

				if ((node instanceof Text) && (node.getNodeValue().trim().length() == 0))
				{
					n.removeChild(node);
				}
				else
				{
					removeWhitespaceText(node);
				}
			}
		}
	}


	/**
	 * A Document is mapped to its root element; any other node type yields null.
	 */
	private static Element toElement(Node node) {
		if (node instanceof Element) return (Element) node;
		else if (node instanceof Document) return ((Document) node).getDocumentElement();
		return null;
	}


	/**
	 * Pretty-printed UTF-8. Unlike toString, failures propagate to the caller.
	 */
	public static String nodeToString(Node n) throws Exception
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		writeToStream(n, baos, true);
		return baos.toString("UTF-8");
	}

	public static void writeToStream(Node n, OutputStream os, boolean beauty) throws Exception
	{
		writeToStream(n, os, "UTF-8", beauty);
	}

	/**
	 * The tree is changed before output: whitespace-only text is removed from n, or from the
	 * document element when n is a Document. Nodes outside the root element are left alone.
	 */
	public static void writeToStream(Node n, OutputStream os, String encoding, boolean beauty) throws Exception
	{

		if (n instanceof Document) removeWhitespaceText(((Document) n).getDocumentElement());
		else removeWhitespaceText(n);

		DOMSource domSource = new DOMSource(n);

		// The Writer encodes with the same charset that OutputKeys.ENCODING declares in the
		// output, so the declaration matches the bytes.
		Writer writer = new OutputStreamWriter(os, encoding);
		StreamResult result = new StreamResult(writer);

		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = tf.newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, encoding);

		if (beauty)
		{
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// Vendor property read by the Apache-derived transformer in the JDK; it sets two
			// spaces per nesting level.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		}
		else
		{
			transformer.setOutputProperty(OutputKeys.INDENT, "no");
		}

		transformer.transform(domSource, result);
		// OutputStreamWriter buffers characters, so without the flush the tail of the output might
		// never reach os. The stream is not closed; the caller still owns it.
		writer.flush();
	}

	public static String toString(Node n)
	{
		return toString(n, "UTF-8");
	}

	/**
	 * On any failure the stack trace is printed and null is returned.
	 */
	public static String toString(Node n, String encoding)
	{
		try{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			writeToStream(n, baos, encoding, true);
			// The bytes are decoded with the encoding they were written in.
			return new String(baos.toByteArray(), encoding);
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		return null;
	}

	/**
	 * Turns the pretty-printed XML into Java source text. Each line is wrapped in double quotes,
	 * embedded quotes are escaped and carriage returns are dropped. Each line, the last included,
	 * ends with "+" and a newline. For example, the line <a b="1"/> becomes "<a b=\"1\"/>"+.
	 */
	public static String toJavaString(Node n)
	{
		try{
			String xml = toString(n);
			if (xml == null) return null;
			String str = "";
			for (String s:xml.split("\\\n"))
			{
				str += "\""+s.replaceAll("\\\"", "\\\\\"").replaceAll("\\\r","")+"\""+"+\n";
			}
			return str;
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		return null;
	}

	public static Document readFromString(String data) throws ParserConfigurationException,SAXException,IOException
	{
		// The string is encoded as UTF-8, the charset it is parsed back with.
		ByteArrayInputStream bais = new ByteArrayInputStream(data.getBytes("UTF-8"));
		return readFromStream(bais);
	}

	public static Document readFromStream(InputStream is) throws ParserConfigurationException,SAXException,IOException
	{
		return readFromStream(is, "UTF-8");
	}
	public static Document readFromStream(InputStream is, String encoding) throws ParserConfigurationException,SAXException,IOException
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// keep the parser from resolving external entities and DTDs
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// setFeature throws ParserConfigurationException if the factory implementation does not
		// recognise one of these feature names.
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder db = dbf.newDocumentBuilder();

		// A character stream is handed to the parser, so any encoding named in the XML declaration
		// is not used for decoding; the encoding argument decides.
		InputSource is2 = new InputSource(new InputStreamReader(is, encoding));

		return db.parse(is2);
	}

	/**
	 * A missing resource makes getResourceAsStream return null, and the InputStreamReader
	 * constructor then throws NullPointerException.
	 */
	public static Document readFromResource(String file, ClassLoader _cl) throws ParserConfigurationException,SAXException,IOException
	{
		return readFromStream(_cl.getResourceAsStream(file));
	}

	/**
	 * Returns a new Document whose only child is the root element. If the parser cannot be
	 * configured, the stack trace is printed and null is returned.
	 */
	public static Document createDocument(String root)
	{
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();

			Document doc = db.newDocument();
			doc.appendChild(doc.createElement( root != null?root:ROOT));
			return doc;
		}
		catch (Exception exc)
		{
			exc.printStackTrace();

		}
		return null;
	}

	/**
	 * Removes every child, last first, for the same live-list reason as removeWhitespaceText.
	 * Attributes stay in place.
	 */
	public static void removeChildren(Node n)
	{
		if (n != null)
		{
			NodeList nodes = n.getChildNodes();
			int nodeCount = nodes.getLength();

			while (--nodeCount >= 0) {

				n.removeChild(nodes.item(nodeCount));
			}
		}
	}


	public static void removeChildrenAndAttributes(Element e)
	{
		if (e != null)
		{
			removeChildren(e);
			removeAttributes(e);
		}
	}

	public static void removeAttributes(Element e)
	{
		if (e != null)
		{
			// NamedNodeMap is also live, so attributes are removed from the highest index down.
			NamedNodeMap attrs = e.getAttributes();
			int attributeCount = attrs.getLength();

			while (--attributeCount >= 0) {

				e.removeAttributeNode((Attr) attrs.item(attributeCount));
			}
		}
	}

	public static void removeAttribute(Element e, String s)
	{
		if (e != null)
		{
			NamedNodeMap attrs = e.getAttributes();
			int attributeCount = attrs.getLength();

			while (--attributeCount >= 0) {

				// Compares qualified names, so "a:x" and "x" are different attributes.
				if (s.equals(((Attr) attrs.item(attributeCount)).getName()))
					e.removeAttributeNode((Attr) attrs.item(attributeCount));
			}
		}
	}

	public static void removeFromParent(Node node)
	{
		if (node != null)
		{
			Node p = node.getParentNode();
			if (p != null)
			{
				p.removeChild(node);
			}
		}
	}


	/**
	 * Deep-copies src under trgt by creating new nodes in trgt's owner document, so the copy can
	 * cross documents. A null attrs set copies every attribute; otherwise only names in the set
	 * are copied, at every level. Comments and processing instructions are skipped.
	 */
	public static void copyData(Node src, Node trgt, HashSet attrs, Node after)
	{
		if (src instanceof Element)
		{
			Element e = null;
			// Without an anchor, the new element is appended to trgt and normalized. With an
			// anchor, it is created unattached and inserted before the anchor, which must be a
			// child of trgt. Child elements are always appended.
			if (after == null) e = createElement(trgt,src.getNodeName());
			else
			{
				e = createElement(trgt, src.getNodeName(), false);
				trgt.insertBefore(e, after);
			}

			NamedNodeMap nnm = src.getAttributes();
			if (nnm != null)
			{
				for (int i = 0; i< nnm.getLength();i++)
				{
					if ((attrs == null) || (attrs.contains(nnm.item(i).getNodeName())))
						e.setAttribute(nnm.item(i).getNodeName(),nnm.item(i).getNodeValue());
				}
			}

			for (Node child = src.getFirstChild(); child != null; child = child.getNextSibling())
			{
				copyData(child, e,attrs, null);
			}

		}
		else if (src instanceof CDATASection)
		{
			// This branch must come before the Text branch: CDATASection extends Text, so
			// otherwise the CDATA would be copied as plain text.
			Node ext = trgt.getOwnerDocument().createCDATASection(((CDATASection) src).getData());
			trgt.appendChild(ext);
		}
		else if (src instanceof Text)
		{
			Node ext = trgt.getOwnerDocument().createTextNode(src.getNodeValue());
			trgt.appendChild(ext);
		}
	}





	/**
	 * The new Document is reachable only through the returned element's getOwnerDocument.
	 */
	public static Element createElement(String root)
	{
		Document doc = null;
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();

			doc = db.newDocument();
			Element e = doc.createElement( root != null?root:ROOT);
			doc.appendChild(e);
			return e;
		}
		catch (Exception exc)
		{
			exc.printStackTrace();

		}
		return null;
	}

	public static Element createElement(Node n, String name){
		return createElement(n, name, true);
	}

	/**
	 * When n is a Document, the new element goes under the document element, because a document
	 * can hold only one element child. With normalize false, the element is created but not
	 * attached, and the caller must insert it. normalize() merges adjacent text nodes in n and e.
	 */
	public static Element createElement(Node n, String name, boolean normalize)
	{
		try
		{
			Document doc = n instanceof Document?(Document) n:n.getOwnerDocument();
			Element e = doc.createElement(name);

			if (normalize)
			{
				if (n instanceof Document)
				{
					doc.getDocumentElement().appendChild(e);
				}
				else
				{
					n.appendChild(e);
				}
				n.normalize();
				e.normalize();
			}
			return e;
		}
		catch (Exception exc)
		{
			exc.printStackTrace();

		}
		return null;
	}

	/**
	 * A null value leaves the element untouched. Otherwise every child, including child elements,
	 * is replaced by a single text node holding value.toString(); for example, Integer 5 gives
	 * "5".
	 */
	public static void setElementValue(Element e, Object value)
	{
		try{
			if (value != null)
			{
				Document doc = e.getOwnerDocument();
				removeChildren(e);
				e.appendChild(doc.createTextNode(value.toString()));
			}
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}

	/**
	 * Returns only the first Text child (CDATA counts), so for mixed content a<b/>c it returns
	 * "a". It returns null when there is no text child, or prints the stack trace and returns null
	 * when e is null.
	 */
	public static String getElementValue(Element e)
	{
		try{
			for (Node child = e.getFirstChild(); child != null; child = child.getNextSibling())
			{
				if (child instanceof Text)
				{
					return ((Text) child).getNodeValue();
				}
			}

		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		return null;
	}

	public static String getElementValue(Node n, String element)
	{
		try{
			// Looks only at direct children of n, or of the document element when n is a Document,
			// and uses the first child with that name.
			Element e = getElement(toElement(n), element);
			if (e != null)
			{
				for (Node child = e.getFirstChild(); child != null; child = child.getNextSibling())
				{
					if (child instanceof Text)
					{
						return ((Text) child).getNodeValue();
					}
				}
			}
			else return null;
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		return null;
	}

	/**
	 * A null value creates nothing and returns null. Otherwise the new element is appended to n
	 * and given the value as text.
	 */
	public static Element addElement(Node n, String name, Object value)
	{
		try{
			if (value == null) return null;
			Element e = createElement(n, name);
			setElementValue(e, value);
			return e;
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		return null;
	}


	/**
	 * Searches direct children only and returns the first match in document order. Exceptions are
	 * swallowed silently and give null.
	 */
	public static Element getElement(Node e, String name)
	{
		try{
			if (e != null)
			{
				for (Node child = toElement(e).getFirstChild(); child != null; child = child.getNextSibling())
				{
					if ((child instanceof Element) && (child.getNodeName().equals(name)))
						return (Element) child;
				}
			}
		}
		catch (Exception exc)
		{

		}
		return null;
	}

	public static Element getElementWithAttribute(Node n, String element, String attributeName, String attributeValue)
	{
		try{
			for (Node child = toElement(n).getFirstChild(); child != null; child = child.getNextSibling())
			{
				// DOM getAttribute returns "" for an absent attribute, so an attributeValue of ""
				// also matches children that lack the attribute.
				if ((child instanceof Element) && (child.getNodeName().equals(element)) && ((Element) child).getAttribute(attributeName).equals(attributeValue))
					return (Element) child;
			}
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		return null;
	}

	/**
	 * Each '.'-separated path segment names a child element and may end in [attr=value], or in
	 * [value], which tests the attribute "Id". Dots inside brackets or double quotes do not split
	 * segments. Quotes are not stripped, so [Name="x"] compares against "x" with its quotes. There
	 * is no backtracking: once a segment picks an element, a failing subpath gives null without
	 * trying its siblings.
	 */
	public static Element findElement(Node n, String path)
	{
		String subpath = null;
		if ((path.indexOf('.')>=0))
		{
			int brackets= 0;
			int quote = 0;
			int i = 0;
			for (;i < path.length(); i++)
			{
				char c = path.charAt(i);
				if (quote > 0)
				{
					if (c == '"') quote--;
				}
				else if (brackets >0)
				{
					if (c == ']') brackets--;
				}
				else
				{
					if (c == '.') break;
					else if (c == '"') quote++;
					else if (c == '[') brackets++;
				}

			}
			// For "a.b[Id=1].c", the scan stops at the first dot, so path becomes "a" and subpath
			// "b[Id=1].c"; the recursion then handles "b[Id=1]" before "c".
			if (i < path.length())
			{
				subpath = path.substring(i+1);
				path = path.substring(0,i);
			}
		}
		String attribute = null;
		String attributeValue = null;

		// Filters are parsed only when the segment ends with ']', and the name part ends at the
		// first '['.
		if (path.endsWith("]"))
		{
			int i2 = path.indexOf('[');
			if (i2 > -1)
			{
				String expr = path.substring(i2+1,path.length()-1);
				int i3 = expr.indexOf('=');
				if (i3 >= 0)
				{
					attributeValue = expr.substring(i3+1);
					attribute = expr.substring(0,i3);
				}
				else
				{
					attributeValue = expr;
					attribute = "Id";
				}
				path = path.substring(0,i2);
			}
		}

		Element[] el = getElements(n, path);
		if (el.length > 0)
		{
			if (attribute == null)
			{
				if (el.length > 0)
				{
					if (subpath == null) return el[0];
					else
					{
						return findElement(el[0],subpath);
					}
				}
			}
			else
			{
				for (int i= 0; i < el.length;i++)
				{
					Attr attr = el[i].getAttributeNode(attribute);
					if (attr != null)
					{
						if ((attributeValue == null) || (attributeValue.equals(el[i].getAttribute(attribute))))
						{
							if (subpath == null) return el[i];
							else
							{
								return findElement(el[i],subpath);
							}
						}
					}
				}
			}

		}
		return null;
	}


	/**
	 * Resolves path below n with findElement, then returns that element's direct children named
	 * name. The array is empty when the path is not found or an exception occurs.
	 */
	public static Element[] getElements(Node n, String path, String name)
	{
		try{
			if (n != null)
			{
				Element el = findElement(toElement(n), path);
				if (el != null)
				{
					ArrayList elements = new ArrayList();

					for (Node child = el.getFirstChild(); child != null; child = child.getNextSibling())
					{
						if ((child instanceof Element) && (child.getNodeName().equals(name)))
							elements.add(child);
					}

					Element[] res = new Element[elements.size()];
					elements.toArray(res);
					return res;
				}
			}
		}
		catch (Exception exc)
		{
		}
		return new Element[0];
	}

	/**
	 * Direct children only; a null n or any exception gives an empty array.
	 */
	public static Element[] getElements(Node n, String element)
	{
		try{
			if (n != null)
			{
				Element el = toElement(n);
				ArrayList elements = new ArrayList();

				for (Node child = el.getFirstChild(); child != null; child = child.getNextSibling())
				{
					if ((child instanceof Element) && (child.getNodeName().equals(element)))
						elements.add(child);
				}

				Element[] res = new Element[elements.size()];
				elements.toArray(res);
				return res;
			}
		}
		catch (Exception exc)
		{
		}
		return new Element[0];
	}

	public static Element[] getElementsWithAttribute(Node n, String element, String attributeName, String attributeValue)
	{
		try{
			Element el = toElement(n);
			ArrayList elements = new ArrayList();

			for (Node child = el.getFirstChild(); child != null; child = child.getNextSibling())
			{
				// As in getElementWithAttribute, absent attributes compare as "".
				if ((child instanceof Element) && (child.getNodeName().equals(element)) && ((Element) child).getAttribute(attributeName).equals(attributeValue))
					elements.add(child);
			}

			Element[] res = new Element[elements.size()];
			elements.toArray(res);
			return res;

		}
		catch (Exception exc)
		{
		}
		return new Element[0];
	}


	public static String getAttribute(Element e, String name)
	{
		return getAttribute(e, name, (String) null);
	}

	/**
	 * getAttributeNode separates an absent attribute, which gives the default, from one that is
	 * present but empty, which gives "".
	 */
	public static String getAttribute(Element e, String name, String defaultValue)
	{
		try{
			Attr a = e.getAttributeNode(name);
			return a == null? defaultValue:a.getValue();
		}
		catch (Exception exc)
		{

		}
		return defaultValue;
	}

	/**
	 * A missing attribute leads to parseInt(null), which throws NumberFormatException, so missing
	 * and unparsable values both yield the default. The long, double and Color variants follow the
	 * same pattern.
	 */
	public static int getAttribute(Element e, String name, int defaultValue)
	{
		try{
				return Integer.parseInt(getAttribute(e, name));
		}
		catch (Exception exc)
		{

		}
		return defaultValue;
	}

	public static long getAttribute(Element e, String name, long defaultValue)
	{
		try{
				return Long.parseLong(getAttribute(e, name));
		}
		catch (Exception exc)
		{

		}
		return defaultValue;
	}

	public static double getAttribute(Element e, String name, double defaultValue)
	{
		try{
				return Double.parseDouble(getAttribute(e, name));
			}
			catch (Exception exc)
		{

		}
		return defaultValue;
	}

	public static Color getAttribute(Element e, String name, Color defaultValue)
	{
		try{
				// Color.decode follows Integer.decode syntax, so "#ff0000", "0xff0000" and decimal
				// text are all accepted.
				return Color.decode(getAttribute(e, name));
			}
			catch (Exception exc)
		{

		}
		return defaultValue;
	}


	/**
	 * A missing attribute throws inside toLowerCase and yields the default, as does any text other
	 * than true or false.
	 */
	public static boolean getAttribute(Element e, String name, boolean defaultValue)
	{
		try{
			String val = getAttribute(e, name);
				if (val.toLowerCase().equals(TRUE.toLowerCase()))
				{
					return true;
				}
				else if (val.toLowerCase().equals(FALSE.toLowerCase()))
				{
					return false;
				}
				return defaultValue;
			}
			catch (Exception exc)
		{

		}
		return defaultValue;
	}

	/**
	 * A null name or value leaves the element unchanged; passing null does not remove an existing
	 * attribute.
	 */
	public static void setAttribute(Element e, String name, String value)
	{
		try{
			if ((name != null) && (value != null))
				e.setAttribute(name, value);
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}

	public static void setAttribute(Element e, String name, int value)
	{
		setAttribute(e, name, String.valueOf(value));
	}

	public static void setAttribute(Element e, String name, long value)
	{
		setAttribute(e, name, String.valueOf(value));
	}

	public static void setAttribute(Element e, String name, Color value)
	{
		setAttribute(e, name, encodeColor(value));
	}

	public static String encodeColor(Color color)
	{
		// The mask drops the alpha byte, leaving 0 to 0xFFFFFF.
		return encodeColor(color.getRGB()& 0xFFFFFF);
	}

	/**
	 * Left-pads the lowercase hex to six digits. For example, 0xFF gives "ff", and
	 * "#000000".substring(0, 5) + "ff" = "#0000ff". Input is expected in the range 0 to 0xFFFFFF,
	 * as encodeColor(Color) supplies.
	 */
	public static String encodeColor(int color)
	{
		String str = Integer.toHexString(color);
		return "#000000".substring(0,7 - str.length())+str;
	}



	public static void setAttribute(Element e, String name, boolean value)
	{
		setAttribute(e, name, value?TRUE:FALSE);
	}

	public static void setAttribute(Element e, String name, double value)
	{
		setAttribute(e, name, String.valueOf(value));
	}

	/**
	 * The value is stored as a text child of a new element appended to root; a null value adds
	 * nothing.
	 */
	public static void addElement(Document doc,Element root,String id,String value)
	{
		if(value != null)
		{
		   Element ele = doc.createElement(id);
		   ele.appendChild(doc.createTextNode(value));
		   root.appendChild(ele);
		}
	}

	public static String returnResult(String res)
	{
		if(res==null)
			return "";
		else
			return res;
	}

	/**
	 * getElementsByTagName searches all descendants, not only children, and the first match in
	 * document order is used. An empty element has no first child, so the resulting
	 * NullPointerException prints a message and returns the default.
	 */
	public static String getElementValue(Element rootEle,String id,String defaultValue)
	{
		NodeList nodesNamed = rootEle.getElementsByTagName(id);

		if (nodesNamed.getLength() == 0)
		{
			return defaultValue;
		}

		try
		{
			return(returnResult(nodesNamed.item(0).getFirstChild().getNodeValue()));
		}
		catch (NullPointerException e)
		{
			System.out.println("Bad reply from servlet: <"+id+"> missing!");
			return defaultValue;
		}
	}

	/**
	 * An index out of range makes item return null; the resulting NullPointerException gives "".
	 */
	public static String readName(NodeList nl,int pos)
	{
		try
		{
			String val = nl.item(pos).getNodeName();
			return (val==null?"":val);
		}
		catch (NullPointerException e)
		{
		  return("");
		}
	}

	public static String readValue(NodeList nl,int pos)
	{
		try
		{
			String val = nl.item(pos).getFirstChild().getNodeValue();
			return (val==null?"":val);
		}
		catch (NullPointerException e)
		{
		  return("");
		}
	}

	/**
	 * Returns the value of the first descendant named id whose parent element is named
	 * parentElementId, or the default when no such descendant exists.
	 */
	public static String getElementValue(Element rootEle,String id,String defaultValue,String parentElementId)
	{
		NodeList nodesNamed = rootEle.getElementsByTagName(id);

		if (nodesNamed.getLength() == 0)
		{
			return defaultValue;
		}

		try
		{
			for(int pos = 0; pos < nodesNamed.getLength(); pos++)
			{
				Node child = nodesNamed.item(pos);
				if(parentElementId.equals(child.getParentNode().getNodeName()))
				{
					return (returnResult(nodesNamed.item(pos).getFirstChild().getNodeValue()));
				}
			}
			return defaultValue;
		}
		catch (NullPointerException e)
		{
			System.out.println("Bad reply from servlet: <"+id+"> missing!");
			return defaultValue;
		}

	}

	/**
	 * A null nombre matches any element name. A null id skips the attribute test, and a null value
	 * only requires the attribute to be present. The first element passing every test is returned.
	 */
	public static Element getElement(NodeList nl,String nombre,String id,String value)
	{
		Element e = null;
		for (int i=0; i < nl.getLength(); i++)
		{
			if (nl.item(i) instanceof Element)
			{
				if ((nombre == null) || (((Element) nl.item(i)).getNodeName().compareTo(nombre) == 0))
				{
					e = (Element) nl.item(i);
					if (id != null)
					{
						Attr attr = e.getAttributeNode(id);
						if (attr == null)
							e = null;
						else
						{
							if ((value != null) && ((attr.getNodeValue() == null) || (!attr.getNodeValue().equals(value))))
								e = null;
						}
					}
					if (e != null) return e;
				}
			}
		}
		return null;
	}


	public static String getElementValueFromDocument(Document doc,String id)
	{
		return getElementValue(doc.getDocumentElement(),id,TAG_NOT_AVAILABLE);
	}

	public static Element getElement(NodeList nl,String nombre)
	{
		return getElement(nl, nombre, null, null);
	}

	/**
	 * Three outcomes: null when no element matches; "" when the element has no children or its
	 * first child has a null value, such as a child element; otherwise the first child's value.
	 */
	public static String getElementValue(NodeList nl,String nombre)
	{
		Element e = getElement(nl,nombre);
		if (e == null)
		{
			return TAG_NOT_AVAILABLE;
		}

		try
		{
			String val = null;
			if (e.hasChildNodes())
			{
				val = e.getFirstChild().getNodeValue();
			}
			return val == null?EMPTY_TAG:val;
		}
		catch (Exception exc)
		{
			System.out.println("Bad reply from servlet: <"+nombre+"> missing!");
			return TAG_NOT_AVAILABLE;
		}
	}

	/**
	 * Returns the value of the first node in the map whose name equals id, or null when none does.
	 */
	public static String getAttributeValue(NamedNodeMap nnmap, String id)
	{
		Node e = null;
		for (int i=0; i < nnmap.getLength(); i++)
		{
			if (nnmap.item(i).getNodeName().compareTo(id) == 0)
			{
				e = nnmap.item(i);
				break;
			}
		}

		if (e != null)
		{
			try
			{
				return e.getNodeValue();
			}
			catch (Exception exc)
			{
				System.out.println("Bad reply from servlet: attribute '"+id+"' missing!");
			}
		}
		return null;
	}

	/**
	 * Returns null both when there is no child and when the first child is an element.
	 */
	public static String getNodeValue(Node n)
	{
		if ((n != null) && (n.getFirstChild() != null))
			return n.getFirstChild().getNodeValue();
		return null;
	}

	/**
	 * Searches all descendants, unlike getStrictPathElementByTagName, which checks direct children
	 * only.
	 */
	public static Element getElementByTagName(Element parent, String id)
	{
		Element e = null;
		NodeList nl = parent.getElementsByTagName(id);

		if (nl.getLength() > 0) e = (Element) nl.item(0);
		return e;
	}

	public static Element getStrictPathElementByTagName(Element parent, String id) {
		if (id == null) return null;
		NodeList nl = parent.getChildNodes();
		int count = nl.getLength();
		for (int i = 0; i < count; i++) {
			Node n = nl.item(i);
			if (id.equals(n.getNodeName()) && n instanceof Element)
				return (Element)n;
		}

		return null;
	}

	public static Node getAttribute(NamedNodeMap nnmap, String id)
	{
		Node e = null;
		for (int i=0; i < nnmap.getLength(); i++)
		{
			if (nnmap.item(i).getNodeName().compareTo(id) == 0)
			{
				e = nnmap.item(i);
				break;
			}
		}

		return e;
	}


	/**
	 * Among descendants named id, the first whose attr equals attrval is returned at once.
	 * Otherwise the last one lacking attr, or having it empty, is kept as a fallback, else null.
	 * Example: for <x/><x a="1"/><x a="2"/>, attrval "2" gives the third element and attrval "3"
	 * gives the first.
	 */
	public static Element getElementByTagNameAndAttr(Element rootel, String id, String attr, String attrval)
	{
		Element e = null;
		NodeList nl = rootel.getElementsByTagName(id);

		for (int i=0; i < nl.getLength(); i++)
		{
			Node nse = getAttribute(nl.item(i).getAttributes(), attr);
			if ((nse != null) && (nse.getNodeValue().equals(attrval)))
			{
				e = (Element) nl.item(i);
				break;
			}
			else if ((nse == null) || ((nse.getNodeValue().equals(EMPTY_TAG))))
			{
				e = (Element) nl.item(i);
			}
		}
		return e;
	}

	/**
	 * A classpath resource is preferred; otherwise name is opened as a file path, relative to the
	 * working directory when not absolute. Failures are printed and rethrown as IOException
	 * carrying only the message.
	 */
	public static InputStream readInputStream(String name) throws IOException
	{
		InputStream fis = null;
		try
		{

			if (DomHelper.class.getClassLoader().getResource(name) != null)
			{
				fis = DomHelper.class.getClassLoader().getResourceAsStream(name);
			}
			else
			{
				fis = new FileInputStream(name);
			}
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
			throw new IOException(exc.getMessage());
		}
		// The stream is returned open; the caller closes it.
		return fis;
	}
}
