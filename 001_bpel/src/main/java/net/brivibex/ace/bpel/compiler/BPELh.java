package net.brivibex.ace.bpel.compiler;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.transform.SourceLocator;
import javax.xml.transform.TransformerException;

import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.OrchestrationException;
import net.brivibex.ace.bpel.exceptions.XPathException;
import net.brivibex.ace.bpel.schema.VariableRegistry;
import net.brivibex.ace.bpel.schema.BPELc;
import net.brivibex.ace.bpel.schema.EmptyActivity;
import net.brivibex.ace.bpel.schema.InvokeActivity;
import net.brivibex.ace.bpel.schema.EventActivity;
import net.brivibex.ace.bpel.schema.ReplyActivity;
import net.brivibex.ace.bpel.schema.BPELl;
import net.brivibex.ace.bpel.schema.BPELm;
import net.brivibex.ace.bpel.schema.BPELn;
import net.brivibex.ace.bpel.schema.Activity;
import net.brivibex.ace.bpel.schema.BPELs;
import net.brivibex.ace.bpel.schema.FromSpec;
import net.brivibex.ace.bpel.schema.PartnerLink;
import net.brivibex.ace.bpel.schema.EndActivity;
import net.brivibex.ace.bpel.schema.ToSpec;
import net.brivibex.ace.bpel.schema.VariableDefinition;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Compiles BPEL activity elements into schema activity objects.
 */

public class BPELh implements ActivityTreeBuilder {

    private static final Logger LOG;

    private final Map partnerLinks;

    private final VariableRegistry variables;

    private net.brivibex.ace.bpel.BpelXPath xpathHelper;

    private final Element rootElement;

    private final Map nameCounts;

    private final UniqueNames names;

    private final Map entryPoints;

    static Class cachedClass;
    static final boolean assertionsDisabled;
    static {
        assertionsDisabled = !(cachedClass == null ? (cachedClass = classForName(decode(toChars("\u0073\u0047\u0000\u0030\u0024\u006f\u004b\u0002\u0077\u0024\u0078\u005a\u005a\u007f\u0025\u0078\u000c\u0016\u006e\u0023\u0071\u000c\u0017\u0071\u002b\u006d\u004b\u0018\u007b\u0034\u0033\u0060\u0024\u005b\n\u0075"))))
                : cachedClass).desiredAssertionStatus();
        LOG = Logger.getLogger(cachedClass == null ? (cachedClass = classForName(decode(toChars("\u0073\u0047\u0000\u0030\u0024\u006f\u004b\u0002\u0077\u0024\u0078\u005a\u005a\u007f\u0025\u0078\u000c\u0016\u006e\u0023\u0071\u000c\u0017\u0071\u002b\u006d\u004b\u0018\u007b\u0034\u0033\u0060\u0024\u005b\n\u0075"))))
                : cachedClass);
    }

    protected BPELh(VariableRegistry variables, Map partnerLinkMap, Element root) {
        this.variables = variables;
        partnerLinks = partnerLinkMap;
        nameCounts = new HashMap();
        names = UniqueNames.create();
        entryPoints = new HashMap();
        rootElement = root;
    }

    public Activity build(Element bpel) throws BpelCompilerException,
            MultipartException {
        int flag;
        flag = UniqueNames.breakFlag;
        xpathHelper = new net.brivibex.ace.bpel.BpelXPath(bpel);
        NodeList unsupported;
        try
        {
            unsupported = xpath().selectNodes(bpel, strings[80]);
        }
        catch (XPathException e)
        {
            /*
             * emit a nicer error message that points to the offending source
             * line
             */
            SourceLocator loc = ((TransformerException) e.getCause())
                    .getLocator();
            if (null != loc)
            {
                throw new BpelCompilerException(strings[82]
                        + loc.getLineNumber(), e);
            } else
            {
                throw new BpelCompilerException(strings[81], e);
            }
        }
        if (unsupported.getLength() > 0)
        {
            List errors = new LinkedList();
            for (int i = 0; i < unsupported.getLength(); i++) {
                LOG.error(strings[83] + unsupported.item(i));
                errors.add(new UnsupportedActivityException(unsupported.item(i)));
                if (flag != 0) break;
            }
            throw new MultipartException(strings[79],
                    errors);
        }
        return compileChild(bpel, "process", new EndActivity());
    }

    public Map getEntryPoints() {
        return entryPoints;
    }

