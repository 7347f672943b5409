// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE (not served): POSTs the envelope as SOAP 1.1
// over HttpURLConnection and parses the reply into envelope.bodyIn.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {
    private final Proxy proxy;
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this(null, url, timeout);
    }

    public HttpTransportSE(Proxy proxy, String url, int timeout) {
        this.proxy = proxy;
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws Exception {
        URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) (proxy == null ? u.openConnection() : u.openConnection(proxy));
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        conn.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
        try {
            try (OutputStream os = conn.getOutputStream()) {
                os.write(envelope.toXml().getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc;
            try (InputStream is = in) {
                doc = f.newDocumentBuilder().parse(is);
            }
            NodeList bodies = doc.getElementsByTagNameNS(SoapEnvelope.ENV, "Body");
            if (bodies.getLength() == 0) {
                throw new IOException("no SOAP body");
            }
            envelope.parseBody((org.w3c.dom.Element) bodies.item(0));
        } finally {
            conn.disconnect();
        }
    }
}
