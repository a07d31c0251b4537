package ma.fassetv.UtilClasses;

import org.w3c.dom.Element;

public class XMLParser {

    // The text of the element's first child element of that tag name
    public String getValue(Element item, String str) {
        return item.getElementsByTagName(str).item(0).getTextContent();
    }
}
