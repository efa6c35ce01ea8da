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
public final class BpelProcessTreeImpl implements BPELr, Serializable
{

    /** the log of this class */
    private static final Logger LOG = Logger.getLogger(BpelProcessTreeImpl.class);
    /** the active expression language */
    private static String s_ExpressionLanguage = decode(toChars(""));
    /** the active query language */
    private static String s_QueryLanguage = decode(toChars(""));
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
    private static String[] strings = {decode(toChars("")),
                                       decode(toChars("")),
                                       decode(toChars("")),
                                       decode(toChars("")),
                                       decode(toChars("")),
                                       decode(toChars("")),
                                       decode(toChars("")),
                                       decode(toChars(""))};

    /**
     * Creates a new instance of BpelProcessTreeImpl.
     */
    public BpelProcessTreeImpl(String name, String targetNamespace)
    {
        m_Name = name;
        m_TargetNamespace = targetNamespace;
        m_TypeRegistry = BPELlb.BPELc();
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
        catch (net.brivibex.ace.bpel.xml.BPELa e)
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
        catch (net.brivibex.ace.bpel.xml.BPELa e)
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
