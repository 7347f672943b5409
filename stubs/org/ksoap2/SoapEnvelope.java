// Stand-in for ksoap2's org.ksoap2.SoapEnvelope (not served): the members the shop's web-service path
// calls; writes the SOAP 1.1 request XML and reads the reply body.
package org.ksoap2;

import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The request document. */
    public String toXml() {
        // Not a ksoap2 method: properties go out as bare text elements with no namespace or type
        // attributes, and the dotNet flag is never read.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
                .append(ENV).append("\"><v:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject o = (SoapObject) bodyOut;
            sb.append("<n0:").append(o.getName()).append(" xmlns:n0=\"").append(esc(o.getNamespace())).append("\">");
            for (int i = 0; i < o.getPropertyCount(); i++) {
                sb.append('<').append(o.getPropertyName(i)).append('>').append(esc(String.valueOf(o.getProperty(i))))
                        .append("</").append(o.getPropertyName(i)).append('>');
            }
            sb.append("</n0:").append(o.getName()).append('>');
        }
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    /** Reads the first element of the reply Body into bodyIn (its child elements become properties). */
    public void parseBody(Element body) {
        // Only the first element and its direct children are read, each as plain text, so nested
        // objects come back flattened and a SOAP fault is not raised as ksoap2 does.
        for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element e = (Element) n;
                SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName() != null ? e.getLocalName() : e.getNodeName());
                for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
                    if (c instanceof Element) {
                        o.addProperty(c.getLocalName() != null ? c.getLocalName() : c.getNodeName(), c.getTextContent());
                    }
                }
                bodyIn = o;
                return;
            }
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
