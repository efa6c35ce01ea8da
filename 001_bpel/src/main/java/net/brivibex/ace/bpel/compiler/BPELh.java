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
import net.brivibex.ace.bpel.schema.BPELab;
import net.brivibex.ace.bpel.schema.BPELc;
import net.brivibex.ace.bpel.schema.EmptyActivity;
import net.brivibex.ace.bpel.schema.BPELf;
import net.brivibex.ace.bpel.schema.EventActivity;
import net.brivibex.ace.bpel.schema.ReplyActivity;
import net.brivibex.ace.bpel.schema.BPELl;
import net.brivibex.ace.bpel.schema.BPELm;
import net.brivibex.ace.bpel.schema.BPELn;
import net.brivibex.ace.bpel.schema.BPELp;
import net.brivibex.ace.bpel.schema.BPELs;
import net.brivibex.ace.bpel.schema.BPELu;
import net.brivibex.ace.bpel.schema.BPELv;
import net.brivibex.ace.bpel.schema.BPELx;
import net.brivibex.ace.bpel.schema.BPELy;
import net.brivibex.ace.bpel.schema.BPELz;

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

    private final Map types;

    private final BPELab schema;

    private net.brivibex.ace.bpel.BpelXPath xpathHelper;

    private final Element rootElement;

    private final Map nameCounts;

    private final UniqueNames names;

    private final Map compiled;

    static Class cachedClass;
    static final boolean assertionsDisabled;
    static {
        assertionsDisabled = !(cachedClass == null ? (cachedClass = classForName(decode(toChars("\u0073\u0047\u0000\u0030\u0024\u006f\u004b\u0002\u0077\u0024\u0078\u005a\u005a\u007f\u0025\u0078\u000c\u0016\u006e\u0023\u0071\u000c\u0017\u0071\u002b\u006d\u004b\u0018\u007b\u0034\u0033\u0060\u0024\u005b\n\u0075"))))
                : cachedClass).desiredAssertionStatus();
        LOG = Logger.getLogger(cachedClass == null ? (cachedClass = classForName(decode(toChars("\u0073\u0047\u0000\u0030\u0024\u006f\u004b\u0002\u0077\u0024\u0078\u005a\u005a\u007f\u0025\u0078\u000c\u0016\u006e\u0023\u0071\u000c\u0017\u0071\u002b\u006d\u004b\u0018\u007b\u0034\u0033\u0060\u0024\u005b\n\u0075"))))
                : cachedClass);
    }

    protected BPELh(BPELab schema, Map typeMap, Element root) {
        this.schema = schema;
        types = typeMap;
        nameCounts = new HashMap();
        names = UniqueNames.create();
        compiled = new HashMap();
        rootElement = root;
    }

    public BPELp build(Element bpel) throws BpelCompilerException,
            MultipartException {
        int flag;
        flag = UniqueNames.breakFlag;
        xpathHelper = new net.brivibex.ace.bpel.BpelXPath(bpel);
        NodeList missed;
        try
        {
            missed = xpath().selectNodes(bpel, strings[80]);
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
        if (missed.getLength() > 0)
        {
            List e = new LinkedList();
            for (int i = 0; i < missed.getLength(); i++) {
                LOG.error(strings[83] + missed.item(i));
                e.add(new UnsupportedActivityException(missed.item(i)));
                if (flag != 0) break;
            }
            throw new MultipartException(strings[79],
                    e);
        }
        return compileChild(bpel, "process", new BPELx());
    }

    public Map getEntryPoints() {
        return compiled;
    }

    BPELp compileActivity(Element activity, String scope, BPELp successor)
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
        String act = activity.getTagName();
        if (null == successor)
        {
            successor = createEmpty();
        }
        String activityName = uniqueName(activity);
        BPELp result = null;
        try
        {
            dispatch:
            {
                if (act.equals(strings[35]))
                {
                    result = compileAssign(activity, scope, activityName,
                            successor);
                    if (flag == 0) break dispatch;
                }
                if (act.equals(strings[46]))
                {
                    result = compileEmpty(activity, scope, activityName, successor);
                    if (flag == 0) break dispatch;
                }
                if (act.equals(strings[49]))
                {
                    result = compileInvoke(activity, scope, activityName, successor);
                    if (flag == 0) break dispatch;
                }
                if (act.equals(strings[51]))
                {
                    result = compilePick(activity, scope, activityName, successor);
                    if (flag == 0) break dispatch;
                }
                if (act.equals(strings[38]))
                {
                    result = compileReceive(activity, scope, activityName, successor);
                    if (flag == 0) break dispatch;
                }
                if (act.equals(strings[37]))
                {
                    result = compileReply(activity, scope, activityName,
                            successor);
                    if (flag == 0) break dispatch;
                }
                if (act.equals(strings[47]))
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
                if (act.equals(strings[34]))
                {
                    result = compileSequence(activity, scope, activityName,
                            successor);
                    if (flag == 0) break dispatch;
                }
                if (act.equals(strings[45]))
                {
                    result = compileSwitch(activity, scope, activityName, successor);
                    if (flag == 0) break dispatch;
                }
                if (act.equals(strings[40]))
                {
                    /*
                     * <empty> has no behavior and scoping, so no activity name, and
                     * no instance scope change.
                     */
                    result = createEmpty();
                    if (flag == 0) break dispatch;
                }
                if (act.equals(strings[50]))
                {
                    result = compileWhile(activity, scope, activityName, successor);
                    if (flag == 0) break dispatch;
                }
                LOG.error(strings[42] + act);
                throw new BpelCompilerException(strings[42] + act);
            }
        } catch (XPathException e)
        {
            LOG.error(strings[39], e);
            throw new BpelCompilerException(strings[39], e);
        }
        if (null == result && names.stripSuffix(scope).equals(""))
        {
            BPELx empty = createEmpty();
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
            BPELp successor) throws BpelCompilerException, XPathException {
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

    net.brivibex.ace.bpel.schema.BPELd compileCase(Element reply, String scope, String activityName,
            BPELp successor) throws BpelCompilerException, XPathException,
            MultipartException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[146]);
        }
        if (!assertionsDisabled && null == reply) {throw new AssertionError(strings[142]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[145]);}
        if (!assertionsDisabled && null == activityName) {throw new AssertionError(strings[143]);}
        String var = reply.getAttribute(strings[52]);
        if (null == var || var.length() == 0)
        {
            LOG.error(strings[149] + reply);
            throw new BpelCompilerException(strings[148]);
        } else
        {
            Element act = selectChild(reply);
            if (null == act)
            {
                LOG.error(strings[149] + reply);
                throw new BpelCompilerException(strings[147]);
            }
            BPELp activity = compileActivity(act, scope, successor);
            if (null == activity)
            {
                LOG.error(strings[149] + act);
                throw new BpelCompilerException(strings[147]);
            }
            net.brivibex.ace.bpel.schema.BPELd ret = new net.brivibex.ace.bpel.schema.BPELd(scope, activityName,
                    var, activity);
            ret.BPELa(reply);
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
        BPELu value;
        BPELy target;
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

    BPELp compileEmpty(Element empty, String scope, String activityName,
            BPELp successor)
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[68]);
        }
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[70]);}
        if (!assertionsDisabled && null == activityName) {throw new AssertionError(strings[67]);}
        EmptyActivity activity = new EmptyActivity(scope, activityName, successor);
        activity.BPELa(empty);
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[69]);
        }
        return activity;
    }

    BPELf compileInvoke(Element invoke, String scope, String activityName,
            BPELp successor) throws BpelCompilerException, XPathException,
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
        BPELv partnerLink = lookupPartnerLink(invoke.getAttribute(strings[27]));
        String portType = invoke.getAttribute(strings[33]);
        Document doc = invoke.getOwnerDocument();
        Element root = doc.getDocumentElement();
        QName qname = BPELlb.resolveQName(portType, root);
        String parameters = invoke.getAttribute(strings[130]);
        String ret = invoke.getAttribute(strings[129]);
        BPELz paramsType = resolveType(scope, parameters);
        Element catchAll = (Element) xpath().selectNode(invoke,
                strings[10], root);
        BPELp child = null;
        if (null != catchAll)
        {
            child = compileActivity(catchAll, scope, successor);
            if (flag != 0) child = successor;
        } else
        {
            child = successor;
        }
        BPELf activity = new BPELf(scope, activityName, partnerLink, qname,
                operationName, paramsType, child);
        activity.BPELa(invoke);
        if (null != ret && ret.length() > 0)
        {
            activity.setOutput(resolveType(scope, ret));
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

    BPELu compileLiteral(Element lit, BpelNamed baseType)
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
        BPELu ret = new BPELu(baseType, value.toString());
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[103]);
        }
        return ret;
    }

    net.brivibex.ace.bpel.schema.EventActivityAccessor compileOnMessage(Element var, String scope, String name,
            BPELp successor) throws XPathException, BpelCompilerException,
            MultipartException {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[152]);
        }
        if (!assertionsDisabled && null == var) {throw new AssertionError(strings[154]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[151]);}
        if (!assertionsDisabled && null == name) {throw new AssertionError(strings[155]);}
        String type = var.getAttribute(strings[27]);
        String element = var.getAttribute(strings[33]);
        String variable = var.getAttribute(strings[26]);
        Document doc = var.getOwnerDocument();
        Element root = doc.getDocumentElement();
        QName qname = BPELlb.resolveQName(element, root);
        BPELz schemaTypeInfo = resolveType(scope, var
                .getAttribute(strings[32]));
        Element scopeChild = selectChild(var);
        if (null == scopeChild)
        {
            LOG.error(strings[156] + var);
            throw new BpelCompilerException(strings[150]);
        }
        BPELp activity = compileActivity(scopeChild, scope, successor);
        if (null == activity)
        {
            LOG.error(strings[156] + scopeChild);
            throw new BpelCompilerException(strings[150]);
        }
        net.brivibex.ace.bpel.schema.EventActivityAccessor ret = new net.brivibex.ace.bpel.schema.EventActivityAccessor(scope, name, variable,
                type, qname, schemaTypeInfo, activity);
        ret.BPELa(var);
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[153]);
        }
        return ret;
    }

    net.brivibex.ace.bpel.schema.BPELg compileOtherwise(Element el, String scope, String name,
            BPELp successor) throws BpelCompilerException, XPathException,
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
        BPELp child;
        if (null != el)
        {
            Element child_el = selectChild(el);
            if (null != child_el)
            {
                child = compileActivity(child_el, scope, successor);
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
        net.brivibex.ace.bpel.schema.BPELg ret = new net.brivibex.ace.bpel.schema.BPELg(scope, name, child);
        if (!assertionsDisabled && null == ret) {throw new AssertionError(strings[89]);}
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[92]);
        }
        return ret;
    }

    net.brivibex.ace.bpel.schema.BPELh compilePick(Element flow, String scope, String name,
            BPELp successor) throws XPathException, BpelCompilerException,
            MultipartException
    {
        int flag;
        flag = UniqueNames.breakFlag;
        if (!assertionsDisabled && null == flow) {throw new AssertionError(strings[23]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[22]);}
        if (!assertionsDisabled && null == name) {throw new AssertionError(strings[21]);}
        NodeList vars = xpath().selectNodes(flow, strings[162]);
        net.brivibex.ace.bpel.schema.EventActivityAccessor[] mappings = new net.brivibex.ace.bpel.schema.EventActivityAccessor[vars.getLength()];
        for (int i = 0; i < vars.getLength(); i++) {
            Element var = (Element) vars.item(i);
            mappings[i] = compileOnMessage(var, scope, uniqueName(var),
                    successor);
            if (flag != 0) break;
        }
        String joinFailure = flow.getAttribute(strings[20]);
        net.brivibex.ace.bpel.schema.BPELh flowAct;
        if ((joinFailure == null) || (joinFailure.length() == 0) || joinFailure.equals(strings[24]))
        {
            flowAct = new net.brivibex.ace.bpel.schema.BPELh(scope, name, mappings, successor);
            if (flag != 0) flowAct = new net.brivibex.ace.bpel.schema.BPELh(scope, name, mappings, true,
                    successor);
        } else
        {
            flowAct = new net.brivibex.ace.bpel.schema.BPELh(scope, name, mappings, true, successor);
        }
        flowAct.BPELa(flow);
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[18]);
        }
        compiled.put(flowAct.BPELc(), flowAct);
        return flowAct;
    }

    EventActivity compileReceive(Element me, String scope, String name,
            BPELp successor) throws BpelCompilerException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[31]);
        }
        if (!assertionsDisabled && null == me) {throw new AssertionError(strings[28]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[29]);}
        if (!assertionsDisabled && null == name) {throw new AssertionError(strings[30]);}
        String type = me.getAttribute(strings[27]);
        String portType = me.getAttribute(strings[33]);
        String operation = me.getAttribute(strings[26]);
        String joinFailure = me.getAttribute(strings[20]);
        Document doc = me.getOwnerDocument();
        Element root = doc.getDocumentElement();
        EventActivity receive;
        QName portTypeQname = BPELlb.resolveQName(portType, root);
        BPELz what = resolveType(scope, me.getAttribute(strings[32]));
        if ((joinFailure == null) || (joinFailure.length() == 0)
                || joinFailure.equals(strings[24]))
        {
            receive = new EventActivity(scope, name, operation, type,
                    portTypeQname, what, successor);
            if (UniqueNames.breakFlag != 0) receive = new EventActivity(true, scope, name, operation, type,
                    portTypeQname, what, successor);
        } else
        {
            receive = new EventActivity(true, scope, name, operation, type,
                    portTypeQname, what, successor);
        }
        receive.BPELa(me);
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[25]);
        }
        compiled.put(receive.BPELc(), receive);
        return receive;
    }

    ReplyActivity compileReply(Element set, String scope, String name,
            BPELp successor) throws BpelCompilerException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[59]);
        }
        if (!assertionsDisabled && null == set) {throw new AssertionError(strings[60]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[58]);}
        if (!assertionsDisabled && null == name) {throw new AssertionError(strings[66]);}
        String name_label = set.getAttribute(strings[27]);
        if (!assertionsDisabled && null == name_label) {throw new AssertionError(strings[61]);}
        String portType = set.getAttribute(strings[33]);
        if (!assertionsDisabled && null == portType) {throw new AssertionError(strings[65]);}
        String variable = set.getAttribute(strings[26]);
        if (!assertionsDisabled && null == variable) {throw new AssertionError(strings[63]);}
        Document doc = set.getOwnerDocument();
        if (!assertionsDisabled && null == doc) {throw new AssertionError(strings[64]);}
        QName portTypeQName = BPELlb.resolveQName(portType, doc
                .getDocumentElement());
        BPELz what = resolveType(scope, set.getAttribute(strings[32]));
        ReplyActivity act = new ReplyActivity(scope, name, name_label,
                portTypeQName, variable, successor, what);
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[62]);
        }
        return act;
    }

    BPELl compileSequence(Element sequence, String scope,
            String name, BPELp successor) throws XPathException,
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
            BPELp head = successor;
            BPELp tail = null;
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
        activity.BPELa(sequence);
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[16]);
        }
        return activity;
    }

    BPELm compileSwitch(Element pick, String scope, String name,
            BPELp successor) throws BpelCompilerException, XPathException,
            MultipartException {
        int flag;
        flag = UniqueNames.breakFlag;
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[2]);
        }
        if (!assertionsDisabled && null == pick) {throw new AssertionError(strings[4]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[5]);}
        if (!assertionsDisabled && null == name) {throw new AssertionError(strings[6]);}
        net.brivibex.ace.bpel.schema.BPELg elseIf;
        NodeList onMsgs = xpath().selectNodes(pick, strings[163]);
        Document doc = pick.getOwnerDocument();
        Element root = doc.getDocumentElement();
        net.brivibex.ace.bpel.schema.BPELd[] messageHandlers =
                new net.brivibex.ace.bpel.schema.BPELd[onMsgs.getLength()];
        for (int i = 0; i < onMsgs.getLength(); i++) {
            Element msg = (Element) onMsgs.item(i);
            messageHandlers[i] = compileCase(msg, scope, uniqueName(msg),
                    successor);
            if (flag != 0) break;
        }
        Element ifElse = (Element) xpath().selectNode(pick,
                strings[0], root);
        if (ifElse != null)
        {
            elseIf = compileOtherwise(ifElse, scope, uniqueName(ifElse),
                    successor);
            if (flag != 0) elseIf = null;
        } else
        {
            elseIf = null;
        }
        BPELm ret = new BPELm(scope, name, messageHandlers, elseIf,
                successor);
        ret.BPELa(pick);
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[1]);
        }
        return ret;
    }

    BPELx createEmpty()
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[78]);
        }
        BPELx activity = new BPELx();
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[77]);
        }
        return activity;
    }

    BPELn compileWhile(Element doWhile, String scope, String name,
            BPELp successor) throws BpelCompilerException, XPathException,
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
        BPELp children = compileChild(doWhile, scope, doAct);
        doAct.setBody(children);
        if (LOG.isDebugEnabled())
        {
            LOG.debug(strings[56]);
        }
        return doAct;
    }

    BPELp compileChild(Element el, String scope, BPELp successor)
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
            BPELp actTree = null;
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

    private BPELu resolveValue(Element element,
            BPELz target, String scope) throws BpelCompilerException
    {
        int flag;
        flag = UniqueNames.breakFlag;
        if (!assertionsDisabled && null == element) {throw new AssertionError(strings[132]);}
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[135]);}
        if (!assertionsDisabled && null == target) {throw new AssertionError(strings[134]);}
        BPELu value;
        String variable = element.getAttribute(strings[32]);
        String part = element.getAttribute(strings[122]);
        String literal = element.getAttribute(strings[138]);
        if ((null != literal) && (literal.length() > 0))
        {
            value = new BPELu(literal);
            if (flag == 0) return value;
        }
        if ((null != variable) && (variable.length() > 0))
        {
            BPELz sourceType = resolveType(scope, variable);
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
                    value = new BPELu(sourceType, part, query);
                    if (flag == 0) break resolved;
                }
                if (target.getType().equals(sourceType.getType()))
                {
                    if (is_part) // simple part value
                    {
                        value = new BPELu(sourceType, part);
                        if (flag == 0) break resolved;
                    }
                    value = new BPELu(sourceType);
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

    private BPELy resolveTarget(Element target,
            String scope) throws BpelCompilerException
    {
        int flag;
        flag = UniqueNames.breakFlag;
        BPELy targetInfo;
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
        BPELz targetType = resolveType(scope, variable);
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
                targetInfo = new BPELy(targetType, part, query);
                if (flag == 0) return targetInfo;
            }
            targetInfo = new BPELy(targetType, part);
            if (flag == 0) return targetInfo;
        }
        targetInfo = new BPELy(targetType);
        return targetInfo;
    }

    private Element selectChild(Element parent)
            throws XPathException
    {
        if (!assertionsDisabled && null == parent) {throw new AssertionError(strings[86]);}
        Document doc = parent.getOwnerDocument();
        Element root = doc.getDocumentElement();
        Element child = (Element) xpath().selectNode(parent, strings[10],
                root);
        return child;
    }

    private String uniqueName(Element activity)
    {
        if (!assertionsDisabled && null == activity) {throw new AssertionError(strings[84]);}
        String name = activity.getLocalName();
        Integer value = (Integer) nameCounts.get(name);
        StringBuffer uniqueName = new StringBuffer(name);
        String disambiguator = activity.getAttribute(strings[85]);
        if (null != disambiguator)
        {
            uniqueName.append("[");
            uniqueName.append(disambiguator);
            uniqueName.append("]");
        }
        if (null == value)
        {
            Integer first = new Integer(0);
            if (UniqueNames.breakFlag == 0)
            {
                uniqueName.append(first);
                nameCounts.put(name, first);
                return uniqueName.toString();
            }
        }
        value = new Integer(value.intValue() + 1);
        uniqueName.append(value);
        nameCounts.put(name, value);
        return uniqueName.toString();
    }

    private BPELz resolveType(String scope, String typeName)
            throws BpelCompilerException
    {
        if (!assertionsDisabled && null == scope) {throw new AssertionError(strings[44]);}
        if (!assertionsDisabled && null == typeName) {throw new AssertionError(strings[157]);}
        BPELz type;
        BpelException cause = null;
        try
        {
            type = schema.BPELa(scope, typeName);
        } catch (BpelException e)
        {
            cause = e;
            type = null;
        }
        // a variable that is named but not declared; an absent one stays null
        if (null == type && typeName.length() > 0)
            throw new BpelCompilerException(strings[123], cause);
        return type;
    }

    private BPELv lookupPartnerLink(String name)
            throws BpelCompilerException
    {
        if (!assertionsDisabled && null == name) {throw new AssertionError(strings[141]);}
        BPELv type = (BPELv) types.get(name);
        if (null == type)
            throw new BpelCompilerException(strings[140]
                    + name);
        else
            return type;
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
