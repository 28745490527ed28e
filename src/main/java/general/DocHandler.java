/*
 * Callbacks a parser invokes at the start and end of a document, at each element's opening and
 * closing, and for text.
 */
package general;

import java.util.Hashtable;

public interface DocHandler {
	public void startElement(String name,Hashtable attributes) throws Exception;
	public void endElement(String name) throws Exception;
	public void startDocument () throws Exception;
	public void endDocument() throws Exception;
	public void text (String content) throws Exception;
}