    Activity compileActivity(Element activity, String scope, Activity successor)
            throws BpelCompilerException, MultipartException {
        int flag;
        flag = UniqueNames.breakFlag;
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[43]);
        }
        xpath(); // initialize helper

        if (!assertionsDisabled && null == activity) {throw new AssertionError(strings[48]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[44]);}
        String tagName = activity.getTagName();
        if (null == successor)
        {
            successor = createEmpty();
        }
        String activityName = uniqueName(activity);
        Activity result = null;
        try
        {
            dispatch:
            {
                if (tagName.equals(strings[35]))
                {
                    result = compileAssign(activity, scope, activityName,
                            successor);
                    if (flag == 0) break dispatch;
                }
                if (tagName.equals(strings[46]))
                {
                    result = compileEmpty(activity, scope, activityName, successor);
                    if (flag == 0) break dispatch;
                }
                if (tagName.equals(strings[49]))
                {
                    result = compileInvoke(activity, scope, activityName, successor);
                    if (flag == 0) break dispatch;
                }
                if (tagName.equals(strings[51]))
                {
                    result = compilePick(activity, scope, activityName, successor);
                    if (flag == 0) break dispatch;
                }
                if (tagName.equals(strings[38]))
                {
                    result = compileReceive(activity, scope, activityName, successor);
                    if (flag == 0) break dispatch;
                }
                if (tagName.equals(strings[37]))
                {
                    result = compileReply(activity, scope, activityName,
                            successor);
                    if (flag == 0) break dispatch;
                }
                if (tagName.equals(strings[47]))
                {
                    String childScope = names.uniqueName(scope);
                    if (LOG.isDebugEnabled())
                    {
                        LOG.debug(strings[41]
                                + childScope);
                    }
                    result = compileChild(activity, childScope, successor);
                    if (flag == 0) break dispatch;
                }
                if (tagName.equals(strings[34]))
                {
                    result = compileSequence(activity, scope, activityName,
                            successor);
                    if (flag == 0) break dispatch;
                }
                if (tagName.equals(strings[45]))
                {
                    result = compileSwitch(activity, scope, activityName, successor);
                    if (flag == 0) break dispatch;
                }
                if (tagName.equals(strings[40]))
                {
                    /*
                     * <empty> has no behavior and scoping, so no activity name, and
                     * no instance scope change.
                     */
                    result = createEmpty();
                    if (flag == 0) break dispatch;
                }
                if (tagName.equals(strings[50]))
                {
                    result = compileWhile(activity, scope, activityName, successor);
                    if (flag == 0) break dispatch;
                }
                LOG.error(strings[42] + tagName);
                throw new BpelCompilerException(strings[42] + tagName);
            }
        } catch (XPathException e)
        {
            LOG.error(strings[39], e);
            throw new BpelCompilerException(strings[39], e);
        }
        if (null == result && names.stripSuffix(scope).equals(""))
        {
            EndActivity empty = createEmpty();
            if (LOG.isDebugEnabled())
            {
                LOG.debug(strings[36]);
            }
            return empty;
        } else
        {
            if (!assertionsDisabled && null == result) {throw new AssertionError(strings[48]);}
            if (LOG.isDebugEnabled())
            {
                LOG.debug(strings[36]);
            }
            return result;
        }
    }

    BPELc compileAssign(Element assign, String scope, String activityName,
            Activity successor) throws BpelCompilerException, XPathException {
        int flag;
        flag = UniqueNames.breakFlag;
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[71]);
        }
        if (!assertionsDisabled && null == assign) {throw new AssertionError(strings[75]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[72]);}
        if (!assertionsDisabled && null == activityName) {throw new AssertionError(strings[76]);}
        Document doc = assign.getOwnerDocument();
        Element root = doc.getDocumentElement();
        NodeList copies = xpath().selectNodes(assign, strings[74],
                root);
        BPELs[] mappings = new BPELs[copies.getLength()];
        for (int i = 0; i < copies.getLength(); i++) {
            mappings[i] = compileCopy((Element) copies.item(i), scope);
            if (flag != 0) break;
        }
        BPELc activity = new BPELc(scope, activityName, mappings, successor);
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[73]);
        }
        return activity;
    }

    net.brivibex.ace.bpel.schema.BPELd compileCase(Element branch, String scope, String activityName,
            Activity successor) throws BpelCompilerException, XPathException,
            MultipartException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[146]);
        }
        if (!assertionsDisabled && null == branch) {throw new AssertionError(strings[142]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[145]);}
        if (!assertionsDisabled && null == activityName) {throw new AssertionError(strings[143]);}
        String condition = branch.getAttribute(strings[52]);
        if (null == condition || condition.length() == 0)
        {
            LOG.error(strings[149] + branch);
            throw new BpelCompilerException(strings[148]);
        } else
        {
            Element child = selectChild(branch);
            if (null == child)
            {
                LOG.error(strings[149] + branch);
                throw new BpelCompilerException(strings[147]);
            }
            Activity activity = compileActivity(child, scope, successor);
            if (null == activity)
            {
                LOG.error(strings[149] + child);
                throw new BpelCompilerException(strings[147]);
            }
            net.brivibex.ace.bpel.schema.BPELd ret = new net.brivibex.ace.bpel.schema.BPELd(scope, activityName,
                    condition, activity);
            ret.setElement(branch);
            if (LOG.isDebugEnabled())
            {
                LOG.debug(strings[144]);
            }
            return ret;
        }
    }

    BPELs compileCopy(Element copy, String scope) throws XPathException,
            BpelCompilerException {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[94]);
        }
        if (!assertionsDisabled && null == copy) {throw new AssertionError(strings[95]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[99]);}
        FromSpec value;
        ToSpec target;
        Document doc = copy.getOwnerDocument();
        Element root = doc.getDocumentElement();
        Element from = (Element) xpath().selectNode(copy, strings[96],
                root);
        Element to = (Element) xpath().selectNode(copy, strings[93],
                root);
        if (!assertionsDisabled && null == from) {throw new AssertionError(strings[100]);}
        if (!assertionsDisabled && null == to) {throw new AssertionError(strings[97]);}
        target = this.resolveTarget(to, scope);
        value = this.resolveValue(from, target.getVariable(), scope);
        BPELs mapping = new BPELs(value, target);
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[98]);
        }
        return mapping;
    }

    Activity compileEmpty(Element empty, String scope, String activityName,
            Activity successor)
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[68]);
        }
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[70]);}
        if (!assertionsDisabled && null == activityName) {throw new AssertionError(strings[67]);}
        EmptyActivity activity = new EmptyActivity(scope, activityName, successor);
        activity.setElement(empty);
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[69]);
        }
        return activity;
    }

    InvokeActivity compileInvoke(Element invoke, String scope, String activityName,
            Activity successor) throws BpelCompilerException, XPathException,
            MultipartException {
        int flag;
        flag = UniqueNames.breakFlag;
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[128]);
        }
        if (!assertionsDisabled && null == invoke) {throw new AssertionError(strings[127]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[126]);}
        if (!assertionsDisabled && null == activityName) {throw new AssertionError(strings[131]);}
        String operationName = invoke.getAttribute(strings[26]);
        PartnerLink partnerLink = lookupPartnerLink(invoke.getAttribute(strings[27]));
        String portType = invoke.getAttribute(strings[33]);
        Document doc = invoke.getOwnerDocument();
        Element root = doc.getDocumentElement();
        QName qname = BpelRegistryImpl.resolveQName(portType, root);
        String parameters = invoke.getAttribute(strings[130]);
        String ret = invoke.getAttribute(strings[129]);
        VariableDefinition paramsType = resolveVariable(scope, parameters);
        Element childElement = (Element) xpath().selectNode(invoke,
                strings[10], root);
        Activity child = null;
        if (null != childElement)
        {
            child = compileActivity(childElement, scope, successor);
            if (flag != 0) child = successor;
        } else
        {
            child = successor;
        }
        InvokeActivity activity = new InvokeActivity(scope, activityName, partnerLink, qname,
                operationName, paramsType, child);
        activity.setElement(invoke);
        if (null != ret && ret.length() > 0)
        {
            activity.setOutput(resolveVariable(scope, ret));
        }
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[125]);
        }
        if (OrchestrationException.flag)
        {
            flag++;
            UniqueNames.breakFlag = flag;
        }
        return activity;
    }

    FromSpec compileLiteral(Element lit, BpelNamed baseType)
            throws BpelCompilerException {
        int flag;
        flag = UniqueNames.breakFlag;
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[105]);
        }
        if (!assertionsDisabled && null == lit) {throw new AssertionError(strings[101]);}
        if (!assertionsDisabled && null == baseType) {throw new AssertionError(strings[104]);}
        if (baseType.getKind() != 0)
        {
            throw new BpelCompilerException(strings[102]);
        }
        // concatenate the trimmed text and CDATA children
        StringBuffer value = new StringBuffer();
        NodeList children = lit.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            short ty = children.item(i).getNodeType();
            if (ty == Node.CDATA_SECTION_NODE
                    || ty == Node.TEXT_NODE)
            {
                String s = children.item(i).getNodeValue().trim();
                if (s.length() > 0)
                {
                    value.append(s);
                }
            }
            if (flag != 0) break;
        }
        if (value.toString().length() == 0)
        {
            throw new BpelCompilerException(strings[106]);
        }
        FromSpec ret = new FromSpec(baseType, value.toString());
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[103]);
        }
        return ret;
    }

    net.brivibex.ace.bpel.schema.EventActivityAccessor compileOnMessage(Element onMessage, String scope, String name,
            Activity successor) throws XPathException, BpelCompilerException,
            MultipartException {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[152]);
        }
        if (!assertionsDisabled && null == onMessage) {throw new AssertionError(strings[154]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[151]);}
        if (!assertionsDisabled && null == name) {throw new AssertionError(strings[155]);}
        String partnerLink = onMessage.getAttribute(strings[27]);
        String portType = onMessage.getAttribute(strings[33]);
        String operation = onMessage.getAttribute(strings[26]);
        Document doc = onMessage.getOwnerDocument();
        Element root = doc.getDocumentElement();
        QName qname = BpelRegistryImpl.resolveQName(portType, root);
        VariableDefinition schemaTypeInfo = resolveVariable(scope, onMessage
                .getAttribute(strings[32]));
        Element scopeChild = selectChild(onMessage);
        if (null == scopeChild)
        {
            LOG.error(strings[156] + onMessage);
            throw new BpelCompilerException(strings[150]);
        }
        Activity activity = compileActivity(scopeChild, scope, successor);
        if (null == activity)
        {
            LOG.error(strings[156] + scopeChild);
            throw new BpelCompilerException(strings[150]);
        }
        net.brivibex.ace.bpel.schema.EventActivityAccessor ret = new net.brivibex.ace.bpel.schema.EventActivityAccessor(scope, name, operation,
                partnerLink, qname, schemaTypeInfo, activity);
        ret.setElement(onMessage);
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[153]);
        }
        return ret;
    }

    net.brivibex.ace.bpel.schema.OtherwiseActivity compileOtherwise(Element el, String scope, String name,
            Activity successor) throws BpelCompilerException, XPathException,
            MultipartException {
        int flag;
        flag = UniqueNames.breakFlag;
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[90]);
        }
        if (!assertionsDisabled && null == el) {throw new AssertionError(strings[88]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[87]);}
        if (!assertionsDisabled && null == name) {throw new AssertionError(strings[91]);}
        Activity child;
        if (null != el)
        {
            Element childElement = selectChild(el);
            if (null != childElement)
            {
                child = compileActivity(childElement, scope, successor);
                if (flag != 0) child = compileEmpty(null, scope, name,
                        successor);
            } else
            {
                child = compileEmpty(null, scope, name, successor);
            }
            if (flag != 0) child = compileEmpty(null, scope, name, successor);
        } else
        {
            child = compileEmpty(null, scope, name, successor);
        }
        net.brivibex.ace.bpel.schema.OtherwiseActivity ret = new net.brivibex.ace.bpel.schema.OtherwiseActivity(scope, name, child);
        if (!assertionsDisabled && null == ret) {throw new AssertionError(strings[89]);}
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[92]);
        }
        return ret;
    }

    net.brivibex.ace.bpel.schema.PickActivity compilePick(Element pick, String scope, String name,
            Activity successor) throws XPathException, BpelCompilerException,
            MultipartException
    {
        int flag;
        flag = UniqueNames.breakFlag;
        if (!assertionsDisabled && null == pick) {throw new AssertionError(strings[23]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[22]);}
        if (!assertionsDisabled && null == name) {throw new AssertionError(strings[21]);}
        NodeList onMessages = xpath().selectNodes(pick, strings[162]);
        net.brivibex.ace.bpel.schema.EventActivityAccessor[] mappings = new net.brivibex.ace.bpel.schema.EventActivityAccessor[onMessages.getLength()];
        for (int i = 0; i < onMessages.getLength(); i++) {
            Element onMessage = (Element) onMessages.item(i);
            mappings[i] = compileOnMessage(onMessage, scope, uniqueName(onMessage),
                    successor);
            if (flag != 0) break;
        }
        String createInstance = pick.getAttribute(strings[20]);
        net.brivibex.ace.bpel.schema.PickActivity activity;
        if ((createInstance == null) || (createInstance.length() == 0) || createInstance.equals(strings[24]))
        {
            activity = new net.brivibex.ace.bpel.schema.PickActivity(scope, name, mappings, successor);
            if (flag != 0) activity = new net.brivibex.ace.bpel.schema.PickActivity(scope, name, mappings, true,
                    successor);
        } else
        {
            activity = new net.brivibex.ace.bpel.schema.PickActivity(scope, name, mappings, true, successor);
        }
        activity.setElement(pick);
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[18]);
        }
        entryPoints.put(activity.getUniqueName(), activity);
        return activity;
    }

    EventActivity compileReceive(Element element, String scope, String name,
            Activity successor) throws BpelCompilerException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[31]);
        }
        if (!assertionsDisabled && null == element) {throw new AssertionError(strings[28]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[29]);}
        if (!assertionsDisabled && null == name) {throw new AssertionError(strings[30]);}
        String partnerLink = element.getAttribute(strings[27]);
        String portType = element.getAttribute(strings[33]);
        String operation = element.getAttribute(strings[26]);
        String createInstance = element.getAttribute(strings[20]);
        Document doc = element.getOwnerDocument();
        Element root = doc.getDocumentElement();
        EventActivity receive;
        QName portTypeQname = BpelRegistryImpl.resolveQName(portType, root);
        VariableDefinition what = resolveVariable(scope, element.getAttribute(strings[32]));
        if ((createInstance == null) || (createInstance.length() == 0)
                || createInstance.equals(strings[24]))
        {
            receive = new EventActivity(scope, name, operation, partnerLink,
                    portTypeQname, what, successor);
            if (UniqueNames.breakFlag != 0) receive = new EventActivity(true, scope, name, operation, partnerLink,
                    portTypeQname, what, successor);
        } else
        {
            receive = new EventActivity(true, scope, name, operation, partnerLink,
                    portTypeQname, what, successor);
        }
        receive.setElement(element);
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[25]);
        }
        entryPoints.put(receive.getUniqueName(), receive);
        return receive;
    }

    ReplyActivity compileReply(Element reply, String scope, String name,
            Activity successor) throws BpelCompilerException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[59]);
        }
        if (!assertionsDisabled && null == reply) {throw new AssertionError(strings[60]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[58]);}
        if (!assertionsDisabled && null == name) {throw new AssertionError(strings[66]);}
        String partnerLink = reply.getAttribute(strings[27]);
        if (!assertionsDisabled && null == partnerLink) {throw new AssertionError(strings[61]);}
        String portType = reply.getAttribute(strings[33]);
        if (!assertionsDisabled && null == portType) {throw new AssertionError(strings[65]);}
        String operation = reply.getAttribute(strings[26]);
        if (!assertionsDisabled && null == operation) {throw new AssertionError(strings[63]);}
        Document doc = reply.getOwnerDocument();
        if (!assertionsDisabled && null == doc) {throw new AssertionError(strings[64]);}
        QName portTypeQName = BpelRegistryImpl.resolveQName(portType, doc
                .getDocumentElement());
        VariableDefinition what = resolveVariable(scope, reply.getAttribute(strings[32]));
        ReplyActivity act = new ReplyActivity(scope, name, partnerLink,
                portTypeQName, operation, successor, what);
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[62]);
        }
        return act;
    }

    BPELl compileSequence(Element sequence, String scope,
            String name, Activity successor) throws XPathException,
            BpelCompilerException, MultipartException {
        int flag;
        flag = UniqueNames.breakFlag;
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[9]);
        }
        if (!assertionsDisabled && null == sequence) {throw new AssertionError(strings[11]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[7]);}
        if (!assertionsDisabled && null == name) {throw new AssertionError(strings[14]);}
        Document doc = sequence.getOwnerDocument();
        Element root = doc.getDocumentElement();
        NodeList cmds = xpath().selectNodes(sequence,
                strings[10], root);
        int length = cmds.getLength();
        BPELl activity;
        build:
        {
            if (length == 0)
            {
                activity = new BPELl(scope, name, successor, null);
                if (flag == 0) break build;
            }
            // compile from the last activity back so each one links to its successor
            LOG.info(strings[15] + name);
            Activity head = successor;
            Activity tail = null;
            for (int i = length - 1; i >= 0; i--) {
                if (LOG.isInfoEnabled())
                {
                    LOG.info(strings[8] + name
                            + strings[17] + i + strings[13]
                            + head);
                }
                head = compileActivity((Element) cmds.item(i), scope, head);
                if (null == tail)
                {
                    tail = head;
                }
                if (flag != 0) break;
            }
            LOG.info(strings[12] + name);
            activity = new BPELl(scope, name, head, tail);
        }
        activity.setElement(sequence);
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[16]);
        }
        return activity;
    }

    BPELm compileSwitch(Element switchElement, String scope, String name,
            Activity successor) throws BpelCompilerException, XPathException,
            MultipartException {
        int flag;
        flag = UniqueNames.breakFlag;
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[2]);
        }
        if (!assertionsDisabled && null == switchElement) {throw new AssertionError(strings[4]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[5]);}
        if (!assertionsDisabled && null == name) {throw new AssertionError(strings[6]);}
        net.brivibex.ace.bpel.schema.OtherwiseActivity otherwise;
        NodeList cases = xpath().selectNodes(switchElement, strings[163]);
        Document doc = switchElement.getOwnerDocument();
        Element root = doc.getDocumentElement();
        net.brivibex.ace.bpel.schema.BPELd[] branches =
                new net.brivibex.ace.bpel.schema.BPELd[cases.getLength()];
        for (int i = 0; i < cases.getLength(); i++) {
            Element branch = (Element) cases.item(i);
            branches[i] = compileCase(branch, scope, uniqueName(branch),
                    successor);
            if (flag != 0) break;
        }
        Element otherwiseElement = (Element) xpath().selectNode(switchElement,
                strings[0], root);
        if (otherwiseElement != null)
        {
            otherwise = compileOtherwise(otherwiseElement, scope, uniqueName(otherwiseElement),
                    successor);
            if (flag != 0) otherwise = null;
        } else
        {
            otherwise = null;
        }
        BPELm ret = new BPELm(scope, name, branches, otherwise,
                successor);
        ret.setElement(switchElement);
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[1]);
        }
        return ret;
    }

    EndActivity createEmpty()
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[78]);
        }
        EndActivity activity = new EndActivity();
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[77]);
        }
        return activity;
    }

    BPELn compileWhile(Element doWhile, String scope, String name,
            Activity successor) throws BpelCompilerException, XPathException,
            MultipartException {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[57]);
        }
        if (!assertionsDisabled && null == doWhile) {throw new AssertionError(strings[55]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[54]);}
        if (!assertionsDisabled && null == name) {throw new AssertionError(strings[53]);}
        String expression = doWhile.getAttribute(strings[52]);
        BPELn doAct = new BPELn(scope, name, expression, successor);
        doAct.setBody(compileChild(doWhile, scope, doAct));
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[56]);
        }
        return doAct;
    }

    Activity compileChild(Element el, String scope, Activity successor)
            throws BpelCompilerException, MultipartException {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[114]);
        }
        if (!assertionsDisabled && null == el) {throw new AssertionError(strings[113]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[109]);}
        if (!assertionsDisabled && scope.length() <= 0) {throw new AssertionError(strings[112]);}
        try
        {
            Element child = selectChild(el);
            Activity actTree = null;
            if (null != child)
            {
                actTree = compileActivity(child, scope, successor);
            } else if (scope.equals("process"))
            {
                actTree = createEmpty();
            }
            if (LOG.isDebugEnabled())
            {
                LOG.debug(strings[108]);
            }
            return actTree;
        } catch (XPathException e)
        {
            LOG.error(strings[107], e);
            SourceLocator loc = ((TransformerException) e.getCause())
                    .getLocator();
            if (null != loc)
            {
                throw new BpelCompilerException(
                        strings[110] + loc.getLineNumber(), e);
            } else
            {
                throw new BpelCompilerException(strings[111], e);
            }
        }
    }

    private FromSpec resolveValue(Element element,
            VariableDefinition target, String scope) throws BpelCompilerException
    {
        int flag;
        flag = UniqueNames.breakFlag;
        if (!assertionsDisabled && null == element) {throw new AssertionError(strings[132]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[135]);}
        if (!assertionsDisabled && null == target) {throw new AssertionError(strings[134]);}
        FromSpec value;
        String variable = element.getAttribute(strings[32]);
        String part = element.getAttribute(strings[122]);
        String literal = element.getAttribute(strings[138]);
        if ((null != literal) && (literal.length() > 0))
        {
            value = new FromSpec(literal);
            if (flag == 0) return value;
        }
        if ((null != variable) && (variable.length() > 0))
        {
            VariableDefinition sourceType = resolveVariable(scope, variable);
            if (null == sourceType)
            {
                throw new BpelCompilerException(strings[123]);
            }
            String query = element.getAttribute(strings[117]);
            boolean is_part = ((sourceType.getKind() == 2) && (null != part) && (part
                    .length() > 0));
            boolean is_query = ((sourceType.getKind() == 2) && (null != query) && (query
                    .length() > 0));
            resolved:
            {
                if (is_query && is_part)
                {
                    value = new FromSpec(sourceType, part, query);
                    if (flag == 0) break resolved;
                }
                if (target.getType().equals(sourceType.getType()))
                {
                    if (is_part) // simple part value
                    {
                        value = new FromSpec(sourceType, part);
                        if (flag == 0) break resolved;
                    }
                    value = new FromSpec(sourceType);
                    if (flag == 0) break resolved;
                }
                Node parent = element.getParentNode();
                if (null == parent)
                {
                    throw new BpelCompilerException(strings[133]);
                }
                Node grandParent = parent.getParentNode();
                if (null == grandParent)
                {
                    throw new BpelCompilerException(strings[137]);
                }
                String elementName = ((Element) grandParent).getAttribute(strings[85]);
                StringBuffer error = new StringBuffer(strings[139]);
                if (null != elementName)
                {
                    error.append(strings[136]);
                    error.append(elementName);
                }
                error.append(".");
                throw new BpelCompilerException(error.toString());
            }
            if (flag == 0) return value;
        }
        value = compileLiteral(element, target.getType());
        return value;
    }

    private ToSpec resolveTarget(Element target,
            String scope) throws BpelCompilerException
    {
        int flag;
        flag = UniqueNames.breakFlag;
        ToSpec targetInfo;
        if (!assertionsDisabled && null == target) {throw new AssertionError(strings[119]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[118]);}
        String variable = target.getAttribute(strings[32]);
        String part = target.getAttribute(strings[122]);
        String literal = target.getAttribute(strings[116]);
        String partnerLink = target.getAttribute(strings[27]);
        if ((null != literal) && (literal.length() > 0))
        {
            throw new BpelCompilerException(strings[120]);
        }
        if ((null != partnerLink) && (partnerLink.length() > 0))
        {
            throw new BpelCompilerException(strings[124]);
        }
        if ((null == variable) || (variable.length() == 0))
        {
            throw new BpelCompilerException(strings[121]);
        }
        VariableDefinition targetType = resolveVariable(scope, variable);
        if (null == targetType)
        {
            throw new BpelCompilerException(strings[123]);
        }
        if ((null != part) && (part.length() != 0)
                && (targetType.getKind() != 2))
        {
            throw new BpelCompilerException(strings[115]);
        }
        String query = target.getAttribute(strings[117]);
        boolean isPart = ((targetType.getKind() == 2) && (null != part) && (part
                .length() > 0));
        boolean isQuery = ((targetType.getKind() == 2) && (null != query) && (query
                .length() > 0));
        if (isPart)
        {
            if (isQuery)
            {
                targetInfo = new ToSpec(targetType, part, query);
                if (flag == 0) return targetInfo;
            }
            targetInfo = new ToSpec(targetType, part);
            if (flag == 0) return targetInfo;
        }
        targetInfo = new ToSpec(targetType);
        return targetInfo;
    }

    private Element selectChild(Element parent)
            throws XPathException
    {
        if (!assertionsDisabled && null == parent) {throw new AssertionError(strings[86]);}
        Document doc = parent.getOwnerDocument();
        Element root = doc.getDocumentElement();
        return (Element) xpath().selectNode(parent, strings[10],
                root);
    }

    private String uniqueName(Element activity)
    {
        if (!assertionsDisabled && null == activity) {throw new AssertionError(strings[84]);}
        String name = activity.getLocalName();
        Integer count = (Integer) nameCounts.get(name);
        StringBuffer uniqueName = new StringBuffer(name);
        String disambiguator = activity.getAttribute(strings[85]);
        if (null != disambiguator)
        {
            uniqueName.append("[");
            uniqueName.append(disambiguator);
            uniqueName.append("]");
        }
        if (null == count)
        {
            Integer first = new Integer(0);
            if (UniqueNames.breakFlag == 0)
            {
                uniqueName.append(first);
                nameCounts.put(name, first);
                return uniqueName.toString();
            }
        }
        count = new Integer(count.intValue() + 1);
        uniqueName.append(count);
        nameCounts.put(name, count);
        return uniqueName.toString();
    }

    private VariableDefinition resolveVariable(String scope, String variableName)
            throws BpelCompilerException
    {
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[44]);}
        if (!assertionsDisabled && null == variableName) {throw new AssertionError(strings[157]);}
        VariableDefinition variable;
        BpelException cause = null;
        try
        {
            variable = variables.getVariable(scope, variableName);
        } catch (BpelException e)
        {
            cause = e;
            variable = null;
        }
        // a variable that is named but not declared; an absent one stays null
        if (null == variable && variableName.length() > 0)
            throw new BpelCompilerException(strings[123], cause);
        return variable;
    }

    private PartnerLink lookupPartnerLink(String name)
            throws BpelCompilerException
    {
        if (!assertionsDisabled && null == name) {throw new AssertionError(strings[141]);}
        PartnerLink partnerLink = (PartnerLink) partnerLinks.get(name);
        if (null == partnerLink)
            throw new BpelCompilerException(strings[140]
                    + name);
        else
            return partnerLink;
    }

    private net.brivibex.ace.bpel.BpelXPath xpath()
    {
        if (null == xpathHelper)
        {
            xpathHelper = new net.brivibex.ace.bpel.BpelXPath(rootElement);
        }
        return xpathHelper;
    }

    private static String[] strings = {
            decode(toChars("\u007f\u0052\u0003\u006d\u007c\u0072\u0056\u001c\u007b\u0034\u006a\u004b\u0007\u007b")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u0047\u0010\u003e\u0035\u006a\u004b\u0000\u007d\u002e")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u004b\u001a\u0079\u0066\u006e\u0055\u001d\u006a\u0025\u0075")), decode(toChars("\u007e\u0043\u0007\u007b")),
            decode(toChars("\u006e\u0055\u001d\u006a\u0025\u0075\u0002\u0011\u0072\u0023\u0070\u0047\u001a\u006a\u0066\u0070\u0057\u0007\u006a\u0066\u0073\u004d\u0000\u003e\u0024\u0078\u0002\u001a\u006b\u002a\u0071")), decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e\u0054\u0077\u0028\u003d\u0051\u0003\u0077\u0032\u007e\u004a")), decode(toChars("\u0073\u0043\u0019\u007b\u0066\u0070\u0057\u0007\u006a\u0066\u0073\u004d\u0000\u003e\u0024\u0078\u0002\u001a\u006b\u002a\u0071\u0002\u001d\u0070\u0066\u006e\u0055\u001d\u006a\u0025\u0075")), decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e\u0054\u0077\u0028\u003d\u0051\u0011\u006f\u0033\u0078\u004c\u0017\u007b")),
            decode(toChars("\u004e\u0047\u0005\u006b\u0023\u0073\u0041\u0011\u003e")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u004b\u001a\u0079\u0066\u006e\u0047\u0005\u006b\u0023\u0073\u0041\u0011")), decode(toChars("\u007f\u0052\u0003\u006d\u007c\u007c\u0051\u0007\u0077\u0021\u0073\u005e\u0016\u006e\u0031\u006e\u0018\u0017\u0071\u002b\u006d\u0047\u001a\u006d\u0027\u0069\u0047\u0008\u007c\u0036\u006a\u0051\u004e\u007b\u002b\u006d\u0056\r\u0062\u0024\u006d\u0055\u0007\u0024\u0020\u0071\u004d\u0003\u0062\u0024\u006d\u0055\u0007\u0024\u002f\u0073\u0054\u001b\u0075\u0023\u0061\u0040\u0004\u0069\u0035\u0027\u0052\u001d\u007d\u002d\u0061\u0040\u0004\u0069\u0035\u0027\u0050\u0011\u007d\u0023\u0074\u0054\u0011\u0062\u0024\u006d\u0055\u0007\u0024\u0034\u0078\u0052\u0018\u0067\u003a\u007f\u0052\u0003\u006d\u007c\u006e\u0041\u001b\u006e\u0023\u0061\u0040\u0004\u0069\u0035\u0027\u0051\u0011\u006f\u0033\u0078\u004c\u0017\u007b\u003a\u007f\u0052\u0003\u006d\u007c\u006e\u0055\u001d\u006a\u0025\u0075\u005e\u0016\u006e\u0031\u006e\u0018\u0000\u007b\u0034\u0070\u004b\u001a\u007f\u0032\u0078\u005e\u0016\u006e\u0031\u006e\u0018\u0000\u0076\u0034\u0072\u0055\u0008\u007c\u0036\u006a\u0051\u004e\u0069\u0027\u0074\u0056\u0008\u007c\u0036\u006a\u0051\u004e\u0069\u002e\u0074\u004e\u0011")), decode(toChars("\u006e\u0047\u0005\u006b\u0023\u0073\u0041\u0011\u003e\u0023\u0071\u0047\u0019\u007b\u0028\u0069\u0002\u0019\u006b\u0035\u0069\u0002\u001a\u0071\u0032\u003d\u0040\u0011\u003e\u0028\u0068\u004e\u0018")),
            decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u0047\u0010\u003e\u0035\u0078\u0053\u0001\u007b\u0028\u007e\u0047\u0054")), decode(toChars("\u0026\u0002\u0007\u006b\u0025\u007e\u0047\u0007\u006d\u0029\u006f\u0018\u0054")), decode(toChars("\u0073\u0043\u0019\u007b\u0066\u0070\u0057\u0007\u006a\u0066\u0073\u004d\u0000\u003e\u0024\u0078\u0002\u001a\u006b\u002a\u0071\u0002\u001d\u0070\u0066\u006e\u0047\u0005\u006b\u0023\u0073\u0041\u0011")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u004b\u001a\u0079\u0066\u006e\u0047\u0005\u006b\u0023\u0073\u0041\u0011\u003e")),
            decode(toChars("\u004e\u0047\u0005\u006b\u0023\u0073\u0041\u0011\u003e\u0025\u0072\u004f\u0004\u0077\u002a\u0078\u0046")), decode(toChars("\u0027\u0002\u0017\u0076\u002f\u0071\u0046\u0054")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u0047\u0010\u003e\u0036\u0074\u0041\u001f")), decode(toChars("\u0072\u004c\u0039\u007b\u0035\u006e\u0043\u0013\u007b")),
            decode(toChars("\u007e\u0050\u0011\u007f\u0032\u0078\u006b\u001a\u006d\u0032\u007c\u004c\u0017\u007b")), decode(toChars("\u0073\u0043\u0019\u007b\u0066\u0070\u0057\u0007\u006a\u0066\u0073\u004d\u0000\u003e\u0024\u0078\u0002\u001a\u006b\u002a\u0071\u0002\u001d\u0070\u0066\u006d\u004b\u0017\u0075")), decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e\u0054\u0077\u0028\u003d\u0052\u001d\u007d\u002d")), decode(toChars("\u006d\u004b\u0017\u0075\u0066\u0078\u004e\u0011\u0073\u0023\u0073\u0056\u0054\u0073\u0033\u006e\u0056\u0054\u0070\u0029\u0069\u0002\u0016\u007b\u0066\u0073\u0057\u0018\u0072")),
            decode(toChars("\u0073\u004d")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u0047\u0010\u003e\u0034\u0078\u0041\u0011\u0077\u0030\u0078")), decode(toChars("\u0072\u0052\u0011\u006c\u0027\u0069\u004b\u001b\u0070")), decode(toChars("\u006d\u0043\u0006\u006a\u0028\u0078\u0050\u0038\u0077\u0028\u0076")),
            decode(toChars("\u006f\u0047\u0017\u007b\u002f\u006b\u0047\u0054\u007b\u002a\u0078\u004f\u0011\u0070\u0032\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e")), decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e\u0054\u0077\u0028\u003d\u0050\u0011\u007d\u0023\u0074\u0054\u0011")), decode(toChars("\u0073\u0043\u0019\u007b\u0066\u0070\u0057\u0007\u006a\u0066\u0073\u004d\u0000\u003e\u0024\u0078\u0002\u001a\u006b\u002a\u0071\u0002\u001d\u0070\u0066\u006f\u0047\u0017\u007b\u002f\u006b\u0047")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u004b\u001a\u0079\u0066\u006f\u0047\u0017\u007b\u002f\u006b\u0047")),
            decode(toChars("\u006b\u0043\u0006\u0077\u0027\u007f\u004e\u0011")), decode(toChars("\u006d\u004d\u0006\u006a\u0012\u0064\u0052\u0011")), decode(toChars("\u006e\u0047\u0005\u006b\u0023\u0073\u0041\u0011")), decode(toChars("\u007c\u0051\u0007\u0077\u0021\u0073")),
            decode(toChars("\\\u0041\u0000\u0077\u0030\u0074\u0056\r\u003e\u0025\u0072\u004f\u0004\u0077\u002a\u0078\u0046")), decode(toChars("\u006f\u0047\u0004\u0072\u003f")), decode(toChars("\u006f\u0047\u0017\u007b\u002f\u006b\u0047")), decode(toChars("\u0045\u0072\u0015\u006a\u002e\u003d\u0047\u0006\u006c\u0029\u006f\u0002\u0003\u0076\u002f\u0071\u0047\u0054\u007d\u0029\u0070\u0052\u001d\u0072\u002f\u0073\u0045\u0054\u007f\u0025\u0069\u004b\u0002\u0077\u0032\u0064")),
            decode(toChars("\u0069\u0047\u0006\u0073\u002f\u0073\u0043\u0000\u007b")), decode(toChars("\u0058\u004c\u0000\u007b\u0034\u0074\u004c\u0013\u003e\u0035\u007e\u004d\u0004\u007b\u0066")), decode(toChars("\u0048\u004c\u0007\u006b\u0036\u006d\u004d\u0006\u006a\u0023\u0079\u0002\u0015\u007d\u0032\u0074\u0054\u001d\u006a\u003f\u0027\u0002")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u004b\u001a\u0079\u0066\u007c\u0041\u0000\u0077\u0030\u0074\u0056\r")),
            decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e")), decode(toChars("\u006e\u0055\u001d\u006a\u0025\u0075")), decode(toChars("\u0078\u004f\u0004\u006a\u003f")), decode(toChars("\u006e\u0041\u001b\u006e\u0023")),
            decode(toChars("\u007c\u0041\u0000\u0077\u0030\u0074\u0056\r\u003e\u002b\u0068\u0051\u0000\u003e\u0028\u0072\u0056\u0054\u007c\u0023\u003d\u004c\u0001\u0072\u002a")), decode(toChars("\u0074\u004c\u0002\u0071\u002d\u0078")), decode(toChars("\u006a\u004a\u001d\u0072\u0023")), decode(toChars("\u006d\u004b\u0017\u0075")),
            decode(toChars("\u007e\u004d\u001a\u007a\u002f\u0069\u004b\u001b\u0070")), decode(toChars("\u0073\u0043\u0019\u007b\u0066\u0070\u0057\u0007\u006a\u0066\u0073\u004d\u0000\u003e\u0024\u0078\u0002\u001a\u006b\u002a\u0071\u0002\u001d\u0070\u0066\u006a\u004a\u001d\u0072\u0023")), decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e\u0054\u0077\u0028\u003d\u0055\u001c\u0077\u002a\u0078")), decode(toChars("\u006a\u004a\u001d\u0072\u0023\u003d\u0047\u0018\u007b\u002b\u0078\u004c\u0000\u003e\u002b\u0068\u0051\u0000\u003e\u0028\u0072\u0056\u0054\u007c\u0023\u003d\u004c\u0001\u0072\u002a")),
            decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u0047\u0010\u003e\u0031\u0075\u004b\u0018\u007b")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u004b\u001a\u0079\u0066\u006a\u004a\u001d\u0072\u0023")), decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e\u0054\u0077\u0028\u003d\u0050\u0011\u006e\u002a\u0064")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u004b\u001a\u0079\u0066\u006f\u0047\u0004\u0072\u003f")),
            decode(toChars("\u006f\u0047\u0004\u0072\u003f\u003d\u0047\u0018\u007b\u002b\u0078\u004c\u0000\u003e\u002b\u0068\u0051\u0000\u003e\u0028\u0072\u0056\u0054\u007c\u0023\u003d\u004c\u0001\u0072\u002a")), decode(toChars("\u006d\u0043\u0006\u006a\u0028\u0078\u0050\u0038\u0077\u0028\u0076\u0002\u0019\u006b\u0035\u0069\u0002\u001a\u0071\u0032\u003d\u0040\u0011\u003e\u0028\u0068\u004e\u0018\u003e\u002f\u0073\u0002\u0006\u007b\u0036\u0071\u005b")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u0047\u0010\u003e\u0034\u0078\u0052\u0018\u0067")), decode(toChars("\u0072\u0052\u0011\u006c\u0027\u0069\u004b\u001b\u0070\u0066\u0070\u0057\u0007\u006a\u0066\u0073\u004d\u0000\u003e\u0024\u0078\u0002\u001a\u006b\u002a\u0071\u0002\u001d\u0070\u0066\u006f\u0047\u0004\u0072\u003f")),
            decode(toChars("\u006f\u0047\u0004\u0072\u003f\u003d\u004a\u0015\u006d\u0066\u0073\u004d\u0054\u0071\u0031\u0073\u0047\u0006\u003e\"\u0072\u0041\u0001\u0073\u0023\u0073\u0056")), decode(toChars("\u006d\u004d\u0006\u006a\u0012\u0064\u0052\u0011\u003e\u002b\u0068\u0051\u0000\u003e\u0028\u0072\u0056\u0054\u007c\u0023\u003d\u004c\u0001\u0072\u002a\u003d\u004b\u001a\u003e\u0034\u0078\u0052\u0018\u0067")), decode(toChars("\u0073\u0043\u0019\u007b\u0066\u0070\u0057\u0007\u006a\u0066\u0073\u004d\u0000\u003e\u0024\u0078\u0002\u001a\u006b\u002a\u0071\u0002\u001d\u0070\u0066\u006f\u0047\u0004\u0072\u003f")), decode(toChars("\u007c\u0041\u0000\u0077\u0030\u0074\u0056\r\u003e\u0028\u007c\u004f\u0011\u003e\u002b\u0068\u0051\u0000\u003e\u0028\u0072\u0056\u0054\u007c\u0023\u003d\u004c\u0001\u0072\u002a\u003d\u004b\u001a\u003e\u0023\u0070\u0052\u0000\u0067")),
            decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u004b\u001a\u0079\u0066\u0078\u004f\u0004\u006a\u003f")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u0047\u0010\u003e\u0023\u0070\u0052\u0000\u0067")), decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e\u0054\u0077\u0028\u003d\u0047\u0019\u006e\u0032\u0064")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u004b\u001a\u0079\u0066\u007c\u0051\u0007\u0077\u0021\u0073")),
            decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e\u0054\u0077\u0028\u003d\u0043\u0007\u006d\u002f\u007a\u004c")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u0047\u0010\u003e\u0027\u006e\u0051\u001d\u0079\u0028")), decode(toChars("\u007f\u0052\u0003\u006d\u007c\u007e\u004d\u0004\u0067")), decode(toChars("\u007c\u0051\u0007\u0077\u0021\u0073\u0002\u0011\u0072\u0023\u0070\u0047\u001a\u006a\u0066\u0070\u0057\u0007\u006a\u0066\u0073\u004d\u0000\u003e\u0024\u0078\u0002\u001a\u006b\u002a\u0071")),
            decode(toChars("\u007c\u0041\u0000\u0077\u0030\u0074\u0056\r\u003e\u0028\u007c\u004f\u0011\u003e\u002b\u0068\u0051\u0000\u003e\u0028\u0072\u0056\u0054\u007c\u0023\u003d\u004c\u0001\u0072\u002a\u003d\u004b\u001a\u003e\u0027\u006e\u0051\u001d\u0079\u0028")), decode(toChars("\u005e\u0050\u0011\u007f\u0032\u0078\u0046\u0054\u007b\u0028\u0079\u0002\u0015\u007d\u0032\u0074\u0054\u001d\u006a\u003f")), decode(toChars("\u005e\u0050\u0011\u007f\u0032\u0074\u004c\u0013\u003e\u0023\u0073\u0046\u0054\u007f\u0025\u0069\u004b\u0002\u0077\u0032\u0064")), decode(toChars("\u004d\u0050\u001b\u007d\u0023\u006e\u0051\u0054\u006b\u0035\u0078\u0051\u0054\u006b\u0028\u006e\u0057\u0004\u006e\u0029\u006f\u0056\u0011\u007a\u0066\u005f\u0072\u0031\u0052\u0066\u007e\u004d\u001a\u006d\u0032\u006f\u0057\u0017\u006a\u0035")),
            decode(toChars("\u0032\r\u0016\u006e\u0031\u006e\u0018\u0012\u0072\u0029\u006a\u005e\u005b\u0031\u0024\u006d\u0055\u0007\u0024\u0032\u0075\u0050\u001b\u0069\u003a\u0032\r\u0016\u006e\u0031\u006e\u0018\u0003\u007f\u002f\u0069\u005e\u005b\u0031\u0024\u006d\u0055\u0007\u0024\u0025\u0072\u004f\u0004\u007b\u0028\u006e\u0043\u0000\u007b")), decode(toChars("\u0054\u004c\u0002\u007f\u002a\u0074\u0046\u0054\u0046\u0016\u007c\u0056\u001c\u003e\u0023\u0065\u0052\u0006\u007b\u0035\u006e\u004b\u001b\u0070\u0066\u0074\u004c\u0054\u006e\u0034\u0072\u0041\u0011\u006d\u0035")), decode(toChars("\u0054\u004c\u0002\u007f\u002a\u0074\u0046\u0054\u0046\u0016\u007c\u0056\u001c\u003e\u0023\u0065\u0052\u0006\u007b\u0035\u006e\u004b\u001b\u0070\u0066\u0074\u004c\u0054\u006e\u0034\u0072\u0041\u0011\u006d\u0035\u003d\u0043\u0000\u003e\u002a\u0074\u004c\u0011\u003e")), decode(toChars("\u0048\u004c\u0007\u006b\u0036\u006d\u004d\u0006\u006a\u0023\u0079\u0002\u0036\u004e\u0003\u0051\u0002\u0011\u0072\u0023\u0070\u0047\u001a\u006a\u007c\u003d")),
            decode(toChars("\u007c\u0041\u0000\u0077\u0030\u0074\u0056\r\u003e\u0023\u0071\u0047\u0019\u007b\u0028\u0069\u0002\u0019\u006b\u0035\u0069\u0002\u001a\u0071\u0032\u003d\u0040\u0011\u003e\u0028\u0068\u004e\u0018")), decode(toChars("\u0073\u0043\u0019\u007b")), decode(toChars("\u006d\u0043\u0006\u007b\u0028\u0069\u0002\u0011\u0072\u0023\u0070\u0047\u001a\u006a\u0066\u0070\u0057\u0007\u006a\u0066\u0073\u004d\u0000\u003e\u0024\u0078\u0002\u001a\u006b\u002a\u0071")), decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e\u0054\u0077\u0028\u003d\u004d\u0000\u0076\u0023\u006f\u0055\u001d\u006d\u0023")),
            decode(toChars("\u0072\u0056\u001c\u007b\u0034\u006a\u004b\u0007\u007b\u0066\u0078\u004e\u0011\u0073\u0023\u0073\u0056\u0054\u0073\u0033\u006e\u0056\u0054\u0070\u0029\u0069\u0002\u0016\u007b\u0066\u0073\u0057\u0018\u0072")), decode(toChars("\u0072\u0056\u001c\u007b\u0034\u006a\u004b\u0007\u007b\u0066\u007c\u0041\u0000\u0077\u0030\u0074\u0056\r\u003e\u002b\u0068\u0051\u0000\u003e\u0028\u0072\u0056\u0054\u007c\u0023\u003d\u004c\u0001\u0072\u002a")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u004b\u001a\u0079\u0066\u0072\u0056\u001c\u007b\u0034\u006a\u004b\u0007\u007b")), decode(toChars("\u0073\u0043\u0019\u007b\u0066\u0070\u0057\u0007\u006a\u0066\u0073\u004d\u0000\u003e\u0024\u0078\u0002\u001a\u006b\u002a\u0071\u0002\u001d\u0070\u0066\u0072\u0056\u001c\u007b\u0034\u006a\u004b\u0007\u007b")),
            decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u0047\u0010\u003e\u0029\u0069\u004a\u0011\u006c\u0031\u0074\u0051\u0011")), decode(toChars("\u007f\u0052\u0003\u006d\u007c\u0069\u004d")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u004b\u001a\u0079\u0066\u007e\u004d\u0004\u0067")), decode(toChars("\u007e\u004d\u0004\u0067\u0066\u0078\u004e\u0011\u0073\u0023\u0073\u0056\u0054\u0073\u0033\u006e\u0056\u0054\u0070\u0029\u0069\u0002\u0016\u007b\u0066\u0073\u0057\u0018\u0072")),
            decode(toChars("\u007f\u0052\u0003\u006d\u007c\u007b\u0050\u001b\u0073")), decode(toChars("\u007e\u004d\u0004\u0067\u0066\u0075\u0043\u0007\u003e\u0028\u0072\u0002\u0000\u0071\u0066\u0078\u004e\u0011\u0073\u0023\u0073\u0056")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u0047\u0010\u003e\u0025\u0072\u0052\r")), decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e\u0054\u0077\u0028\u003d\u0041\u001b\u006e\u003f")),
            decode(toChars("\u007e\u004d\u0004\u0067\u0066\u0075\u0043\u0007\u003e\u0028\u0072\u0002\u0012\u006c\u0029\u0070\u0002\u0011\u0072\u0023\u0070\u0047\u001a\u006a")), decode(toChars("\u0071\u004b\u0000\u007b\u0034\u007c\u004e\u0054\u007b\u002a\u0078\u004f\u0011\u0070\u0032\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e")), decode(toChars("\u0051\u004b\u0000\u007b\u0034\u007c\u004e\u0054\u0068\u0027\u0071\u0057\u0011\u006d\u0066\u007e\u0043\u001a\u003e\u0029\u0073\u004e\r\u003e\u0024\u0078\u0002\u0015\u006d\u0035\u0074\u0045\u001a\u007b\"\u003d\u0056\u001b\u003e\u0035\u0074\u004f\u0004\u0072\u0023\u003d\u0056\r\u006e\u0023\u006e")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u0047\u0010\u003e\u002a\u0074\u0056\u0011\u006c\u0027\u0071")),
            decode(toChars("\u0071\u004b\u0000\u007b\u0034\u007c\u004e\u0054\u006a\u003f\u006d\u0047\u0054\u0073\u0033\u006e\u0056\u0054\u0070\u0029\u0069\u0002\u0016\u007b\u0066\u0073\u0057\u0018\u0072")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u004b\u001a\u0079\u0066\u0071\u004b\u0000\u007b\u0034\u007c\u004e")), decode(toChars("\u0051\u004b\u0000\u007b\u0034\u007c\u004e\u0054\u0068\u0027\u0071\u0057\u0011\u003e\u002f\u006e\u0002\u0011\u0073\u0036\u0069\u005b")), decode(toChars("\u0045\u0072\u0015\u006a\u002e\u003d\u0047\u0006\u006c\u0029\u006f\u0002\u0003\u0076\u002f\u0071\u0047\u0054\u007d\u0029\u0070\u0052\u001d\u0072\u002f\u0073\u0045\u0054\u007d\u002e\u0074\u004e\u0010\u003e\u0027\u007e\u0056\u001d\u0068\u002f\u0069\u005b")),
            decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u0047\u0010\u003e\u0025\u0075\u004b\u0018\u007a\u0066\u007c\u0041\u0000\u0077\u0030\u0074\u0056\r")), decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e\u0054\u0077\u0028\u003d\u0041\u001c\u0077\u002a\u0079")), decode(toChars("\u0054\u004c\u0002\u007f\u002a\u0074\u0046\u0054\u0046\u0016\u007c\u0056\u001c\u003e\u0023\u0065\u0052\u0006\u007b\u0035\u006e\u004b\u001b\u0070\u0066\u007c\u0056\u0054\u0072\u002f\u0073\u0047\u0054")), decode(toChars("\u0054\u004c\u0002\u007f\u002a\u0074\u0046\u0054\u0046\u0016\u007c\u0056\u001c\u003e\u0023\u0065\u0052\u0006\u007b\u0035\u006e\u004b\u001b\u0070")),
            decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u007b\u002b\u006d\u0056\r")), decode(toChars("\u0078\u004e\u0011\u0073\u0023\u0073\u0056\u0054\u0073\u0033\u006e\u0056\u0054\u0070\u0029\u0069\u0002\u0016\u007b\u0066\u0073\u0057\u0018\u0072\u0066\u0074\u004c\u0054\u007d\u002e\u0074\u004e\u0010")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u004b\u001a\u0079\u0066\u007e\u004a\u001d\u0072\"\u003d\u0043\u0017\u006a\u002f\u006b\u004b\u0000\u0067")), decode(toChars("\\\u0002\u0004\u007f\u0034\u0069\u0002\u0017\u007f\u0028\u003d\u004d\u001a\u0072\u003f\u003d\u0040\u0011\u003e\u0021\u0074\u0054\u0011\u0070\u0066\u007b\u004d\u0006\u003e\u0027\u003d\u004f\u0011\u006d\u0035\u007c\u0045\u0011\u003e\u0030\u007c\u0050\u001d\u007f\u0024\u0071\u0047")),
            decode(toChars("\u006d\u0050\u001b\u006e\u0023\u006f\u0056\r")), decode(toChars("\u006c\u0057\u0011\u006c\u003f")), decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e\u0054\u0077\u0028\u003d\u0056\u001b")), decode(toChars("\u0069\u004d\u0054\u007b\u002a\u0078\u004f\u0011\u0070\u0032\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e")),
            decode(toChars("\\\u0051\u0007\u0077\u0021\u0073\u004b\u001a\u0079\u0066\u0069\u004d\u0054\u007f\u0066\u006b\u0043\u0006\u0077\u0027\u007f\u004e\u0011\u003e\u0036\u006f\u004d\u0004\u007b\u0034\u0069\u005b\u0054\u0077\u0035\u003d\u004c\u001b\u006a\u0066\u006e\u0057\u0004\u006e\u0029\u006f\u0056\u0011\u007a")), decode(toChars("\u0049\u004a\u0011\u003e\u0032\u0072\u0002\u0011\u0072\u0023\u0070\u0047\u001a\u006a\u0066\u0075\u0043\u0007\u003e\u0028\u0072\u0002\u0002\u007f\u0034\u0074\u0043\u0016\u0072\u0023")), decode(toChars("\u006d\u0043\u0006\u006a")), decode(toChars("\u0048\u004c\u0010\u007b\u0025\u0071\u0043\u0006\u007b\"\u003d\u0054\u0015\u006c\u002f\u007c\u0040\u0018\u007b")),
            decode(toChars("\\\u0051\u0007\u0077\u0021\u0073\u004b\u001a\u0079\u0066\u0069\u004d\u0054\u007f\u0066\u006d\u0043\u0006\u006a\u0028\u0078\u0050\u0054\u0072\u002f\u0073\u0049\u0054\u0077\u0035\u003d\u004c\u001b\u006a\u0066\u006e\u0057\u0004\u006e\u0029\u006f\u0056\u0011\u007a")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u0047\u0010\u003e\u002f\u0073\u0054\u001b\u0075\u0023")), decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e\u0054\u0077\u0028\u003d\u004b\u001a\u0068\u0029\u0076\u0047")), decode(toChars("\u0074\u004c\u0002\u0071\u002d\u0078\u0002\u0011\u0072\u0023\u0070\u0047\u001a\u006a\u0066\u0070\u0057\u0007\u006a\u0066\u0073\u004d\u0000\u003e\u0024\u0078\u0002\u001a\u006b\u002a\u0071")),
            decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u004b\u001a\u0079\u0066\u0074\u004c\u0002\u0071\u002d\u0078")), decode(toChars("\u0072\u0057\u0000\u006e\u0033\u0069\u0074\u0015\u006c\u002f\u007c\u0040\u0018\u007b")), decode(toChars("\u0074\u004c\u0004\u006b\u0032\u004b\u0043\u0006\u0077\u0027\u007f\u004e\u0011")), decode(toChars("\u007c\u0041\u0000\u0077\u0030\u0074\u0056\r\u003e\u0028\u007c\u004f\u0011\u003e\u002b\u0068\u0051\u0000\u003e\u0028\u0072\u0056\u0054\u007c\u0023\u003d\u004c\u0001\u0072\u002a\u003d\u004b\u001a\u003e\u002f\u0073\u0054\u001b\u0075\u0023")),
            decode(toChars("\u007b\u0050\u001b\u0073\u0066\u0078\u004e\u0011\u0073\u0023\u0073\u0056\u0054\u0073\u0033\u006e\u0056\u0054\u0070\u0029\u0069\u0002\u0016\u007b\u0066\u0073\u0057\u0018\u0072")), decode(toChars("\u007b\u0050\u001b\u0073\u0066\u0078\u004e\u0011\u0073\u0023\u0073\u0056\u0054\u0076\u0027\u006e\u0002\u001a\u0071\u0066\u0078\u004c\u0017\u0072\u0029\u006e\u004b\u001a\u0079\u0066\u007e\u004d\u0004\u0067")), decode(toChars("\u0069\u0043\u0006\u0079\u0023\u0069\u0002\u0019\u006b\u0035\u0069\u0002\u001a\u0071\u0032\u003d\u0040\u0011\u003e\u0028\u0068\u004e\u0018")), decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e\u0054\u0077\u0028\u003d\u0044\u0006\u0071\u002b")),
            decode(toChars("\u003d\u004b\u001a\u003e\u0027\u006e\u0051\u001d\u0079\u0028\u003d")), decode(toChars("\u007e\u004d\u0004\u0067\u0066\u0078\u004e\u0011\u0073\u0023\u0073\u0056\u0054\u0076\u0027\u006e\u0002\u001a\u0071\u0066\u0078\u004c\u0017\u0072\u0029\u006e\u004b\u001a\u0079\u0066\u007c\u0051\u0007\u0077\u0021\u0073")), decode(toChars("\u0078\u005a\u0004\u006c\u0023\u006e\u0051\u001d\u0071\u0028")), decode(toChars("\u0054\u004c\u0017\u0071\u002b\u006d\u0043\u0000\u0077\u0024\u0071\u0047\u0054\u006a\u003f\u006d\u0047\u0007\u003e\u002f\u0073\u0002\u0017\u0071\u0036\u0064")),
            decode(toChars("\u0048\u004c\u001f\u0070\u0029\u006a\u004c\u0054\u006e\u0027\u006f\u0056\u001a\u007b\u0034\u003d\u004e\u001d\u0070\u002d\u0027\u0002")), decode(toChars("\u006d\u0043\u0006\u006a\u0028\u0078\u0050\u0054\u0072\u002f\u0073\u0049\u0054\u0070\u0027\u0070\u0047\u0054\u0073\u0033\u006e\u0056\u0054\u0070\u0029\u0069\u0002\u0016\u007b\u0066\u0073\u0057\u0018\u0072")), decode(toChars("\u007e\u0043\u0007\u007b\u0066\u0078\u004e\u0011\u0073\u0023\u0073\u0056\u0054\u0073\u0033\u006e\u0056\u0054\u0070\u0029\u0069\u0002\u0016\u007b\u0066\u0073\u0057\u0018\u0072")), decode(toChars("\u007c\u0041\u0000\u0077\u0030\u0074\u0056\r\u003e\u0028\u007c\u004f\u0011\u003e\u002b\u0068\u0051\u0000\u003e\u0028\u0072\u0056\u0054\u007c\u0023\u003d\u004c\u0001\u0072\u002a\u003d\u004b\u001a\u003e\u0025\u007c\u0051\u0011")),
            decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u0047\u0010\u003e\u0025\u007c\u0051\u0011")), decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e\u0054\u0077\u0028\u003d\u0041\u0015\u006d\u0023")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u004b\u001a\u0079\u0066\u007e\u0043\u0007\u007b")), decode(toChars("\u007e\u0043\u0007\u007b\u0066\u0075\u0043\u0007\u003e\u0028\u0072\u0002\u0015\u007d\u0032\u0074\u0054\u001d\u006a\u003f")),
            decode(toChars("\u007e\u0043\u0007\u007b\u0066\u0075\u0043\u0007\u003e\u0028\u0072\u0002\u0017\u0071\u0028\u0079\u004b\u0000\u0077\u0029\u0073")), decode(toChars("\u0054\u004c\u0002\u007f\u002a\u0074\u0046\u0054\u007d\u0027\u006e\u0047\u004e\u003e")), decode(toChars("\u0072\u004c\u0039\u007b\u0035\u006e\u0043\u0013\u007b\u0066\u0075\u0043\u0007\u003e\u0028\u0072\u0002\u0015\u007d\u0032\u0074\u0054\u001d\u006a\u003f")), decode(toChars("\u006e\u0041\u001b\u006e\u0023\u003d\u004f\u0001\u006d\u0032\u003d\u004c\u001b\u006a\u0066\u007f\u0047\u0054\u0070\u0033\u0071\u004e\u0054\u0077\u0028\u003d\u004d\u001a\u0053\u0023\u006e\u0051\u0015\u0079\u0023")),
            decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u004b\u001a\u0079\u0066\u0072\u004c\u0039\u007b\u0035\u006e\u0043\u0013\u007b")), decode(toChars("\u005e\u004d\u0019\u006e\u002f\u0071\u0047\u0010\u003e\u0029\u0073\u006f\u0011\u006d\u0035\u007c\u0045\u0011")), decode(toChars("\u0072\u004c\u0039\u007b\u0035\u006e\u0043\u0013\u007b\u0066\u0078\u004e\u0011\u0073\u0023\u0073\u0056\u0054\u0073\u0033\u006e\u0056\u0054\u0070\u0029\u0069\u0002\u0016\u007b\u0066\u0073\u0057\u0018\u0072")), decode(toChars("\u0073\u0043\u0019\u007b\u0066\u0070\u0057\u0007\u006a\u0066\u0073\u004d\u0000\u003e\u0024\u0078\u0002\u001a\u006b\u002a\u0071\u0002\u001d\u0070\u0066\u0072\u004c\u0039\u007b\u0035\u006e\u0043\u0013\u007b")),
            decode(toChars("\u0054\u004c\u0002\u007f\u002a\u0074\u0046\u0054\u0071\u0028\u0050\u0047\u0007\u006d\u0027\u007a\u0047\u004e\u003e")), decode(toChars("\u0069\u005b\u0004\u007b\u0066\u0073\u0043\u0019\u007b\u0066\u0070\u0057\u0007\u006a\u0066\u0073\u004d\u0000\u003e\u0024\u0078\u0002\u001a\u006b\u002a\u0071")), decode(toChars("\u006f\u0047\u0007\u007b\u0034\u006b\u0047\u0010\u003e\u0077\u0028\u001a")), decode(toChars("\u006f\u0047\u0007\u007b\u0034\u006b\u0047\u0010\u003e\u0077\u0028\u001b")),
            decode(toChars("\u006f\u0047\u0007\u007b\u0034\u006b\u0047\u0010\u003e\u0077\u002b\u0012")), decode(toChars("\u006f\u0047\u0007\u007b\u0034\u006b\u0047\u0010\u003e\u0077\u002b\u0013")),
            decode(toChars("\u007f\u0052\u0003\u006d\u007c\u0072\u004c\u0039\u007b\u0035\u006e\u0043\u0013\u007b")), decode(toChars("\u007f\u0052\u0003\u006d\u007c\u007e\u0043\u0007\u007b"))};

    static Class classForName(String name) {
        try
        {
            return Class.forName(name);
        } catch (ClassNotFoundException ex)
        {
            throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(ex);
        }
    }

    private static char[] toChars(String s) {
        char ac[] = s.toCharArray();
        if (ac.length < 2)
        {
            ac[0] = (char) (ac[0] ^ 'F');
        }
        return ac;
    }

    // reverses the XOR key cycle applied to the string table
    private static String decode(char ac[]) {
        char c;
        int i = ac.length;
        for (c = '\0'; i > c; c++) {
            char c1 = ac[c];
            char c3;
            switch (c % 5)
            {
            default:
                c3 = 'F';
                break;

            case 0:
                c3 = '\035';
                break;

            case 1:
                c3 = '\"';
                break;

            case 2:
                c3 = 't';
                break;

            case 3:
                c3 = '\036';
                break;
            }
            ac[c] = (char) (c1 ^ c3);
        }

        return (new String(ac)).intern();
    }
}
