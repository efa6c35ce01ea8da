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
public class ScopeCompilerImpl implements ScopeCompiler {
    private net.brivibex.ace.bpel.BpelXPath xpath;
    private UniqueNames scope;

    private static String[] strings = {decode(toChars("\u0035\u005f\u0031\u0010\u0077\u0009\u005f\u0030\u0011\u0031\u0014\u0048\u0025\u0010\u0062\u0040\u0058\u003b\u0055\u0067\u0001\u0043\u003c\u0014\u0073\u000c\u0054\u0075\u0011\u0074\u0003\u005d\u0034\u0007\u0070\u0014\u0058\u003a\u001b\u0062")),
            decode(toChars("\u0002\u0041\"\u0006\u002b\u0016\u0050\u0027\u001c\u0070\u0002\u005d\u0030\u0006\u003e\u0002\u0041\"\u0006\u002b\u0016\u0050\u0027\u001c\u0070\u0002\u005d\u0030\u002e\u0051\u0014\u0048\u0025\u0010\u004c")),
            decode(toChars("\u000e\u0050\u0038\u0010")), decode(toChars("\u0014\u0048\u0025\u0010")),
            decode(toChars("\u0013\u0052\u003a\u0005\u0074\u0040\u0058\u0031\u0055\u007c\u0015\u0042\u0021\u0055\u007f\u000f\u0045\u0075\u0017\u0074\u0040\u0054\u0038\u0005\u0065\u0019")),
            decode(toChars("\u0013\u0052\u003a\u0005\u0074\u0040\u0058\u0031\u0055\u007c\u0015\u0042\u0021\u0055\u007f\u000f\u0045\u0075\u0017\u0074\u0040\u005f\u0020\u0019\u007d")),
            decode(toChars("\u0012\u005e\u003a\u0001\u0031\u0005\u005d\u0030\u0018\u0074\u000e\u0045\u0075\u0018\u0064\u0013\u0045\u0075\u001b\u007e\u0014\u0011\u0037\u0010\u0031\u000e\u0044\u0039\u0019")),
            decode(toChars("\u0016\u0050\u0027\u001c\u0070\u0002\u005d\u0030\u0055\u0074\u000c\u0054\u0038\u0010\u007f\u0014\u0011\u0038\u0000\u0062\u0014\u0011\u003b\u001a\u0065\u0040\u0053\u0030\u0055\u007f\u0015\u005d\u0039")),
            decode(toChars("\u0002\u0041\"\u0006\u002b\u0001\u0042\u0026\u001c\u0076\u000e\u004d\u0037\u0005\u0066\u0013\u000b\u0036\u001a\u007c\u0010\u0054\u003b\u0006\u0070\u0014\u0054\u0029\u0017\u0061\u0017\u0042\u006f\u0010\u007c\u0010\u0045\u002c\u0009\u0073\u0010\u0046\u0026\u004f\u0077\u000c\u005e\"\u0009\u0073\u0010\u0046\u0026\u004f\u0078\u000e\u0047\u003a\u001e\u0074\u001c\u0053\u0025\u0002\u0062\u005a\u0041\u003c\u0016\u007a\u001c\u0053\u0025\u0002\u0062\u005a\u0043\u0030\u0016\u0074\u0009\u0047\u0030\u0009\u0073\u0010\u0046\u0026\u004f\u0063\u0005\u0041\u0039\u000c\u006d\u0002\u0041\"\u0006\u002b\u0013\u0052\u003a\u0005\u0074\u001c\u0053\u0025\u0002\u0062\u005a\u0042\u0030\u0004\u0064\u0005\u005f\u0036\u0010\u006d\u0002\u0041\"\u0006\u002b\u0013\u0046\u003c\u0001\u0072\u0008\u004d\u0037\u0005\u0066\u0013\u000b\u0021\u0010\u0063\r\u0058\u003b\u0014\u0065\u0005\u004d\u0037\u0005\u0066\u0013\u000b\u0021\u001d\u0063\u000f\u0046\u0029\u0017\u0061\u0017\u0042\u006f\u0002\u0070\u0009\u0045\u0029\u0017\u0061\u0017\u0042\u006f\u0002\u0079\u0009\u005d\u0030")),
            decode(toChars("\u0038\u0061\u0034\u0001\u0079\u0040\u0054\u0027\u0007\u007e\u0012\u0011\"\u001d\u0078\u000c\u0054\u0075\u0016\u007e\r\u0041\u003c\u0019\u0078\u000e\u0056\u0075\u0006\u0072\u000f\u0041\u0030\u0006")),
            decode(toChars("\u0030\u0043\u003a\u0016\u0074\u0013\u0042\u0075\u0016\u007e\u000e\u0045\u0034\u001c\u007f\u0013\u0011\u003b\u001a\u0031\u0001\u0052\u0021\u001c\u0067\u0009\u0045\u002c")),
            decode(toChars("\u0002\u0041\"\u0006\u002b\u0016\u0050\u0027\u001c\u0070\u0002\u005d\u0030\u0006\u003e\u0002\u0041\"\u0006\u002b\u0016\u0050\u0027\u001c\u0070\u0002\u005d\u0030\u002e\u0051\r\u0054\u0026\u0006\u0070\u0007\u0054\u0001\u000c\u0061\u0005\u006c")),
            decode(toChars("\u0035\u005f\u0031\u0010\u0077\u0009\u005f\u0030\u0011\u0031\r\u0054\u0026\u0006\u0070\u0007\u0054\u0075\u0001\u0068\u0010\u0054\u0026\u0055\u0078\u000e\u0011\u0023\u0014\u0063\u0009\u0050\u0037\u0019\u0074\u0040\u0055\u0030\u0016\u007d\u0001\u0043\u0034\u0001\u0078\u000f\u005f\u0026")),
            decode(toChars("\u0035\u005f\u0031\u0010\u0077\u0009\u005f\u0030\u0011\u0031\u0005\u005d\u0030\u0018\u0074\u000e\u0045\u0026\u0055\u0078\u000e\u0011\u0023\u0014\u0063\u0009\u0050\u0037\u0019\u0074\u0040\u0055\u0030\u0016\u007d\u0001\u0043\u0034\u0001\u0078\u000f\u005f\u0026")),
            decode(toChars("\u0002\u0041\"\u0006\u002b\u0016\u0050\u0027\u001c\u0070\u0002\u005d\u0030\u0006\u003e\u0002\u0041\"\u0006\u002b\u0016\u0050\u0027\u001c\u0070\u0002\u005d\u0030\u002e\u0051\u0005\u005d\u0030\u0018\u0074\u000e\u0045\u0008")),
            decode(toChars("\u0013\u0054\u0024\u0000\u0074\u000e\u0052\u0030")), decode(toChars("\u0005\u005d\u0030\u0018\u0074\u000e\u0045\u0075\u0018\u0064\u0013\u0045\u0075\u001b\u007e\u0014\u0011\u0037\u0010\u0031\u000e\u0044\u0039\u0019")),
            decode(toChars("\u0013\u0052\u003a\u0005\u0074\u0040\u0058\u0031\u0006\u0031\r\u0044\u0026\u0001\u0031\u000e\u005e\u0021\u0055\u0073\u0005\u0011\u003b\u0000\u007d\u000c")), decode(toChars("\u0013\u0052\u003a\u0005\u0074")),
            decode(toChars("\u0012\u005e\u003a\u0001\u0031\u0003\u005e\u003b\u0001\u0074\u0018\u0045\u0075\u0018\u0064\u0013\u0045\u0075\u001b\u007e\u0014\u0011\u0037\u0010\u0031\u000e\u0044\u0039\u0019")), decode(toChars("\r\u0054\u0026\u0006\u0070\u0007\u0054\u0001\u000c\u0061\u0005")),
            decode(toChars("\u0005\u005d\u0030\u0018\u0074\u000e\u0045")),
            decode(toChars("\u0002\u0041\"\u0006\u002b\u0003\u0050\u0026\u0010\u006d\u0002\u0041\"\u0006\u002b\u000f\u0045\u003d\u0010\u0063\u0017\u0058\u0026\u0010\u006d\u0002\u0041\"\u0006\u002b\u000f\u005f\u0018\u0010\u0062\u0013\u0050\u0032\u0010"))};

