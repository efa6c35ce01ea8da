package net.brivibex.ace.bpel.schema;

import java.io.Serializable;
import java.util.Map;

import javax.xml.namespace.NamespaceContext;

import net.brivibex.ace.bpel.compiler.BpelRegistry;
import net.brivibex.ace.bpel.compiler.BPELlb;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.xml.ElementConverter;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * <p>
 * The BPEL process tree impl class holds the compiled runtime information
 * of a BPEL process.
 * </p>
 */
public final class BpelProcessTreeImpl implements BpelProcessTree, Serializable
{

    /** the log of this class */
    private static final Logger LOG = Logger.getLogger(BpelProcessTreeImpl.class);
    /** the active expression language */
    private static String s_ExpressionLanguage = decode(toChars("\u0066\u0056\u0016\u0012\u0024\u0021\r\u0015\u0015\u0069\u0020\u0055\u0051\u004c\u0071\u007c\u0045\u004d\u0036\u004c\u0021\u0013\u005b\u005b\u0027\u0021\u0070\u0027\u0021\u0033\u0076\u0052\u0003\u0016\u0076\u0023\u0013\u005b\u005b\u0027\u003f\u0013\u0053\u0054"));
    /** the active query language */
    private static String s_QueryLanguage = decode(toChars("\u0066\u0056\u0016\u0012\u0024\u0021\r\u0015\u0015\u0069\u0020\u0055\u0051\u004c\u0071\u007c\u0045\u004d\u0036\u004c\u0021\u0013\u005b\u005b\u0027\u0021\u0070\u0027\u0021\u0033\u0076\u0052\u0003\u0016\u0076\u0023\u0013\u005b\u005b\u0027\u003f\u0013\u0053\u0054"));
    /** a constant serial verion ID for this class */
    private static final long serialVersionUID = 4058265272277796281L;
    /** the Document object model that this object tree is based on */
    private transient Element m_DomTree;
    /** string version of the Document object model */
    private String m_DomTreeAsString;
    /** the possible entry points, keyed by name */
    private Map m_EntryPoints;
    /** the name of this process */
    private String m_Name;
    /** the array containing the set of partner links */
    private BPELv[] m_PartnerLinks;
    /** a reference to the root activity */
    private BPELp m_RootActivity;
    /** the target namespace of this process tree */
    private String m_TargetNamespace;
    /** a reference to the type registry */
    private BpelRegistry m_TypeRegistry;
    /** a reference to the variable store for this process tree */
    private BPELab m_Variables;
    /** the namespace context of this process tree */
    private net.brivibex.ace.bpel.BPELh m_NamespaceContext;
    private static String[] strings = {decode(toChars("\u006d\u004d\u0017\u000e\u007a\u002e\u004c\r\u0016\u003e\u007d\u0047\u0010\u000b\u007f\u0062\u004b\u0011\u0007\u003e\u007a\u004a\u0007\u0042\u006e\u007c\u004d\u0001\u0007\u006d\u007d\u0002\u0026\u002d\u0053\u002e\u0056\u0010\u0007\u007b")),
                                       decode(toChars("\u006d\u004d\u0017\u000e\u007a\u002e\u004c\r\u0016\u003e\u006d\u004d\u000c\u0014\u007b\u007c\u0056\u0042\u0016\u0076\u006b\u0002\u0026\u002d\u0053\u002e\u0056\u0010\u0007\u007b\u002e\u0056\r\u0042\u006a\u006b\u005a\u0016")),
                                       decode(toChars("\u006b\u004c\u0016\u0010\u0067\u002e\u0043\u0001\u0016\u0077\u0078\u004b\u0016\u001b\u0024\u002e")),
                                       decode(toChars("\u0062\u004d\r\u0009\u0077\u0060\u0045\u0042\u0017\u006e\u002e\u0047\u000c\u0016\u006c\u0077\u0002\u0003\u0001\u006a\u0067\u0054\u000b\u0016\u0067")),
                                       decode(toChars("\u0037")),
                                       decode(toChars("\u007b\u004c\u0009\u000c\u0071\u0079\u004c\u0042\u0007\u0070\u007a\u0050\u001b\u0042\u006e\u0061\u004b\u000c\u0016\u003e\u0029")),
                                       decode(toChars("\u006d\u004d\u0017\u000e\u007a\u002e\u004c\r\u0016\u003e\u007c\u0047\u0000\u0017\u0077\u0062\u0046\u0042\u0016\u0076\u006b\u0002\u0012\u0010\u0071\u006d\u0047\u0011\u0011\u003e\u004a\u006d\u002f\u0042\u006a\u007c\u0047\u0007")),
                                       decode(toChars("\u006d\u004d\u0017\u000e\u007a\u002e\u004c\r\u0016\u003e\u006d\u004d\u000c\u0014\u007b\u007c\u0056\u0042\u0016\u0076\u006b\u0002\u0016\u0007\u0066\u007a\u0002\u0016\r\u003e\u006f\u0002\u0026\u002d\u0053\u002e\u0056\u0010\u0007\u007b"))};

