// Stand-in for ksoap2-android (org.ksoap2): a text value read from a SOAP reply; toString() gives the text.
package org.ksoap2.serialization;

public class SoapPrimitive {
    protected final String namespace;
    protected final String name;
    protected final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
