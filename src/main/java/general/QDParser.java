/*
 * Reads XML with StAX and reports it to a DocHandler as start element, end element and text
 * callbacks. Character data is buffered and handed over trimmed just before the next tag, so
 * whitespace between tags is never reported.
 */
package general;

import java.io.Reader;
import java.util.Hashtable;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

/**Einfacher XML-Parser, der die Ereignisse an einen DocHandler meldet*/
public class QDParser {
	public static void parse(DocHandler doc, Reader reader) throws Exception {
		XMLStreamReader xr=XMLInputFactory.newInstance().createXMLStreamReader(reader);
		StringBuilder text=new StringBuilder();
		doc.startDocument();
		while (xr.hasNext()) {
			int ev=xr.next();
			// A text run may arrive as several CHARACTERS or CDATA events, and buffering joins
			// them into one callback.
			if (ev==XMLStreamConstants.CHARACTERS || ev==XMLStreamConstants.CDATA) {
				text.append(xr.getText());
				continue;
			}
			// Comments and other events are skipped without flushing the buffer.
			if (ev!=XMLStreamConstants.START_ELEMENT && ev!=XMLStreamConstants.END_ELEMENT)
				continue;
			String content=text.toString().trim();
			text.setLength(0);
			if (!content.isEmpty())
				doc.text(content);
			if (ev==XMLStreamConstants.START_ELEMENT) {
				Hashtable<String,String> attributes=new Hashtable<String,String>();
				for (int i=0;i<xr.getAttributeCount();i++)
					attributes.put(xr.getAttributeLocalName(i),xr.getAttributeValue(i));
				doc.startElement(xr.getLocalName(),attributes);
			} else
				doc.endElement(xr.getLocalName());
		}
		doc.endDocument();
	}
}
