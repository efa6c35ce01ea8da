package net.brivibex.ace.bpel.compiler;

import java.util.LinkedList;
import java.util.List;

import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.exceptions.XPathException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Processes the provided {@link org.w3c.dom.Document} and returns the
 * {@link net.brivibex.ace.bpel.schema.BPELz} schema nodes it declares.
 */
public class BPELl implements ScopeCompiler {
    private net.brivibex.ace.bpel.BpelXPath xpath;
    private UniqueNames scope = UniqueNames.create();

    private static String[] strings = {decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars(""))};

    /*
     * Package level method returning the registry used to resolve schema bindings.
     */
    BpelRegistry BPELa() {
        return BPELlb.BPELc();
    }

    public net.brivibex.ace.bpel.schema.BPELz[] compileScopes(final Document definition) throws BpelCompilerException, MultipartException {
        List missing = new LinkedList();

        try {
            final Element root = definition.getDocumentElement();

            xpath = new net.brivibex.ace.bpel.BpelXPath(root);

            missing.addAll(
                    collectAll("", root, root));

            final Element scope = BPELa(root, root);
            if (null == scope) {
                throw new BpelCompilerException(strings[10]);
            }
            missing.addAll(BPELd("", scope, root));

        } catch (XPathException xverx) {
            throw new BpelCompilerException(strings[9], xverx);
        }

        net.brivibex.ace.bpel.schema.BPELz[] ret = new net.brivibex.ace.bpel.schema.BPELz[missing.size()];
        ret = (net.brivibex.ace.bpel.schema.BPELz[]) missing.toArray(ret);

        return ret;
    }

    protected net.brivibex.ace.bpel.schema.BPELz BPELa(final String ids, final Element factory, final Element rcontext) throws BPELb {
        assert null != ids : strings[5];
        assert ids.length() > 0 : strings[4];

        assert null != factory : strings[7];
        assert null != rcontext : strings[6];

        final String sid = factory.getAttribute(strings[2]);
        final QName nid = BPELlb.BPELa(
                factory.getAttribute(
                        strings[21]), rcontext);

        final BpelNamed schema = BPELa().get(nid);
        if (null == schema) {
            final QName id = BPELlb.BPELa(sid, rcontext);
            throw new BPELb(id, nid);
        } else {
            final net.brivibex.ace.bpel.schema.BPELo b = new net.brivibex.ace.bpel.schema.BPELo(sid, ids, schema);
            b.BPELa(factory);
            return b;
        }
    }

    protected net.brivibex.ace.bpel.schema.BPELz BPELb(final String ids, final Element box, final Element rcontext) throws BPELb {
        assert null != ids : strings[5];
        assert ids.length() > 0 : strings[4];

        assert null != box : strings[7];
        assert null != rcontext : strings[6];

        final String sid = box.getAttribute(strings[2]);
        final QName nid = BPELlb.BPELa(
                box.getAttribute(
                        strings[20]), rcontext);

        final BPELab schema = (BPELab) BPELa().get(nid);
        if (null == schema) {
            final QName id = BPELlb.BPELa(sid, rcontext);
            throw new BPELb(id, nid);
        } else {
            final net.brivibex.ace.bpel.schema.BPELo b = new net.brivibex.ace.bpel.schema.BPELo(sid, ids, schema);
            b.BPELa(box);
            return b;
        }
    }

    protected net.brivibex.ace.bpel.schema.BPELz BPELc(final String ids, final Element query, final Element rcontext) throws BPELb {
        assert null != ids : strings[5];
        assert ids.length() > 0 : strings[4];

        assert null != query : strings[7];
        assert null != rcontext : strings[6];

        final String sid = query.getAttribute(strings[2]);
        final QName nid = BPELlb.BPELa(
                query.getAttribute(
                        strings[3]), rcontext);

        final BpelNamed schema = BPELa().get(nid);
        if (null == schema) {
            final QName id = BPELlb.BPELa(sid, rcontext);
            throw new BPELb(id, nid);
        } else {
            final net.brivibex.ace.bpel.schema.BPELo b = new net.brivibex.ace.bpel.schema.BPELo(sid, ids, schema);
            b.BPELa(query);
            return b;
        }
    }

    protected Element BPELa(final Element root, final Element caller) throws XPathException {
        return (Element) xpath.selectNode(root, strings[8], caller);
    }

    /** Worker method, note BPELa may throw.  */
    protected List BPELd(final String ids, final Element caller, final Element rcontext) throws XPathException, MultipartException {
        assert null != ids : strings[17];
        assert null != caller : strings[16];
        assert null != caller : strings[19];

        final List queue = new LinkedList();
        final String name = caller.getLocalName();

        if (strings[18].equals(name)) {
            final String nids = scope.uniqueName(ids);
            queue.addAll(collectAll(nids, caller, rcontext));
            // recurse the scope tag
            final Element proxysc = BPELa(caller, rcontext);
            if (null != proxysc) {
                queue.addAll(BPELd(nids, proxysc, rcontext));
            }
        } else if (strings[15].equals(name)) {
            final NodeList decs = xpath.selectNodes(caller, strings[8], rcontext);
            int l = decs.getLength();
            while (l > 0) {
                final Element nc = (Element) decs.item(l - 1);
                queue.addAll(BPELd(ids, nc, rcontext));
                l--;
            }
        } else {
            final Element proxysc = BPELa(caller, rcontext);
            if (null != proxysc) {
                queue.addAll(BPELd(ids, proxysc, rcontext));
            }
        }

        return queue;
    }

    private List collectTypeTwo(final String ids, final Element caller, final Element rcontext) throws XPathException, MultipartException {
        final List services = new LinkedList();
        final List msgs = new LinkedList();
        final NodeList nodes = xpath.selectNodes(caller, strings[14], rcontext);
        int l = 0;
        while (l < nodes.getLength()) {
            try {
                final Element e = (Element) nodes.item(l);
                services.add(BPELa(ids, e, rcontext));
            } catch (BPELb msgx) {
                msgs.add(msgx);
            }
            l++;
        }
        if (msgs.size() > 0) {
            throw new MultipartException(strings[13], msgs);
        }
        return services;
    }

    private List collectTypeThree(final String ids, final Element caller, final Element rcontext) throws XPathException, MultipartException {
        final List receives = new LinkedList();
        final List msgs = new LinkedList();
        final NodeList nodes = xpath.selectNodes(caller, strings[11], rcontext);
        int l = 0;
        while (l < nodes.getLength()) {
            try {
                final Element e = (Element) nodes.item(l);
                receives.add(BPELb(ids, e, rcontext));
            } catch (BPELb msgx) {
                msgs.add(msgx);
            }
            l++;
        }
        if (msgs.size() > 0) {
            throw new MultipartException(strings[12], msgs);
        }
        return receives;
    }

    private List collectTypeOne(final String ids, final Element caller, final Element rcontext) throws XPathException, MultipartException {
        final List queries = new LinkedList();
        final List msgs = new LinkedList();

        final NodeList nodes = xpath.selectNodes(caller, strings[1], rcontext);
        int l = 0;
        while (l < nodes.getLength()) {
            try {
                final Element e = (Element) nodes.item(l);
                queries.add(BPELc(ids, e, rcontext));
            } catch (BPELb msgx) {
                msgs.add(msgx);
            }
            l++;
        }
        if (msgs.size() > 0) {
            throw new MultipartException(strings[0], msgs);
        }
        return queries;
    }

    private List collectAll(final String ids, final Element caller, final Element rcontext) throws XPathException, MultipartException {
        final List queue = new LinkedList();
        final List one   = collectTypeOne(ids, caller, rcontext);
        final List two   = collectTypeTwo(ids, caller, rcontext);
        final List three = collectTypeThree(ids, caller, rcontext);
        queue.addAll(one);
        queue.addAll(two);
        queue.addAll(three);
        return queue;
    }

    private static char[] toChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x11;
        }
        return chars;
    }

    // Decodes the XOR-masked string constants.
    private static String decode(final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 17;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