    /**
     * Creates a new instance of BpelProcessTreeImpl.
     */
    public BpelProcessTreeImpl(String name, String targetNamespace)
    {
        m_Name = name;
        m_TargetNamespace = targetNamespace;
        m_TypeRegistry = BPELlb.getInstance();
    }

    /**
     * {@inheritDoc}
     */
    public BPELp getActivity(final String entryPoint) throws IllegalArgumentException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[3]);
        }

        BPELp activity = null;

        if ((null ==
                    entryPoint) || (entryPoint.length() == 0))
        {
            activity = getRootActivity();
        }
        else if (m_EntryPoints.containsKey(entryPoint))
        {
            activity = (BPELp) m_EntryPoints.get(entryPoint);
        }
        else
        {
            throw new IllegalArgumentException(strings[5] +
                                               entryPoint +
                                               strings[4]);
        }

        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[2] + activity);
        }

        return activity;
    }

    /**
     *
     * @return Returns the domTree.
     */
    public Element getDomTree() throws BpelException
    {

        try
        {

            if (null == m_DomTree)
            {
                m_DomTree = ElementConverter.getInstance().convert(m_DomTreeAsString);
            }

            return m_DomTree;
        }
        catch (net.brivibex.ace.bpel.xml.ConversionException e)
        {
            LOG.fatal(strings[7]);
            throw new BpelException(strings[6],
                                    e);
        }
    }

    public NamespaceContext getNamespaceContext()
    {
        return m_NamespaceContext;
    }

    /**
     * getter for the partner links.
     */
    public BPELv[] getPartnerLinks()
    {
        return m_PartnerLinks;
    }

    /**
     * <p>
     * Returns the root activity of the compiled process tree.
     * </p>
     */
    public BPELp getRootActivity()
    {
        return m_RootActivity;
    }

    /**
     * @return Returns the typeRegistry.
     */
    public BpelRegistry getTypeRegistry()
    {
        return m_TypeRegistry;
    }

    /**
     * @return Returns the variableStore.
     */
    public BPELab getVariables()
    {
        return m_Variables;
    }

    /**
     *
     * @param domTree The domTree to set.
     */
    public void setDomTree(Element domTree) throws BpelException
    {

        try
        {
            m_DomTreeAsString = ElementConverter.getInstance().convert(domTree);
            m_DomTree = domTree;
        }
        catch (net.brivibex.ace.bpel.xml.ConversionException e)
        {
            LOG.fatal(strings[1]);
            throw new BpelException(strings[0],
                                    e);
        }
    }

    /**
     * Set the list of possible entry points. The map must contain the entry
     * points keyed by name. The root activity is added automatically under
     * the empty name.
     *
     * @see BpelProcessTreeImpl#getRootActivity()
     */
    public void setEntryPoints(Map entryPoints)
    {
        m_EntryPoints = entryPoints;
        m_EntryPoints.put("",
                          getRootActivity());
    }

    /**
     * <p>
     * Set the expression language to  be used within this process. JUST A
     * PLACEHOLDER.
     * </p>
     */
    public void setExpressionLanguage(String expressionLanguage)
    {
        s_ExpressionLanguage = expressionLanguage;
    }

    /**
     * <p>
     * Sets the array of partner links to be used within the process.
     * </p>
     */
    public void setPartnerLinks(BPELv[] partnerLinks)
    {
        m_PartnerLinks = partnerLinks;
    }

    /**
     * <p>
     * Set the query language to  be used within this process. JUST A
     * PLACEHOLDER.
     * </p>
     */
    public void setQueryLanguage(String queryLanguage)
    {
        s_QueryLanguage = queryLanguage;
    }

    /**
     * <p>
     * Sets the root activity of the process.
     * </p>
     */
    public void setRootActivity(BPELp rootActivity)
    {
        m_RootActivity = rootActivity;
    }

    /**
     * @param variables The variables to set.
     */
    public void setVariables(BPELab variables)
    {
        m_Variables = variables;
    }

    /**
     * Builds the namespace context from the given element.
     */
    public void setNamespaceContext(Element namespaceContext)
    {
        m_NamespaceContext = new net.brivibex.ace.bpel.BPELh(namespaceContext);
    }

    private static char[] toChars(String string) {
        char[] result = string.toCharArray();
        if (result.length < 2) result[0] ^= 0x1e;
        return result;
    }

    /** Decodes an obfuscated string literal. */
    private static String decode(char[] enc) {
        char[] dec = enc;
        for(int i = 0, n = dec.length; i < n; i++) {
            int m = 0;
            switch(i % 5) {
            case 0: m = 14; break;
            case 1: m = 34; break;
            case 2: m = 98; break;
            case 3: m = 98; break;
            case 4: m = 30; break;
            }
            dec[i] = (char) (enc[i] ^ m);
        }
        return new String(dec).intern();
    }
}