    /*
     * Package level method returning the registry used to resolve schema bindings.
     */
    BpelRegistry getRegistry() {
        return BPELlb.getInstance();
    }

    public net.brivibex.ace.bpel.schema.BPELz[] compileScopes(final Document definition) throws BpelCompilerException, MultipartException {
        List missing = new LinkedList();

        try {
            final Element root = definition.getDocumentElement();

            xpath = new net.brivibex.ace.bpel.BpelXPath(root);
            scope = UniqueNames.create();

            missing.addAll(
                    collectAll("process", root, root));

            final Element scope = BPELa(root, root);
            if (null == scope) {
                throw new BpelCompilerException(strings[10]);
            }
            missing.addAll(BPELd("process", scope, root));

        } catch (XPathException xverx) {
            throw new BpelCompilerException(strings[9], xverx);
        }

        net.brivibex.ace.bpel.schema.BPELz[] ret = new net.brivibex.ace.bpel.schema.BPELz[missing.size()];
        ret = (net.brivibex.ace.bpel.schema.BPELz[]) missing.toArray(ret);

        return ret;
    }

    protected net.brivibex.ace.bpel.schema.BPELz compileElementVariable(final String ids, final Element factory, final Element rcontext) throws UnresolvedTypeException {
        assert null != ids : strings[5];
        assert ids.length() > 0 : strings[4];

        assert null != factory : strings[7];
        assert null != rcontext : strings[6];

        final String sid = factory.getAttribute(strings[2]);
        final QName nid = BPELlb.resolveQName(
                factory.getAttribute(
                        strings[21]), rcontext);

        final BpelNamed schema = getRegistry().get(nid);
        if (null == schema) {
            final QName id = BPELlb.resolveQName(sid, rcontext);
            throw new UnresolvedTypeException(id, nid);
        } else {
            final net.brivibex.ace.bpel.schema.BPELo b = new net.brivibex.ace.bpel.schema.BPELo(sid, ids, schema);
            b.BPELa(factory);
            return b;
        }
    }

