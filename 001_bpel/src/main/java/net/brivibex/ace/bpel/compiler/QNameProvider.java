package net.brivibex.ace.bpel.compiler;

import javax.xml.namespace.QName;

/**
 * Supplies a qualified name.
 */
public interface QNameProvider {

    /**
     * @return the qualified name.
     */
    public QName getQName();

}
