// Stand-in for ksoap2 org.ksoap2.SoapEnvelope (not served): the envelope with its body in/out.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
