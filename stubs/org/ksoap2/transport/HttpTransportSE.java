// Stand-in for ksoap2 org.ksoap2.transport.HttpTransportSE (not served): posts a SOAP 1.1 call and
// reads the first body element's children back as properties of envelope.bodyIn.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        SoapObject out = (SoapObject) envelope.bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><v:Envelope xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Body><n0:")
                .append(out.name).append(" xmlns:n0=\"").append(out.namespace).append("\">");
        for (Map.Entry<String, Object> e : out.properties.entrySet()) {
            xml.append('<').append(e.getKey()).append('>').append(escape(String.valueOf(e.getValue()))).append("</").append(e.getKey()).append('>');
        }
        xml.append("</n0:").append(out.name).append("></v:Body></v:Envelope>");
        HttpURLConnection conn = (HttpURLConnection) (proxy == null ? new URL(url).openConnection() : new URL(url).openConnection(proxy));
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        conn.setRequestProperty("SOAPAction", soapAction == null ? "" : soapAction);
        try (OutputStream os = conn.getOutputStream()) {
            os.write(xml.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream is = conn.getInputStream()) {
            byte[] b = new byte[4096];
            int n;
            while ((n = is.read(b)) != -1) {
                buf.write(b, 0, n);
            }
        }
        String body = buf.toString("UTF-8");
        SoapObject in = new SoapObject(out.namespace, out.name + "Response");
        Matcher m = Pattern.compile("<(?:\\w+:)?(\\w+)(?:\\s[^>]*)?>([^<]*)</(?:\\w+:)?\\1>").matcher(body);
        while (m.find()) {
            in.addProperty(m.group(1), m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        envelope.bodyIn = in;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