    protected net.brivibex.ace.bpel.schema.BPELz compileMessageVariable(final String ids, final Element box, final Element rcontext) throws UnresolvedTypeException {
        assert null != ids : strings[5];
        assert ids.length() > 0 : strings[4];

        assert null != box : strings[7];
        assert null != rcontext : strings[6];

        final String sid = box.getAttribute(strings[2]);
        final QName nid = BPELlb.resolveQName(
                box.getAttribute(
                        strings[20]), rcontext);

        final BPELab schema = (BPELab) getRegistry().get(nid);
        if (null == schema) {
            final QName id = BPELlb.resolveQName(sid, rcontext);
            throw new UnresolvedTypeException(id, nid);
        } else {
            final net.brivibex.ace.bpel.schema.BPELo b = new net.brivibex.ace.bpel.schema.BPELo(sid, ids, schema);
            b.BPELa(box);
            return b;
        }
    }

    protected net.brivibex.ace.bpel.schema.BPELz compileTypeVariable(final String ids, final Element query, final Element rcontext) throws UnresolvedTypeException {
        assert null != ids : strings[5];
        assert ids.length() > 0 : strings[4];

        assert null != query : strings[7];
        assert null != rcontext : strings[6];

        final String sid = query.getAttribute(strings[2]);
        final QName nid = BPELlb.resolveQName(
                query.getAttribute(
                        strings[3]), rcontext);

        final BpelNamed schema = getRegistry().get(nid);
        if (null == schema) {
            final QName id = BPELlb.resolveQName(sid, rcontext);
            throw new UnresolvedTypeException(id, nid);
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
            // the branches of a switch or pick, in document order as BPELh compiles them
            final NodeList branches = xpath.selectNodes(caller, strings[22], rcontext);
            for (int i = 0; i < branches.getLength(); i++) {
                queue.addAll(BPELd(ids, (Element) branches.item(i), rcontext));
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
                services.add(compileElementVariable(ids, e, rcontext));
            } catch (UnresolvedTypeException msgx) {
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
                receives.add(compileMessageVariable(ids, e, rcontext));
            } catch (UnresolvedTypeException msgx) {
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
                queries.add(compileTypeVariable(ids, e, rcontext));
            } catch (UnresolvedTypeException msgx) {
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
